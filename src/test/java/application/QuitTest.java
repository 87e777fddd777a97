/*
 * Answering No to quit must leave the game PLAYING with no loss. Yes must set UNDEFINED and add
 * one loss, counted in statistics[0][2] to match the level passed to Fx.newGame. It must also
 * empty the board and bring back the New controls. The second test checks the Reduce panel is
 * hidden after quitting from list mode.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 9: quitting a puzzle counts a loss and clears the board. */
class QuitTest {

	@Test
	void quitAfterConfirmCountsALoss() {
		MainPane m = Fx.newGame(2);
		Fx.pressAndAnswer(m.quitBtn, "No");
		assertEquals(Game.PLAYING, m.G.gameState);
		assertEquals(0, m.G.losses);
		Fx.pressAndAnswer(m.quitBtn, "Yes");
		assertEquals(Game.UNDEFINED, m.G.gameState);
		assertEquals(1, m.G.losses);
		assertEquals(1, m.G.statistics[0][2]);
		for (int[] row : m.G.board) for (int d : row) assertEquals(0, d);
		assertTrue(m.newBtn.isVisible());
		assertFalse(m.quitBtn.isVisible());
		assertFalse(m.navPanel.isVisible());
		assertFalse(m.B.helpPanel.isVisible());
	}

	@Test
	void quitInListModeHidesTheReduceButtons() {
		MainPane m = Fx.play(QQWingTest.PUZZLE);
		Fx.press(m.B.listsBtn);
		Fx.pressAndAnswer(m.quitBtn, "Yes");
		assertFalse(m.B.reducePanel.isVisible());
	}
}
