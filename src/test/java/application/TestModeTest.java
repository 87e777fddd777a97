/*
 * Starts the game with the TEST argument while System.out is captured, enters one correct digit
 * and fires the two debug right-clicks. The printed debug lines are checked afterwards. System.out
 * is restored in finally, so a failure does not leave later tests writing into the buffer.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javafx.scene.input.MouseButton;

import org.junit.jupiter.api.Test;

/** Job 17: started with TEST, the game prints its debug lines and runs the debug actions. */
class TestModeTest {

	@Test
	void testModePrintsMovesAndTriesAndRunsDebugActions() {
		PrintStream out = System.out;
		ByteArrayOutputStream lines = new ByteArrayOutputStream();
		System.setOut(new PrintStream(lines, true));
		try {
			MainPane m = Fx.start("TEST");
			assertTrue(m.G.test);
			Fx.press(m.newBtn);
			Fx.run(() -> {
				int i = 0;
				while (m.G.board[i / 9][i % 9] != 0) i++;
				m.B.cells[i / 9][i % 9].menuAction(Integer.toString(m.G.Q.solution[i]));
			});
			Fx.press(m.aboutBtn, MouseButton.SECONDARY);
			Fx.press(m.statBtn, MouseButton.SECONDARY);
			assertEquals(22, m.B.infoPanel.saveIx);              // the CONGHELP page
		} finally {
			System.setOut(out);
		}
		String printed = lines.toString();
		assertTrue(printed.contains("arg[0]: TEST"));
		assertTrue(printed.contains("gendiff="));
		assertTrue(printed.contains("in setCell row="));
		assertTrue(printed.contains("move nr 1: row="));
		assertTrue(printed.contains("Movelist: size=1 moveNr=1"));
	}
}
