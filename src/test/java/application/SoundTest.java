package application;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The game's sound effects, played into the sound card's stand-in. */
class SoundTest {

	static long millisToPlay(Runnable play) {
		long start = System.nanoTime();
		play.run();
		return (System.nanoTime() - start) / 1000000;
	}

	@Test
	void soundPlaysToItsEndAtAnyVolume() {
		MainPane m = Fx.start("");
		// res/sounds/W01.wav lasts half a second
		assertTrue(millisToPlay(() -> m.G.playSound(Game.WIN, true)) >= 500);
		m.G.volume = Float.NEGATIVE_INFINITY;         // the volume slider at 0
		assertTrue(millisToPlay(() -> m.G.playSound(Game.WIN, true)) >= 500);
	}

	@Test
	void typeWithoutFilePlaysNothing() {
		SoundPlayer player = new SoundPlayer("res/sounds/", new String[] { "W", "Q" });
		assertNull(player.play(1, true, 0f));
	}
}
