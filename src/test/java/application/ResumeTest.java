/*
 * Saves a game from one MainPane and opens a second with Fx.open. The second must come up PLAYING
 * with the same board and givens, two moves and running time, and the file named by
 * Game.gameFileName must be gone. The second test saves through the exit dialog with a digit that
 * differs from the solution. The reopened game must keep that digit, its solution and level index
 * 1.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javafx.animation.Animation;

import org.junit.jupiter.api.Test;

/** Job 15: a saved game is opened at the next start and its file consumed. */
class ResumeTest {

	@Test
	void savedGameIsResumedAtTheNextStart() {
		MainPane old = Fx.play(QQWingTest.PUZZLE);
		Fx.run(() -> {
			old.B.cells[0][2].menuAction("4");
			old.B.cells[0][3].menuAction("6");
			old.G.elapsedTime = 42;
			old.G.saveGame();
		});
		MainPane m = Fx.open("");
		Fx.waitFor("the saved game", () -> m.G.gameState == Game.PLAYING);
		assertFalse(new File(Game.gameFileName).exists());
		for (int r = 0; r < 9; r++) {
			for (int c = 0; c < 9; c++) {
				assertEquals(old.G.board[r][c], m.G.board[r][c]);
				assertEquals(old.G.given[r][c], m.G.given[r][c]);
			}
		}
		assertEquals(2, m.G.moveList.size());
		// At least rather than equal, as the running clock can add time once the game reopens.
		assertTrue(m.G.elapsedTime >= 42);
		assertTrue(Fx.call(() -> m.G.eTimer.getStatus() == Animation.Status.RUNNING));
		assertTrue(m.navPanel.isVisible());
		assertTrue(m.B.helpPanel.isVisible());
	}

	@Test
	void aGameSavedWithAWrongDigitComesBackAtItsLevel() {
		MainPane old = Fx.play(ListModeTest.SWORDFISH);       // Medium
		Fx.run(() -> old.B.cells[0][0].menuAction("3"));     // the solution has 4
		assertTrue(ExitTest.exit(old, "Yes"));
		MainPane m = Fx.open("");
		Fx.waitFor("the saved game", () -> m.G.gameState == Game.PLAYING);
		assertEquals(3, m.G.board[0][0]);
		assertEquals(4, m.G.Q.solution[0]);
		assertEquals(1, m.G.dix);
		assertTrue(m.quitBtn.isVisible());
		assertFalse(m.newBtn.isVisible());
	}
}
