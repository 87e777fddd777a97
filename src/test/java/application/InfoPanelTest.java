/*
 * Drives the info panel through hiding and showing, clip playback on clicks of its web view, and
 * the background image moving to the end or the start of MainPane's children. The slide is checked
 * by waiting for m.G.infoCounter to reach 40 or 0 rather than asserting at once. The clip checks
 * likewise poll the VideoPanel's mediaPlayer and its status. The second test renames the win clip
 * away to check that a missing file leaves the video hidden. It renames the clip back in finally,
 * so later tests still find it.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javafx.scene.input.MouseButton;
import javafx.scene.media.MediaPlayer;

import org.junit.jupiter.api.Test;

/** Job 16: the info panel slides, plays clips on a click, and the background can be raised. */
class InfoPanelTest {

	@Test
	void panelSlidesPlaysClipsInTurnAndBackgroundRises() {
		MainPane m = Fx.start("");
		Board B = m.B;
		Fx.press(B.hideBtn);
		Fx.waitFor("the panel to hide", () -> m.G.infoCounter == 40);
		assertTrue(B.showBtn.isVisible());
		Fx.press(B.showBtn);
		Fx.waitFor("the panel to show", () -> m.G.infoCounter == 0);
		assertTrue(B.hideBtn.isVisible());
		VideoPanel video = B.infoPanel.video;
		Fx.press(B.infoPanel.web);
		assertTrue(video.isVisible());
		assertTrue(video.video.getSource().endsWith("win01.mp4"));
		MediaPlayer played = video.mediaPlayer;
		Fx.waitFor("the clip to end", () -> !video.isVisible());
		// its remaining plays end with it
		assertEquals(MediaPlayer.Status.DISPOSED, Fx.call(played::getStatus));
		Fx.press(B.infoPanel.web);
		// The first click played win01.mp4 and this one plays lose01.mp4, so the clips are taken
		// in turn.
		assertTrue(video.video.getSource().endsWith("lose01.mp4"));
		// a click while a clip plays stops it
		Fx.waitFor("the clip to play", () -> video.mediaPlayer != null && video.mediaPlayer.getStatus() == javafx.scene.media.MediaPlayer.Status.PLAYING);
		Fx.press(B.infoPanel.web);
		assertFalse(video.isVisible());
		Fx.waitFor("the clip to stop", () -> video.mediaPlayer == null);
		Fx.press(B.infoPanel.web);
		Fx.waitFor("the clip to play", () -> video.mediaPlayer != null && video.mediaPlayer.getStatus() == javafx.scene.media.MediaPlayer.Status.PLAYING);
		Fx.press(video.mediaView);
		assertFalse(video.isVisible());
		Fx.press(m.exitBtn, MouseButton.SECONDARY);
		assertEquals(m.bgImage, m.getChildren().get(m.getChildren().size() - 1));
		Fx.press(m.bgImage, MouseButton.SECONDARY);
		assertEquals(m.bgImage, m.getChildren().get(0));
	}

	@Test
	void aMissingClipIsNotShown() {
		MainPane m = Fx.start("");
		File clip = new File("res/video/win01.mp4"), moved = new File("win01.mp4");
		assertTrue(clip.renameTo(moved));
		try {
			Fx.press(m.B.infoPanel.web);
			assertFalse(m.B.infoPanel.video.isVisible());
		} finally {
			moved.renameTo(clip);
		}
	}
}
