/*
 * Plays a video clip from res/video/ inside a framed pane and can swing that pane around a circle
 * while it plays. Init lists the win and lose clips once. showVideo then either stops the clip
 * that is playing, or picks a clip, builds a MediaPlayer for it and shows the pane. videoHandler
 * later hides the pane and disposes the player. On a random draw, circleVideo starts a 50 ms
 * Timeline whose handler moves the pane through offsets from circleCoords and stops after four
 * quarter arcs.
 */
package application;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Random;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Rectangle2D;
import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaException;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.util.Duration;

public class VideoPanel extends Pane {
	InfoPanel infoPanel;
	MainPane mainPane;
	Game game;
	/**
	 * Lets the anonymous handlers below move and hide the panel, since inside them this means the
	 * handler object.
	 */
	Pane pane = this;
	final String vlib = "res/video/";
	Point vPos;
	Rectangle2D videoSize;
	Boolean videoSw = false;
	MediaPlayer mediaPlayer;
	MediaView mediaView;
	Media video;
	String[] winClips;
	String[] loseClips;
	int winIndex = 0;
	int loseIndex = 0;
	/**
	 * Starts at 1, so the first request with clip id ' ' plays a win clip; after that win and lose
	 * alternate.
	 */
	int winToggle = 1;
	int maxV = 1;
	int verr;
	Random random = new Random(System.nanoTime());
	int centerX, centerY, radius = 300, pointCount, quadrantCount;
	double videoX, videoY;
	int direction;
	double[] circleX = new double[30];
	double[] circleY = new double[30];
	Timeline circleTimer;

	public VideoPanel(InfoPanel i, Point vP, Dimension vS) {
		try {
			infoPanel = i;
			mainPane = infoPanel.M;
			game = infoPanel.G;
			vPos = vP;
			videoSize = new Rectangle2D(0, 0, vS.width, vS.height);
			Init();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void Init() throws Exception {
		// The extra 6 pixels leave a 3 pixel margin on each side, matching the MediaView offset of
		// 3, 3.
		this.setPrefSize(videoSize.getWidth() + 6, videoSize.getHeight() + 6);
		this.getStyleClass().add("videoPane");
		this.relocate(vPos.x, vPos.y);
		circleTimer = new Timeline(new KeyFrame(Duration.millis(50), circleTiming));
		circleTimer.setCycleCount(Timeline.INDEFINITE);
		circleCoords();
		mediaView = new MediaView();
		mediaView.setViewport(videoSize);
		mediaView.relocate(3, 3);
		mediaView.setVisible(false);
		mediaView.setId("VIDEO");
		mediaView.setCursor(Cursor.HAND);
		mediaView.addEventFilter(MouseEvent.MOUSE_PRESSED, mainPane.pressedHandler);
		this.getChildren().add(mediaView);
		File clipDir = new File(vlib);
		winClips = clipDir.list(new WinFilter());
		if (winClips.length > 0)
			winIndex = winClips.length; // so the first clip shown is the first one
		loseClips = clipDir.list(new LoseFilter());
		if (loseClips.length > 0)
			loseIndex = loseClips.length; // so the first clip shown is the first one
	}

	public void setRadius(int r) {
		radius = r;
		circleCoords();
	}

	/**
	 * The centre sits radius pixels above vPos. Offsets cover 0 to 87 degrees: with radius 300,
	 * point 0 is (0, 300) and point 29 is about (300, 16), so point 0 below the centre is vPos
	 * itself.
	 */
	public void circleCoords() {
		centerX = vPos.x;
		centerY = vPos.y - radius;
		for (int i = 0; i < 30; i++) {
			double angle = Math.toRadians(3 * i);
			circleX[i] = radius * Math.sin(angle);
			circleY[i] = radius * Math.cos(angle);
		}
	}

	public void showVideo(String clipId, int maxVideos, int circleProbability) {
		String name = vlib;
		// playing and clicked to stop?
		if (mediaPlayer != null && mediaPlayer.getStatus() == MediaPlayer.Status.PLAYING) {
			// Stopping fires videoHandler through onStopped, which hides the view and disposes the
			// player, so calling this again during playback acts as a stop.
			mediaPlayer.stop();
			setVisible(false);
			return;
		}
		maxV = maxVideos;
		// when selecting we toggle win-lose clips
		if (clipId.equals(" ")) {
			if (winToggle == 0) {
				winToggle = 1;
				clipId = "L";
			} else {
				winToggle = 0;
				clipId = "W";
			}
		}
		switch (clipId) {
		case "W":
			if (winClips.length == 0) {
				return;
			}
			// Round robin: with three clips winIndex starts at 3, so the first call resets it to
			// 0, then it goes 1, 2 and back to 0.
			if (winIndex++ >= winClips.length - 1)
				winIndex = 0;
			name += winClips[winIndex];
			break;
		case "L":
			if (loseClips.length == 0) {
				return;
			}
			if (loseIndex++ >= loseClips.length - 1)
				loseIndex = 0;
			name += loseClips[loseIndex];
			break;
		default:
			// Any other id is a file name without its extension, so 'abc' plays res/video/abc.mp4.
			name += clipId + ".mp4";
			break;
		}
		setVisible(true);
		try {
			File vfile = new File(name);
			String url = vfile.toURI().toURL().toString();
			video = new Media(url);
		} catch (Exception e) {
			System.err.println(e.toString());
			setVisible(false);
			return;
		}
		mediaPlayer = new MediaPlayer(video);
		mediaPlayer.setAutoPlay(true);
		// Caps playback at five plays; videoHandler can end it sooner, once the play count reaches
		// maxV.
		mediaPlayer.setCycleCount(5);
		mediaPlayer.setOnError(videoError);
		mediaPlayer.setOnStopped(videoHandler);
		mediaPlayer.setOnEndOfMedia(videoHandler);
		mediaView.setVisible(true);
		mediaView.setMediaPlayer(mediaPlayer);
		mediaView.toFront();
		// nextInt(100) yields 0 to 99, so circleProbability works as a percentage: 0 never circles
		// and 100 always does.
		if (random.nextInt(100) < circleProbability)
			circleVideo();
	}

	public void circleVideo() {
		quadrantCount = 0;
		pointCount = 0;
		direction = 1;
		game.playSound(Game.EFFECT, false);
		circleTimer.play();
	}

	EventHandler<ActionEvent> circleTiming = new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent e) {
			// The index bounces between 0 and 29, and each bounce counts one quarter. The pane
			// goes from the bottom to the left, the top, the right and back to vPos, which takes
			// about 120 ticks, or six seconds.
			pointCount += direction;
			if (pointCount == 30) {
				quadrantCount++;
				direction = -1;
				pointCount = 29;
			} else if (pointCount == -1) {
				quadrantCount++;
				direction = 1;
				pointCount = 0;
			}
			if (quadrantCount == 4) {
				circleTimer.stop();
				return;
			}
			if (quadrantCount < 2)
				videoX = centerX - circleX[pointCount];
			else
				videoX = centerX + circleX[pointCount];
			if (quadrantCount == 1 || quadrantCount == 2)
				videoY = centerY - circleY[pointCount];
			else
				videoY = centerY + circleY[pointCount];
			pane.relocate(videoX, videoY);
		}
	};
	Runnable videoHandler = new Runnable() {
		public void run() {
			// The panel hides on an explicit stop, or once the play count equals maxV. The player is
			// disposed, which ends its remaining plays and frees it.
			if (mediaPlayer != null && (mediaPlayer.getStatus() == MediaPlayer.Status.STOPPED
					|| mediaPlayer.getCurrentCount() == maxV)) {
				mediaView.setVisible(false);
				mediaPlayer.dispose();
				mediaPlayer = null;
				pane.setVisible(false);
			}
		}
	};

	Runnable videoError = new Runnable() {
		public void run() {
			MediaException mex = mediaPlayer.getError();
			System.out.println(String.format("%d Video error: %s ", verr, mex.getType().toString()));
		}
	};

	public class WinFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {
			// Matches names such as win01.mp4; showVideo's round robin follows the order of the
			// listed array.
			return name.matches("win[0-9]{2}.mp4");
		}
	}

	public class LoseFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {
			return name.matches("lose[0-9]{2}.mp4");
		}
	}
}
