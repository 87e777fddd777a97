/*
 * Shows a modal statistics window: a 4×4 grid of G.statistics counts under row and column
 * captions, a random header line in the current language, and a background image taken from statbg
 * files in res/images. setup must run before each showing; it positions the window, steps to the
 * previous background, fills the grid, picks the header and starts a blink that begins after four
 * seconds. OK hides the window, while Reset asks for confirmation, zeroes the counts and reruns
 * setup. Holding the right button on the background brings it to the front until release.
 */
package application;

import java.awt.Dimension;
import java.io.File;
import java.io.FilenameFilter;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Duration;

public class DialogStat extends Stage {

	MainPane M;
	Board    B;
	Game     G;
	Texts    T;
	Stage 	stage;
	Pane 	pane = new Pane();
	Dimension wSize = new Dimension(494, 369);
	
	/**
	 * Directory scanned once in init for the background images.
	 */
	File f = new File("res/images");
	String[] bgNames;
	ImageView statBg;
	Image imageBg;
	/**
	 * Index of the background last shown; setup steps it backward.
	 */
	int bgix;
	Timeline blinkTimer;
	/**
	 * Ticks left for blinkTimer, set by setup and counted down by blinkTiming.
	 */
	int bCtr;
	
	Label header = new Label("");
	
	Pane   rubPane = new Pane();
	Label rubL1 = new Label();
	Label rubL2 = new Label();
	Label rubL3 = new Label();
	Label rubL4 = new Label();
	Label rubT1 = new Label();
	Label rubT2 = new Label();
	Label rubT3 = new Label();
	Label rubT4 = new Label();
	
	Pane  statPane = new Pane();
	/**
	 * Value labels in row-major order: stat[i*4 + j] shows G.statistics[i][j].
	 */
	Label[] stat = new Label[16];

	Button OKBtn = new Button("OK");
	Button resetBtn = new Button();

	Font comic24b = Font.font("Comic Sans MS", FontWeight.BOLD, 24);
	Font comic12b = Font.font("Comic Sans MS", FontWeight.BOLD, 12);
	Font comic13 = Font.font("Comic Sans MS", FontWeight.NORMAL, 13);
	/**
	 * Stored so a reset can call setup again with the same value.
	 */
	boolean gameOver = false;
	
	/**
	 * Four English lines then four Swedish ones; setup indexes them by G.lang*4 plus a random 0–3.
	 */
	String[] headerTxt = {"Well, I've seen worse...", 
						  "Nothing to brag about!",
						  "Bad luck, maybe?",
						  "There's room for improvement...",
			
						  "Nåja, jag har sett värre...",
						  "Ingenting att skryta med!",
						  "Kan det bero på otur, kanske?",
						  "Det kan nog förbättras litet..."};

	/**
	 * Copies the shared objects from the main pane; an exception from init is printed and
	 * swallowed.
	 */
	public DialogStat(MainPane m) {
		super(StageStyle.UTILITY);
		M = m;
		G = M.G;
		B = M.B;
		T = M.T;
		stage = this;
		try {
			init();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void init() throws Exception {
		setTitle(T.get(7));
		
		Scene scene = new Scene(pane, wSize.width, wSize.height);
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		setScene(scene);
		setResizable(false);
		initModality(Modality.APPLICATION_MODAL);

		pane.getStyleClass().add("statScene");

		// ImgFilter keeps only statbg image names; when there is at least one, a time-seeded
		// random start index makes the first background differ between runs.
		bgNames = f.list(new ImgFilter());
		if (bgNames.length > 0) {
			G.rn.setSeed(System.currentTimeMillis());
			bgix = G.rn.nextInt(bgNames.length);
		}
		
		statBg = new ImageView();
		statBg.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		statBg.addEventFilter(MouseEvent.MOUSE_RELEASED, releasedHandler);
		statBg.setId("BG");
		statBg.relocate(2.0, 2.0);
		pane.getChildren().add(statBg);
		
		// Fires every 150 ms until blinkTiming stops it; setup sets the delay and starts it.
		blinkTimer = new Timeline(new KeyFrame(Duration.millis(150), blinkTiming));
		blinkTimer.setCycleCount(Animation.INDEFINITE);
		
		header.setPrefWidth(wSize.width - 20);
		header.setAlignment(Pos.CENTER);
		header.relocate(10.0, 20.0);
		header.setTextFill(Color.BLACK);
		header.setFont(comic24b);
		header.setAlignment(Pos.CENTER);
		pane.getChildren().add(header);
	
		rubPane.setPrefSize(434.0, 200.0);
		rubPane.relocate(30.0, 80.0);
		rubPane.getStyleClass().add("statRubPane");
		pane.getChildren().add(rubPane);
		
		rubL1.setText(T.get(126));
		rubL1.setPrefWidth(125);
		rubL1.setAlignment(Pos.CENTER_RIGHT);
		rubL1.relocate(10.0, 50.0);
		rubL1.setFont(comic12b);
		rubPane.getChildren().add(rubL1);
		
		rubL2.setText(T.get(127));
		rubL2.setPrefWidth(125);
		rubL2.setAlignment(Pos.CENTER_RIGHT);
		rubL2.relocate(10.0, 75.0);
		rubL2.setFont(comic12b);
		rubPane.getChildren().add(rubL2);
		
		rubL3.setText(T.get(128));
		rubL3.setPrefWidth(125);
		rubL3.setAlignment(Pos.CENTER_RIGHT);
		rubL3.relocate(10.0, 115.0);
		rubL3.setFont(comic12b);
		rubPane.getChildren().add(rubL3);
		
		rubL4.setText(T.get(127));
		rubL4.setPrefWidth(125);
		rubL4.setAlignment(Pos.CENTER_RIGHT);
		rubL4.relocate(10.0, 140.0);
		rubL4.setFont(comic12b);
		rubPane.getChildren().add(rubL4);
		
		rubT1.setText(T.get(23));
		rubT1.setPrefWidth(50);
		rubT1.setAlignment(Pos.CENTER_RIGHT);
		rubT1.relocate(160.0, 13.0);
		rubT1.setFont(comic12b);
		rubPane.getChildren().add(rubT1);
		
		rubT2.setText(T.get(24));
		rubT2.setPrefWidth(50);
		rubT2.setAlignment(Pos.CENTER_RIGHT);
		rubT2.relocate(217.0, 13.0);
		rubT2.setFont(comic12b);
		rubPane.getChildren().add(rubT2);
		
		rubT3.setText(T.get(25));
		rubT3.setPrefWidth(50);
		rubT3.setAlignment(Pos.CENTER_RIGHT);
		rubT3.relocate(274.0, 13.0);
		rubT3.setFont(comic12b);
		rubPane.getChildren().add(rubT3);
		
		rubT4.setText(T.get(26));
		rubT4.setPrefWidth(50);
		rubT4.setAlignment(Pos.CENTER_RIGHT);
		rubT4.relocate(331.0, 13.0);
		rubT4.setFont(comic12b);
		rubPane.getChildren().add(rubT4);
		
		statPane.setPrefSize(240.0, 140.0);
		statPane.relocate(160.0, 35.0);
		statPane.getStyleClass().add("statValPane");
		rubPane.getChildren().add(statPane);
		
		// Places the grid so it lines up with the captions: columns at x = 5, 62, 119, 176 sit
		// under rubT1–rubT4 (160–331 in rubPane minus statPane's x of 160), and rows at y = 14,
		// 39, 79, 104 match rubL1–rubL4 (50–140 minus statPane's y of 35).
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++) {
				Label lbl = new Label();
				lbl.setPrefWidth(45);
				lbl.setAlignment(Pos.CENTER_RIGHT);
				lbl.setFont(comic13);
				int x = j*57 + 5;
				int y = i*25 + 14;
				// Rows 2 and 3 get an extra 15 px gap and green text; rows 0 and 1 are red.
				if (i > 1) {
					y += 15;
					lbl.setStyle("-fx-text-fill: #00A000");
				}
				else
					lbl.setStyle("-fx-text-fill: #D00000");
				lbl.relocate(x, y);
				lbl.setText("0");
				stat[i*4 + j] = lbl; 
				statPane.getChildren().add(lbl);
			}
		
		OKBtn.setPrefWidth(55);
		OKBtn.relocate(178.0, 327.0);
		OKBtn.setCursor(M.hand);
		OKBtn.setId("OK");
		OKBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(OKBtn);

		resetBtn.setText(T.get(121));
		resetBtn.setPrefWidth(70);
		resetBtn.relocate(258.0, 327.0);
		resetBtn.setCursor(M.hand);
		resetBtn.setId("RESET");
		resetBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(resetBtn);
	}
	
	public void setup(boolean gO) {
		setX(M.stage.getX() + 488.0);	// setup position
		setY(M.stage.getY() + 275.0);
		gameOver = gO;
		
		if (bgNames.length > 0) {
			// Steps backward and wraps: with three images and bgix 0, successive calls show index
			// 2, then 1, then 0, then 2 again.
			bgix -= 1;    // ev. change background image
			if (bgix < 0)
				bgix = bgNames.length-1;
			imageBg = new Image(M.glib + bgNames[bgix]);
			statBg.setImage(imageBg);
		}
		
		// Relies on G.lang being 0 or 1; for example lang 1 with a draw of 2 gives index 6, a
		// Swedish line.
		int h = G.rn.nextInt(4) + G.lang*4;	// map headerTxt index to language

		for (int i = 0; i < 4; i++)
			for (int j=0; j < 4; j++)
				stat[i*4 + j].setText(Integer.toString(G.statistics[i][j]));
		header.setText(headerTxt[h]);
		header.setVisible(true);
		// After a 4 s delay the header toggles eight times, 150 ms apart, and the ninth tick stops
		// the timer. Eight toggles leave it shown.
		bCtr = 9;
		blinkTimer.setDelay(Duration.millis(4000));
		blinkTimer.play();
	}

	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
		public void handle(MouseEvent e) {
			Node source = (Node) e.getSource();
			String id = source.getId();
			// A right press on the background raises it over the header and panes; releasedHandler
			// lowers it again, and BG has no case in the switch below.
			if (e.getButton() == MouseButton.SECONDARY && id == "BG")
				statBg.toFront();
			switch (id) {
				case "OK":
					stage.hide();
					break;
				case "RESET":			// reset statistics
					// showAndWait blocks until answered; only YES zeroes all 16 counts, after
					// which setup refreshes the labels and also moves to another background, picks
					// a new header and restarts the blink.
					Alert alert = new Alert(AlertType.CONFIRMATION, T.get(62), ButtonType.YES, ButtonType.CANCEL);
					alert.showAndWait();
					if (alert.getResult() == ButtonType.YES) {
						for (int i = 0; i < 4; i++)
							for (int j = 0; j < 4; j++)
								G.statistics[i][j] = 0;
						setup(gameOver);
					}
					break;
			}
		}
	};
	
	EventHandler<MouseEvent> releasedHandler = new EventHandler<MouseEvent>() {
		public void handle(MouseEvent e) {
			Node source = (Node) e.getSource();
			// Only the background reacts to release, and only for the right button.
			if (source.getId() != "BG")
				return;
			if (e.getButton() == MouseButton.SECONDARY)
				statBg.toBack();
		}
	};
	
	EventHandler<ActionEvent> blinkTiming = new EventHandler<ActionEvent>() {
		public void handle(ActionEvent e) {
			// The tick that reaches zero stops the timer without toggling; every earlier tick
			// flips the header.
			bCtr--;
			if (bCtr == 0)
				blinkTimer.stop();
			else {
				if (header.isVisible() == true)
					header.setVisible(false);
				else
					header.setVisible(true);
			}
		}
	};

	/**
	 * Name filter for File.list, used once in init.
	 */
	public class ImgFilter implements FilenameFilter {
		@Override
		public boolean accept(File dir, String name) {
			// The whole name must match: statbg, zero or more digits, any single character, then
			// jpg, so statbg.jpg and statbg12.jpg both pass.
			return name.matches("statbg[0-9]*.jpg");
		}
	}		
}
