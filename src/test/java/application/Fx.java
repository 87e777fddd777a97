package application;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.web.WebEngine;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Test helper: runs the game on the JavaFX thread as the start class builds it, and presses its
 * buttons and keys and answers its dialogs from the test thread.
 */
class Fx {
	static {
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException alreadyStarted) {
		}
		Platform.setImplicitExit(false);
	}

	/** Runs the code on the JavaFX thread and returns its result. */
	static <T> T call(Callable<T> code) {
		CompletableFuture<T> result = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				result.complete(code.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		try {
			return result.get(60, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e.getCause() != null ? e.getCause() : e);
		}
	}

	static void run(Runnable code) {
		call(() -> {
			code.run();
			return null;
		});
	}

	/** Starts the code on the JavaFX thread without waiting, for code that opens a dialog. */
	static void later(Runnable code) {
		Platform.runLater(code);
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!call(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			sleep(50);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** A new game window with no config or saved game left from before. */
	static MainPane start(String arg) {
		run(() -> new java.util.ArrayList<>(Window.getWindows()).forEach(Window::hide));
		new File(Game.cfgFileName).delete();
		new File(Game.gameFileName).delete();
		return open(arg);
	}

	/** A new game window, as the start class builds it, after its opening slide. */
	static MainPane open(String arg) {
		MainPane m = call(() -> Main.show(arg, new Stage()));
		waitFor("the opening slide", () -> m.G.gameState != Game.INIT && !m.G.infoTimer.getStatus().equals(javafx.animation.Animation.Status.RUNNING));
		return m;
	}

	/** A new game of the level with this index, started with the New button. */
	static MainPane newGame(int level) {
		MainPane m = start("");
		run(() -> m.diffChoice.setValue(m.diffChoice.getItems().get(level)));
		press(m.newBtn);
		return m;
	}

	static void press(Node node) {
		press(node, MouseButton.PRIMARY);
	}

	static void press(Node node, MouseButton button) {
		run(() -> mouse(node, MouseEvent.MOUSE_PRESSED, button));
	}

	static void mouse(Node node, javafx.event.EventType<MouseEvent> type, MouseButton button) {
		Event.fireEvent(node, new MouseEvent(type, 0, 0, 0, 0, button, 1, false, false, false, false,
				button == MouseButton.PRIMARY, false, button == MouseButton.SECONDARY, false, false, false, null));
	}

	/** Presses a node whose handler opens a dialog with showAndWait, and answers it. */
	static void pressAndAnswer(Node node, String answer) {
		later(() -> mouse(node, MouseEvent.MOUSE_PRESSED, MouseButton.PRIMARY));
		answer(answer);
	}

	static void key(MainPane m, KeyCode code) {
		run(() -> Event.fireEvent(m, new KeyEvent(KeyEvent.KEY_PRESSED, "", code.getName(), code, false, false, false, false)));
	}

	/** Fires the button with this text in the open alert. */
	static void answer(String text) {
		Button[] found = new Button[1];
		waitFor("an alert with " + text, () -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane) {
					DialogPane pane = (DialogPane) w.getScene().getRoot();
					for (ButtonType t : pane.getButtonTypes()) {
						if (t.getText().equals(text)) found[0] = (Button) pane.lookupButton(t);
					}
				}
			}
			return found[0] != null;
		});
		Window alert = found[0].getScene().getWindow();
		run(found[0]::fire);
		waitFor("the alert to close", () -> !alert.isShowing());
	}

	/** The text of the page in a web engine once it has loaded. */
	static String pageText(WebEngine engine) {
		waitFor("the page", () -> engine.getLoadWorker().getState() == Worker.State.SUCCEEDED);
		return call(() -> (String) engine.executeScript("document.body.innerText"));
	}

	/** Plays a puzzle given as 81 digits (0 = empty) as if it was entered and accepted. */
	static MainPane play(String puzzle) {
		MainPane m = start("");
		press(m.enterBtn);
		run(() -> {
			for (int i = 0; i < 81; i++) {
				if (puzzle.charAt(i) != '0') {
					m.G.setPosition(i / 9, i % 9);
					m.B.cells[i / 9][i % 9].menuAction(puzzle.substring(i, i + 1));
				}
			}
			m.B.doneClicked();
		});
		assertTrue(m.G.gameState == Game.PLAYING, "the puzzle is accepted");
		return m;
	}
}
