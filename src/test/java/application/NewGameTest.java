/*
 * For each of the four difficulty choices, selects it and presses New. Each puzzle must arrive
 * within ten seconds and rate at choice index plus 2. A fresh QQWing must find exactly one
 * solution. m.G.eTimer must run and the play controls show. Quitting with Yes ends each pass so
 * New can be pressed again.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.animation.Animation;

import org.junit.jupiter.api.Test;

/** Job 2: New gives a puzzle of the chosen level with one solution, and the clock runs. */
class NewGameTest {

	@Test
	void newGivesAPuzzleOfEachLevel() {
		MainPane m = Fx.start("");
		for (int level = 0; level < 4; level++) {
			// A copy of the loop variable, because the lambda can only capture an effectively
			// final value.
			int index = level;
			Fx.run(() -> m.diffChoice.setValue(m.diffChoice.getItems().get(index)));
			long start = System.currentTimeMillis();
			Fx.press(m.newBtn);
			assertTrue(System.currentTimeMillis() - start < 10000, "generated within seconds");
			assertEquals(Game.PLAYING, m.G.gameState);
			assertEquals(level + 2, m.G.Q.getDifficulty());
			assertEquals(level, m.G.dix);
			QQWing check = new QQWing();
			assertTrue(check.setPuzzle(m.G.board));
			assertEquals(1, check.countSolutions(2, true));
			assertTrue(Fx.call(() -> m.G.eTimer.getStatus() == Animation.Status.RUNNING));
			assertFalse(m.newBtn.isVisible());
			assertFalse(m.diffChoice.isVisible());
			assertTrue(m.quitBtn.isVisible());
			assertTrue(m.navPanel.isVisible());
			Fx.pressAndAnswer(m.quitBtn, "Yes");
		}
	}
}
