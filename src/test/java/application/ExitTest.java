/*
 * Tests the exit button: Cancel keeps the game running, Yes writes the saved game and the config
 * without a loss, and No writes no game file but records the game in the statistics, which then
 * appear in the config.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.animation.Animation;

import org.junit.jupiter.api.Test;

/** Job 14: the exit button asks to save a game in play and writes the config. */
class ExitTest {

	/** Presses Exit and answers its alert; the program's exit is caught, not carried out. */
	@SuppressWarnings("removal")
	static boolean exit(MainPane m, String answer) {
		// A security manager that allows everything except exit, so the program's System.exit
		// inside gameExit throws a SecurityException that is caught on the JavaFX thread and
		// recorded.
		AtomicBoolean exited = new AtomicBoolean();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			// Started with later rather than run, because gameExit blocks on its alert until
			// answer fires a button.
			Fx.later(() -> {
				try {
					m.gameExit();
				} catch (SecurityException e) {
					exited.set(true);
				}
			});
			Fx.answer(answer);
			// The empty run returns only after the JavaFX thread has handled the queued work, so
			// exited is settled before it is read.
			Fx.run(() -> {});
		} finally {
			// Removed in finally, so a failed answer does not leave exits blocked for the
			// following tests.
			System.setSecurityManager(null);
		}
		return exited.get();
	}

	@Test
	void exitAsksToSaveAndWritesTheConfig() throws Exception {
		MainPane m = Fx.newGame(0);
		assertFalse(exit(m, "Cancel"));
		assertEquals(Game.PLAYING, m.G.gameState);
		assertTrue(Fx.call(() -> m.G.eTimer.getStatus() == Animation.Status.RUNNING));
		assertTrue(exit(m, "Yes"));
		assertTrue(new File(Game.gameFileName).exists());
		assertTrue(new File(Game.cfgFileName).exists());
		assertEquals(0, m.G.losses);
		new File(Game.gameFileName).delete();
		// Answering No to saving: no game file appears, and the first statistic becomes 1.
		assertTrue(exit(m, "No"));
		assertFalse(new File(Game.gameFileName).exists());
		assertEquals(1, m.G.statistics[0][0]);
		// The config's statistics line, S followed by sixteen values, starts with that 1.
		assertTrue(Files.readAllLines(new File(Game.cfgFileName).toPath()).contains("S;1;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0"));
	}
}
