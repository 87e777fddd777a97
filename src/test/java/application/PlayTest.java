package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.MenuItem;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;

/** Job 3: selecting cells and entering and clearing digits by mouse, keys and popup. */
class PlayTest {

	@Test
	void digitsAreEnteredCheckedAndCleared() {
		MainPane m = Fx.play(QQWingTest.PUZZLE);
		Game G = m.G;
		Fx.press(m.B.cells[0][2]);
		assertEquals(0, G.arow);
		assertEquals(2, G.acol);
		assertEquals("Missing digits:  in row: 124689  in column: 12345679  in box: 1247", m.message.getText());
		Fx.key(m, KeyCode.DIGIT4);
		assertEquals(4, G.board[0][2]);
		Fx.key(m, KeyCode.RIGHT);
		assertEquals(3, G.acol);
		// 5 is already in the row
		Fx.key(m, KeyCode.DIGIT5);
		assertEquals(0, G.board[0][3]);
		assertEquals(" Invalid value!", m.message.getText());
		assertTrue(m.B.cells[0][3].getStyle().contains(Board.col_error));
		Fx.press(m.B.numberButtons[6]);
		assertEquals(6, G.board[0][3]);
		Fx.key(m, KeyCode.SPACE);
		assertEquals(0, G.board[0][3]);
		// Enter opens the popup on a cell the player fills
		Fx.key(m, KeyCode.ENTER);
		Cell cell = m.B.cells[0][3];
		assertTrue(cell.popup.isShowing());
		MenuItem six = cell.popup.getItems().stream().filter(i -> "6".equals(i.getId())).findFirst().get();
		Fx.run(six::fire);
		assertEquals(6, G.board[0][3]);
		Fx.key(m, KeyCode.X);
		assertEquals(0, G.board[0][3]);
		Fx.run(() -> cell.popup.hide());
	}

	@Test
	void aDigitTypedOverAnotherIsUndoneToItAndARejectedOneGoes() {
		MainPane m = Fx.play(QQWingTest.PUZZLE);
		Game G = m.G;
		Fx.press(m.B.cells[0][2]);
		Fx.key(m, KeyCode.NUMPAD1);
		assertEquals(1, G.board[0][2]);
		Fx.key(m, KeyCode.DIGIT4);
		assertEquals(4, G.board[0][2]);
		// 5 is already in the row: shown red until the cell is left
		Fx.key(m, KeyCode.DIGIT5);
		Fx.key(m, KeyCode.RIGHT);
		assertEquals("4", m.B.cells[0][2].getText());
		// back takes off the 4, then puts the 1 back, then takes it off
		Fx.press(m.navPanel.backBtn);
		assertEquals(0, G.board[0][2]);
		Fx.press(m.navPanel.backBtn);
		assertEquals(1, G.board[0][2]);
		Fx.press(m.navPanel.backBtn);
		assertEquals(0, G.board[0][2]);
		assertEquals(0, G.moveNr);
	}
}
