/*
 * Sets one statistic before opening DialogStat. The table must show it, the header must show one
 * of the first four header texts and blink, and the background must be a statbg image. Reset with
 * Yes must zero both m.G.statistics and the shown label.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Job 11: the statistics dialog. */
class StatDialogTest {

	@Test
	void showsTheTableBlinksAndResets() {
		MainPane m = Fx.start("");
		m.G.statistics[2][1] = 3;
		Fx.press(m.statBtn);
		DialogStat dlg = m.statDlg;
		assertTrue(dlg.isShowing());
		// Labels run row by row, four per row, so statistics[2][1] is at 2*4+1 = 9.
		assertEquals("3", dlg.stat[2 * 4 + 1].getText());
		assertTrue(Arrays.asList(dlg.headerTxt).subList(0, 4).contains(dlg.header.getText()));
		assertTrue(dlg.statBg.getImage().getUrl().matches(".*statbg[0-9]\\.jpg"));
		Fx.waitFor("the header to blink", () -> !dlg.header.isVisible());
		Fx.pressAndAnswer(dlg.resetBtn, "Yes");
		assertEquals(0, m.G.statistics[2][1]);
		assertEquals("0", dlg.stat[2 * 4 + 1].getText());
		Fx.press(dlg.OKBtn);
		assertFalse(dlg.isShowing());
	}
}
