/*
 * Shows context help in a side panel: a WebView displays one of a fixed set of HTML pages, each
 * written in English and Swedish, and a hidden video panel sits on top of it. The constructor
 * takes the main pane and the game from the board, points every image path at the working
 * directory and loads the INIT page. showWeb(name) turns a page name into an index into html,
 * stores it in saveIx and loads the page only while G.infoShowing is set. showWeb() reloads the
 * stored page in the current G.lang. The Board passed in must already hold M and G, because the
 * constructor reads both at once.
 */
package application;

import java.awt.Dimension;
import java.awt.Point;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebErrorEvent;
import javafx.scene.web.WebView;

// === MINIWEBBSIDA PÅ INFO-PANELEN ========================================
//
public class InfoPanel extends Pane {
	/**
	 * Main pane, read from the board; the constructor takes its pressedHandler so mouse presses
	 * inside the web page reach it.
	 */
	MainPane M;
	/**
	 * Board passed to the constructor; it supplies M and G, so it must be assigned before them.
	 */
	Board B;
	/**
	 * Game whose gameState, displayMode, infoShowing and lang fields decide which page showWeb
	 * loads and in which language.
	 */
	Game  G;
	/**
	 * Preferred panel size; the web view is 12 px narrower and 30 px shorter (328×409). At offset
	 * (6,25) that leaves 6 px at each side, 25 px on top and 5 px at the bottom (25 + 409 = 434 of
	 * 439).
	 */
	Dimension iSize = new Dimension(340, 439);
	/**
	 * One WebView is reused for every page; pages are swapped by loading new content into its
	 * engine, not by creating new views.
	 */
	WebView           web    = new WebView();
	/**
	 * Engine of the view above; every page goes through loadContent on it, and its error handler
	 * is set in the constructor.
	 */
	WebEngine         engine = web.getEngine();
    Font              textFont = Font.font("Trebuchet MS", FontWeight.NORMAL, 14);
    /**
     * Holds the html index of the English version of the last page asked for, i.e. twice that
     * page's position in pages. showWeb() adds G.lang to it to reload the page.
     */
    int               saveIx = 0;                          // Aktuell sida
    /**
     * Created hidden in the constructor and added after the web view, so it is drawn above the web
     * page.
     */
    VideoPanel        video;                               // Videopanelen
    /**
     * Top-left corner of the video in panel coordinates. With vSize it covers x 55–279 and y
     * 285–413, inside the web view's area of x 6–334 and y 25–434.
     */
    Point             vPos   = new Point(55,285);               // Position
    /**
     * Passed unchanged to VideoPanel; 224/128 is 1.75, not quite 16:9's 1.78.
     */
    Dimension         vSize  = new Dimension(224,128); 		    // Dimension (ej 16:9)
    // HTML-sidor
    String pages[] = {"INIT","SOLVE","LISTS","TRIBOX","ROW","COL","BOX","CELL","HINT","SOLUTION","CONGRATS",
    		              "CONGHELP","SETUP"};
    /**
     * Prefixed to every page before loading, since each html entry starts at <body>. The body
     * colour is the same as the WebView style set in the constructor, so the page shows no visible
     * edge. Family and 14 px size match textFont.
     */
    String head = "<html><head><style> body {background-color: #E0DFE4; font-family: \"Trebuchet MS\", Verdana," +
                  " Arial; font-size: 14px; } </style></head>\n";
    /**
     * Two entries per page, in the same order as pages, English first and Swedish second. That
     * gives 26 entries for 13 names, and index 2·k + lang is page k. A new page needs its name in
     * pages and both texts at the matching position, or every later page shifts. "LOCAL" in image
     * sources is replaced in the constructor.
     */
    String html[] = {// == INIT-sidan =========================================================================
            	     // == ENGELSK text ==
                     "<body>\n<img src='file:/LOCAL/res/images/welcome.png'><br></body></html>",
                     // == SVENSK text ==
                     "<body>\n<img src='file:/LOCAL/res/images/welcome1.png'><br></body></html>",
                     // == SOLVE-sidan ====================================================
                     // == ENGELSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>Solve mode</font></center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li>Press one of the <font color=blue><b>help buttons</b></font> on the<br> left if you want help.<br>&nbsp;\n"+
                    "\t\t<li>A right mouse-click in a cell will show<br> you the <font color=blue><b>possible values</b></font>.<br>&nbsp;\n"+
                    "\t\t<li>Press spacebar to <font color=blue><b>remove</b></font> a cell value.<br>&nbsp;\n"+
                    "\t\t<li>Mouse-over <font color=blue><b>number buttons</b></font> to check<br> where numbers have been placed.<br>&nbsp;\n"+
                    "\t\t<li>You can at any time <font color=blue><b>save a puzzle</b></font> and<br> continue solving it later.<br>&nbsp;\n"+
                    "\t\t<li><font color=blue><b>&quot;Lists&quot;</b></font> will give you the strongest help,<br> but is more useful at the end.<br>&nbsp;\n"+
                    "\t</ul>\n"+
                    "</body></html>",
                    // == SVENSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>Spel-l&auml;get</font></center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li>Tryck p&aring; <font color=blue><b>hj&auml;lp-knapparna</b></font> till<br>v&auml;nster om du vill ha hj&auml;lp.<br>&nbsp;\n"+
                    "\t\t<li>Ett h&ouml;ger-klick i en cell visar en<br>popup-lista med <font color=blue><b>m&ouml;jliga siffror</b></font>.<br>&nbsp;\n"+
                    "\t\t<li>Tryck p&aring; space-tangenten f&ouml;r att <font color=blue><b>ta bort</b></font> en siffra.<br>&nbsp;\n" +
                    "\t\t<li>Musen &ouml;ver <font color=blue><b>siffer-knapparna</b></font> visar<br> var de olika siffrorna finns.<br>&nbsp;\n"+
                    "\t\t<li>Ett ol&ouml;st pussel kan <font color=blue><b>sparas</b></font> n&auml;r<br> du avslutar programmet.<br>&nbsp;\n"+
                    "\t\t<li><font color=blue><b>&quot;List-l&auml;get&quot;</b></font> ger dig den b&auml;sta hj&auml;lpen,<br> men &auml;r mest anv&auml;ndbart p&aring; slutet.<br>&nbsp;\n"+
                    "\t</ul>\n" +
                    "</body></html>",
                    // ===== LISTS-sidan ==================================================================
                    // == ENGELSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>List mode</font></center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li><font color=blue><b>Remove</b></font> possible list values in a cell by<br>right-clicking it.<br>&nbsp;\n"+
                    "\t\t<li>Removing the <font color=blue><b>last</b></font> value in a list will<br><font color=blue><b>set</b></font> that cell value.<br>&nbsp;\n"+
                    "\t\t<li>Mouse-over <font color=blue><b>number buttons</b></font> to check<br> where a digit can be placed.<br>&nbsp;\n"+
                    "\t\t<li>Press the \"<font color=blue><b>Reduce</b></font>\" buttons to get help.<br>&nbsp;\n"+
                    "\t\t<li>Press the \"<font color=blue><b>New lists</b></font>\" button to generate<br> new lists if you are uncertain.<br>&nbsp;\n"+
                    "\t\t<li><font color=blue><b>Leave</b></font> list mode by pressing the \"Lists\"<br>button again.<br>&nbsp;\n"+
                    "\t</ul>\n" +
                    "</body></html>",
                    // == SVENSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>List-l&auml;ge</font></center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li><font color=blue><b>Tag bort</b></font> m&ouml;jliga v&auml;rden fr&aring;n listan i en<br>cell genom att h&ouml;ger-klicka p&aring; den.<br>&nbsp;\n" +
                    "\t\t<li>Om du tar bort <font color=blue><b>den sista</b></font> siffran i listan,<br>s&aring; <font color=blue><b>s&auml;tts</b></font> den i cellen.<br>&nbsp;\n"+
                    "\t\t<li>Musen &ouml;ver <font color=blue><b>sifferknapparna</b></font> visar var<br>den siffran kan vara.<br>&nbsp;\n"+
                    "\t\t<li>Tryck p&aring; \"<font color=blue><b>Reducera</b></font>\"-knapparna f&ouml;r att<br>f&aring; hj&auml;lp.<br>&nbsp;\n"+
                    "\t\t<li>Tryck p&aring; \"<font color=blue><b>F&ouml;rnya listorna</b></font>\"-knappen f&ouml;r<br>att f&ouml;rnya listorna om du &auml;r os&auml;ker.<br>&nbsp;\n"+
                    "\t\t<li><font color=blue><b>L&auml;mna</b></font> List-l&auml;get genom att trycka p&aring;<br>denna knapp igen.<br>&nbsp;\n"+
                    "\t</ul>\n" +
                    "</body></html>",
                    // ===== TRIBOX-sidan =================================================================
                    // == ENGELSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>3-box method</font></center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li>Focus on three horizontal or vertical<br><font color=blue><b>boxes</b></font>.<br>&nbsp;\n"+
                    "\t\t<li>A digit (5, for example), must be in<br><font color=blue><b>different</b></font> columns or rows in these<br>three boxes.<br>&nbsp;\n"+
                    "\t\t<li>Press this button for finding the first<br>occurence.<br>&nbsp;\n"+
                    "\t</ul>\n"+
                    "\t<center><img src='file:/LOCAL/res/images/tribox.png'></center>\n"+
                    "</body></html>",
                    // == SVENSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>3-box-metoden</font></center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li>Fokusera p&aring; tre horisontella eller<br>vertikala <font color=blue><b>boxar</b></font>.<br>&nbsp;\n"+
                    "\t\t<li>En siffra (5, till exempel), m&aring;ste vara i<br><font color=blue><b>olika</b></font> kolumner eller rader i dessa<br>tre boxar.<br>&nbsp;\n"+
                    "\t\t<li>Tryck p&aring; den h&auml;r knappen f&ouml;r att hitta<br>en s&aring;dan cell.<br>&nbsp;\n"+
                    "\t</ul>\n"+
                    "\t<center><img src='file:/LOCAL/res/images/tribox.png'></center>\n"+
                    "</body></html>",
                    // ===== ROW-sidan ====================================================================
                    // == ENGELSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>Row method</font></center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li>Focus on a <font color=blue><b>row</b></font>.<br>&nbsp;\n"+
                    "\t\t<li>Check if a missing digit can be in a<br><font color=blue><b>single</b></font> cell only.<br>&nbsp;\n"+
                    "\t\t<li>Press this button for finding the first<br>occurence.<br>&nbsp;\n"+
                    "\t</ul>\n"+
                    "\t<center><img src='file:/LOCAL/res/images/line.png'></center>\n"+
                    "</body></html>",
                    // == SVENSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>Rad-metoden</font></center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li>Fokusera p&aring; en <font color=blue><b>rad</b></font>.<br>&nbsp;\n"+
                    "\t\t<li>Kolla om en saknad siffra bara kan<br>finnas i <font color=blue><b>en enda</b></font> cell.<br>&nbsp;\n"+
                    "\t\t<li>Tryck p&aring; den h&auml;r knappen f&ouml;r att<br>hitta en s&aring;dan cell.<br>&nbsp;\n"+
                    "\t</ul>\n"+
                    "\t<center><img src='file:/LOCAL/res/images/line.png'></center>\n"+
                    "</body></html>",
                    // ===== COL-sidan ====================================================================
                    // == ENGELSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>Column method</font></center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li>Focus on a <font color=blue><b>column</b></font>.<br>&nbsp;\n"+
                    "\t\t<li>Check if a missing digit can be in a<br><font color=blue><b>single</b></font> cell only.<br>&nbsp;\n"+
                    "\t\t<li>Press this button for finding the first<br>occurence.<br>&nbsp;\n"+
                    "\t</ul>\n"+
                    "\t<center><img src='file:/LOCAL/res/images/column.png'></center>\n"+
                    "</body></html>",
                    // == SVENSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>Kolumn-metoden</font></center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li>Fokusera p&aring; en <font color=blue><b>kolumn</b></font>.<br>&nbsp;\n"+
                    "\t\t<li>Kolla om en saknad siffra bara kan<br>finnas i <font color=blue><b>en enda</b></font> cell.<br>&nbsp;\n"+
                    "\t\t<li>Tryck p&aring; den h&auml;r knappen f&ouml;r att<br>hitta en s&aring;dan cell.<br>&nbsp;\n"+
                    "\t</ul>\n"+
                    "\t<center><img src='file:/LOCAL/res/images/column.png'></center>\n"+
                    "</body></html>",
                    // ===== BOX-sidan ====================================================================
                    // == ENGELSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>Box method</font></center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li>Focus on a <font color=blue><b>box</b></font>.<br>&nbsp;\n"+
                    "\t\t<li>Check if a missing digit can be in a<br><font color=blue><b>single</b></font> cell only.<br>&nbsp;\n"+
                    "\t\t<li>Press this button for finding the first<br>occurence.<br>&nbsp;\n"+
                    "\t</ul>\n"+
                    "\t<center><img src='file:/LOCAL/res/images/box.png'></center>\n"+
                    "</body></html>",
                    // == SVENSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>Box-metoden</font></center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li>Fokusera p&aring; en <font color=blue><b>box</b></font>.<br>&nbsp;\n"+
                    "\t\t<li>Kolla om en saknad siffra bara kan finnas<br>i <font color=blue><b>endast en</b></font> cell.<br>&nbsp;\n"+
                    "\t\t<li>Tryck p&aring; den h&auml;r knappen f&ouml;r att hitta<br>en s&aring;dan box.<br>&nbsp;\n"+
                    "\t</ul>\n"+
                    "\t<center><img src='file:/LOCAL/res/images/box.png'></center>\n"+
                    "</body></html>",
                    // ===== CELL-sidan ===================================================================
                    // == ENGELSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>Cell method</font></center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li>Focus on a <font color=blue><b>cell</b></font>.<br>&nbsp;\n"+
                    "\t\t<li>Check if this cell can have a <font color=blue><b>single</b></font><br>value only.<br>&nbsp;\n"+
                    "\t\t<li>Press this button for finding the first<br>occurence.<br>&nbsp;\n"+
                    "\t</ul>\n"+
                    "\t<center><img src='file:/LOCAL/res/images/cell.png'></center>\n"+
                    "</body></html>",
                    // == SVENSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>Cell-metoden</font></center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li>Fokusera p&aring; en <font color=blue><b>cell</b></font>.<br>&nbsp;\n"+
                    "\t\t<li>Kolla om det bara finns <font color=blue><b>en enda</b></font><br>siffra som passar in.<br>&nbsp;\n"+
                    "\t\t<li>Tryck p&aring; den h&auml;r knappen f&ouml;r att<br>hitta en s&aring;dan cell.<br>&nbsp;\n"+
                    "\t</ul>\n"+
                    "\t<center><img src='file:/LOCAL/res/images/cell.png'></center>\n"+
                    "</body></html>",
                    // ===== HINT-sidan ===================================================================
                    // == ENGELSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>Cell value</font></center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li>Select a <font color=blue><b>cell</b></font>.<br>&nbsp;\n"+
                    "\t\t<li>Let the program give you the <font color=blue><b>correct<br>value</b></font> for this cell.<br>&nbsp;\n"+

                    "\t</ul>\n"+
                    "\t<center><img src='file:/LOCAL/res/images/hint.png'></center>\n"+
                    "</body></html>",
                    // == SVENSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>Cell-siffra</font></center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li>V&auml;lj en <font color=blue><b>cell</b></font>.<br>&nbsp;\n"+
                    "\t\t<li>L&aring;t programmet ge dig <font color=blue><b>r&auml;tt siffra</b></font><br>f&ouml;r denna cell.<br>&nbsp;\n"+
                    "\t</ul>\n"+
                    "\t<center><img src='file:/LOCAL/res/images/hint.png'></center>\n"+
                    "</body></html>",
                    // ===== SOLUTION-sidan ===============================================================
                    // == ENGELSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>The Solution</font><br><br>\n"+
                    "\t\tIf you have completely <font color=blue><b>given up all hope</b></font><br>\n"+
                    "\t\tto solve this puzzle, you always have the<br>\n"+
                    "\t\tpossibility to click this button to get<br><br><br>\n"+
                    "\t\t<font size=+2 color=blue><b>The Complete Solution</b></font>\n"+
                    "\t</center>\n"+
                    "</body></html>",
                    // == SVENSK text ==
                    "<body>\n"+
                    "\t<center><font size=+1>L&ouml;sningen</font><br><br>\n"+
                    "\t\tOm du komplett har <font color=blue><b>gett upp allt hopp</b></font><br>\n"+
                    "\t\tom att l&ouml;sa pusslet, har du alltid<br>\n"+
                    "\t\tm&ouml;jligheten att klicka h&auml;r f&ouml;r att f&aring;<br><br><br>\n"+
                    "\t\t<font size=+2 color=blue><b>Den kompletta l&ouml;sningen</b></font>\n"+
                    "\t</center>\n"+
                    "</body></html>",
                    // ===== CONGRATS-sidan ===============================================================
                    // == ENGELSK text ==
                    "<body>\n"+
                    "\t<center>\n"+
                    "\t\t<br><img src=\"file:/LOCAL/res/images/great-job.png\"><br><br><br>\n"+
                    "\t\t<font size=+1><b>The puzzle is solved!</b></font><br><br>\n"+
                    "\t\tReady for the next level?\n"+
                    "\t</center>\n"+
                    "</body></html>",
                    // == SVENSK text ==
                    "<body>\n"+
                    "\t<center>\n"+
                    "\t\t<br><img src=\"file:/LOCAL/res/images/great-job1.png\"><br><br><br>\n"+
                    "\t\t<font size=+1><b>Du har l&ouml;st pusslet!</b></font><br><br>\n"+
                    "\t\tDu kanske &auml;r redo f&ouml;r n&auml;sta niv&aring;?\n"+
                    "\t</center>\n"+
                    "</body></html>",
                    // ===== CONGHELP-sidan ===============================================================
                    // == ENGELSK text ==
                    "<body>\n"+
                    "\t<center>\n"+
                    "\t\t<br><img src=\"file:/LOCAL/res/images/great-job.png\"><br><br><br>\n"+
                    "\t\t<font size=+1><b>The puzzle is solved!</b></font><br><br>\n"+
                    "\t\tEven if you needed some help,<br>you might be ready for the next level?\n"+
                    "\t</center>\n"+
                    "</body></html>",
                    // == SVENSK text ==
                    "<body>\n"+
                    "\t<center>\n"+
                    "\t\t<br><img src=\"file:/LOCAL/res/images/great-job1.png\"><br><br><br>\n"+
                    "\t\t<font size=+1><b>Du har l&ouml;st pusslet!</b></font><br><br>\n"+
                    "\t\t&Auml;ven fast du beh&ouml;vde litet hj&auml;lp,<br> s&aring; kanske du &auml;r redo f&ouml;r n&auml;sta niv&aring;?\n"+
                    "\t</center>\n"+
                    "</body></html>",
                    // ===== SETUP-sidan ==================================================================
                    // == ENGELSK text ==
                    "<body>\n"+
                    "\t<center>\n"+
                    "\t\t<font size=+1>Setup mode</font>\n"+
                    "\t</center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li>Use the <font color=blue><b>arrow keys</b></font> or the <font color=blue><b>mouse</b></font> to<br>select a cell.<br>&nbsp;\n"+
                    "\t\t<li>Enter a cell value by:<br>\n"+
                    "\t\t\t- clicking one of the <font color=blue><b>number buttons</b></font><br>\n"+
                    "\t\t\t- pressing a <font color=blue><b>numeric key</b></font><br>\n"+
                    "\t\t\t- <font color=blue><b>right-clicking</b></font> it and selecting a digit<br>&nbsp;&nbsp;in the popup menu<br>&nbsp;\n"+
                    "\t\t<li>Press spacebar to <font color=blue><b>remove</b></font> a cell value.<br>&nbsp;\n"+
                    "\t</ul>\n"+
                    "\t<center>\n"+
                    "\t\t<font color=red>Don't forget to <b>terminate</b> setup mode by<br>pressing the \"<b>Setup complete</b>\" button!</font>\n"+
                    "\t</center>\n"+
                    "</body></html>",
                    // == SVENSK text ==
                    "<body>\n"+
                    "\t<center>\n"+
                    "\t\t<font size=+1>Inmatningsl&auml;ge</font>\n"+
                    "\t</center>\n"+
                    "\t<ul>\n"+
                    "\t\t<li>Anv&auml;nd <font color=blue><b>piltangenterna</b></font> eller <font color=blue><b>musen</b></font> f&ouml;r<br>att v&auml;lja en cell.<br>&nbsp;\n"+
                    "\t\t<li>S&auml;tt en siffra i cellen genom att:<br>\n"+
                    "\t\t\t- klicka p&aring; <font color=blue><b>sifferknapparna</b></font><br>\n"+
                    "\t\t\t- trycka p&aring; <font color=blue><b>siffertangenterna</b></font><br>\n"+
                    "\t\t\t- <font color=blue><b>h&ouml;ger-klicka</b></font> den och v&auml;lja en siffra i<br>&nbsp;&nbsp;popup-menyn.<br>&nbsp;\n"+
                    "\t\t<li>Tryck p&aring; space-tangenten f&ouml;r att <font color=blue><b>ta bort</b></font> en siffra.<br>&nbsp;\n"+
                    "\t</ul>\n"+
                    "\t<center>\n"+
                    "\t\t<font color=red>Gl&ouml;m inte att <b>avsluta</b> genom att<br>trycka p&aring; \"<b>Inmatning klar</b>\"-knappen!</font>\n"+
                    "\t</center>\n"+
                    "</body></html>"
                    };

	// === KONSTRUKTOR ========================================================
    //
    public InfoPanel(Board b) {
		// Assigned first because the next two lines read M and G from it; if the board has not set
		// them yet, both are null and later calls fail.
		B = b;
		M = B.M;
		G = B.G;
		// Fixes the panel at 340×439; the web view and the video are positioned absolutely inside
		// it.
		setPrefSize(iSize.width, iSize.height);
		// Adds the "infoPane" style class so a stylesheet can style the panel.
		getStyleClass().add("infoPane");
		// == Webbsida ==
		web.setPrefSize(iSize.width - 12, iSize.height - 30);
		// Same colour as the body in head, so the area around the page and the page look like one
		// surface.
		web.setStyle("-fx-background-color: #E0DFE4;");
		// Places the view 6 px from the left and 25 px from the top. The 25 px strip stays free
		// for whatever the panel's style draws there.
		web.relocate(6, 25);
        // Set before the first loadContent, so errors in the INIT page are logged as well.
        // webError is a field initializer, and those run before the constructor body, so it is
        // already non-null here.
        engine.setOnError(webError);
        // The id "WEB" lets a stylesheet or lookup code find this node as #WEB.
        web.setId("WEB");
        // A filter runs in the capture phase, before the WebView's own handling, so the main
        // pane's handler sees every press inside the page even though the web content also takes
        // mouse input.
        web.addEventFilter(MouseEvent.MOUSE_PRESSED, M.pressedHandler);
 		getChildren().add(web);
		// == För att få knuffat in en lokal IMAGE-fil ==
		// Ersätt i html-strängen "LOCAL" med aktuellt dokument-hierarki
        String path = System.getProperty("user.dir");
        // Windows paths use backslashes, which would break a file: URL. Turning them into forward
        // slashes, and dropping the leading slash of a Linux or macOS path (file://dir reads dir as
        // a host), makes file:/<dir>/res/images/... usable on every platform.
        path = path.replace("\\", "/").replaceFirst("^/", "");
        // Must run before the first showWeb, because html is changed in place. Example: a working
        // directory of C:\Games\Sudoku becomes C:/Games/Sudoku, and file:/LOCAL/res/images/box.png
        // turns into file:/C:/Games/Sudoku/res/images/box.png. /home/u/sudoku becomes
        // file:/home/u/sudoku/res/images/box.png.
        for (int i=0; i<html.length; i++)
        	html[i] = html[i].replace("LOCAL", path);
		// Visa sig
        showWeb("INIT");
        // == Videoruta ==
        video = new VideoPanel(this, vPos, vSize);
        // Starts hidden and is added after the web view, so when shown it covers part of the page
        // at vPos.
        video.setVisible(false);
        // Order of children sets drawing order: web first, video on top.
        getChildren().add(video);
	}
	
    // === VISA HTML-SIDA ===
    //
    public void showWeb(String file) {
   	 	// Declared outside the loop because its value after the loop is the page's position, or
   	 	// pages.length when no name matched.
   	 	int i;
   	 	// A call with "" asks for the page that fits the current state. Setup mode wins over list
   	 	// display mode, and solve mode is the fallback. Example: in setup with the list display
   	 	// on, "SETUP" is chosen.
   	 	if (file == "")
   	 		if (G.gameState == Game.SETUP)
   	 			file = "SETUP";
   	 		else if (G.displayMode == Game.LIST)
   	 			file = "LISTS";
   	 		else
   	 			file = "SOLVE";
   	 	// The empty-bodied loop stops at the first matching name. If none matches, i ends at 13,
   	 	// the length of pages.
   	 	for (i=0; i<pages.length && file != pages[i]; i++) ;
   	 	// Turns a page position into the index of its English entry. Example: "ROW" is position 4,
   	 	// so i = 8; html[8] holds the English row page and html[9] the Swedish one.
   	 	i *= 2;                   	 	// Två språkversioner
  	 	// Stored even when the panel is not showing, so showWeb() can later load the page last
  	 	// asked for.
  	 	saveIx = i;
  	 	// An unknown name gives i = 13·2 = 26, equal to html.length, so the method returns without
  	 	// loading anything.
  	 	if (i >= html.length) return;
  	 	// Loads only while the info panel is visible. G.lang is added as the offset into the
  	 	// English/Swedish pair, and head completes the document.
  	 	if (G.infoShowing)
   	    	engine.loadContent(head + html[i+G.lang]);
   }

   // === VISA SENAST VALDA HTML-SIDA ===
   //
   public void showWeb() {
 	  // Unlike showWeb(String), this loads whether or not G.infoShowing is set. After G.lang
 	  // changes, calling it shows the same page in the other language.
 	  engine.loadContent(head + html[saveIx+G.lang]);
   }
    
   // === HANTERA EV FEL NÄR MAN SKA LADDA HTML ===
   //
   EventHandler<WebErrorEvent> webError = new EventHandler<WebErrorEvent>() {
      // Handles errors reported by the web engine during loading, such as content it cannot
      // process.
      @Override
      public void handle(WebErrorEvent e) {
          // The whole event is turned into text for the log, not only its message.
          String error = e.toString();
	      // Only prints to standard output; nothing is shown to the user and no page is reloaded.
	      System.out.println("Web error: "+error);
          }
   };
}
