/*
 * Tests the about dialog: its digits move, its help button closes it and opens the help window
 * with the info pages of the current language, and OK closes it again.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 13: the about dialog and the help window it opens. */
class AboutTest {

	@Test
	void aboutBouncesAndOpensHelpInTheCurrentLanguage() {
		MainPane m = Fx.start("");
		Fx.press(m.aboutBtn);
		DialogAbout about = m.aboutDlg;
		assertTrue(about.isShowing());
		// The digit positions are read before and after a 300 ms pause, and the second reading
		// runs on the JavaFX thread through Fx.call.
		int x = about.x[0], y = about.y[0];
		Fx.sleep(300);
		assertTrue(Fx.call(() -> about.x[0] != x || about.y[0] != y), "the digits move");
		Fx.press(about.helpBtn);
		assertFalse(about.isShowing());
		assertTrue(m.help.isShowing());
		String text = Fx.pageText(m.help.web.getEngine());
		assertTrue(text.contains("Solve mode") && text.contains("Row method") && text.contains("Setup mode"), text);
		// A nonzero natural width shows that the first image of the help page has actually loaded.
		assertNotEquals(0, (int) Fx.call(() -> m.help.web.getEngine().executeScript("document.images[0].naturalWidth")));
		// The help window is hidden before the switch to Swedish (lang 1), so the next press of
		// the help button fills it again with the Swedish pages and title.
		Fx.run(m.help::hide);
		Fx.run(() -> m.B.changeLang(1));
		Fx.press(m.aboutBtn);
		Fx.press(about.helpBtn);
		assertTrue(m.help.isShowing());
		text = Fx.pageText(m.help.web.getEngine());
		assertTrue(text.contains("Spel-läget") && text.contains("Inmatningsläge"), text);
		assertEquals("Hjälp", m.help.getTitle());
		Fx.press(m.aboutBtn);
		Fx.press(about.OKBtn);
		assertFalse(about.isShowing());
	}
}
