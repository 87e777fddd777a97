/*
 * Builds the game window and routes user input to the game. It places an icon bar with buttons, a
 * difficulty choice and a navigator at the top, the Board below it, a message label and logo at
 * the bottom, and a background image behind everything. Every mouse press on an icon goes through
 * one shared filter that dispatches on the node's id. Button actions change state held in Game G
 * (gameState, displayMode, active row and column, timers) and then ask the Board to redraw or show
 * panels. init creates G and B, which every handler reads, so it must run first.
 */
package application;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Optional;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Stage;
import javafx.util.Duration;

/**
 * Children are placed by absolute relocate calls, since a plain Pane does no layout of its own.
 */
public class MainPane extends Pane {
	
    /*****************************
     ***       VALUES          ***
     *****************************
     */
	Stage stage;
	Pane root;
    /**
     * Created in init with a back-reference to this pane; the handlers read and write game state
     * only through it.
     */
    Game G;
	Board B;
	Texts T = new Texts();
	
    DialogSettings settingsDlg;
    DialogStat statDlg;
    DialogAbout aboutDlg;
    
    /**
     * glib already carries the "file:" URL prefix for Image, while bglib is a plain path because
     * getBackgrounds lists it as a File; both background methods add "file:" themselves.
     */
    final String glib = "file:res/images/";             // images
	final String bglib = "res/bg/";                     // background images
	final String vlib = "res/video/";
	final String slib = "res/sounds/";
	
	Point wPos = new Point(100, 100);                   // window top left
	/**
	 * The right-hand buttons are placed from this width, e.g. exit at 1225-80 = 1145, and the
	 * message row from its height, 835-40 = 795.
	 */
	Dimension pSize = new Dimension(1225, 835);         // panel size
	Dimension boardSize = new Dimension(1225, 750);	 
    /**
     * Also the board's y offset, so the board starts just under the icon bar.
     */
    int iconsHeight = 74;
    
	Pane iconPanel;
	
	ImageView enterBtn;                                 // buttons on iconPanel
	ChoiceBox<String> diffChoice = new ChoiceBox<String>();
	ImageView newBtn;
	/**
	 * Indexed by G.lang, so only language indices 0 and 1 have an image.
	 */
	Image[] newImg = new Image[2];
	/**
	 * Placed on the same spot as newBtn; the button handlers keep exactly one of the two visible.
	 */
	ImageView quitBtn;
	Image[] quitImg = new Image[2];
	ImageView statBtn;
	ImageView settingsBtn;
	ImageView aboutBtn;
	ImageView exitBtn;
	
	Navigator navPanel;                        
	
	Label message;
	Font textFont = Font.font("Helvetica", FontWeight.NORMAL, 14);
	
    ImageView logo;
    
	HelpWindow help;

	/* background images
	 */
	Image bgi;  // background image
	ImageView bgImage = new ImageView();
    String[] bgThumbs;

	ArrayList<Image> bgList = new ArrayList();
	
	Cursor hand = Cursor.HAND;
	Cursor nohand = Cursor.DEFAULT;
	
	/**
	 * Dialog results are compared to these instances by identity, so each alert must use these
	 * same objects.
	 */
	ButtonType yesBtn = new ButtonType("Yes", ButtonBar.ButtonData.YES);
	ButtonType noBtn = new ButtonType("No", ButtonBar.ButtonData.NO);
	ButtonType cancelBtn = new ButtonType("Cancel", ButtonBar.ButtonData.CANCEL_CLOSE);
	
	/**
	 * Set to true only when the constructor argument is exactly "TEST".
	 */
	Boolean testSw = false;
	
	/*****************************
	 ***      CONSTRUCTOR       ***
	 *****************************
	 */
	public MainPane (String arg, Stage ps) {
		// arg = "TEST" switches on test mode
		if (arg.equals("TEST")) {
			testSw = true;
			System.out.println("arg[0]: "+arg);
		}
		stage = ps;
		// Exceptions from init are printed and not rethrown, so construction returns even if init
		// stopped partway.
		try {
			this.init();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/*****************************
	 ***          INIT          ***
	 *****************************
	 */
	void init() throws Exception {
		root = this;
		setStyle("-fx-background-color: #808080;");
        // G must exist before any widget is built, because the button images, the difficulty list
        // and the navigator all read from it.
        G = new Game(this);             
	
    	/* The stage (= title bar + body)
    	 */
        stage.setX(wPos.x);
        stage.setY(wPos.y);

    	/* The Icon Panel
    	 */
    	iconPanel = new Pane();
		iconPanel.setPrefSize(pSize.width, iconsHeight);
		iconPanel.relocate(0.0, 0.0);
		iconPanel.setVisible(false);
		getChildren().add(iconPanel);

        /* New button 
    	 */
		newImg[0] = new Image(glib+"btnnewE.png");
        newImg[1] = new Image(glib+"btnnewS.png");
    	// The language index picks the image, e.g. G.lang 1 selects btnnewS.png.
    	newBtn = new ImageView(newImg[G.lang]);
    	newBtn.relocate(45.0, 6.);
    	newBtn.setId("NEW");
    	Tooltip.install(newBtn, new Tooltip(T.get(46)));
    	newBtn.setCursor(hand);
    	// All buttons share one filter; the id set just before is what routes the press.
    	newBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
    	iconPanel.getChildren().add(newBtn);

        /* Quit button 
    	 */
		quitImg[0] = new Image(glib+"btnquitE.png");
        quitImg[1] = new Image(glib+"btnquitS.png");
    	quitBtn = new ImageView(quitImg[G.lang]);
    	quitBtn.relocate(45.0, 6.0);
    	quitBtn.setId("QUIT");
    	Tooltip.install(quitBtn, new Tooltip(T.get(125)));
    	quitBtn.setCursor(hand);
    	quitBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
    	quitBtn.setVisible(false);
    	iconPanel.getChildren().add(quitBtn);
    	
        /* Difficulty choice
    	 */
		diffChoice.getItems().addAll(G.diffStrings);
		diffChoice.setPrefWidth(75.);
		diffChoice.relocate(110., 20.0);
		diffChoice.setValue(G.diffName);
		diffChoice.setFocusTraversable(false); // no keyboard input
        // Keeps G's name and index in step with the choice; the value always comes from the items,
        // so indexOf finds it.
        diffChoice.setOnAction((event) -> {
        	G.diffName = diffChoice.getValue();
        	G.diffIx = diffChoice.getItems().indexOf(G.diffName);
        });
    	Tooltip.install(diffChoice, new Tooltip(T.get(47)));
    	iconPanel.getChildren().add(diffChoice);
    			
        /* Enter button 
    	 */
    	enterBtn = new ImageView(new Image(glib+"btnenter.png"));
    	enterBtn.relocate(240.0, 4.0);
    	enterBtn.setId("ENTER");
    	Tooltip.install(enterBtn, new Tooltip(T.get(48)));
    	enterBtn.setCursor(hand);
    	enterBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
    	iconPanel.getChildren().add(enterBtn);

    	/* Statistics button 
    	 */
    	statBtn = new ImageView(new Image(glib+"btnstat.png"));
    	statBtn.relocate(pSize.width-340, 4.0);
    	statBtn.setId("STAT");
    	Tooltip.install(statBtn, new Tooltip(T.get(7)));
    	statBtn.setCursor(hand);
    	statBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
    	iconPanel.getChildren().add(statBtn);
    			
    	/* Settings button 
    	 */
    	settingsBtn = new ImageView(new Image(glib+"btnsettings.png"));
    	settingsBtn.relocate(pSize.width-270, 4.0);
    	settingsBtn.setId("SETTINGS");
    	Tooltip.install(settingsBtn, new Tooltip(T.get(8)));
    	settingsBtn.setCursor(hand);
    	settingsBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
    	iconPanel.getChildren().add(settingsBtn);
					
    	/* About button 
    	 */
    	aboutBtn = new ImageView(new Image(glib+"btnhelp.png"));
    	aboutBtn.relocate(pSize.width-195, 9.0);
    	aboutBtn.setId("ABOUT");
    	Tooltip.install(aboutBtn, new Tooltip(T.get(9)));
    	aboutBtn.setCursor(hand);
    	aboutBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
    	iconPanel.getChildren().add(aboutBtn);
					
    	/* Exit button 
    	 */
    	exitBtn = new ImageView(new Image(glib+"btnexit.png"));
    	exitBtn.relocate(pSize.width-80, 4.0);
    	exitBtn.setId("EXIT");
    	Tooltip.install(exitBtn, new Tooltip(T.get(10)));
    	exitBtn.setCursor(hand);
    	exitBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
    	iconPanel.getChildren().add(exitBtn);
    	
    	/* Navigator Panel
    	 */
    	navPanel = new Navigator(this, G);
    	// Hidden until a game is started or opened; the button actions toggle it.
    	navPanel.setVisible(false);
    	navPanel.relocate(440.0, 10.0);
    	iconPanel.getChildren().add(navPanel);
    	
    	/* Message area at the bottom
    	 */
    	message = new Label();
    	message.setPrefSize(800.0, 30.0);
		message.relocate(15, pSize.height - 40);
		message.getStyleClass().add("bevelLow");
		message.setFont(textFont);
		message.setPadding(new Insets(0.0,0.0,0.0,10.0));
		message.setText(T.get(11));
		getChildren().add(message);
    	
    	/* Name
    	 */
        logo = new ImageView(new Image(glib+"name.png"));
        logo.relocate(1005, 755);
		getChildren().add(logo);

    	/* The board panel
    	 */
    	B = new Board(this);
    	B.relocate(0.0, iconsHeight);
    	getChildren().add(B);
		// G receives its board reference only here, after the Board exists and before checkSaved
		// and slideInfo run.
		G.B = B;		
		
        /* Getting the background images from the res/bg/ library
         */
        getBackgrounds();
        
        /* The background image, always below all other children
         */
        bgImage = new ImageView();
        bgImage.relocate(0.0, 0.0);
        bgImage.setId("BG");
        bgImage.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
        setBgImage();
        getChildren().add(bgImage);
        // Sent back after being added, so the board and icon bar draw on top of it.
        bgImage.toBack();    
    	
        G.checkSaved();
        
        // Video/Info panel timer
        G.infoTimer.setDelay(Duration.millis(3000)); 
        B.slideInfo(G.infoAtStart);
        // Registered as a filter on the whole pane, so it sees key presses before any child
        // handles them.
        this.addEventFilter(KeyEvent.KEY_PRESSED, keyPressed);
        
	} // end of init()
	
	/*****************************
	 ***      BACKGROUNDS       ***
	 *****************************
	 */
    public class BgFilter implements FilenameFilter {
      public boolean accept(File dir, String name) {
        // Accepts names made of "tbg", any run of digits, any one character, then "jpg", e.g.
        // "tbg12.jpg".
        return (name.matches("tbg[0-9]*.jpg"));
      }
    }
	public void getBackgrounds() {
        File f = new File(bglib);
        // File.list returns null when the directory is missing or cannot be read; that case only
        // shows a message.
        bgThumbs = f.list(new BgFilter()); 
        if (bgThumbs == null) {
        	showMessage("No background images found");
        	return;
        }
        for (int i=0; i< bgThumbs.length; i++) {
            String tbName = "file:" + bglib+bgThumbs[i];
            Image ibgt = new Image(tbName);
            // The first thumbnail that fails to load stops the loop, so bgList can hold fewer
            // images than bgThumbs names.
            if (ibgt.isError()) break;
             bgList.add(ibgt);
        }
	}
	public void setBgImage() {
		// the thumbnail name without its leading "t" is the full-size image
		if (bgThumbs == null || bgThumbs.length == 0) return;
		// Nothing is reloaded when the requested number is already showing.
		if (G.newbgnr == G.bgnr) return;
		// An index past the end wraps to 0, e.g. with 5 thumbnails a request for 7 loads the first
		// one.
		if (G.newbgnr > bgThumbs.length-1) G.newbgnr = 0;
		// For example "tbg3.jpg" becomes "bg3.jpg", loaded from file:res/bg/bg3.jpg.
		String sbg = bgThumbs[G.newbgnr].substring(1);
        bgi = new Image("file:"+bglib+sbg);
        bgImage.setImage(bgi);
        bgImage.setVisible(true);  	
		// Recorded last, so a later call with the same number returns early.
		G.bgnr = G.newbgnr;
	}

    /*****************************
	 ***         FILES          ***
	 *****************************
	 */
	public void openPuzzle() {
		Boolean rc = G.loadGame();
		// A failed load with an empty file name returns without any message.
		if (!rc && (G.fileName == "")) return;
		if (rc) {
            G.gameState = G.PLAYING;
            G.displayMode = G.NORMAL;
            // The cursor starts in the centre cell (4,4); the key handler keeps rows and columns
            // in 0..8.
            G.acol = 4;
            G.arow = 4;
            G.buildLists();
            B.setMode();
            B.setHelpButtons();
            navPanel.setVisible(true);
            diffChoice.setValue(G.diffName);
            // dix is the difficulty column used later when a loss is counted in statistics.
            G.dix = G.diffIx;
            newBtn.setVisible(false);
            diffChoice.setVisible(false);
            quitBtn.setVisible(true);
            G.eTimer.play();
		}
		// A puzzle without exactly one solution is not played; the message tells so.
		if ((!rc) || (G.solutions != 1)) {
			showMessage(T.get(27));
		}
	}

	public void showMessage(String s) {
		message.setText(s);
	}
	
	/*****************************
	 ***          HELP          ***
	 *****************************
	 */
	public void showHelp() {
		// Created once on first use and reused; setup runs on each call so the current language is
		// applied.
		if (help == null) {
			help = new HelpWindow(this);
		}
		help.setup(G.lang);
		help.show();
	}
	
	/*****************************
	 ***        DIALOGS         ***
	 *****************************
	 */
	public Boolean showSaveDialog() {
		// Returns true for Yes (game saved) and for No (loss counted), and false for Cancel or a
		// closed dialog, so callers go on only when true.
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
		alert.setTitle(T.get(28));
		alert.setHeaderText(T.get(15));
		alert.setContentText(T.get(16));
		// Placed at a fixed offset from the window's top-left corner.
		alert.setX(stage.getX()+475.0);
		alert.setY(stage.getY()+335.0);
		alert.getButtonTypes().setAll(yesBtn, noBtn, cancelBtn);
		Optional<ButtonType> result = alert.showAndWait();
		if (result.isPresent()) {
			if (result.get() == yesBtn) {
				G.saveGame();
				return true;
			}
			if (result.get() == noBtn) {
				// statistics
				G.losses++;
				// Row 0 counts unhelped games and row 1 helped ones, e.g. a helped loss at dix 2
				// adds one to statistics[1][2].
				int i = 0;
				if (G.helped) i++;
				G.statistics[i][G.dix]++;
				return (true);
			}
		}
		return false;
	}
	
	public Boolean showQuitAlert() {
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
		alert.setTitle(T.get(28));
		alert.setHeaderText(T.get(29));
		alert.setContentText(T.get(30));
		alert.setX(stage.getX()+475.0);
		alert.setY(stage.getY()+335.0);
		alert.getButtonTypes().setAll(yesBtn, noBtn, cancelBtn);
		Optional<ButtonType> result = alert.showAndWait();
		// Only Yes counts a loss and returns true; No, Cancel and closing all return false.
		if (result.isPresent() && (result.get() == yesBtn)) {
			G.losses++;
			int i = 0;
			if (G.helped) i++;
			G.statistics[i][G.dix]++;
			return (true);
		}
		return (false);
	}
	
	/*****************************
	 ***       BUTTONS          ***
	 *****************************
	 */
	private void newClicked() {
		G.diffName = diffChoice.getValue();
		for (int i=0; i<G.diffStrings.length; i++) {
			// Names are matched by reference; if none matches, diffIx and QQlevel keep their
			// previous values.
			if (G.diffName== G.diffStrings[i]) {
				G.diffIx = i;
				// The level is the index plus two, e.g. the third entry (index 2) gives level 4.
				G.QQlevel = i + 2;
				break;
			}
		}
        // The game state and buttons change only when a puzzle was generated; otherwise just a
        // message is shown.
        if (G.generateQPuzzle()) {
        	G.dix = G.diffIx;
			showMessage(T.get(36));
	        G.gameState = G.PLAYING;
	        G.displayMode = G.NORMAL;
	        newBtn.setVisible(false);
	        diffChoice.setVisible(false);
	        quitBtn.setVisible(true);
	        B.enterPanel.setVisible(false);
	        G.acol = 4;
	        G.arow = 4;
	        G.helped = false;
	        G.buildLists();
	        B.setMode();
	        navPanel.setVisible(true);
	        B.setHelpButtons();
	        // Reset before the timer starts so the new game's clock begins at zero.
	        G.elapsedTime = 0;
	        G.eTimer.play();
	        B.requestFocus(); // to take focus from the ChoiceBox so the arrow keys may do what the game needs them to do
	        B.infoPanel.showWeb("");
        } else {
			showMessage(T.get(37));
		}
	}

	private void quitClicked() {
		// The clock is paused while the alert is open and resumed if the player declines.
		G.eTimer.stop();
		if (showQuitAlert() == false) {
			G.eTimer.play();
		    return;
		}
		showMessage(T.get(11));
        G.gameState = G.UNDEFINED;
        G.displayMode = G.NORMAL;
        // Board data is reset before drawing, so the cleared board is what gets shown.
        G.initBoard();
        B.drawBoard(false);
        newBtn.setVisible(true);
        diffChoice.setVisible(true);
        quitBtn.setVisible(false);
        navPanel.setVisible(false);
        B.setHelpButtons();
        B.reducePanel.setVisible(false);
	}
	
	private void enterClicked() {
		G.eTimer.stop();
		// Confirmation is asked only during play; from setup or an idle state it goes straight
		// into setup.
		if (G.gameState == G.PLAYING) { 
			if (showQuitAlert() == false) {
				G.eTimer.play();
			    return;
			}
		}
		B.infoPanel.showWeb("SETUP");
        G.initBoard();
        G.gameState = G.SETUP;
        G.displayMode = G.NORMAL;
        // Cleared so a later failed open is treated as having no file.
        G.fileName = "";
        newBtn.setVisible(true);
        diffChoice.setVisible(true);
        quitBtn.setVisible(false);
        navPanel.setVisible(false);
        B.helpPanel.setVisible(false);
        B.reducePanel.setVisible(false);
        B.nrPanel.setVisible(true);
        G.acol = 4;
        G.arow = 4;
        G.buildLists();
        B.setMode();
        B.enterPanel.setVisible(true);
        B.requestFocus(); // to take focus from the ChoiceBox so the arrow keys may do what the game needs them to do
	}
	
	public void showStat(boolean gameOver) {
 		// Created on first use and reused; setup receives whether the game has just ended.
 		if (statDlg == null) {
			statDlg = new DialogStat(this);
		}
		statDlg.setup(gameOver);
		statDlg.show();
	}

	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
        @Override
		public void handle(final MouseEvent e) {
        	Node source = (Node) e.getSource();
        	String id = source.getId();
        	// A press that is part of a double click is consumed and does nothing, so a fast
        	// second click cannot repeat an action.
        	if ((e.getClickCount() > 1) && (e.isConsumed() == false)) {
        		e.consume();
        		return;
        	}
        	if (e.getButton() == MouseButton.PRIMARY) {
        	    // Presses on nodes with an id not listed here do nothing.
        	    switch (id) {
        	    case "VIDEO":
        	    case "WEB":
        	    	B.infoPanel.video.showVideo(" ", 1, 0);
        	    	break;
        	    case "NEW":
        	    	newClicked();
        	    	break;
        	    case "QUIT":
        	    	quitClicked();
        	        break;   
        	    case "ENTER":
        	    	enterClicked();
        	    	break;
        	    case "STAT":
        	    	showStat(false);
        	    	break;
        	    case "SETTINGS":
        	    	showSettings();
        	    	break;
        	    case "ABOUT":
        	    	showAbout();
        	    	break;
        	    case "EXIT":
        	    	gameExit();
        	    	break;
        	    	}
        	} else if (e.getButton() == MouseButton.SECONDARY) {
        	    // Right-clicking EXIT raises the background over every control; right-clicking the
        	    // background sends it back, so the two form a toggle.
        	    switch (id) {
        	    case "EXIT":
        			bgImage.toFront();
        	    	break;
        	    case "STAT":
        	    	G.testFunc(2);
        	    	break;
        	    case "ABOUT":
        	    	G.listMoves();
        	    	break;
        	    case "BG":
        			bgImage.toBack();
        	    	break;
        	    }
        	    }	  		
        	}
		};
		
    EventHandler<MouseEvent> releasedHandler = new EventHandler<MouseEvent>() {
        @Override
 		public void handle(final MouseEvent e) {
        	Node source = (Node) e.getSource();
        	String id = source.getId();
        	// Only a secondary release on BG is matched, and it has no action.
        	if (e.getButton() == MouseButton.SECONDARY) {
        	    switch (id) {
        	    case "BG":
        	    	break;
        	    }
        	    }	  		
        	}
		};
		
	
	/*****************************
	 ***       SETTINGS         ***
	 *****************************
	 */
	private void showSettings() {
		// Created on first use and reused; setup runs before each show.
		if (settingsDlg == null) {
			settingsDlg = new DialogSettings(this);
		}
		settingsDlg.setup();
		settingsDlg.show();
	}
		
    private void showAbout() {
		// Created on first use and reused; setup runs before each show.
		if (aboutDlg == null) {
			aboutDlg = new DialogAbout(this);
		}
		aboutDlg.setup();
		aboutDlg.show();
    }
    
    /*****************************
	 ***       EXIT            ***
	 *****************************
	 */
	public void gameExit() {
 		// During play the clock pauses for the save dialog; Cancel resumes it and the program
 		// keeps running.
 		if (G.gameState == G.PLAYING) { 
			G.eTimer.stop();
 			if (showSaveDialog() == false) {
				G.eTimer.play();
 					return;
 				}
		}
 		// The configuration is written before System.exit, which ends the JVM at once.
 		G.writeConfig();
 		System.exit(0);
	}
	
	/*****************************
	 ***      KEY PRESSED       ***
	 *****************************
	 */

	EventHandler<KeyEvent> keyPressed = new EventHandler<KeyEvent>() {
        @Override
 		public void handle(final KeyEvent e) {
        	KeyCode k = e.getCode();
        	// Keys are ignored unless a game is being played or set up.
        	if ((G.gameState != G.PLAYING) && (G.gameState != G.SETUP)) return;
        	if (k.isDigitKey()) {
        		// Cells are indexed [row][column], matching G.arow and G.acol.
        		Cell cell = B.cells[G.arow][G.acol];
				// The key's digit, e.g. "5" of "5" or "Numpad 5", is passed on as the cell's menu choice.
				cell.menuAction(k.getName().replace("Numpad ", ""));
        		
        	} else if (k.isArrowKey()) { 
        		// Moves past an edge are ignored, e.g. Up at row 0 leaves the cursor where it is.
        		switch (k.getName()) {
        		case "Up":
        			if ((G.arow)>0) G.setPosition(G.arow-1, G.acol);
        			break;
        		case "Right":
        			if ((G.acol)<8) G.setPosition(G.arow, G.acol+1);
            		break;
        		case "Down":
        			if ((G.arow)<8) G.setPosition(G.arow+1, G.acol);
        			break;
        		case "Left":
        			if ((G.acol)>0) G.setPosition(G.arow, G.acol-1);
        		}
        		
        	} else if (k.isWhitespaceKey()) {
        		Cell cell = B.cells[G.arow][G.acol];
        			// Space sends the same "X" action as the X key.
        			if (k.getName() == "Space") {
        				cell.menuAction("X");
        				
        			} else if (k.getName() == "Enter") {
        				// Enter opens the popup only on cells whose given flag is 0.
        				if (G.given[G.arow][G.acol] == 0) {
        					cell.showPopup();
        				}
        			}
        		
        	} else if (k.isLetterKey()) {
        		// Letters other than X are ignored.
        		if (k.getName() == "X") {
            		Cell cell = B.cells[G.arow][G.acol];
            		cell.menuAction("X");
        			
        		}
        	}
  			}
		};
}
