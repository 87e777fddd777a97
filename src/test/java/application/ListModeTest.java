/*
 * Exercises list mode: listsBtn switches it on and off, Cell.menuAction edits a cell's candidates,
 * and the three Reduce buttons and Renew lists act on the lists. The other tests check that
 * clearing a digit in list mode is an undoable move and that digits sent to a filled cell change
 * neither board nor moveNr. The last checks that Reduce 3 on SWORDFISH ends with text entry 115 in
 * its message.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 6: list mode with its candidate popup, the Reduce buttons and Renew lists. */
class ListModeTest {
	/** A puzzle whose cycle walk of Reduce 3 circled without end. */
	static final String SWORDFISH = "019000250800000000500001060000000900004200017600080000040700600006009000293000008";

	@Test
	void listsAreEditedReducedAndRenewed() {
		MainPane m = Fx.play(QQWingTest.PUZZLE);
		Game G = m.G;
		Board B = m.B;
		Fx.press(B.listsBtn);
		assertEquals(Game.LIST, G.displayMode);
		assertTrue(B.reducePanel.isVisible());
		assertFalse(m.navPanel.isVisible());
		assertEquals(m.T.get(77), m.message.getText());
		Cell cell = B.cells[0][2];
		assertTrue(cell.getText().contains(" 1 ") && cell.getText().contains(" 2 ") && cell.getText().contains(" 4 "));
		Fx.run(() -> cell.menuAction("1"));
		// Index 0 of a cell's list holds its candidate count. Cell [0][2] starts with 1, 2 and 4,
		// so removing 1 leaves 2 and a second menuAction("1") brings it back to 3.
		assertEquals(2, G.lists[0][2][0]);
		assertEquals(" 1 removed", m.message.getText());
		Fx.run(() -> cell.menuAction("1"));
		assertEquals(3, G.lists[0][2][0]);
		// 3 is not among this cell's candidates, so the action is refused with the invalid-value
		// message.
		Fx.run(() -> cell.menuAction("3"));
		assertEquals(" Invalid value!", m.message.getText());
		// removing the last candidate sets it
		Fx.run(() -> {
			cell.menuAction("1");
			cell.menuAction("2");
			cell.menuAction("4");
		});
		assertEquals(4, G.board[0][2]);
		// Setting the last remaining candidate is recorded as exactly one entry in moveList.
		assertEquals(1, G.moveList.size());
		Fx.press(B.reduce1Btn);
		assertTrue(m.message.getText().contains(m.T.get(86)), m.message.getText());
		Fx.press(B.reduce2Btn);
		assertFalse(m.message.getText().isEmpty());
		Fx.press(B.reduce3Btn);
		assertFalse(m.message.getText().isEmpty());
		Fx.run(() -> B.cells[0][3].menuAction("6"));
		// Slot d of a list holds d while d is a candidate and 0 once it is removed; Renew lists,
		// answered with Yes, puts the 6 back.
		assertEquals(0, G.lists[0][3][6]);
		Fx.pressAndAnswer(B.rebuildBtn, "Yes");
		assertEquals(6, G.lists[0][3][6]);
		assertEquals(m.T.get(31), m.message.getText());
		Fx.press(B.listsBtn);
		assertEquals(Game.NORMAL, G.displayMode);
	}

	@Test
	void aDigitClearedInListModeIsAMove() {
		MainPane m = Fx.play(QQWingTest.PUZZLE);
		Fx.run(() -> m.B.cells[0][2].menuAction("4"));
		Fx.press(m.B.listsBtn);
		Fx.run(() -> m.B.cells[0][2].menuAction("X"));
		Fx.press(m.B.listsBtn);
		Fx.press(m.navPanel.backBtn);
		assertEquals(4, m.G.board[0][2]);
	}

	@Test
	void aDigitOnAFilledCellInListModeChangesNothing() {
		MainPane m = Fx.play(QQWingTest.PUZZLE);
		Cell cell = m.B.cells[0][2];
		Fx.run(() -> cell.menuAction("4"));
		Fx.press(m.B.listsBtn);
		Fx.run(() -> {
			cell.menuAction("3");
			cell.menuAction("1");
			cell.menuAction("1");
		});
		assertEquals(4, m.G.board[0][2]);
		assertEquals(1, m.G.moveNr);
	}

	@Test
	void reduce3FindsASwordfishWithoutEndlessWalk() {
		MainPane m = Fx.play(SWORDFISH);
		Fx.press(m.B.listsBtn);
		Fx.press(m.B.reduce3Btn);
		assertTrue(m.message.getText().contains(m.T.get(115)), m.message.getText());
	}
}
