package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The puzzle engine: solving, solution counting and rating. */
class QQWingTest {
	static final String PUZZLE = "530070000600195000098000060800060003400803001700020006060000280000419005000080079";
	static final String SOLUTION = "534678912672195348198342567859761423426853791713924856961537284287419635345286179";

	@BeforeAll
	static void seed() {
		QQWing.r = new Random(1);
	}

	static int[][] board(String digits) {
		int[][] b = new int[9][9];
		for (int i = 0; i < 81; i++) b[i / 9][i % 9] = digits.charAt(i) - '0';
		return b;
	}

	static QQWing engine(String digits) {
		QQWing q = new QQWing();
		assertTrue(q.setPuzzle(board(digits)));
		q.setRecordHistory(true);
		return q;
	}

	@Test
	void solutionKeepsTheGivensAndObeysTheRules() {
		QQWing q = engine(PUZZLE);
		assertTrue(q.solve());
		for (int i = 0; i < 81; i++) {
			assertEquals(SOLUTION.charAt(i) - '0', q.solution[i]);
		}
		assertTrue(q.iterationCount > 0);
	}

	@Test
	void clashingGivensAreRefused() {
		int[][] b = board(PUZZLE);
		b[0][2] = 5;             // 5 twice in the first row
		assertFalse(new QQWing().setPuzzle(b));
		b = board(PUZZLE);
		b[4][0] = 6;             // 6 twice in the first column
		assertFalse(new QQWing().setPuzzle(b));
	}

	@Test
	void countingStopsAtTwoAndFindsNoneWhenACellIsBlocked() {
		assertEquals(2, engine("0".repeat(81)).countSolutions(2, true));
		// the first row's last cell can take no digit: 1-8 in its row, 9 in its column
		QQWing q = engine("123456780" + "000000009" + "0".repeat(63));
		assertEquals(0, q.countSolutions(2, true));
		assertFalse(q.solve());
		assertEquals(1, engine(PUZZLE).countSolutions());
	}

	@Test
	void ratingFollowsTheTechniquesNeeded() {
		// the solution with one cell of each row taken away: single candidates only
		StringBuilder singles = new StringBuilder(SOLUTION);
		for (int r = 0; r < 9; r++) singles.setCharAt(r * 9 + r, '0');
		QQWing q = engine(singles.toString());
		assertTrue(q.solve());
		assertEquals(2, q.getDifficulty());
		// a puzzle that logic alone cannot finish
		q = engine("800000000003600000070090200050007000000045700000100030001000068008500010090000400");
		assertTrue(q.solve());
		assertEquals(5, q.getDifficulty());
		q.setRecordHistory(false);
		q.solve();
		assertEquals(1, q.getDifficulty());
	}
}
