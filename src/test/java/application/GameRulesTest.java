/*
 * Tests the game logic the jobs use: finders and list reducers on a board with a single digit, an
 * X-wing found by Reduce 2, candidate lists kept in step as cells are set and cleared, the
 * statistics entry for a win after a hint, and a config written by one window and read back by the
 * next.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: finders and reducers, candidate lists, completion and config. */
class GameRulesTest {
	/** A puzzle in which Reduce 2 finds an X-wing. */
	static final String XWING = "000000050200000090040500003006004010050803000124000000608700005009000002000036400";

	@Test
	void findersAndReducersFindNothingOnAnAlmostEmptyBoard() {
		MainPane m = Fx.start("");
		Fx.press(m.enterBtn);
		Fx.key(m, KeyCode.DIGIT5);
		// Done is refused, but the 5 stays on the board, so the finders below work on an almost
		// empty board.
		Fx.press(m.B.enterDoneBtn);           // refused: many solutions
		Game G = m.G;
		assertEquals(5, G.board[4][4]);
		// The assertions run on the JavaFX thread; a failure there is rethrown by Fx.call on the
		// test thread.
		Fx.run(() -> {
			assertEquals(0, G.find3Boxes());
			assertEquals(0, G.findNrInRow());
			assertEquals(0, G.findNrInCol());
			assertEquals(0, G.findNrInBox());
			assertEquals(0, G.findNrUnique());
			// The reducers work on the candidate lists, so these are built first.
			G.buildLists();
			assertFalse(G.reduce1());
			assertEquals(" No list can be reduced", G.reduceMsg);
			assertFalse(G.reduce2());
			assertEquals(" Cannot reduce any list", G.reduceMsg);
			assertFalse(G.reduce3());
			assertEquals(m.T.get(116), G.reduceMsg);
		});
	}

	@Test
	void reduce2FindsAnXWing() {
		MainPane m = Fx.play(XWING);
		Fx.press(m.B.listsBtn);
		Fx.press(m.B.reduce2Btn);
		assertTrue(m.message.getText().contains("X-Wing"), m.message.getText());
		assertTrue(m.G.helped);
	}

	@Test
	void candidateListsFollowSetAndClear() {
		MainPane m = Fx.play(QQWingTest.PUZZLE);
		Game G = m.G;
		// Entry [row][col][0] is the candidate count and entry d holds d while d is a candidate:
		// setting 4 at (0,2) removes 4 from (0,5) in the same row (count 4 to 3) and from (1,1) in
		// the same box (3 to 2), and clearing it puts 4 back.
		assertEquals(3, G.lists[0][2][0]);             // 1, 2, 4
		assertEquals(4, G.lists[0][5][0]);             // 2, 4, 6, 8
		assertEquals(3, G.lists[1][1][0]);             // 2, 4, 7
		Fx.run(() -> G.setCell(0, 2, 4));
		assertEquals(0, G.lists[0][2][0]);
		assertEquals(0, G.lists[0][5][4]);
		assertEquals(3, G.lists[0][5][0]);
		assertEquals(0, G.lists[1][1][4]);
		assertEquals(2, G.lists[1][1][0]);
		Fx.run(() -> G.clearCell(0, 2));
		assertEquals(3, G.lists[0][2][0]);
		assertEquals(4, G.lists[0][2][4]);
		assertEquals(4, G.lists[0][5][4]);
		assertEquals(4, G.lists[0][5][0]);
		assertEquals(3, G.lists[1][1][0]);
		// With 7 set at (1,1), clearing (0,2) must not give candidates back to (1,1), which is
		// filled.
		Fx.run(() -> {
			G.setCell(1, 1, 7);
			G.setCell(0, 2, 4);
			G.clearCell(0, 2);
		});
		assertEquals(0, G.lists[1][1][0]);             // a filled cell of the box gets no candidate
	}

	@Test
	void helpedSolveCountsAHelpedWin() {
		MainPane m = Fx.play(QQWingTest.PUZZLE);
		// Only (8,6) is left empty; a hint confirmed with Yes marks the game helped, so the win is
		// counted in statistics[3] and not in statistics[2] at the level index dix.
		SolvedTest.fillAllButLast(m);
		Fx.press(m.B.cells[8][6]);
		Fx.pressAndAnswer(m.B.hintBtn, "Yes");
		Fx.key(m, KeyCode.DIGIT1);
		assertEquals(Game.SOLVED, m.G.gameState);
		assertEquals(1, m.G.statistics[3][m.G.dix]);
		assertEquals(0, m.G.statistics[2][m.G.dix]);
		assertEquals(22, m.B.infoPanel.saveIx);              // the CONGHELP page
	}

	@Test
	void configIsWrittenAndReadBack() {
		MainPane old = Fx.start("");
		// Values are changed and written by the old window; Fx.open, unlike start, keeps the
		// config file, so the new window reads them back.
		Fx.run(() -> {
			old.G.diffIx = 3;
			old.G.infoAtStart = false;
			old.G.numHelp = false;
			old.G.lang = 1;
			old.G.bgnr = 2;
			old.G.statistics[3][2] = 7;
			old.G.soundsw = false;
			old.G.volume = -3.5f;
			old.G.writeConfig();
		});
		MainPane m = Fx.open("");
		Game G = m.G;
		assertEquals(3, G.diffIx);
		assertEquals("Expert", m.diffChoice.getValue());
		assertFalse(G.infoAtStart);
		assertFalse(G.numHelp);
		assertEquals(1, G.lang);
		assertEquals("Hjälp", m.T.get(3));
		assertEquals(2, G.bgnr);
		assertEquals(7, G.statistics[3][2]);
		// Wins come out as 7, the one value set in the statistics.
		assertEquals(7, G.wins);
		assertFalse(G.soundsw);
		assertEquals(-3.5f, G.volume);
		// The window position is restored from the config as well.
		assertEquals(old.stage.getX(), m.stage.getX());
	}
}
