package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.junit.jupiter.api.Test;

/** Job 7: hovering a number button highlights that digit, or its candidates in list mode. */
class NumberHelpTest {

	static boolean lit(Cell cell) {
		return cell.getStyle().contains(Board.colbg_highlighted);
	}

	@Test
	void hoverHighlightsDigitsAndCandidates() {
		MainPane m = Fx.play(QQWingTest.PUZZLE);
		Board B = m.B;
		Fx.run(() -> Fx.mouse(B.numberButtons[5], MouseEvent.MOUSE_ENTERED, MouseButton.NONE));
		assertTrue(lit(B.cells[0][0]));          // a given 5
		assertFalse(lit(B.cells[0][1]));         // a 3
		Fx.run(() -> Fx.mouse(B.numberButtons[5], MouseEvent.MOUSE_EXITED, MouseButton.NONE));
		assertFalse(lit(B.cells[0][0]));
		Fx.press(B.listsBtn);
		Fx.run(() -> Fx.mouse(B.numberButtons[4], MouseEvent.MOUSE_ENTERED, MouseButton.NONE));
		assertTrue(lit(B.cells[0][2]));          // candidates 1, 2, 4
		assertFalse(lit(B.cells[0][3]));         // 4 is in its column
		assertEquals(4, m.G.highlightNr);
		Fx.run(() -> Fx.mouse(B.numberButtons[4], MouseEvent.MOUSE_EXITED, MouseButton.NONE));
		assertFalse(lit(B.cells[0][2]));
		// with number help off nothing is highlighted
		m.G.numHelp = false;
		Fx.run(() -> Fx.mouse(B.numberButtons[4], MouseEvent.MOUSE_ENTERED, MouseButton.NONE));
		assertFalse(lit(B.cells[0][2]));
	}
}
