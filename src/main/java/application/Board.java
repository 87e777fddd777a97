/*
 * Builds the game screen as one pane: a column of help buttons, a 9x9 grid of Cell nodes inside a
 * fading board pane, a row of number buttons, a panel of list-reduction buttons, a panel for
 * finishing puzzle entry, and a sliding info panel with hide and show buttons. Every button
 * carries a string id, and shared mouse handlers switch on that id to pick the action, so ids and
 * switch labels must match. Game state is read from and written back to G: the active position in
 * arow/acol, gameState, displayMode, the helped flag, and timers. Most actions follow the same
 * order: call a G method, update the matching cell or panel, then report through M.showMessage.
 * After a state change, setMode and setHelpButtons redraw the grid and pick which panels are
 * visible.
 */
package application;

import java.awt.Dimension;
import java.awt.Point;

import javafx.animation.FadeTransition;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.util.Duration;

/**
 * Board is itself a Pane, and each panel below is added to its children at a fixed pixel position
 * in Init.
 */
public class Board extends Pane {

    // Top level windows
    MainPane M;
    /**
     * Taken from mainPane in the constructor; the constructor also stores this board in G.B, so
     * the link runs both ways.
     */
    Game G;
    Texts T;

    // Dimensions & Locations
    Point bPos = new Point(120,100);
    /**
     * Width of the grid pane: the last cell's left edge is at 8*53+6+4 = 434, and it ends at
     * 434+52 = 486, which leaves 7 pixels of border on the right.
     */
    Dimension bSize = new Dimension(493,493);
    Dimension iSize = new Dimension(340,439);
    /**
     * Left edge of the info panel when it is fully shown; Init adds infoCounter*10 to it.
     */
    int infoX = 860;

    // Help pane
    Pane helpPanel;
    ImageView triBtn;
    ImageView rowBtn;
    ImageView colBtn;
    ImageView boxBtn;
    ImageView cellBtn;
    ImageView listsBtn;
    ImageView hintBtn;
    ImageView solveBtn;

    // Number pane
    Pane nrPanel;
    /**
     * Ten slots so that the button for digit i is stored at index i; the loop in Init fills only 1
     * to 9, so slot 0 stays null.
     */
    ImageView[] numberButtons = new ImageView[10];

    // Reduce panel
    Pane reducePanel;
    Button reduce1Btn;
    Button reduce2Btn;
    Button reduce3Btn;
    Button rebuildBtn;

    // Enter panel
    Pane enterPanel;
    Button enterDoneBtn;
    Button enterClearBtn;
    Button enterBreakBtn;

    // Board components
    Pane boardPane = new Pane();
    Cell[] [] cells = new Cell [9] [9];
    /**
     * Cell edge in pixels; cells are placed 53 pixels apart, so a 1-pixel gap of the board
     * background shows between neighbours.
     */
    int cSize = 52;
    /**
     * Built in Init and started by fadeInBoard. It moves boardPane from its starting opacity of 0
     * to 1.0 over 3 seconds.
     */
    FadeTransition fadeIn;

    // Info panel
    InfoPanel infoPanel;
    ImageView hideBtn;
    ImageView showBtn;

    // Cell colors: text (foreground) and fill (background)
    static final String col_given = "#000000";
    static final String col_normal = "#8080FF";
    static final String col_list = "#B0B0FF";
    static final String col_suggest = "#F0F0F0";
    static final String col_error = "#FFA0A0";
    // background
    static final String colbg_normal = "#FFFFFF";
    static final String colbg_active = "#DFDFFF";
    static final String colbg_setup = "#FFFFA0";
    static final String colbg_complete = "#F0F0F0";
    static final String colbg_flags0 = "#FEC0BD";
    static final String colbg_flags1 = "#7CFCB2";
    static final String colbg_flags2 = "#FEF895";
    static final String colbg_highlighted = "#99FFCC";

	/**
	 *  Constructor
	 */
    public Board(MainPane mainPane) {
        // Any exception thrown by Init is only printed here. The constructor still returns, and
        // components after the failing step stay unassigned.
        try {
            this.M = mainPane;
            this.G = this.M.G;
            this.T = this.M.T;
            // Set before Init runs, so G can already refer to this board while the panels are
            // being built.
            this.G.B = this;
            Init();
  		}
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

	/**
	 *  Initialize sudoku board
	 */
    void Init() throws Exception {
        // The board takes the full width of the main pane. Its height leaves out the icon bar
        // height and another 30 pixels.
        setPrefSize(M.pSize.width,M.pSize.height - M.iconsHeight - 30);

        // Help panel
        helpPanel = new Pane();
        // The help panel stays hidden until setHelpButtons finds the game in the PLAYING state.
        helpPanel.setPrefSize(80,500);
        helpPanel.relocate(0,27);
        helpPanel.setVisible(false);
        this.getChildren().add(helpPanel);

        // Help buttons
        triBtn = new ImageView(new Image(M.glib + "help3box.png"));
        triBtn.relocate(12,25); triBtn.setId("TRIBOX");
        triBtn.setCursor(M.hand);
        triBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHelp);
        triBtn.addEventFilter(MouseEvent.MOUSE_ENTERED, enteredHelp);
        triBtn.addEventFilter(MouseEvent.MOUSE_EXITED, exitedHelp);
        helpPanel.getChildren().add(triBtn);

        rowBtn = new ImageView(new Image(M.glib + "helprow.png"));
        rowBtn.relocate(12,80); rowBtn.setId("ROW");
        rowBtn.setCursor(M.hand);
        rowBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHelp);
        rowBtn.addEventFilter(MouseEvent.MOUSE_ENTERED, enteredHelp);
        rowBtn.addEventFilter(MouseEvent.MOUSE_EXITED, exitedHelp);
        helpPanel.getChildren().add(rowBtn);

        colBtn = new ImageView(new Image(M.glib + "helpcol.png"));
        colBtn.relocate(12,135); colBtn.setId("COL");
        colBtn.setCursor(M.hand);
        colBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHelp);
        colBtn.addEventFilter(MouseEvent.MOUSE_ENTERED, enteredHelp);
        colBtn.addEventFilter(MouseEvent.MOUSE_EXITED, exitedHelp);
        helpPanel.getChildren().add(colBtn);

        boxBtn = new ImageView(new Image(M.glib + "helpbox.png"));
        boxBtn.relocate(12,190); boxBtn.setId("BOX");
        boxBtn.setCursor(M.hand);
        boxBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHelp);
        boxBtn.addEventFilter(MouseEvent.MOUSE_ENTERED, enteredHelp);
        boxBtn.addEventFilter(MouseEvent.MOUSE_EXITED, exitedHelp);
        helpPanel.getChildren().add(boxBtn);

        cellBtn = new ImageView(new Image(M.glib + "helpcell.png"));
        cellBtn.relocate(12,245); cellBtn.setId("CELL");
        cellBtn.setCursor(M.hand);
        cellBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHelp);
        cellBtn.addEventFilter(MouseEvent.MOUSE_ENTERED, enteredHelp);
        cellBtn.addEventFilter(MouseEvent.MOUSE_EXITED, exitedHelp);
        helpPanel.getChildren().add(cellBtn);

        listsBtn = new ImageView(new Image(M.glib + "helplists.png"));
        listsBtn.relocate(12,300); listsBtn.setId("LISTS");
        listsBtn.setCursor(M.hand);
        listsBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHelp);
        listsBtn.addEventFilter(MouseEvent.MOUSE_ENTERED, enteredHelp);
        listsBtn.addEventFilter(MouseEvent.MOUSE_EXITED, exitedHelp);
        helpPanel.getChildren().add(listsBtn);

        hintBtn = new ImageView(new Image(M.glib + "helphint.png"));
        hintBtn.relocate(12,355); hintBtn.setId("HINT");
        hintBtn.setCursor(M.hand);
        hintBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHelp);
        hintBtn.addEventFilter(MouseEvent.MOUSE_ENTERED, enteredHelp);
        hintBtn.addEventFilter(MouseEvent.MOUSE_EXITED, exitedHelp);
        helpPanel.getChildren().add(hintBtn);

        solveBtn = new ImageView(new Image(M.glib + "helpsolve.png"));
        solveBtn.relocate(12,410); solveBtn.setId("SOLUTION");
        solveBtn.setCursor(M.hand);
        solveBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHelp);
        solveBtn.addEventFilter(MouseEvent.MOUSE_ENTERED, enteredHelp);
        solveBtn.addEventFilter(MouseEvent.MOUSE_EXITED, exitedHelp);
        helpPanel.getChildren().add(solveBtn);

        // Box for the cells
        boardPane.setPrefSize(bSize.width,bSize.height);
        // The gray background is what shows through the gaps between cells, so it draws the grid
        // lines.
        boardPane.setStyle("-fx-background-color: #606060;");
        boardPane.relocate(120,25);
        // The grid starts invisible and only appears when fadeInBoard plays fadeIn.
        boardPane.setOpacity(0);
        this.getChildren().add(boardPane);
        fadeIn = new FadeTransition(Duration.millis(3000), boardPane);
        fadeIn.setToValue(1.0);

        // Number Pane
        nrPanel = new Pane();
        nrPanel.setPrefSize(440,50);
        nrPanel.relocate(148,540);
        nrPanel.setVisible(false);
        this.getChildren().add(nrPanel);

        // Number buttons
        for (int i=1; i < 10; i++) {
            ImageView btn = new ImageView(new Image(M.glib + "butt3" + i + ".png"));
            btn.relocate((i-1)*46+14,0);
            btn.setId(Integer.toString(i));
            btn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedNumber);
            btn.addEventFilter(MouseEvent.MOUSE_ENTERED, enteredNumber);
            btn.addEventFilter(MouseEvent.MOUSE_EXITED, exitedNumber);
            numberButtons[i] = btn;
            nrPanel.getChildren().add(btn);
        }

        // Reduce panel
        reducePanel = new Pane();
        reducePanel.setPrefSize(440,120);
        reducePanel.relocate(148,605);
        reducePanel.setVisible(false);
        this.getChildren().add(reducePanel);

        // The three reduce buttons share one text key followed by their level number. changeLang
        // rebuilds the label the same way, so the two places must stay in step.
        reduce1Btn = new Button(T.get(3) + " 1");
        reduce1Btn.relocate(20,0); reduce1Btn.setId("REDUCE1");
        reduce1Btn.setCursor(M.hand);
        reduce1Btn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedReduce);
        reducePanel.getChildren().add(reduce1Btn);
        reduce2Btn = new Button(T.get(3) + " 2");
        reduce2Btn.relocate(100,0); reduce2Btn.setId("REDUCE2");
        reduce2Btn.setCursor(M.hand);
        reduce2Btn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedReduce);
        reducePanel.getChildren().add(reduce2Btn);
        reduce3Btn = new Button(T.get(3) + " 3");
        reduce3Btn.relocate(180,0); reduce3Btn.setId("REDUCE3");
        reduce3Btn.setCursor(M.hand);
        reduce3Btn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedReduce);
        reducePanel.getChildren().add(reduce3Btn);
        rebuildBtn = new Button(T.get(51));
        rebuildBtn.relocate(325,0); rebuildBtn.setId("REBUILD");
        rebuildBtn.setCursor(M.hand);
        rebuildBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedReduce);
        reducePanel.getChildren().add(rebuildBtn);

        // Enter panel
        enterPanel = new Pane();
        enterPanel.setPrefSize(260,50);
        enterPanel.relocate(245,600);
        enterPanel.setVisible(false);
        this.getChildren().add(enterPanel);
        // The puzzle-entry buttons use pressedReduce as well and are told apart there by the ids
        // CLEAR, BREAK and DONE.
        enterClearBtn = new Button(T.get(124));
        enterClearBtn.relocate(20,10); enterClearBtn.setId("CLEAR");
        enterClearBtn.setCursor(M.hand);
        enterClearBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedReduce);
        enterPanel.getChildren().add(enterClearBtn);
        enterBreakBtn = new Button(T.get(123));
        enterBreakBtn.relocate(100,10); enterBreakBtn.setId("BREAK");
        enterBreakBtn.setCursor(M.hand);
        enterBreakBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedReduce);
        enterPanel.getChildren().add(enterBreakBtn);
        enterDoneBtn = new Button(T.get(52));
        enterDoneBtn.relocate(180,10); enterDoneBtn.setId("DONE");
        enterDoneBtn.setCursor(M.hand);
        enterDoneBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedReduce);
        enterPanel.getChildren().add(enterDoneBtn);

        // Info panel and buttons
        infoPanel = new InfoPanel(this);
        // The starting slide offset is set here. With infoAtStart true, infoCounter is 40 and the
        // panel starts at x = 860 + 40*10 = 1260 with infoShowing false. Otherwise it starts at x
        // = 860 with infoShowing true.
        if (G.infoAtStart) {
            G.infoCounter = 40;
            G.infoShowing = false;
        }
        else {
            G.infoCounter = 0;
            G.infoShowing = true;
        }
        infoPanel.relocate(infoX + G.infoCounter*10,25);
        this.getChildren().add(infoPanel);
        hideBtn = new ImageView(new Image(M.glib + "btnhide.png"));
        // The hide and show buttons sit on the same spot. slideInfo makes exactly one of them
        // visible, according to the state it switches to.
        hideBtn.relocate(1197,100); hideBtn.setId("HIDE");
        Tooltip.install(hideBtn, new Tooltip(T.get(53)));
        hideBtn.setCursor(M.hand);
        hideBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedReduce);
        this.getChildren().add(hideBtn);
        showBtn = new ImageView(new Image(M.glib + "btnshow.png"));
        showBtn.relocate(1197,100); showBtn.setId("SHOW");
        Tooltip.install(showBtn, new Tooltip(T.get(54)));
        showBtn.setCursor(M.hand);
        showBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedReduce);
        showBtn.setVisible(false);
        this.getChildren().add(showBtn);

        // Building the cells
        for (int ri=0; ri < 9; ri++) {
            for (int ci=0; ci < 9; ci++) {
                Cell cell = new Cell(this,cSize,ri,ci);
                // Calculate the position of the cell
                int cx = ci*(cSize+1)+6; int cy = ri*(cSize+1)+6;
                if (ci > 2) cx = cx + 2; if (ci > 5) cx = cx + 2;
                if (ri > 2) cy = cy + 2; if (ri > 5) cy = cy + 2;
                cell.relocate(cx,cy);
                // Add the cell
                cells[ri][ci] = cell;
                boardPane.getChildren().add(cell);
            }
        }

    }

    /**
     * Show the number found by the three-box help
     */
    private void help3Box() {
        // A result of 0 means nothing was found. A value above 10 is the digit plus 10 and selects
        // a different message, so 17 shows 7 with text 56, while 1 to 9 use text 57. In both cases
        // the cell is marked in the suggestion colour and the digit is written into it.
        int rc = G.find3Boxes();
        if (rc == 0) {
            M.showMessage(T.get(55));
        }
        else {
            // The cell to paint is read from G.arow/G.acol after setPosition has been given
            // G.checkPos.
            G.setPosition(G.checkPos[0],G.checkPos[1]);
            Cell cell = cells[G.arow][G.acol];
            cell.setColors("",col_suggest);
            if (rc > 10) {
                rc = rc - 10;
                M.showMessage(T.get(56) + Integer.toString(rc));
            }
            else {
                M.showMessage(T.get(57) + Integer.toString(rc));
            }
            cell.setText(Integer.toString(rc));
            // Marks the game as helped. This flag is cleared only when a new puzzle is accepted in
            // doneClicked.
            G.helped = true;
        }
    }

    /**
     * Show a number found by checking a row
     */
    private void helpRow() {
        // Follows the same pattern as help3Box, but the found digit has no offset to remove. The
        // message is built from text 59 and text 61 around the digit.
        int rc = G.findNrInRow();
        if (rc==0)
            M.showMessage(T.get(58));
        else {
            G.setPosition(G.checkPos[0],G.checkPos[1]);
            Cell cell = cells[G.arow][G.acol];
            cell.setColors("",col_suggest);
            cell.setText(Integer.toString(rc));
            M.showMessage(T.get(59) + Integer.toString(rc) + T.get(61));
            G.helped = true;
        }
    }

    /**
     * Show a number found by checking a column
     */
    private void helpCol() {
        // Same as helpRow, except it searches columns and uses texts 71 and 60.
        int rc = G.findNrInCol();
        if (rc==0)
            M.showMessage(T.get(71));
        else {
            G.setPosition(G.checkPos[0],G.checkPos[1]);
            Cell cell = cells[G.arow][G.acol];
            cell.setColors("",col_suggest);
            cell.setText(Integer.toString(rc));
            M.showMessage(T.get(60) + Integer.toString(rc) + T.get(61));
            G.helped = true;
        }
    }

    /**
     * Show a number found by checking a box
     */
    private void helpBox() {
        // Same as helpRow, except it searches boxes and uses texts 72 and 73.
        int rc = G.findNrInBox();
        if (rc == 0)
            M.showMessage(T.get(72));
        else {
            G.setPosition(G.checkPos[0],G.checkPos[1]);
            Cell cell = cells[G.arow][G.acol];
            cell.setColors("",col_suggest);
            cell.setText(Integer.toString(rc));
            M.showMessage(T.get(73) + Integer.toString(rc) + T.get(61));
            G.helped = true;
        }
    }

    /**
     * Show a number that is the only one possible in a cell
     */
    private void helpCell() {
        // Finds a cell with only one possible digit. The result is shown in the same way as the
        // other finders.
        int rc = G.findNrUnique();
        if (rc==0)
            M.showMessage(T.get(74));
        else {
            G.setPosition(G.checkPos[0],G.checkPos[1]);
            Cell cell = cells[G.arow][G.acol];
            cell.setColors("",col_suggest);
            cell.setText(Integer.toString(rc));
            M.showMessage(T.get(75) + Integer.toString(rc));
            G.helped = true;
        }
    }

    /**
     * Toggle the "Lists" display
     */
    private void helpLists() {
        // Runs only while a game is being played. Any number highlight is cleared first so it does
        // not carry over into the other view.
        if (G.gameState != G.PLAYING) return;
        G.highlightNr = 0;
        // Candidate lists are rebuilt before switching only when G.rebuildSw asks for it.
        if (G.rebuildSw) G.buildLists();
        if (G.displayMode == G.LIST) {
            G.displayMode = G.NORMAL;
            M.showMessage(T.get(76));
        }
        else {
            G.displayMode = G.LIST;
            M.showMessage(T.get(77));
        }
        // setMode redraws the grid in the new display mode. setHelpButtons then swaps the finder
        // buttons for the reduce panel, or back again.
        setMode();
        setHelpButtons();
    }

    /**
     * Activate the "Hint" help
     */
    private void helpHint() {
        if (G.gameState != G.PLAYING) return;
        // showAndWait blocks until the dialog closes. Any result other than YES, including closing
        // the dialog, leaves the game unchanged.
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION, T.get(20), ButtonType.YES, ButtonType.CANCEL);
        alert.showAndWait();
        if (alert.getResult() != ButtonType.YES) return;
        int rc = G.getQCellSolution();
        if (rc > 0) {
            // Show single cell solution
            if (G.displayMode == G.NORMAL) {
                Cell cell = cells[G.arow][G.acol];
                cell.setColors("",col_suggest);
                cell.setText(Integer.toString(rc));
            }
            M.showMessage(T.get(78) + Integer.toString(rc));
            G.helped = true;
        }
        else {
            M.showMessage(T.get(79));
        }
    }

    /**
     * Activate the "Solve" help
     */
    private void helpSolve() {
        if (G.gameState != G.PLAYING) return;
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION, T.get(21), ButtonType.YES, ButtonType.CANCEL);
        alert.showAndWait();
        if (alert.getResult() != ButtonType.YES) return;
        // On success the elapsed timer is stopped and navigation hidden. The view is forced back
        // to normal and the state becomes SOLVED, so the help handlers that check for PLAYING stop
        // working. Lists are rebuilt and the board redrawn before the search's iteration count is
        // reported.
        if (G.getQSolution()) {
            // Solution found
            G.eTimer.stop();
            M.navPanel.setVisible(false);
            G.displayMode = G.NORMAL;
            G.gameState = G.SOLVED;
            G.buildLists();
            setMode();
            M.showMessage(T.get(80) + G.iterationCount);
            G.helped = true;
        }
        else {
            // No solution found
            M.showMessage(T.get(81));
        }
    }


    /**
     * Report the number possibilities for a cell
     */
    public void writeChoices() {
        // The message is built from three passes, one each for the active cell's row, column and
        // box. Each pass refills G.poss and appends every digit from 1 to 9 whose entry is
        // nonzero. For example, entries set at 2 and 7 add "27".
        String msg = T.get(82);
        String poss = "";
        // Row possibilities
        G.getRowPoss(G.arow);
        for (int i = 1; i < 10; i++) {
            if (G.poss[i] != 0) poss = poss + Integer.toString(i);
        }
        msg = msg + T.get(83) + poss;
        // Col possibilities
        poss = "";
        G.getColPoss(G.acol);
        for (int i = 1; i < 10; i++) {
            if (G.poss[i] != 0) poss = poss + Integer.toString(i);
        }
        msg = msg + T.get(84) + poss;
        // Box possibilities
        poss = "";
        // G.boxnr maps the active row and column to the box index that getBoxPoss expects.
        G.getBoxPoss(G.boxnr[G.arow][G.acol]);
        for (int i = 1; i < 10; i++) {
            if (G.poss[i] != 0) poss = poss + Integer.toString(i);
        }
        msg = msg + T.get(85) + poss;
        M.showMessage(msg);
    }

    /**
     * Draw the board
     */
    public void drawBoard(Boolean setSw) {
        // Every one of the 81 cells redraws itself, and then G.checkBoardComplete runs on the new
        // state. The Boolean is unboxed in the if, so passing null would throw a
        // NullPointerException.
        for (int ri = 0; ri < 9; ri++) {
            for (int ci = 0; ci < 9; ci++) {
                Cell cell = cells[ri][ci];
                cell.draw();
            }
        }
        G.checkBoardComplete();
        // Applies the active position again after the redraw, with the row and column it already
        // has.
        if (setSw) G.setPosition(G.arow,G.acol);
    }

    /**
     * Activate the info slider
     */
    public void slideInfo(boolean show) {
        // Does nothing if the panel is already in the requested state. The web content is
        // refreshed only when showing, before the slide starts. The slide itself is driven by
        // G.infoTimer.
        if (show == G.infoShowing) return;
        if (show) infoPanel.showWeb();
        G.infoShowing = show;
        G.infoTimer.play();
        showBtn.setVisible(!show);
        hideBtn.setVisible(show);
    }

    /**
     * Initiate the board fade-in
     */
    public void fadeInBoard() {
        fadeIn.play();
    }

    /**
     * Configure the board depending on the game state
     */
    public void setMode() {
        // Entering SETUP clears the game board through G.initBoard before the redraw.
        G.highlightNr = 0;
        if (G.gameState == G.SETUP) G.initBoard();
        drawBoard(true);
    }

    /**
     * Configure the help buttons depending on the game mode and state
     */
    public void setHelpButtons() {
        // While PLAYING, normal view shows the five finder buttons and the navigation panel. List
        // view hides them and shows the reduce panel. In any other state only the help panel is
        // hidden; the number and reduce panels keep their current visibility.
        if (G.gameState == G.PLAYING) {
            helpPanel.setVisible(true);
            nrPanel.setVisible(true);
            listsBtn.setDisable(false);
            hintBtn.setDisable(false);
            solveBtn.setDisable(false);
            if (G.displayMode == G.NORMAL) {
                triBtn.setVisible(true);
                rowBtn.setVisible(true);
                colBtn.setVisible(true);
                boxBtn.setVisible(true);
                cellBtn.setVisible(true);
                reducePanel.setVisible(false);
                M.navPanel.setVisible(true);
            }
            else {
                triBtn.setVisible(false);
                rowBtn.setVisible(false);
                colBtn.setVisible(false);
                boxBtn.setVisible(false);
                cellBtn.setVisible(false);
                reducePanel.setVisible(true);
                M.navPanel.setVisible(false);
            }
        }
        else {
            helpPanel.setVisible(false);
        }
    }

    /**
     * Change the language and update all language dependent buttons, etc.
     */
    public void changeLang(int lang) {
        T.setLang(lang);
        // The difficulty index is kept before the choice box items are rebuilt and written back
        // afterwards. It is then used to choose diffName and the value shown in the box.
        int diffIndex = G.diffIx;
        G.diffStrings[0]=T.get(23);
        G.diffStrings[1]=T.get(24);
        G.diffStrings[2]=T.get(25);
        G.diffStrings[3]=T.get(26);
        M.diffChoice.getItems().clear();
        M.diffChoice.getItems().addAll(G.diffStrings);
        G.diffIx = diffIndex;
        G.diffName=G.diffStrings[G.diffIx];
        M.diffChoice.setValue(G.diffName);
        // The tooltips are installed again with new Tooltip objects, because each one holds its
        // text from the moment it was created.
        Tooltip.install(M.newBtn, new Tooltip(T.get(46)));
        Tooltip.install(M.quitBtn, new Tooltip(T.get(125)));
        Tooltip.install(M.diffChoice, new Tooltip(T.get(47)));
        Tooltip.install(M.enterBtn, new Tooltip(T.get(48)));
        Tooltip.install(M.statBtn, new Tooltip(T.get(7)));
        Tooltip.install(M.settingsBtn, new Tooltip(T.get(8)));
        Tooltip.install(M.aboutBtn, new Tooltip(T.get(9)));
        Tooltip.install(M.exitBtn, new Tooltip(T.get(10)));
        // newImg and quitImg are indexed by the language number, so they need an entry for every
        // language T.setLang accepts.
        M.newBtn.setImage(M.newImg[lang]);
        M.quitBtn.setImage(M.quitImg[lang]);
        reduce1Btn.setText(T.get(3) + " 1");
        reduce2Btn.setText(T.get(3) + " 2");
        reduce3Btn.setText(T.get(3) + " 3");
        rebuildBtn.setText(T.get(51));
        enterDoneBtn.setText(T.get(52));
        enterBreakBtn.setText(T.get(123));
        enterClearBtn.setText(T.get(124));
        Tooltip.install(hideBtn, new Tooltip(T.get(53)));
        Tooltip.install(showBtn, new Tooltip(T.get(54)));
        // The statistics and about dialogs are updated only if they have been created. A null
        // dialog is skipped here.
        if (M.statDlg != null) {
            M.statDlg.setTitle(T.get(7));
            M.statDlg.rubL1.setText(T.get(126));
            M.statDlg.rubL2.setText(T.get(127));
            M.statDlg.rubL3.setText(T.get(128));
            M.statDlg.rubL4.setText(T.get(127));
            M.statDlg.rubT1.setText(T.get(23));
            M.statDlg.rubT2.setText(T.get(24));
            M.statDlg.rubT3.setText(T.get(25));
            M.statDlg.rubT4.setText(T.get(26));
            M.statDlg.resetBtn.setText(T.get(121));
        }
        if (M.aboutDlg != null) {
            M.aboutDlg.label2a.setText(T.get(66));
            M.aboutDlg.label2b.setText(T.get(67));
            M.aboutDlg.helpBtn.setText(T.get(122));
        }
        // Reloads the info panel in the new language. G.lang is stored only after all the texts
        // have been switched.
        infoPanel.showWeb();
        G.lang = lang;
        M.showMessage("");
    }

	/**
	 *  Do what needs to be done when the enterDoneBtn is hit
	 */
    public void doneClicked() {
        // A typed-in puzzle is accepted only if G.setQPuzzle returns true and exactly one solution
        // exists. Acceptance starts play: the entry controls are swapped for the quit button, the
        // active cell moves to the centre (4,4), and the elapsed time is reset to 0 and the timer
        // started.
        enterPanel.setVisible(false);
        Boolean Qrc = G.setQPuzzle();
        if (Qrc && G.solutions == 1) {
            M.diffChoice.setValue(G.diffName);
            G.dix = G.diffIx;
            G.gameState = G.PLAYING;
            G.helped = false;
            M.newBtn.setVisible(false);
            M.diffChoice.setVisible(false);
            M.quitBtn.setVisible(true);
            infoPanel.showWeb("");
            setHelpButtons();
            M.navPanel.setVisible(true);
            helpPanel.setVisible(true);
            G.arow = G.acol = 4;
            G.elapsedTime = 0;
            G.eTimer.play();
            M.showMessage(T.get(49));
        }
        else {
            // A rejected puzzle leaves no game in progress, and the number buttons are hidden.
            G.gameState = G.UNDEFINED;
            nrPanel.setVisible(false);
            M.showMessage(T.get(50));
        }
        // Both outcomes redraw the board. Unless G.savedShowing is set, the info panel is slid
        // away. Focus returns to the board.
        setMode();
        if (!G.savedShowing) slideInfo(false);
        this.requestFocus();
    }

	/**
	 *  Do what needs to be done when the enterBreakBtn is hit
	 */
    public void breakClicked() {
        // Stops puzzle entry without keeping anything. The state becomes UNDEFINED and the board
        // is reset through G.initBoard before the redraw.
        enterPanel.setVisible(false);
        G.gameState = G.UNDEFINED;
        nrPanel.setVisible(false);
        M.showMessage("");
        G.initBoard();
        setMode();
        drawBoard(true);
        if (!G.savedShowing) slideInfo(false);
        this.requestFocus();
    }

	/**
	 *  Do what needs to be done when the enterClearBtn is hit
	 */
    public void clearClicked() {
        // Stays in entry mode but wipes the board. The lists are rebuilt so the redraw shows no
        // leftover candidates.
        M.showMessage("");
        G.initBoard();
        G.buildLists();
        drawBoard(true);
        if (!G.savedShowing) slideInfo(false);
        this.requestFocus();
    }

	/**
	 *  Hovering over a help button
	 */
    EventHandler<MouseEvent> enteredHelp = new EventHandler<MouseEvent>() {
        public void handle(MouseEvent e)
        {
            // The button's id works as a page key for the info panel, so hovering shows the help
            // text for that button.
            Node source = (Node)e.getSource();
            String id = source.getId();
            infoPanel.showWeb(id);
        }
    };

	/**
	 *  Clicking one of the help buttons
	 */
    EventHandler<MouseEvent> pressedHelp = new EventHandler<MouseEvent>() {
        public void handle(MouseEvent e)
        {
            Node source = (Node)e.getSource();
            String id = source.getId();
            // Any id not listed falls through to default and is ignored.
            switch(id) {
                case "TRIBOX":
                    help3Box();
                    break;
                case "ROW":
                    helpRow();
                    break;
                case "COL":
                    helpCol();
                    break;
                case "BOX":
                    helpBox();
                    break;
                case "CELL":
                    helpCell();
                    break;
                case "LISTS":
                    helpLists();
                    break;
                case "HINT":
                    helpHint();
                    break;
                case "SOLUTION":
                    helpSolve();
                    break;
                default:
                    break;
            }
        }
    };

	/**
	 *  Leaving a help button
	 */
    EventHandler<MouseEvent> exitedHelp = new EventHandler<MouseEvent>() {
        public void handle(MouseEvent e)
        {
            // The info panel is reset to its default page only while playing, so in other states
            // the last help page stays up.
            if (G.gameState != G.PLAYING) return;
            infoPanel.showWeb("");
        }
    };

	/**
	 *  Hovering over a number button
	 */
    EventHandler<MouseEvent> enteredNumber = new EventHandler<MouseEvent>() {
        public void handle(MouseEvent e)
        {
            // Return if no number help is needed
            if (!G.numHelp) return;
            // The number preview is skipped when the numHelp setting is off, when no game is being
            // played, or when a number highlight is already active.
            if (G.gameState != G.PLAYING) return;
            if (G.highlightNr != 0) return;
            Node source = (Node) e.getSource();
            int nr = Integer.parseInt(source.getId());
            // In list view the digit is marked among the candidates; in normal view the digit is
            // marked on the board.
            if (G.displayMode == G.LIST)
                // List view
                G.markCandidate(nr,true);
            else
                // Normal view
                G.markNumber(nr);
        }
    };

	/**
	 *  Clicking one of the numbers
	 */
    EventHandler<MouseEvent> pressedNumber = new EventHandler<MouseEvent>() {
        public void handle(MouseEvent e)
        {
            // Digits can be entered during play and during puzzle setup. The choice is handed to
            // the cell at the active position, so with no valid active cell nothing is routed.
            if (G.gameState != G.PLAYING && G.gameState != G.SETUP) return;
            Node source = (Node)e.getSource();
            String id = source.getId();
            Cell cell = cells[G.arow][G.acol];
            cell.menuAction(id);
        }
    };

	/**
	 *  Leaving a number button
	 */
    EventHandler<MouseEvent> exitedNumber = new EventHandler<MouseEvent>() {
        public void handle(MouseEvent e)
        {
            // Undoes what enteredNumber marked, picking the list or normal version in the same
            // way.
            if (!G.numHelp) return;
            if (G.gameState != G.PLAYING) return;
            if (G.displayMode == G.LIST)
                G.unmarkCandidate();
            else
                G.unmarkNumber();
        }
    };

	/**
	 *  Clicking one of the action buttons
	 */
    EventHandler<MouseEvent> pressedReduce = new EventHandler<MouseEvent>() {
        // One handler serves the reduce, rebuild, entry and info buttons, and chooses by id. An id
        // with no matching case does nothing.
        public void handle(MouseEvent e)
        {
            Node source = (Node)e.getSource();
            String id = source.getId();
            switch(id) {
                // Reduce the candidate lists
                case "REDUCE1":
                    // Each reduce level first redraws the board, then runs its step. Only when the
                    // step reports a hit does the active position move to G.hitPos and the game
                    // count as helped. G.reduceMsg is shown either way.
                    drawBoard(true);
                    if (G.reduce1()) {
                        G.setPosition(G.hitPos[0],G.hitPos[1]);
                        G.helped = true;
                    }
                    M.showMessage(G.reduceMsg);
                    break;
                case "REDUCE2":
                    drawBoard(true);
                    if (G.reduce2()) {
                        G.setPosition(G.hitPos[0],G.hitPos[1]);
                        G.helped = true;
                    }
                    M.showMessage(G.reduceMsg);
                    break;
                case "REDUCE3":
                    drawBoard(true);
                    if (G.reduce3()) {
                        G.setPosition(G.hitPos[0],G.hitPos[1]);
                        G.helped = true;
                    }
                    M.showMessage(G.reduceMsg);
                    break;
                case "REBUILD":
                    // Rebuilding the candidate lists needs confirmation. On YES the lists are
                    // rebuilt, the board is redrawn and text 31 is shown.
                    Alert alert = new Alert(Alert.AlertType.CONFIRMATION, T.get(38), ButtonType.YES, ButtonType.CANCEL);
                    alert.showAndWait();
                    if (alert.getResult() == ButtonType.YES) {
                        G.buildLists();
                        drawBoard(true);
                        M.showMessage(T.get(31));
                    }
                    break;
                // Done entering the puzzle
                case "DONE":
                    doneClicked();
                    break;
                // Break entering the puzzle
                case "BREAK":
                    breakClicked();
                    break;
                // Clear entering the puzzle
                case "CLEAR":
                    clearClicked();
                    break;
                // Info button
                case "HIDE":
                    // The slide timer's delay is set to 100 ms before a slide started by the
                    // button. After that, slideInfo only plays the timer.
                    G.infoTimer.setDelay(Duration.millis(100.0));
                    slideInfo(false);
                    break;
                case "SHOW":
                    G.infoTimer.setDelay(Duration.millis(100.0));
                    slideInfo(true);
                    break;
            }
        }
    };

}
