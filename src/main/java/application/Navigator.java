/*
 * Draws a fixed gray bar with six image buttons and an elapsed-time label, and turns presses on
 * those buttons into move navigation on the shared Game. Every button sends its mouse press to one
 * handler, which dispatches on the node id set in init. Except for setMark, each navigation call
 * asks Game to undo, redo or jump, then setButtons works out again from game.moveNr,
 * game.moveList.size() and game.markNr which buttons are visible.
 */
package application;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

public class Navigator extends Pane {
	Game game;
	MainPane mainPane;
	Board board;
	ImageView resetBtn, backBtn, forwardBtn, markBtn, gomarkBtn, resumeBtn;
	Label  etimeLbl;
	/**
	 * Equal min and max sizes keep the background at exactly 330 by 40, whatever the parent layout
	 * asks for.
	 */
	String nStyle = "-fx-background-color: LIGHTGRAY;-fx-border-style: solid;-fx-border-width: 1;-fx-border-color: black;-fx-min-width: 330;-fx-min-height: 40;-fx-max-width: 330;-fx-max-height: 40;";
	Cursor hand = Cursor.HAND;
	Region rect = new Region();

	public Navigator(MainPane m, Game g) {
		mainPane = m;
		game = g;
		// init can use pressedHandler because field initializers run before the constructor body.
		init();
	}

	/**
	 * Each id set here must match a case in pressedHandler, or presses on that button do nothing.
	 * Visibility is not set here, so every button shows until setButtons first runs.
	 */
	private void init() {
		rect.setStyle(nStyle);
		getChildren().add(rect);
		resetBtn = new ImageView(new Image(mainPane.glib + "navrestart1.png"));
		resetBtn.relocate(20, 4);
		resetBtn.setId("RESTART");
		Tooltip.install(resetBtn, new Tooltip("Reset puzzle"));
		resetBtn.setCursor(hand);
		resetBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(resetBtn);
		backBtn = new ImageView(new Image(mainPane.glib + "navbackward1.png"));
		backBtn.relocate(56, 4);
		backBtn.setId("BACK");
		Tooltip.install(backBtn, new Tooltip("Backward"));
		backBtn.setCursor(hand);
		backBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(backBtn);
		markBtn = new ImageView(new Image(mainPane.glib + "navmark1.png"));
		markBtn.relocate(96, 4);
		markBtn.setId("MARK");
		Tooltip.install(markBtn, new Tooltip("Mark state"));
		markBtn.setCursor(hand);
		markBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(markBtn);
		gomarkBtn = new ImageView(new Image(mainPane.glib + "navreturn1.png"));
		gomarkBtn.relocate(136, 4);
		gomarkBtn.setId("RETURN");
		Tooltip.install(gomarkBtn, new Tooltip("Return to mark"));
		gomarkBtn.setCursor(hand);
		gomarkBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(gomarkBtn);
		forwardBtn = new ImageView(new Image(mainPane.glib + "navforward1.png"));
		forwardBtn.relocate(178, 4);
		forwardBtn.setId("FORWARD");
		Tooltip.install(forwardBtn, new Tooltip("Forward"));
		forwardBtn.setCursor(hand);
		forwardBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(forwardBtn);
		resumeBtn = new ImageView(new Image(mainPane.glib + "navresume1.png"));
		resumeBtn.relocate(210, 4);
		resumeBtn.setId("GOEND");
		Tooltip.install(resumeBtn, new Tooltip("Continue"));
		resumeBtn.setCursor(hand);
		resumeBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(resumeBtn);
		etimeLbl = new Label();
		etimeLbl.relocate(275, 12);
		etimeLbl.setFont(mainPane.textFont);
		getChildren().add(etimeLbl);
	}

	public void goRestart() {
		game.undoAllMoves();
		setButtons();
	}

	public void goBackward() {
		game.undoMove();
		setButtons();
	}

	public void setMark() {
		// The move position does not change, so only the return button needs showing and
		// setButtons is skipped.
		game.markNr = game.moveNr;
		gomarkBtn.setVisible(true);
	}

	public void goMark() {
		game.returnMark();
		setButtons();
	}

	public void goForward() {
		game.redoMove();
		setButtons();
	}

	public void goEnd() {
		// Already at the end of the move list, so nothing is redone and the buttons stay as they
		// are.
		if (game.moveNr == game.moveList.size())
			return;
		game.redoAllMoves();
		setButtons();
	}

	/**
	 * Example: moveNr 0 with three recorded moves hides reset and back and shows forward and
	 * continue; moveNr 3 of 3 does the reverse. A markNr of -1 means no mark is set.
	 */
	public void setButtons() {
		if (game.moveNr > 0) {
			resetBtn.setVisible(true);
			backBtn.setVisible(true);
		} else {
			resetBtn.setVisible(false);
			backBtn.setVisible(false);
		}
		if (game.moveNr < game.moveList.size()) {
			forwardBtn.setVisible(true);

			resumeBtn.setVisible(true);
		} else {
			forwardBtn.setVisible(false);
			resumeBtn.setVisible(false);
		}
		if (game.markNr == -1)
			gomarkBtn.setVisible(false);
		else
			gomarkBtn.setVisible(true);
	}
	
	public void setTime() {
		// elapsedTime is split as seconds: 125 gives '  2:05', with minutes padded to three places
		// and seconds to two digits.
		int mins = game.elapsedTime / 60;
		int secs = game.elapsedTime % 60;
		etimeLbl.setText(String.format("%3d:%02d", mins,secs));
	}
	
	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
		public void handle(MouseEvent e) {
			// The source is the ImageView the filter was installed on, so its id picks the action;
			// an id with no case does nothing.
			Node source = (Node) e.getSource();
			switch (source.getId()) {
			case "RESTART":
				goRestart();
				break;
			case "BACK":
				goBackward();
				break;
			case "MARK":
				setMark();
				break;
			case "RETURN":
				goMark();
				break;
			case "FORWARD":
				goForward();
				break;
			case "GOEND":
				goEnd();
				break;
			}
		}
	};
}
