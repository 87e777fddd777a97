/*
 * Checks the help buttons beside the board. Each of the five finder buttons must point m.G at an
 * empty cell whose board text shows its solution digit, with a message that starts with the
 * button's own text entry. Hint and solve, each confirmed with Yes, fill one cell or the whole
 * board. The second test reads the iteration count off the solve message of a new puzzle.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.junit.jupiter.api.Test;

/** Job 5: the help buttons left of the board. */
class HelpButtonsTest {

	/**
	 * Reads the position from m.G.arow and m.G.acol after the press and takes the expected digit
	 * from SOLUTION at index r*9+c; row 1, column 3 gives index 12. The board entry must still be
	 * 0 while the cell's text shows that digit.
	 */
	static void assertFinds(MainPane m, Node button, int message) {
		Fx.press(button);
		int r = m.G.arow, c = m.G.acol;
		String digit = QQWingTest.SOLUTION.substring(r * 9 + c, r * 9 + c + 1);
		assertEquals(0, m.G.board[r][c]);
		assertEquals(digit, m.B.cells[r][c].getText());
		assertTrue(m.message.getText().startsWith(m.T.get(message)), m.message.getText());
		assertTrue(m.message.getText().contains(digit));
	}

	@Test
	void helpButtonsFindCellsAndGiveHintAndSolution() {
		MainPane m = Fx.play(QQWingTest.PUZZLE);
		Board B = m.B;
		Fx.run(() -> Fx.mouse(B.rowBtn, MouseEvent.MOUSE_ENTERED, MouseButton.NONE));
		assertTrue(Fx.pageText(B.infoPanel.engine).contains("Row method"));
		Fx.run(() -> Fx.mouse(B.rowBtn, MouseEvent.MOUSE_EXITED, MouseButton.NONE));
		assertTrue(Fx.pageText(B.infoPanel.engine).contains("Solve mode"));
		assertFinds(m, B.triBtn, 57);
		assertFinds(m, B.rowBtn, 59);
		assertFinds(m, B.colBtn, 60);
		assertFinds(m, B.boxBtn, 73);
		assertFinds(m, B.cellBtn, 75);
		Fx.press(B.cells[0][2]);
		Fx.pressAndAnswer(B.hintBtn, "Yes");
		// Cell [0][2] is 0 in PUZZLE and SOLUTION has 4 at index 2, so the hint message ends in 4.
		assertEquals(m.T.get(78) + "4", m.message.getText());
		assertTrue(m.G.helped);
		Fx.pressAndAnswer(B.solveBtn, "Yes");
		assertEquals(Game.SOLVED, m.G.gameState);
		for (int i = 0; i < 81; i++) assertEquals(QQWingTest.SOLUTION.charAt(i) - '0', m.G.board[i / 9][i % 9]);
		assertTrue(m.message.getText().startsWith(m.T.get(80)));
	}

	@Test
	void solutionOfANewPuzzleReportsItsIterations() {
		MainPane m = Fx.newGame(1);
		Fx.pressAndAnswer(m.B.solveBtn, "Yes");
		// The count is the text after the prefix T.get(80); parseInt throws if anything else
		// follows it.
		int count = Integer.parseInt(m.message.getText().substring(m.T.get(80).length()));
		assertTrue(count > 0);
	}
}
