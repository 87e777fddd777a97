/*
 * Writes a config file and removes any saved game before starting Main.show. The window position,
 * difficulty choice, switches, volume, background and win count must take the stored values. The
 * test then waits for the opening slide and the board fade before checking the welcome page and
 * its 300-pixel-wide picture.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintWriter;

import org.junit.jupiter.api.Test;

/** Job 1: the window opens with the stored config, the welcome page, then the icon bar and board. */
class StartTest {

	@Test
	void opensWithStoredConfigAndWelcomePage() throws Exception {
		new File(Game.gameFileName).delete();
		try (PrintWriter out = new PrintWriter(Game.cfgFileName)) {
			// Holds exactly the values asserted below, such as 150 for the window's X, -6.0 for
			// the volume and 2 wins.
			out.print("150,120\n2\n1\n0\n0\n1\nS;1;0;0;0;0;0;0;0;0;0;0;0;0;0;0;2\n0\n-6.0\n");
		}
		MainPane m = Fx.call(() -> Main.show("", new javafx.stage.Stage()));
		assertEquals(Game.INIT, (int) Fx.call(() -> m.G.gameState));
		assertEquals(150.0, m.stage.getX());
		assertEquals("Hard", m.diffChoice.getValue());
		assertEquals(false, m.G.numHelp);
		assertEquals(false, m.G.soundsw);
		assertEquals(-6.0f, m.G.volume);
		assertEquals(1, m.G.bgnr);
		assertEquals(2, m.G.wins);
		Fx.waitFor("the opening slide", () -> m.G.gameState == Game.UNDEFINED);
		assertTrue(m.iconPanel.isVisible());
		Fx.waitFor("the board to fade in", () -> m.B.boardPane.getOpacity() == 1.0);
		assertEquals(0, m.B.infoPanel.saveIx);
		assertEquals(0, (int) m.G.infoCounter);
		// the welcome picture loads
		Fx.pageText(m.B.infoPanel.engine);
		assertEquals(300, (int) Fx.call(() -> m.B.infoPanel.engine.executeScript("document.images[0].naturalWidth")));
	}
}
