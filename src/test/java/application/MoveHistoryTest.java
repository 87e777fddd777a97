/*
 * Checks the Navigator's history buttons against three digits entered in row 1: 4, 6 and 8 at
 * columns 3, 4 and 6. Back and forward step one move; reset goes to move 0 and resume back to move
 * 3. Mark with gomark returns to the marked move number. Each button is asserted hidden whenever
 * it would have nothing to act on. threeMoves builds the shared starting position for the two
 * shorter tests.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 4: the navigator's move history buttons. */
class MoveHistoryTest {

	/**
	 * Enters the same three moves inside one Fx.run call, so the tests start at moveNr 3 with 8 in
	 * cell [0][5].
	 */
	static MainPane threeMoves() {
		MainPane m = Fx.play(QQWingTest.PUZZLE);
		Fx.run(() -> {
			m.B.cells[0][2].menuAction("4");
			m.B.cells[0][3].menuAction("6");
			m.B.cells[0][5].menuAction("8");
		});
		return m;
	}

	@Test
	void buttonsWalkTheHistoryAndShowOnlyWhenTheyCanAct() {
		MainPane m = Fx.play(QQWingTest.PUZZLE);
		Navigator nav = m.navPanel;
		assertFalse(nav.backBtn.isVisible());
		assertFalse(nav.forwardBtn.isVisible());
		assertFalse(nav.gomarkBtn.isVisible());
		Fx.run(() -> {
			m.B.cells[0][2].menuAction("4");
			m.B.cells[0][3].menuAction("6");
			m.B.cells[0][5].menuAction("8");
		});
		assertTrue(nav.backBtn.isVisible());
		Fx.press(nav.backBtn);
		assertEquals(0, m.G.board[0][5]);
		assertTrue(nav.forwardBtn.isVisible());
		Fx.press(nav.forwardBtn);
		assertEquals(8, m.G.board[0][5]);
		Fx.press(nav.resetBtn);
		assertEquals(0, m.G.moveNr);
		assertEquals(0, m.G.board[0][2]);
		assertFalse(nav.resetBtn.isVisible());
		assertTrue(nav.resumeBtn.isVisible());
		Fx.press(nav.resumeBtn);
		assertEquals(3, m.G.moveNr);
		assertEquals(6, m.G.board[0][3]);
		assertFalse(nav.resumeBtn.isVisible());
		Fx.press(nav.markBtn);
		assertTrue(nav.gomarkBtn.isVisible());
		Fx.press(nav.backBtn);
		Fx.press(nav.backBtn);
		assertEquals(0, m.G.board[0][3]);
		Fx.press(nav.gomarkBtn);
		assertEquals(3, m.G.moveNr);
		assertEquals(6, m.G.board[0][3]);
		assertEquals(8, m.G.board[0][5]);
	}

	@Test
	void aNewMoveAfterBackReplacesTheUndoneOne() {
		MainPane m = threeMoves();
		Fx.press(m.navPanel.backBtn);
		Fx.run(() -> m.B.cells[1][1].menuAction("7"));
		// The undone 8 is dropped and the 7 takes its place, so moveList stays at three entries
		// and forward has nothing to redo.
		assertEquals(3, m.G.moveList.size());
		assertEquals(3, m.G.moveNr);
		assertFalse(m.navPanel.forwardBtn.isVisible());
		assertFalse(m.navPanel.resumeBtn.isVisible());
		Fx.press(m.navPanel.backBtn);
		assertEquals(0, m.G.board[1][1]);
		assertEquals(6, m.G.board[0][3]);
		assertEquals(0, m.G.board[0][5]);
	}

	@Test
	void returnWithoutAMarkDoesNothing() {
		MainPane m = threeMoves();
		assertFalse(m.navPanel.gomarkBtn.isVisible());
		Fx.run(m.navPanel::goMark);
		assertEquals(3, m.G.moveNr);
		assertEquals(8, m.G.board[0][5]);
	}
}
