/*
 * Tests setup mode: digits typed or keyed into cells become givens, Clear and Break empty the
 * board, and Done starts a game only when the entered puzzle has exactly one solution. It also
 * checks what leaving a running game for setup does to the buttons and the loss count, and how New
 * and a cell menu behave in setup.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.animation.Animation;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseButton;

import org.junit.jupiter.api.Test;

/** Job 10: entering a puzzle by hand. */
class EnterPuzzleTest {

	/**
	 * Enters each nonzero character of an 81-digit row-major string through the menu of its cell,
	 * all in one run on the JavaFX thread; '0' positions are skipped.
	 */
	static void type(MainPane m, String puzzle) {
		Fx.run(() -> {
			for (int i = 0; i < 81; i++) {
				if (puzzle.charAt(i) != '0') m.B.cells[i / 9][i % 9].menuAction(puzzle.substring(i, i + 1));
			}
		});
	}

	/**
	 * True only when every board entry is 0.
	 */
	static boolean empty(Game G) {
		for (int[] row : G.board) for (int d : row) if (d != 0) return false;
		return true;
	}

	@Test
	void enteredPuzzleIsAcceptedOnlyWithOneSolution() {
		MainPane m = Fx.start("");
		Fx.press(m.enterBtn);
		assertEquals(Game.SETUP, m.G.gameState);
		assertTrue(m.B.enterPanel.isVisible());
		// A digit key in setup goes into the current cell, here the centre (4,4), and is marked as
		// given.
		Fx.key(m, KeyCode.DIGIT5);
		assertEquals(5, m.G.board[4][4]);
		assertEquals(1, m.G.given[4][4]);
		Fx.press(m.B.enterClearBtn);
		assertTrue(empty(m.G));
		assertTrue(m.B.nrPanel.isVisible());
		type(m, QQWingTest.PUZZLE);
		// Break leaves setup without starting a game, so the state is back to UNDEFINED and the
		// board is empty.
		Fx.press(m.B.enterBreakBtn);
		assertEquals(Game.UNDEFINED, m.G.gameState);
		assertTrue(empty(m.G));
		Fx.press(m.enterBtn);
		type(m, QQWingTest.PUZZLE);
		// Set by hand so the test can check that accepting a new puzzle resets it.
		Fx.run(() -> m.G.helped = true);               // left from the last game
		Fx.press(m.B.enterDoneBtn);
		assertEquals(Game.PLAYING, m.G.gameState);
		assertFalse(m.G.helped);
		assertTrue(m.quitBtn.isVisible());
		assertFalse(m.newBtn.isVisible());
		assertEquals(2, m.B.infoPanel.saveIx);              // the SOLVE page
		// Ratings start at EASY = 2, so subtracting 2 maps EASY to the first entry of diffStrings.
		assertEquals(m.G.diffStrings[m.G.Q.getDifficulty() - 2], m.diffChoice.getValue());
		assertTrue(Fx.call(() -> m.G.eTimer.getStatus() == Animation.Status.RUNNING));
		// a puzzle with many solutions is refused
		Fx.pressAndAnswer(m.enterBtn, "Yes");
		// A lone 5 leaves many solutions, so Done refuses it and shows message 50.
		type(m, "5" + "0".repeat(80));
		Fx.press(m.B.enterDoneBtn);
		assertEquals(Game.UNDEFINED, m.G.gameState);
		assertEquals(m.T.get(50), m.message.getText());
	}

	@Test
	void leavingAGameForSetupShowsNewAndCountsOneLoss() {
		MainPane m = Fx.newGame(2);
		Fx.pressAndAnswer(m.enterBtn, "Yes");
		Fx.press(m.B.enterBreakBtn);
		assertTrue(m.newBtn.isVisible());
		assertTrue(m.diffChoice.isVisible());
		assertFalse(m.quitBtn.isVisible());
		// Leaving a game in play counts one loss.
		assertEquals(1, m.G.losses);
	}

	@Test
	void newDuringSetupHidesTheEnterPanel() {
		MainPane m = Fx.start("");
		Fx.press(m.enterBtn);
		Fx.press(m.newBtn);
		assertEquals(Game.PLAYING, m.G.gameState);
		assertFalse(m.B.enterPanel.isVisible());
	}

	@Test
	void aFixedDigitIsClearedFromItsMenuInSetup() {
		MainPane m = Fx.start("");
		Fx.press(m.enterBtn);
		Fx.key(m, KeyCode.DIGIT5);
		Cell cell = m.B.cells[4][4];
		// Opens the cell's context menu; its first item removes the fixed digit, clearing both
		// board and given.
		Fx.press(cell, MouseButton.SECONDARY);
		Fx.run(() -> {
			cell.popup.getItems().get(0).fire();
			cell.popup.hide();
		});
		assertEquals(0, m.G.board[4][4]);
		assertEquals(0, m.G.given[4][4]);
	}
}
