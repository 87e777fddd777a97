/*
 * Holds two fixed message tables, English and Swedish, and returns text by position from whichever
 * one setLang selected. setLang only swaps the texts reference, so a language change takes effect
 * on the next get call and nothing is copied. The index passed to get is the only key, so both
 * tables must list their messages in the same order. get must follow at least one setLang call,
 * because texts starts out null.
 */
package application;

public class Texts {
	/**
	 * Messages are addressed only by position, so inserting or removing an entry shifts the index
	 * of every later entry and breaks every caller that uses those indices. Repeated texts such as
	 * 'Help' sit at separate positions, and each copy has to stay. Entries with leading or
	 * trailing spaces, like ' the number ', keep those spaces in what get returns, so trimming
	 * them changes any text built from them. Entries containing \n return a line break inside the
	 * text.
	 */
	String[] englishTexts = { "Start a new game", "Error reading game file ", "Quit game", "Help", "Undo move",
			"Moves done", "Redo move", "Statistics", "Settings", "Help and about", 
			"End this nightmare", "It's time to start a new game!", "No background images found",
			"Hmm - giving up, I assume. Quit?", "Hmm - another loss, I'm afraid. Quit?", "Closing program",
			"Wanna save the game?", "Yes", "No", "Cancel", "Show cell digit - are you shure?",
			"Show puzzle solution - are you sure?", "Saved game loaded - continue playing",
			"Easy", "Medium", "Hard", "Expert", "There is a problem with this puzzle", "Confirmation",
			"Puzzle not solved", "You want to resign?", "New lists has been generated", "Game settings", "Language:",
			"  Show help panel at start", "  Show number buttons mouse-over\n  help","New puzzle generated - ready to solve!",
            "No puzzle could be generated - try again!", "Rebuild lists - are you sure?",
            "Sound effects", "  Activate","Background", "Click image to select", "You have to end game this first",
            "Steps to go", "Game score","Generate new puzzle", "Set game level","Enter new puzzle",
            "New puzzle entered - ready to solve!", "There is a problem with this puzzle",
            "Renew lists", "Done", "Hide info board", "Show info board","No 3-box cell value found",
            "3-box vertically - this cell must have the value ", "3-box horizontally - this cell must have the value ",
            "No cell value found that can be in only one place in a row", "In this row the value ",
            "In this column the value ", " must be in this cell","Want to discard your lousy record?",
            "Choose background", "Close", "About", "When you don't", "have anything important to do...",
            "Computer", "You", "Match score", "No cell value found that can be in only one place in a column",
            "No cell value found that can be in only one place in a box", "In this box the value ",
            "No cell found which can have only one value", "This cell can have no other value than ",
            "Leaving LIST mode", "Entering LIST mode","The correct value for this cell is ",
            "No solution found for this cell", "Number of iterations to solve this puzzle: ",
            "No puzzle solution found", "Missing digits:", "  in row: ", "  in column: ", "  in box: ",
            " the number ", " must be here", " can only be found in box ", " can only be found in ", " row ",
            " column ", " the numbers ", " and ", " are forming a naked pair", " are forming a hidden pair",
            " are forming a naked triplet", " is forming an \"X-Wing\" in rows ",
            " is forming an \"X-Wing\" in columns ", " XY-wing: The candidate ", " in cell ",
            " can be eliminated", " Coloured chain (Rule 2): Yellow cells cannot have the value ",
            " Coloured chain (Rule 4): Yellow cells cannot have the value ",
            " Coloured chain (Rule 5) shows that cell ", " cannot have the value ",
            " X-cycles (Rule 1): Remove all ", "'s that can 'see' two different colored ",
            " X-cycles (Rule 2): Chain shows that this cell must be ", " - remove other candidates",
            " X-cycles (Rule 3): Chain shows that this cell cannot be ", " - it can be removed",
            " A true-false chain shows that this cell cannot have the value ",
            " A forced chain shows that this cell cannot have the value ", " Uncolored candidates of ",
            " can be removed from swordfish ",
            " No reduce possible", " set to ", " cleared", "rows", "columns",
            "Reset", "Help", "Abort", "Clear", "Quit this puzzle", "LOSSES w/o help", "with help",
            "WINS w/o help", "" };

	/**
	 * Must hold the same messages in the same order as englishTexts, because get uses one index
	 * for whichever table is active. A missing or extra entry here would make every later Swedish
	 * message appear under the wrong index. Some technique names, such as Coloured chain and
	 * X-cycles, stay in English inside the Swedish text, and the escaped quotes and \n must be
	 * kept the same way as in the English table.
	 */
	String[] swedishTexts = { "Starta ett nytt spel", "Problem vid inläsninga av spelfilen ", "Avsluta spel",
			"Hjälp", "Ångra drag", "Mina drag klara", "Gör om drag", "Statistik", "Inställningar", "Hjälp och Om",
			"Avsluta den här mardrömmen", "Det är dags att starta ett nytt spel!", "Inga bakgrunds-bilder hittades",
			"Hmm - du ger upp, antar jag. Avsluta?", "Hmm - en ny förlust är jag rädd. Avsluta?", "Avslutar programmet",
			"Vill du spara spelet?", "Ja", "Nej", "Avbryt", "Visa cellens siffra - är du säker?",
			"Visa pusslets lösning - är du säker?", "Sparat spel laddat - fortsätt spela", "Lätt", "Medium", "Svårt", "Expert",
			"Det finns problem med detta pussel", "Bekräftelse", "Pusslet inte löst", "Ger du upp?",
			"Listorna har byggts om", "Spelet", "Språk:", "  Visa hjälp-rutan vid start",
			"  Visa hjälp när musen förs\n  över nummer-knapparna",
			"Nytt pussel är konstruerat - färdigt att lösa!",
			"Inget pussel kunde genereras - försök igen!", "Bygga om listorna - är du säker?",
			"Ljudeffekter", "  Aktivera","Bakgrund", "Klicka för att välja",
			"Du måste avsluta spelet först", "Steg kvar att flytta",
			"Resultat spelet","Generera nytt pussel", "Sätt svårighetsgrad", "Skriv in ett nytt pussel",
			"Nytt pussel inlagt - klart att lösa!", "Det finns något problem med det här pusslet",
			"Förnya listorna", "Färdigt", "Göm info-panelen", "Visa info-panelen","Ingen siffra för 3-box-cell funnen",
            "3-box vertikalt - den här cellen måste ha siffran ", "3-box horisontellt - den här cellen måste ha siffran ",
            "Ingen cell som bara kan ha en siffra funnen i någon rad", "I den här raden måste siffran ",
            "I den här kolumnen måste siffran ", " vara i denna cell","Vill du stryka din usla statistik?",
            "Välj bakgrund", "Stäng", "Om", "När du inte","har något viktigare att göra...","Datorn", "Du", 
            "Resultat matchen", "Ingen cell som bara kan ha en siffra funnen i någon kolumn",
            "Ingen cell som bara kan ha en siffra funnen i någon box", "I denna box måste siffran ",
            "Ingen cell som bara kan ha en siffra funnen", "Den här cellen kan bara ha siffran ",
            "Lämnar LIST-läge", "Visar LIST-läge","Den korrekta siffran för denna cell är ",
            "Ingen lösning funnen för denna cell", "Antalet iterationer för att lösa detta pusel: ",
            "Ingen lösning för pusslet funnen", "Saknade siffror:", "  i raden: ", "  i kolumnen: ", "  i boxen: ",
            " siffran ", " måste vara här", " finns endast i box ", " finns endast i ", " rad ",
            " kolumn ", " siffrorna ", " och ", " formar ett naket par", " formar ett gömt par",
            " formar en naken triplet", " formar en \"X-Wing\" i raderna ",
            " formar en \"X-Wing\" i kolumnerna ", " XY-wing: Kandidaten ", " i cell ",
            " kan elimineras", " Coloured chain (Regel 2): Gula celler kan inte ha siffran ",
            " Coloured chain (Regel 4): Gula celler kan inte ha siffran ",
            " Coloured chain (Regel 5) visar att cell ", " inte kan ha siffran ",
            " X-cycles (Regel 1): Tag bort alla ", "'or som kan 'se' två olikfärgade ",
            " X-cycles (Regel 2): Kedjan visar att den här cellen måste vara  ",
            " - tag bort andra kandidater", " X-cycles (Regel 3): Kedjan visar att den här cellen inte kan vara ",
            " - den kan tas bort", " En 'true-false chain' visar att denna cell inte kan ha siffran ",
            " En 'forced chain' visar att denna cell inte kan ha siffran ", " Ofärgade kandidater till ",
            " kan tas bort från 'swordfish' ", " Ingen reducering möjlig",
            " satt till ", " borttagna", "rader", "kolumner",
            "Nollställ", "Hjälp", "Avbryt", "Rensa", "Avsluta pusslet", "OLÖSTA utan hjälp", "med hjälp",
            "LÖSTA utan hjälp", "" };

	/**
	 * Points at one of the two tables rather than a copy, and stays null until setLang runs.
	 */
	String[] texts;

	/**
	 * 0 selects English; every other value, including negative ones, selects Swedish.
	 */
	public void setLang(int lang) {
		if (lang == 0)
			texts = englishTexts;
		else
			texts = swedishTexts;
	}

	/**
	 * There is no range check: an index outside the active table throws
	 * ArrayIndexOutOfBoundsException, and calling this before setLang throws NullPointerException,
	 * because texts is still null.
	 */
	public String get(int index) {
		return texts[index];
	}
}
