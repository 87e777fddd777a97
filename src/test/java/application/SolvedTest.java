package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.animation.Animation;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;

/** Job 8: solving a puzzle to the end. */
class SolvedTest {

	/** The puzzle's last empty cell, row 9 column 7, whose solution digit is 1. */
	static final int LAST = 78;

	/** Fills every empty cell but the last one of the puzzle with its solution digit. */
	static void fillAllButLast(MainPane m) {
		Fx.run(() -> {
			for (int i = 0; i < LAST; i++) {
				if (m.G.board[i / 9][i % 9] == 0) {
					m.B.cells[i / 9][i % 9].menuAction(QQWingTest.SOLUTION.substring(i, i + 1));
				}
			}
		});
	}

	@Test
	void solvingCountsAWinAndCelebrates() {
		MainPane m = Fx.play(QQWingTest.PUZZLE);
		fillAllButLast(m);
		// completed rows turn grey
		assertTrue(m.B.cells[0][0].getStyle().contains(Board.colbg_complete));
		assertEquals(Game.PLAYING, m.G.gameState);
		Fx.press(m.B.cells[8][6]);
		Fx.key(m, KeyCode.DIGIT1);
		assertEquals(Game.SOLVED, m.G.gameState);
		assertEquals(1, m.G.wins);
		assertEquals(1, m.G.statistics[2][m.G.dix]);
		assertEquals(20, m.B.infoPanel.saveIx);              // the CONGRATS page
		assertTrue(Fx.pageText(m.B.infoPanel.engine).contains("The puzzle is solved!"));
		assertTrue(Fx.call(() -> m.G.animTimer.getStatus() == Animation.Status.RUNNING));
		assertTrue(m.B.infoPanel.video.isVisible());
		assertTrue(m.B.infoPanel.video.video.getSource().contains("win"));
		assertTrue(m.newBtn.isVisible());
		Fx.sleep(400);
		assertTrue(Fx.call(() -> m.B.cells[4][4].getStyle().contains("#FF")), "the board flashes");
	}
}
