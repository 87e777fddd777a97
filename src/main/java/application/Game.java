/*
 * Keeps the whole state of a Sudoku game on a 9×9 grid and the logic that acts on it: board digits
 * mirrored by box in boxes, given and completed flags, and per-cell candidate lists in lists.
 * Puzzles come from Q, which either generates them or checks a grid already on the board for a
 * unique solution. Settings, statistics and an interrupted game are kept in two text files. The
 * hint finders and the reduce1, reduce2 and reduce3 searches read lists, which buildLists must
 * fill first and which setCell and clearCell keep current; each search reports through reduceMsg,
 * hitPos and cell tints on B.cells. Moves go into moveList for undo, redo and marks, three JavaFX
 * timelines drive the info panel slide, the clock and the win flash, and the chain walks share
 * fields such as walkNr, walkCount, steps and colorList, so they run one at a time.
 */
package application;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Random;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.util.Duration;

/*---------------------------------------------------*\
|  Class Game:  This is the kernel of the app         |
\*---------------------------------------------------*/
public class Game {
    MainPane M;
    Board B;
    Texts T;

    static final String VERSION = "1.7.2";
    static final String DATE = "Mar 2024";

    /**
     * Values for gameState, kept in non-final statics. infoTiming moves INIT and SOLVED to
     * UNDEFINED once a slide ends, puzzleSolved sets SOLVED, setPosition refreshes the choices
     * only in PLAYING, and checkComplete looks for a finished board only in PLAYING.
     */
    static int INIT = -1;
    static int UNDEFINED = 0;
    static int SETUP = 1;
    static int PLAYING = 2;
    static int SOLVED = 3;

    /**
     * Values for displayMode. In NORMAL, setPosition rewrites the old cursor cell's text from
     * board and refreshes the choices while playing.
     */
    static int NORMAL = 0;
    static int LIST = 1;

    /**
     * Both names are relative paths, so the config and the saved game are read and written in the
     * process's working directory.
     */
    static final String cfgFileName = "SudokuFX.cfg";
    static final String gameFileName = "SudokuFX.gam";

    // variables used to store the board data
    int[][] board = new int[9][9];
    /**
     * boxes holds the same digits as board, addressed as [box][index in box] through boxnr and
     * boxix, so box scans need no row and column arithmetic. Every method shown that writes a
     * digit updates both arrays; for example board[4][7] is mirrored in boxes[5][4].
     */
    int[][] boxes = new int[9][9];
    /**
     * Nonzero marks a digit that belongs to the puzzle. resetPuzzle keeps such cells, loadGame
     * replays only the other digits as moves, and saveGame stores just the lowest bit of each
     * value.
     */
    int[][] given = new int[9][9];
    /**
     * checkComplete sets 1 for cells whose row, column or box is full, and getQSolution sets it
     * for every cell; checkBoardComplete zeroes the whole grid before recomputing.
     */
    int[][] completed = new int[9][9];

    // counters and lists for all 81 cells (index 0 of the list at each cell
    // contains
    // the number of possibilities)
    int[][][] lists = new int[9][9][10];

    // file containing the stored game data
    File gameFile;

    // mode to control game
    boolean restart = false;

    int loadSw;

    /**
     * Language index read from the config file and handed to T.setLang in the constructor before
     * any text is fetched.
     */
    int lang = 0;

    // values to be stored in config file
    Boolean infoAtStart = true;
    /**
     * infoAtStart and numHelp are written to the config as lines of 1 or 0. readConfig only ever
     * switches them to false, so without a config file they stay true. setClick decides whether
     * setCell plays the click sound.
     */
    Boolean numHelp = true;
    Boolean setClick = true;
    /**
     * Index into diffStrings, saved in the config. setQPuzzle derives it as Q.getDifficulty()
     * minus 2, so a difficulty of 3 gives index 1.
     */
    int diffIx = 1;
    /**
     * Starts at INIT so that the first finished info slide in infoTiming shows the icon panel,
     * fades the board in and reopens a saved game.
     */
    int gameState = INIT;
    String diffName = "Easy";
    /**
     * Filled from T.get(23) to T.get(26) in the constructor, after the language has been set.
     */
    String[] diffStrings = new String[4];

    // values used in game interaction
    int QQlevel = 1;
    int displayMode = NORMAL;
    /**
     * Cursor cell. Most level-1 reduce methods hand it back unchanged through hitPos, while
     * XwingR, XwingC and XYwing move it to the cell they found.
     */
    int arow, acol;

    // values to keep track of directories and filenames
    String homeDir = "";
    String fileName = "";
    String puzzleName = "";

    // variables collecting reduce info
    String reduceMsg;
    /**
     * Set by undoMove and cleared by buildLists, so it is true while lists may not match the board
     * after an undo.
     */
    Boolean rebuildSw = false;

    // variables for determining and processing lists
    int[] poss = new int[10];
    /**
     * Copied from Q.iterationCount at the end of setQPuzzle and generateQPuzzle.
     */
    int iterationCount;
    /**
     * Row and column of the cell found by find3Boxes and the findNr methods; only meaningful when
     * they return nonzero.
     */
    int[] checkPos = new int[2];
    /**
     * Row and column reported by the reduce methods. isInRow, isInCol and isInBox also write one
     * entry of it as a side effect, so a candidate check run after a reduce can overwrite the
     * reported position.
     */
    int[] hitPos = new int[2];
    /**
     * Path of walkXCycles as {row, col, state}, with state 2 for on and 1 for off, indexed by
     * walkCount. A walk visits each of the 81 cells once at most, and its closing entry repeats
     * the start.
     */
    int[][] loop = new int[82][3];
    /**
     * Shared by two searches: X_cycles uses it as the loop length set by walkXCycles, and the
     * swordfish walks use it as recursion depth. Running one search overwrites the other's value.
     */
    int steps;
    /**
     * Digit currently marked by markNumber or markCandidate; the unmark methods use it to find the
     * cells to restore and then reset it to 0.
     */
    int highlightNr = 0;
    /**
     * Reentrancy guard: while an unmark is running, a nested unmark call returns at once.
     */
    Boolean unMarking = false;

    // process lists for swordfish
    int nrRows[] = new int[9];
    /**
     * Per row and per column, the number of empty cells holding the current digit as a candidate.
     * markCandidate(nr, false) fills both arrays and the swordfish searches read them.
     */
    int nrCols[] = new int[9];

    // variables for chain/colorchain processing
    int[][] colorList = new int[9][9];
    /**
     * Number of cells colored by the current walkColors run; colouredChains only checks chains of
     * more than two cells.
     */
    int colorCount;
    /**
     * Start cell of the current chain walk and its box. walkTrueFalse ends a walk when it reaches
     * any cell sharing a row, column or box with this start.
     */
    int start_r, start_c, start_b;
    /**
     * walkCount is the current depth of a recursive walk, walkNr the digit being walked, and
     * swCount the largest line candidate count seen during a swordfish walk.
     */
    int swCount, walkCount, walkNr;

    QQWing Q;
    boolean havePuzzle;
    /**
     * Result of the last Q.countSolutions call, or 0 when the board was not accepted as a puzzle.
     */
    int solutions;
    /**
     * Win and loss counters saved in the config as 16 numbers. readConfig sums rows 0 and 1 into
     * losses and rows 2 and 3 into wins; puzzleSolved adds to row 2, or to row 3 when help was
     * used, at column dix.
     */
    int[][] statistics = { new int[4], new int[4], new int[4], new int[4]};
    /**
     * Totals rebuilt from statistics by readConfig; wins also grows by one in puzzleSolved.
     */
    int wins = 0;
    int losses = 0;
    /**
     * Chooses both the page shown and the statistics row used by puzzleSolved.
     */
    boolean helped = false;

    // opening difficulty index used in statistics
    int dix = 0;
    Random rn = new Random(System.nanoTime());

    // variables for presenting and hiding info panel
    int bgnr = -1;
    /**
     * readConfig stores the sixth config line here.
     */
    int newbgnr = 3;
    /**
     * Current state of the info panel; infoTiming uses it to choose the slide direction.
     */
    Boolean infoShowing = true;
    /**
     * Copy of infoShowing taken by puzzleSolved, so that animTiming can slide the panel back to
     * that state after the flashing.
     */
    Boolean savedShowing = true;
    Timeline infoTimer;
    /**
     * Slide step between 0 and 40; the panel's x position is infoX plus ten times this value.
     */
    int infoCounter = 0;

    // variables for the elapsed time clock
    int cm;
    /**
     * One-second timeline driving elapsedTiming; puzzleSolved stops it.
     */
    Timeline eTimer;
    /**
     * Seconds played, saved as the first line of the game file and restored by loadGame.
     */
    int elapsedTime;

    // variables for the solution animation timer
    Timeline animTimer;
    /**
     * Remaining flash ticks. puzzleSolved sets 40, which at 150 ms per tick gives six seconds of
     * flashing.
     */
    int animCounter;

    // cell used in the animation
    Cell aCell;

    // color string constants
    static final String col_flash0 = "#FF3000";
    static final String col_flash1 = "#FF5800";
    static final String col_flash2 = "#FF8000";
    static final String col_flash3 = "#FFA800";
    static final String col_flash4 = "#FFDF00";
    /**
     * Ordered palette that animTiming indexes with (ring distance + cm) mod 5.
     */
    String[] flash_colors = {col_flash0,col_flash1,col_flash2,col_flash3,col_flash4};

    // table to convert row and column into box nr
    public int[][] boxnr = {
            {0,0,0,1,1,1,2,2,2},
            {0,0,0,1,1,1,2,2,2},
            {0,0,0,1,1,1,2,2,2},
            {3,3,3,4,4,4,5,5,5},
            {3,3,3,4,4,4,5,5,5},
            {3,3,3,4,4,4,5,5,5},
            {6,6,6,7,7,7,8,8,8},
            {6,6,6,7,7,7,8,8,8},
            {6,6,6,7,7,7,8,8,8}
    };

    // table to convert row and column into the index within the box
    public int[][] boxix = {
            {0,1,2,0,1,2,0,1,2},
            {3,4,5,3,4,5,3,4,5},
            {6,7,8,6,7,8,6,7,8},
            {0,1,2,0,1,2,0,1,2},
            {3,4,5,3,4,5,3,4,5},
            {6,7,8,6,7,8,6,7,8},
            {0,1,2,0,1,2,0,1,2},
            {3,4,5,3,4,5,3,4,5},
            {6,7,8,6,7,8,6,7,8}
    };

    // table to convert box nr/index combination into row and column
    public int[][][] btorc = {
            {{0,0},{0,1},{0,2},{1,0},{1,1},{1,2},{2,0},{2,1},{2,2}},
            {{0,3},{0,4},{0,5},{1,3},{1,4},{1,5},{2,3},{2,4},{2,5}},
            {{0,6},{0,7},{0,8},{1,6},{1,7},{1,8},{2,6},{2,7},{2,8}},
            {{3,0},{3,1},{3,2},{4,0},{4,1},{4,2},{5,0},{5,1},{5,2}},
            {{3,3},{3,4},{3,5},{4,3},{4,4},{4,5},{5,3},{5,4},{5,5}},
            {{3,6},{3,7},{3,8},{4,6},{4,7},{4,8},{5,6},{5,7},{5,8}},
            {{6,0},{6,1},{6,2},{7,0},{7,1},{7,2},{8,0},{8,1},{8,2}},
            {{6,3},{6,4},{6,5},{7,3},{7,4},{7,5},{8,3},{8,4},{8,5}},
            {{6,6},{6,7},{6,8},{7,6},{7,7},{7,8},{8,6},{8,7},{8,8}} };

    // initialization data for the flash table
    public int[][] tflash = {
            {4,4,4,4,4,4,4,4,4},
            {4,3,3,3,3,3,3,3,4},
            {4,3,2,2,2,2,2,3,4},
            {4,3,2,1,1,1,2,3,4},
            {4,3,2,1,0,1,2,3,4},
            {4,3,2,1,1,1,2,3,4},
            {4,3,2,2,2,2,2,3,4},
            {4,3,3,3,3,3,3,3,4},
            {4,4,4,4,4,4,4,4,4}
    };

    //++ sound related constants and variables
    SoundPlayer sound;
    /**
     * Holds whatever sound.play returned for the last sound started.
     */
    Thread sthread;
    /**
     * Sound types; each value is also the index of its code in sTypes, so WIN (1) maps to "W".
     */
    static final int TEST = 0;
    static final int WIN = 1;
    static final int LOSS = 2;
    static final int CLICK = 3;
    static final int EFFECT = 4;
    final String[] sTypes = { "T","W","L","C","E" };
    /**
     * Volume passed to every sound.play call and kept in the config as text.
     */
    float volume = -16.5f;
    boolean soundsw = true;

    //++ Table and index for storing the move list
    ArrayList<Move> moveList = new ArrayList<Move>();
    /**
     * Number of moves currently applied. Entries of moveList at or beyond this index are undone
     * moves that redoMove can reapply until addMove cuts them off.
     */
    int moveNr;
    Move lastMove;
    /**
     * Move number that returnMark goes back to; initBoard sets -1, which returnMark ignores.
     */
    int markNr;

    // test switch
    boolean test = false;
    // ================= define event handlers =================
    // ---------------------------------------------------------
    // EventHandler instance for timer events (handle is in initialization)
    // ---------------------------------------------------------
    EventHandler<ActionEvent> infoTiming = new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent e) {
            // Each 30 ms tick moves the panel one step of 10 pixels: the counter falls while the
            // panel is showing and rises while it is hidden.
            if (infoShowing) {
                infoCounter--;
            } else {
                infoCounter++;
            }
            B.infoPanel.relocate(B.infoX+10*infoCounter,25);
            // Between the two ends the slide is still running. Example: a counter of 39 places the
            // panel at infoX + 390 and waits for the next tick.
            if(infoCounter > 0 && infoCounter < 40) {
                return;
            }
            // At either end the timeline stops and its delay goes back to 0, so a delay set for
            // one slide, such as the 3000 ms chosen after the win animation, does not carry over
            // to the next.
            if(infoCounter == 40) {
                infoTimer.stop();
                infoTimer.setDelay(Duration.millis(0));
            } else {
                infoTimer.stop();
                infoTimer.setDelay(Duration.millis(0));
            }
            // The first slide after start-up ends the INIT state: the icon panel and board appear,
            // and a game found by checkSaved is reopened.
            if (gameState == INIT) {
                gameState = UNDEFINED;
                M.iconPanel.setVisible(true);
                B.fadeInBoard();
                if (restart) {
                    M.openPuzzle();
                }
            } else if (gameState == SOLVED) {
                gameState = UNDEFINED;
                B.infoPanel.video.showVideo("W", 1, 0);
            }
        }
    };

    // ---------------------------------------------------------
    // EventHandler instance for timer events
    // ---------------------------------------------------------
    EventHandler<ActionEvent> elapsedTiming = new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent e) {
            // Runs once per second while eTimer plays, so the displayed time follows elapsedTime.
            elapsedTime++;
            M.navPanel.setTime();
        }
    };

    // ---------------------------------------------------------
    // EventHandler instance for animation timer events
    // ---------------------------------------------------------
    EventHandler<ActionEvent> animTiming = new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent e) {
            // Each 150 ms tick counts down; on the last tick the flashing stops and every cell is
            // redrawn with its normal colors.
            animCounter--;
            if(animCounter == 0) {
                animTimer.stop();
                for (int r = 0; r < 9; r++) {
                    for (int c = 0; c < 9; c++) {
                        aCell = B.cells[r][c];
                        aCell.draw();
                    }
                }
                // show info only once the animation is finished
                infoTimer.setDelay(Duration.millis(3000));
                // savedShowing restores the panel state recorded by puzzleSolved before the
                // animation started.
                B.slideInfo(savedShowing);
            } else {
                for (int r = 0; r < 9; r++) {
                    for (int c = 0; c < 9; c++) {
                        // tflash gives each cell its ring distance from the centre (0 to 4) and cm
                        // shifts it each tick, so the colors travel in rings. Example: with cm 3
                        // the centre uses flash_colors[3] and a border cell uses (4+3)%5,
                        // flash_colors[2].
                        int i = tflash[r][c] + cm;
                        aCell = B.cells[r][c];
                        aCell.setColors(flash_colors[i%5], "");
                    }
                }
                // cm cycles through 0..4; since tflash is at most 4, i stays within 0..8 and the
                // %5 keeps the palette index valid.
                cm++;
                if(cm > 4) {
                    cm = 0;
                }
            }
        }
    };

    // constructor for Game class
    public Game(MainPane m){
        // Order matters here: timers exist before any handler can fire, Q is created before a
        // puzzle is checked, and readConfig runs before T.setLang and before diffStrings are
        // built, so the saved language and difficulty index are the ones used.
        M = m;
        T = M.T;
        // The shutdown hook writes the config when the JVM shuts down, so window position,
        // settings and statistics persist without an explicit save.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override public void run() {
                endCleanup();
            }
        });
        // Three INDEFINITE timelines: the info slide at 30 ms, the clock at 1 s and the win flash
        // at 150 ms. Each keeps running until its own handler or another method stops it.
        infoTimer = new Timeline(new KeyFrame(Duration.millis(30),infoTiming));
        infoTimer.setCycleCount(Timeline.INDEFINITE);
        eTimer = new Timeline(new KeyFrame(Duration.millis(1000),elapsedTiming));
        eTimer.setCycleCount(Timeline.INDEFINITE);
        animTimer = new Timeline(new KeyFrame(Duration.millis(150),animTiming));
        animTimer.setCycleCount(Timeline.INDEFINITE);
        initQQWing();
        readConfig();
        T.setLang(lang);
        diffStrings[0] = T.get(23);
        diffStrings[1] = T.get(24);
        diffStrings[2] = T.get(25);
        diffStrings[3] = T.get(26);
        // diffIx comes from the config and must lie in 0..3 to index diffStrings.
        diffName = diffStrings[diffIx];
        sound = new SoundPlayer(M.slib,sTypes);
        // test switches on the console tracing in setCell, clearCell, generateQPuzzle and the move
        // methods.
        test = M.testSw;
    }
    // ---------------------------------------------------------
    // initialize the game data: board, boxes, given, completed and the move list
    // ---------------------------------------------------------
    public void initBoard() {
        // Clears the four grids and the move history. lists is left as it is and has to be rebuilt
        // with buildLists before the reduce methods run.
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                board[r][c] = 0;
                boxes[r][c] = 0;
                given[r][c] = 0;
                completed[r][c] = 0;
            }
        }
        moveNr = 0;
        // -1 means no mark is set; returnMark ignores negative marks.
        markNr = -1;
        moveList.clear();
        // M.navPanel.setButtons is called so the navigation panel sees the emptied move list.
        M.navPanel.setButtons();
    }

    // ---------------------------------------------------------
    // read the values relevant for the config file from this file
    // ---------------------------------------------------------
    public void readConfig() {
        // Reads the config line by line in the order writeConfig writes it: window position "x,y",
        // difficulty index, info-at-start flag, number-help flag, language, background number,
        // statistics, sound flag and volume. A missing file keeps every default; an IOException
        // stops reading and keeps the values read so far.
        BufferedReader in;
        try {
            in = new BufferedReader ( new FileReader ( cfgFileName ) );
        } catch (FileNotFoundException ex1) {
            return;
        }
        try {
            String line = in.readLine();
            String[] wpos = line.split(",");
            // The window position is only applied when the line splits into exactly two parts.
            if(wpos.length == 2) {
                M.wPos.x = Integer.parseInt(wpos[0]);
                M.wPos.y = Integer.parseInt(wpos[1]);
            }
            diffIx = Integer.parseInt(in.readLine());
            int num = Integer.parseInt(in.readLine());
            if(num == 0) {
                infoAtStart = false;
            }
            num = Integer.parseInt(in.readLine());
            if(num == 0) {
                numHelp = false;
            }
            lang = Integer.parseInt(in.readLine());
            newbgnr = Integer.parseInt(in.readLine());
            // The statistics line starts with a marker token followed by 16 values separated by
            // ';', so value (i, j) sits at token i*4+j+1. Example: i=1, j=2 reads token 7.
            wpos = in.readLine().split(";");
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    num = Integer.parseInt(wpos[i*4+j+1]);
                    statistics[i][j] = num;
                    if (i < 2) {
                        losses = losses + num;
                    } else {
                        wins = wins + num;
                    }
                }
            }
            num = Integer.parseInt(in.readLine());
            if(num == 0) {
                soundsw = false;
            }
            // Volume is stored as Float.toString text and parsed back with Float.parseFloat.
            volume = Float.parseFloat(in.readLine());
            in.close();
        }
        catch ( IOException except ) {
        }
    }

    // ---------------------------------------------------------
    // writes the values relevant for the config file to this file
    // ---------------------------------------------------------
    public void writeConfig() {
        // Writes the nine lines readConfig expects, after copying the stage's current position
        // into M.wPos. Write errors are ignored.
        File sf = new File ( cfgFileName );
        PrintWriter out;
        // s begins with the "S" marker that readConfig skips as token 0 of the statistics line.
        String s = "S";
        M.wPos.x = (int) M.stage.getX();
        M.wPos.y = (int) M.stage.getY();
        try
        {
            out = new PrintWriter ( new FileWriter ( sf ) );
            out.println(M.wPos.x + "," + M.wPos.y);
            out.println ( Integer.toString(diffIx) );
            if(infoAtStart) {
                out.println ( "1" );
            } else {
                out.println ( "0" );
            }
            if(numHelp) {
                out.println ( "1" );
            } else {
                out.println ( "0" );
            }
            out.println ( Integer.toString(lang) );
            out.println ( Integer.toString(bgnr) );
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    s = s + ";" + Integer.toString(statistics[i][j]);
                }
            }
            out.println(s);
            if(soundsw) {
                out.println("1");
            } else {
                out.println("0");
            }
            out.println(Float.toString(volume));
            out.close();
        }
        catch ( IOException e ) {}
    }

    // ---------------------------------------------------------
    // check if a game file is present
    // ---------------------------------------------------------
    public void checkSaved() {
        // Only records whether a saved game exists; the game is opened later, when the first info
        // slide ends in infoTiming.
        gameFile = new File(gameFileName);
        if(gameFile.exists()) restart = true;
    }

    // ---------------------------------------------------------
    // Load savegame data
    // ---------------------------------------------------------
    public Boolean loadGame() {
        // Reads the file written by saveGame: the elapsed seconds, then for each row a line of
        // nine board digits followed by a line of nine given flags.
        try {
            BufferedReader in = new BufferedReader(new FileReader(gameFile));
            // initBoard empties the move list before the player's digits are replayed into it
            // through addMove.
            initBoard();
            elapsedTime = Integer.parseInt(in.readLine());
            for (arow = 0; arow < 9; arow++) {
                String lineB = in.readLine();
                String lineF = in.readLine();
                for (acol = 0; acol < 9; acol++) {
                    // Character.getNumericValue maps '0'..'9' to 0..9; a 0 marks an empty cell,
                    // whose flag character is not read.
                    char ch = lineB.charAt(acol);
                    int d = Character.getNumericValue(ch);
                    if(d > 0) {
                        board[arow][acol] = d;
                        boxes[boxnr[arow][acol]][boxix[arow][acol]] = d;
                        ch = lineF.charAt(acol);
                        given[arow][acol] = Character.getNumericValue(ch);
                        // A digit whose flag is 0 was entered by the player and becomes an add
                        // move, so it can be undone after loading.
                        if((given[arow][acol]) == 0) {
                            addMove(arow, acol, d, true);
                        }
                    }
                }
            }
            in.close();
            // The file is deleted once read, so a saved game is offered only once.
            gameFile.delete();
        }
        catch (IOException ex) {
            // On a read error the board keeps what was read so far and false is returned.
            M.showMessage(T.get(1) + gameFileName);
            return false;
        }
        // The cursor starts at the centre cell.
        acol = 4;
        arow = 4;
        // The given digits go through the same unique-solution check as a typed puzzle, and that
        // result is returned. The player's digits, mistakes included, are put back from the moves.
        resetPuzzle();
        Boolean rc = setQPuzzle();
        for (Move m : moveList) {
            board[m.row][m.col] = m.digit;
            boxes[boxnr[m.row][m.col]][boxix[m.row][m.col]] = m.digit;
        }
        // rc reports whether the given digits have exactly one solution; the replayed player
        // digits do not affect it.
        return rc;
    }

    // ---------------------------------------------------------
    // Save current game data
    // ---------------------------------------------------------
    public void saveGame() {
        // Writes the elapsed seconds and, per row, the digits and then the given flags, in the
        // layout loadGame reads. I/O errors are ignored, so a failed save produces no message.
        File sf = new File ( gameFileName );
        PrintWriter out;
        String line;
        try
        {
            out = new PrintWriter ( new FileWriter ( sf ) );
            out.println ( Integer.toString(elapsedTime) );
            for(int r = 0; r < 9; r++) {
                int c;
                line = "";
                for(c = 0; c < 9; c++) {
                    line = line + Integer.toString(board[r][c]);
                }
                out.println ( line );
                line = "";
                for(c = 0; c < 9; c++) {
                    // only the lowest bit of the given value is stored
                    line = line + Integer.toString(given[r][c] & 1);
                }
                out.println ( line );
            }
            out.close();
        }
        catch ( IOException e ) {}
    }

    // ---------------------------------------------------------
    // Clear all non-given fields of the puzzle
    // ---------------------------------------------------------
    public void resetPuzzle() {
        // Keeps board and boxes in step; the move list and lists are not touched.
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if(given[r][c] == 0) {
                    board[r][c] = 0;
                    boxes[boxnr[r][c]][boxix[r][c]] = 0;
                }
            }
        }
    }

    // ---------------------------------------------------------
    // initialize the QQWing kernel
    // ---------------------------------------------------------
    public void initQQWing() {
        // The static QQWing.r is replaced and seeded from the clock before Q is created.
        QQWing.r = new Random();
        QQWing.r.setSeed(System.currentTimeMillis());
        Q = new QQWing();
    }

    // ---------------------------------------------------------
    // get unique solution by calling QQWing function and determine difficulty
    // ---------------------------------------------------------
    public Boolean setQPuzzle() {
        try
        {
            // Checks the digits currently on board. They count as a puzzle only when Q.setPuzzle
            // accepts them and countSolutions reports exactly one solution; any other count clears
            // havePuzzle.
            havePuzzle = Q.setPuzzle(board);
            solutions = 0;
            if(havePuzzle) {
                Q.setRecordHistory(true);
                Q.iterationCount = 0;
                solutions = Q.countSolutions(2, true);
                // Only a unique puzzle is solved and rated; diffIx = difficulty - 2, so a
                // difficulty of 4 selects diffStrings[2].
                if(solutions == 1) {
                    Q.solve();
                    QQlevel = Q.getDifficulty();
                    diffIx = QQlevel - 2;
                    diffName = diffStrings[diffIx];
                } else {
                    havePuzzle = false;
                }
            }
            iterationCount = Q.iterationCount;
            return havePuzzle;
        }
        catch(Exception e)
        {
            // Any exception from Q is printed and treated as no puzzle.
            System.err.println("Error: " + e.getMessage());
            return false;
        }
    }

    // ---------------------------------------------------------
    // generate puzzle and solution by calling QQWing function and determine difficulty
    // ---------------------------------------------------------
    public Boolean generateQPuzzle() {
        int qCount;
        int gendiff = 0;
        // Generates until Q yields a puzzle with exactly one solution whose difficulty equals
        // QQlevel. The loop has no attempt limit; qCount only counts tries for the test trace.
        initBoard();
        // History recording is switched off only for QQlevel 1.
        Q.setRecordHistory(QQlevel != 1);
        try {
            qCount = 0;
            do {
                qCount++;
                havePuzzle = Q.generatePuzzle();
                solutions = 0;
                if (havePuzzle) {
                    solutions = Q.countSolutions();
                    Q.solve();
                    gendiff = Q.getDifficulty();
                    if(solutions == 1 && QQlevel == gendiff) {
                        havePuzzle = true;
                    } else {
                        havePuzzle = false;
                    }
                }
            } while (!havePuzzle);
            iterationCount = Q.iterationCount;
            if(test) System.out.println(String.format("gendiff=%d qCount=%d",gendiff,qCount));
            if (havePuzzle) {
                int i = 0;
                // Q.puzzle is row-major, so i equals r*9 + c; nonzero entries become given digits
                // and zero entries empty cells.
                for (int r = 0; r < 9; r++) {
                    for (int c = 0; c < 9; c++) {
                        int nr = Q.puzzle[i++];
                        board[r][c] = nr;
                        boxes[boxnr[r][c]][boxix[r][c]] = nr;
                        if (nr > 0) {
                            given[r][c] = 1;
                        } else {
                            given[r][c] = 0;
                        }
                    }
                }
            }
            return havePuzzle;
        } catch (Exception e) {
            // Any exception ends generation with false.
            return false;
        }
    }

    // ---------------------------------------------------------
    // get the solution for a certain position in the grid or 0 if no grid is present
    // ---------------------------------------------------------
    public int getQCellSolution() {
        // Looks up the cursor cell in the row-major solution. Example: arow 2 and acol 5 read
        // index 23.
        if(havePuzzle) {
            return(Q.solution[arow*9+acol]);
        }
        return(0);
    }

    // ---------------------------------------------------------
    // get the solution for the entire grid and return whether grid is present
    // ---------------------------------------------------------
    public Boolean getQSolution() {
        // Fills only empty cells from the solution, so digits already entered stay as they are,
        // and marks every cell completed.
        if(havePuzzle) {
            for (int r = 0; r < 9; r++) {
                for (int c = 0; c < 9; c++) {
                    if(board[r][c] == 0) {
                        board[r][c] = Q.solution[r * 9 + c];
                        int b = boxnr[r][c];
                        int ix = boxix[r][c];
                        boxes[b][ix] = board[r][c];
                    }
                    completed[r][c] = 1;
                }
            }
        }
        return(havePuzzle);
    }

    // ---------------------------------------------------------
    // find a box that has room for a nr in only one position
    // ---------------------------------------------------------
    int find3Boxes() {
        // Looks for a digit present in two of the three boxes of a band or stack; the third box
        // must then take it, and if only one spot there fits, that cell goes to checkPos. Returns
        // nr for a horizontal band, nr + 10 for a vertical stack, and 0 when nothing is found.
        int b, ix, nr, sb, count;
        for (nr = 1; nr < 10; nr++) {
            b = 0;
            for (int i = 0; i < 3; i++) {
                // sb starts as the sum of the band's three box numbers (b, b+1, b+2 give 3b+3);
                // subtracting each box that holds nr leaves the missing box when exactly two do.
                // Example: band 3, 4, 5 with nr in boxes 3 and 5 leaves 12-3-5 = 4.
                sb = 3 + b + b + b;
                count = 0;
                for (int j = 0; j < 3; j++) {
                    if (isInBox(b + j, nr)) {
                        sb = sb - (b + j);
                        count++;
                    }
                }
                if (count == 2) {
                    count = canBeInBox(sb, nr);     //returns boxnr and box-index in 1 value
                    // canBeInBox returns index*10 + count, so count%10 == 1 means exactly one free
                    // spot, and (count-1)/10 is its index in the box.
                    if (count % 10 == 1) {
                        ix = (count - 1) / 10;
                        checkPos[0] = btorc[sb][ix][0];
                        checkPos[1] = btorc[sb][ix][1];
                        return (nr);
                    }
                }
                b = b + 3;
            }
            b = 0;
            for (int i = 0; i < 3; i++) {
                // A vertical stack is boxes b, b+3 and b+6, whose numbers sum to 3b+9; j steps by
                // 3 to visit them.
                sb = 9 + b + b + b;
                count = 0;
                for (int j = 0; j < 7; j = j + 3) {
                    if (isInBox(b + j, nr)) {
                        sb = sb - (b + j);
                        count++;
                    }
                }
                if (count == 2) {
                    count = canBeInBox(sb, nr);     //returns boxnr and box-index in 1 value
                    if (count % 10 == 1) {
                        ix = (count - 1) / 10;
                        checkPos[0] = btorc[sb][ix][0];
                        checkPos[1] = btorc[sb][ix][1];
                        return (nr + 10);
                    }
                }
                b++;
            }
        }
        return (0);
    }

    // ---------------------------------------------------------
    // find a nr that has room at only one place in a row
    // ---------------------------------------------------------
    public int findNrInRow() {
        // Returns the first digit, scanning rows top-down and digits 1 to 9, that fits in only one
        // cell of a row, with that cell in checkPos, or 0 when there is none.
        int count = 0,
                nr;
        for (int r = 0; r < 9; r++) {
            for (nr = 1; nr < 10; nr++) {
                count = canBeInRow(r, nr);          //returns col+counter in 1 value
                // canBeInRow returns column*10 + count. Example: if only column 7 fits the result
                // is 71, so the count is 1 and (71-1)/10 = 7.
                if (count > 0 && count % 10 == 1) {
                    checkPos[0] = r;
                    checkPos[1] = (count - 1) / 10;
                    return (nr);
                }
            }
        }
        return (0);
    }

    // ---------------------------------------------------------
    // find a nr that has room at only one place in a column
    // ---------------------------------------------------------
    public int findNrInCol() {
        int count = 0,
                nr;
        for (int c = 0; c < 9; c++) {
            for (nr = 1; nr < 10; nr++) {
                // Same scheme by columns: canBeInCol packs the fitting row as row*10 + count.
                count = canBeInCol(c, nr);      //returns row+counter in 1 value
                if (count > 0 && count % 10 == 1) {
                    checkPos[0] = (count - 1) / 10;
                    checkPos[1] = c;
                    return (nr);
                }
            }
        }
        return (0);
    }

    // ---------------------------------------------------------
    // find a nr that has room at only one place in a box
    // ---------------------------------------------------------
    public int findNrInBox() {
        int count = 0,
                nr, ix;
        for (int b = 0; b < 9; b++) {
            for (nr = 1; nr < 10; nr++) {
                // canBeInBox packs the box index, which btorc turns back into row and column.
                count = canBeInBox(b, nr);      //returns index+counter in 1 value
                if (count > 0 && count % 10 == 1) {
                    ix = (count - 1) / 10;
                    checkPos[0] = btorc[b][ix][0];
                    checkPos[1] = btorc[b][ix][1];
                    return (nr);
                }
            }
        }
        return (0);
    }

    // ---------------------------------------------------------
    // find a cell with only one candidate
    // ---------------------------------------------------------
    public int findNrUnique() {
        // Checks empty cells in row-major order and returns the first digit that is the only one
        // missing from a cell's row, column and box, or 0 if there is none.
        int nr;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (board[r][c] == 0) {
                    nr = checkUnique(r, c);
                    if (nr > 0) {
                        checkPos[0] = r;
                        checkPos[1] = c;
                        return (nr);
                    }
                }
            }
        }
        return (0);
    }

    // ---------------------------------------------------------
    // perform cleanup and store configuration information before the program exits
    // ---------------------------------------------------------
    public void endCleanup() {
        // Called from the shutdown hook registered in the constructor.
        writeConfig();
    }

    // ---------------------------------------------------------
    // build all lists
    // ---------------------------------------------------------
    public void buildLists() {
        // Rebuilds lists from board: filled cells get every entry zero, count at index 0 included,
        // and empty cells are recomputed by getCellPoss. The reduce methods depend on this layout,
        // with candidate d stored as d at index d.
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if(board[r][c] != 0) {
                    for (int nr = 0; nr < 10; nr++) {
                        lists[r][c][nr] = 0;
                    }
                } else {
                    getCellPoss(r, c);
                }
            }
        }
        rebuildSw = false;
    }

    // ---------------------------------------------------------
    // get all possible numbers for a cell from row, col and box
    // ---------------------------------------------------------
    public void getCellPoss(int r, int c) {
        // Index 0 counts the candidates; index d holds d when d fits and 0 otherwise. Example: a
        // cell where only 2 and 7 fit gets [2, 0, 2, 0, 0, 0, 0, 7, 0, 0].
        lists[r][c][0] = 0;
        for (int d = 1; d < 10; d++) {
            if(canBeInCell(r, c, d)) {
                lists[r][c][d] = d;
                lists[r][c][0]++;
            } else {
                lists[r][c][d] = 0;
            }
        }
    }

    // ---------------------------------------------------------
    // determine whether a specific number can be entered in a cell
    // ---------------------------------------------------------
    public Boolean canBeInCell(int r, int c, int d) {
        // Only digits placed in the row, column and box are checked, not the candidates of other
        // cells. Each is* call also overwrites part of hitPos.
        Boolean rc = isInRow(r, d);
        if(!rc) rc = isInCol(c, d);
        if(!rc) rc = isInBox(boxnr[r][c], d);
        return(!rc);
    }

    // ---------------------------------------------------------
    // combined routine for 1st level reduce
    // ---------------------------------------------------------
    public Boolean reduce1() {
        // Techniques are tried from simplest to hardest, and the first that finds something sets
        // reduceMsg and hitPos and ends the search. Several of them also tint the cells involved
        // on B.cells.
        if (reduceListS()) {
            return(true);
        }
        if (reducePairsB()) {
            return(true);
        }
        if (reducePairsR()) {
            return(true);
        }
        if (reducePairsC()) {
            return(true);
        }
        if (tripletsR()) {
            return(true);
        }
        if (tripletsC()) {
            return(true);
        }
        if (tripletsB()) {
            return(true);
        }
        if (reduceListL()) {
            return(true);
        }
        if (reduceListC()) {
            return(true);
        }
        if (reduceListB()) {
            return(true);
        }
        reduceMsg = " No list can be reduced";
        return (false);
    }

    // ---------------------------------------------------------
    // reduceList method for singles
    // ---------------------------------------------------------
    private Boolean reduceListS() {
        // Reports a single: a cell with one candidate, or a digit with one possible cell in a row,
        // column or box. It only reports; neither lists nor board is changed.
        int counter, r, c, nr, b, ix;
        int sr = 0;
        int sc = 0;
        String msg1 = T.get(83);
        String msg2 = T.get(84);
        String msg3 = T.get(85);
        String msg4 = T.get(86);
        String msg5 = T.get(87);
        // find a cell with only one candidate (would have been found by findNrUnique too)
        for (r = 0; r < 9; r++) {
            for (c = 0; c < 9; c++) {
                // Index 0 holds the count, so this is a cell with exactly one candidate; the loop
                // below finds which digit it is.
                if (lists[r][c][0] == 1) {
                    nr = 1;
                    while (nr < 10) {
                        if (lists[r][c][nr] > 0) {
                            break;
                        }
                        nr++;
                    }
                    reduceMsg = " In cell " + Integer.toString(r + 1) + ";" + Integer.toString(c + 1) + msg4 + "must be " + Integer.toString(nr);
                    hitPos[0] = r;
                    hitPos[1] = c;
                    return (true);
                }
            }
        }
        // find a number that can only be entered in one cell in a row
        for (r = 0; r < 9; r++) {
            for (nr = 1; nr < 10; nr++) {
                counter = 0;
                for (c = 0; c < 9; c++) {
                    // Filled cells have all-zero lists, so only empty cells are counted; sc ends
                    // as the last, and with counter 1 the only, matching column.
                    if (lists[r][c][nr] > 0) {
                        counter++;
                        sc = c;
                    }
                }
                if (counter == 1) {
                    reduceMsg = msg1 + Integer.toString(r + 1) + msg4 + Integer.toString(nr) + msg5;
                    hitPos[0] = r;
                    hitPos[1] = sc;
                    return (true);
                }
            }
        }
        // find a number that can only be entered in one cell in a column
        for (c = 0; c < 9; c++) {
            for (nr = 1; nr < 10; nr++) {
                counter = 0;
                for (r = 0; r < 9; r++) {
                    if (lists[r][c][nr] > 0) {
                        counter++;
                        sr = r;
                    }
                }
                if (counter == 1) {
                    reduceMsg = msg2 + Integer.toString(c + 1) + msg4 + Integer.toString(nr) + msg5;
                    hitPos[0] = sr;
                    hitPos[1] = c;
                    return (true);
                }
            }
        }
        // find a number that can only be entered in one cell in a box
        for (b = 0; b < 9; b++) {
            for (nr = 1; nr < 10; nr++) {
                counter = 0;
                for (ix = 0; ix < 9; ix++) {
                    // Filled cells are skipped, and the scan stops at a second match because the
                    // digit then has no single place in this box.
                    if (boxes[b][ix] == 0) {
                        r = btorc[b][ix][0];
                        c = btorc[b][ix][1];
                        if (lists[r][c][nr] > 0) {
                            counter++;
                            sc = c;
                            sr = r;
                            if (counter > 1) {
                                break;
                            }
                        }
                    }
                }
                if (counter == 1) {
                    reduceMsg = msg3 + Integer.toString(b + 1) + msg4 + Integer.toString(nr) + msg5;
                    hitPos[0] = sr;
                    hitPos[1] = sc;
                    return (true);
                }
            }
        }
        return (false);
    }

    // ---------------------------------------------------------
    // reduceList method for lines
    // ---------------------------------------------------------
    private Boolean reduceListL() {
        // Line-box interaction: if digit nr, not yet placed in row r, has candidates in only one
        // of the row's three boxes, it must go in that part of the row, so the box's other rows
        // cannot hold it. The first case where such an elimination exists is reported, and the row
        // cells keeping the candidate are tinted.
        int counter, b = 0, c, r2, nr, ix;
        String msg1a = T.get(83);
        String msg1b = T.get(86);
        String msg1c = T.get(88);
        for (int r = 0; r < 9; r++) {
            for (nr = 1; nr < 10; nr++) {  // number in line?
                counter = 0;
                for (c = 0; c < 9; c++) {
                    if (board[r][c] == nr) {
                        counter++;
                        break;
                    }
                }
                if (counter > 0) {    // skip this number
                    continue;
                }
                // counter counts the thirds of the row that hold a candidate and b keeps the last
                // such box, so counter == 1 means b is the only one.
                if (lists[r][0][nr] > 0 || lists[r][1][nr] > 0 || lists[r][2][nr] > 0) {
                    counter++;
                    b = boxnr[r][0];
                }
                if (lists[r][3][nr] > 0 || lists[r][4][nr] > 0 || lists[r][5][nr] > 0) {
                    counter++;
                    b = boxnr[r][3];
                }
                if (lists[r][6][nr] > 0 || lists[r][7][nr] > 0 || lists[r][8][nr] > 0) {
                    counter++;
                    b = boxnr[r][6];
                }
                if (counter == 1) {
                    // ix 0, 3 and 6 are the first cells of the box's three rows, so r2 walks the
                    // box rows and c becomes the box's left column.
                    for (ix = 0; ix < 9; ix = ix + 3) {
                        r2 = btorc[b][ix][0];
                        if (r2 != r) {
                            c = btorc[b][ix][1];
                            if (lists[r2][c][nr] > 0 || lists[r2][c + 1][nr] > 0 || lists[r2][c + 2][nr] > 0) {
                                reduceMsg = msg1a + Integer.toString(r + 1) + msg1b + Integer.toString(nr) + msg1c + Integer.toString(b + 1);
                                if (lists[r][c][nr] > 0) {
                                    B.cells[r][c].setColors("#FEF895", "");
                                }
                                if (lists[r][c + 1][nr] > 0) {
                                    B.cells[r][c + 1].setColors("#FEF895", "");
                                }
                                if (lists[r][c + 2][nr] > 0) {
                                    B.cells[r][c + 2].setColors("#FEF895", "");
                                }
                                // hitPos is set to the cursor rather than a found cell, so the
                                // cursor does not move.
                                hitPos[0] = arow;
                                hitPos[1] = acol;
                                return (true);
                            }
                        }
                    }
                }
            }
        }
        return (false);
    }

    // ---------------------------------------------------------
    // reduceList method for columns
    // ---------------------------------------------------------
    private Boolean reduceListC() {
        // Column version of reduceListL: a digit confined to one box within column c cannot stay
        // in that box's other columns.
        int counter, b = 0, r, c, c2, nr, ix;
        String msg1a = T.get(84);
        String msg1b = T.get(86);
        String msg1c = T.get(88);
        for (c = 0; c < 9; c++) {
            for (nr = 1; nr < 10; nr++) {  // number in column?
                counter = 0;
                for (r = 0; r < 9; r++) {
                    if (board[r][c] == nr) {
                        counter++;
                        break;
                    }
                }
                if (counter > 0) {    // skip this number
                    continue;
                }
                if (lists[0][c][nr] > 0 || lists[1][c][nr] > 0 || lists[2][c][nr] > 0) {
                    counter++;
                    b = boxnr[0][c];
                }
                if (lists[3][c][nr] > 0 || lists[4][c][nr] > 0 || lists[5][c][nr] > 0) {
                    counter++;
                    b = boxnr[3][c];
                }
                if (lists[6][c][nr] > 0 || lists[7][c][nr] > 0 || lists[8][c][nr] > 0) {
                    counter++;
                    b = boxnr[6][c];
                }
                if (counter == 1) {
                    // ix 0..2 are the top cells of the box's three columns, so r is the box's top
                    // row and c2 each box column in turn.
                    for (ix = 0; ix < 3; ix++) {
                        c2 = btorc[b][ix][1];
                        if (c2 != c) {
                            r = btorc[b][ix][0];
                            if (lists[r][c2][nr] > 0 || lists[r + 1][c2][nr] > 0 || lists[r + 2][c2][nr] > 0) {
                                reduceMsg = msg1a + Integer.toString(c + 1) + msg1b + Integer.toString(nr) + msg1c + Integer.toString(b + 1);
                                if (lists[r][c][nr] > 0) {
                                    B.cells[r][c].setColors("#FEF895", "");
                                }
                                if (lists[r + 1][c][nr] > 0) {
                                    B.cells[r + 1][c].setColors("#FEF895", "");
                                }
                                if (lists[r + 2][c][nr] > 0) {
                                    B.cells[r + 2][c].setColors("#FEF895", "");
                                }
                                hitPos[0] = arow;
                                hitPos[1] = acol;
                                return (true);
                            }
                        }
                    }
                }
            }
        }
        return (false);
    }

    // ---------------------------------------------------------
    // reduceList method for boxes
    // ---------------------------------------------------------
    private Boolean reduceListB() {
        // Box-line reduction: when nr's candidates in box b all lie in one row, or in one column,
        // of the box, that line outside the box cannot hold nr. Rows are tested before columns,
        // and the first case with something to remove is reported.
        int counter, b, r, c, c2, nr, ix, r2, sr = 0, sc = 0;
        String msg1a = T.get(85);
        String msg1b = T.get(86);
        String msg1c = T.get(89);
        String msg2 = T.get(90);
        String msg3 = T.get(91);
        for (b = 0; b < 9; b++) {
            for (nr = 1; nr < 10; nr++) {  // number in box?
                counter = 0;
                for (ix = 0; ix < 9; ix++) {
                    if (boxes[b][ix] == nr) {
                        counter++;
                        break;
                    }
                }
                if (counter > 0) {    // skip this number
                    continue;
                }
                // r and c are the box's top-left cell; sr ends as the only box row holding the
                // candidate when counter is 1.
                r = btorc[b][0][0];
                c = btorc[b][0][1];
                counter = 0;
                if (lists[r][c][nr] > 0 || lists[r][c + 1][nr] > 0 || lists[r][c + 2][nr] > 0) {
                    counter++;
                    sr = r;
                }
                if (lists[r + 1][c][nr] > 0 || lists[r + 1][c + 1][nr] > 0 || lists[r + 1][c + 2][nr] > 0) {
                    counter++;
                    sr = r + 1;
                }
                if (lists[r + 2][c][nr] > 0 || lists[r + 2][c + 1][nr] > 0 || lists[r + 2][c + 2][nr] > 0) {
                    counter++;
                    sr = r + 2;
                }
                if (counter == 1) {
                    for (c2 = 0; c2 < 9; c2++) {
                        // Only cells of row sr outside the box are checked for a removable
                        // candidate.
                        if (c2 < c || c2 > (c + 2)) {
                            if (lists[sr][c2][nr] > 0) {
                                reduceMsg = msg1a + Integer.toString(b + 1) + msg1b + Integer.toString(nr) + msg1c + msg2 + Integer.toString(sr + 1);
                                if (lists[sr][c][nr] > 0) {
                                    B.cells[sr][c].setColors("#FEF895", "");
                                }
                                if (lists[sr][c + 1][nr] > 0) {
                                    B.cells[sr][c + 1].setColors("#FEF895", "");
                                }
                                if (lists[sr][c + 2][nr] > 0) {
                                    B.cells[sr][c + 2].setColors("#FEF895", "");
                                }
                                hitPos[0] = arow;
                                hitPos[1] = acol;
                                return (true);
                            }
                        }
                    }
                }
                // Same test by columns; sc ends as the only box column holding the candidate when
                // counter is 1.
                r = btorc[b][0][0];
                c = btorc[b][0][1];
                counter = 0;
                if (lists[r][c][nr] > 0 || lists[r + 1][c][nr] > 0 || lists[r + 2][c][nr] > 0) {
                    counter++;
                    sc = c;
                }
                if (lists[r][c + 1][nr] > 0 || lists[r + 1][c + 1][nr] > 0 || lists[r + 2][c + 1][nr] > 0) {
                    counter++;
                    sc = c + 1;
                }
                if (lists[r][c + 2][nr] > 0 || lists[r + 1][c + 2][nr] > 0 || lists[r + 2][c + 2][nr] > 0) {
                    counter++;
                    sc = c + 2;
                }
                if (counter == 1) {
                    for (r2 = 0; r2 < 9; r2++) {
                        if (r2 < r || r2 > (r + 2)) {
                            if (lists[r2][sc][nr] > 0) {
                                reduceMsg = msg1a + Integer.toString(b + 1) + msg1b + Integer.toString(nr) + msg1c + msg3 + Integer.toString(sc + 1);
                                if (lists[r][sc][nr] > 0) {
                                    B.cells[r][sc].setColors("#FEF895", "");
                                }
                                if (lists[r + 1][sc][nr] > 0) {
                                    B.cells[r + 1][sc].setColors("#FEF895", "");
                                }
                                if (lists[r + 2][sc][nr] > 0) {
                                    B.cells[r + 2][sc].setColors("#FEF895", "");
                                }
                                hitPos[0] = arow;
                                hitPos[1] = acol;
                                return (true);
                            }
                        }
                    }
                }
            }
        }
        return (false);
    }

    // ---------------------------------------------------------
    // reduceList method for pairs in rows
    // ---------------------------------------------------------
    private Boolean reducePairsR() {
        // Two pair rules per row. First, two cells whose only candidates are the same pair nr, nr2
        // lock those digits, so another cell of the row holding either can lose it (msg4a).
        // Second, when nr and nr2 appear together in exactly two cells and nowhere else in the
        // row, those two cells can drop their other candidates (msg4b).
        int counter, c, nr, nr2;
        int[] sc = new int[2];
        String msg1 = T.get(83);
        String msg2 = T.get(92);
        String msg3 = T.get(93);
        String msg4a = T.get(94);
        String msg4b = T.get(95);
        for (int r = 0; r < 9; r++) {
            // nr < nr2, so each pair is tried once; for example 3 and 8 are only tested as nr 3
            // with nr2 8.
            for (nr = 1; nr < 9; nr++) {
                for (nr2 = nr + 1; nr2 < 10; nr2++) {
                    counter = 0;
                    for (c = 0; c < 9; c++) {
                        if (lists[r][c][0] == 2 && lists[r][c][nr] > 0 && lists[r][c][nr2] > 0) {
                            sc[counter++] = c;
                        }
                    }
                    if (counter == 2) {
                        for (c = 0; c < 9; c++) {
                            if (c != sc[0] && c != sc[1]) {
                                if (lists[r][c][nr] > 0 || lists[r][c][nr2] > 0) {
                                    reduceMsg = msg1 + Integer.toString(r + 1) + msg2 + Integer.toString(nr) + msg3 + Integer.toString(nr2) + msg4a;
                                    B.cells[r][sc[0]].setColors("#FEF895", "");
                                    B.cells[r][sc[1]].setColors("#FEF895", "");
                                    hitPos[0] = arow;
                                    hitPos[1] = acol;
                                    return (true);
                                }
                            }
                        }
                    }
                }
            }
            for (nr = 1; nr < 9; nr++) {
                for (nr2 = nr + 1; nr2 < 10; nr2++) {
                    counter = 0;
                    for (c = 0; c < 9; c++) {
                        // A cell holding just one of the two digits, or a third cell holding both,
                        // breaks the pattern, so counter is reset to 0 and the scan stops.
                        if (lists[r][c][0] != 0) {
                            if (lists[r][c][nr] > 0 || lists[r][c][nr2] > 0) {
                                if (lists[r][c][nr] > 0 && lists[r][c][nr2] > 0 && counter < 2) {
                                    sc[counter++] = c;
                                } else {
                                    counter = 0;
                                    break;
                                }
                            }
                        }
                    }
                    if (counter == 2) {
                        // A report is only useful when at least one of the two cells still has a
                        // candidate beyond the pair.
                        if (lists[r][sc[0]][0] > 2 || lists[r][sc[1]][0] > 2) {
                            reduceMsg = msg1 + Integer.toString(r + 1) + msg2 + Integer.toString(nr) + msg3 + Integer.toString(nr2) + msg4b;
                            B.cells[r][sc[0]].setColors("#FEF895", "");
                            B.cells[r][sc[1]].setColors("#FEF895", "");
                            hitPos[0] = arow;
                            hitPos[1] = acol;
                            return (true);
                        }
                    }
                }
            }
        }
        return (false);
    }

    // ---------------------------------------------------------
    // reduceList method for pairs in columns
    // ---------------------------------------------------------
    private Boolean reducePairsC() {
        // Column version of reducePairsR, applying the same two rules to each column.
        int counter, r, nr, nr2;
        int[] sr = new int[2];
        String msg1 = T.get(84);
        String msg2 = T.get(92);
        String msg3 = T.get(93);
        String msg4a = T.get(94);
        String msg4b = T.get(95);
        for (int c = 0; c < 9; c++) {
            for (nr = 1; nr < 9; nr++) {
                for (nr2 = nr + 1; nr2 < 10; nr2++) {
                    counter = 0;
                    for (r = 0; r < 9; r++) {
                        if (lists[r][c][0] == 2 && lists[r][c][nr] > 0 && lists[r][c][nr2] > 0) {
                            sr[counter++] = r;
                        }
                    }
                    if (counter == 2) {
                        for (r = 0; r < 9; r++) {
                            if (r != sr[0] && r != sr[1]) {
                                if (lists[r][c][nr] > 0 || lists[r][c][nr2] > 0) {
                                    reduceMsg = msg1 + Integer.toString(c + 1) + msg2 + Integer.toString(nr) + msg3 + Integer.toString(nr2) + msg4a;
                                    B.cells[sr[0]][c].setColors("#FEF895", "");
                                    B.cells[sr[1]][c].setColors("#FEF895", "");
                                    hitPos[0] = arow;
                                    hitPos[1] = acol;
                                    return (true);
                                }
                            }
                        }
                    }
                }
            }

            for (nr = 1; nr < 9; nr++) {
                for (nr2 = nr + 1; nr2 < 10; nr2++) {
                    counter = 0;
                    for (r = 0; r < 9; r++) {
                        if (lists[r][c][0] != 0) {
                            if (lists[r][c][nr] > 0 || lists[r][c][nr2] > 0) {
                                if (lists[r][c][nr] > 0 && lists[r][c][nr2] > 0 && counter < 2) {
                                    sr[counter++] = r;
                                } else {
                                    counter = 0;
                                    break;
                                }
                            }
                        }
                    }
                    if (counter == 2) {
                        if (lists[sr[0]][c][0] > 2 || lists[sr[1]][c][0] > 2) {
                            reduceMsg = msg1 + Integer.toString(c + 1) + msg2 + Integer.toString(nr) + msg3 + Integer.toString(nr2) + msg4b;
                            B.cells[sr[0]][c].setColors("#FEF895", "");
                            B.cells[sr[1]][c].setColors("#FEF895", "");
                            hitPos[0] = arow;
                            hitPos[1] = acol;
                            return (true);
                        }
                    }
                }
            }
        }
        return (false);
    }

    // ---------------------------------------------------------
    // reduceList method for pairs in boxes
    // ---------------------------------------------------------
    private Boolean reducePairsB() {
        // Box version of reducePairsR; cells are addressed by box index through btorc.
        int counter, b, nr, nr2, ix, r2, c2, r3, c3;
        int[] six = new int[2];
        String msg1 = T.get(85);
        String msg2 = T.get(92);
        String msg3 = T.get(93);
        String msg4a = T.get(94);
        String msg4b = T.get(95);
        for (b = 0; b < 9; b++) {
            for (nr = 1; nr < 9; nr++) {
                for (nr2 = nr + 1; nr2 < 10; nr2++) {
                    counter = 0;
                    for (ix = 0; ix < 9; ix++) {
                        r2 = btorc[b][ix][0];
                        c2 = btorc[b][ix][1];
                        if (lists[r2][c2][0] == 2 && lists[r2][c2][nr] > 0 && lists[r2][c2][nr2] > 0) {
                            six[counter++] = ix;
                        }
                    }
                    if (counter == 2) {
                        for (ix = 0; ix < 9; ix++) {
                            if (ix != six[0] && ix != six[1]) {
                                r2 = btorc[b][ix][0];
                                c2 = btorc[b][ix][1];
                                if (lists[r2][c2][nr] > 0 || lists[r2][c2][nr2] > 0) {
                                    reduceMsg = msg1 + Integer.toString(b + 1) + msg2 + Integer.toString(nr) + msg3 + Integer.toString(nr2) + msg4a;
                                    r3 = btorc[b][six[0]][0];
                                    c3 = btorc[b][six[0]][1];
                                    B.cells[r3][c3].setColors("#FEF895", "");
                                    r3 = btorc[b][six[1]][0];
                                    c3 = btorc[b][six[1]][1];
                                    B.cells[r3][c3].setColors("#FEF895", "");
                                    hitPos[0] = arow;
                                    hitPos[1] = acol;
                                    return (true);
                                }
                            }
                        }
                    }
                }
            }
            for (nr = 1; nr < 9; nr++) {
                for (nr2 = nr + 1; nr2 < 10; nr2++) {
                    counter = 0;
                    for (ix = 0; ix < 9; ix++) {
                        r2 = btorc[b][ix][0];
                        c2 = btorc[b][ix][1];
                        if (lists[r2][c2][0] != 0) {
                            if (lists[r2][c2][nr] > 0 || lists[r2][c2][nr2] > 0) {
                                if (lists[r2][c2][nr] > 0 && lists[r2][c2][nr2] > 0 && counter < 2) {
                                    six[counter++] = ix;
                                } else {
                                    counter = 0;
                                    break;
                                }
                            }
                        }
                    }
                    if (counter == 2) {
                        r2 = btorc[b][six[0]][0];
                        c2 = btorc[b][six[0]][1];
                        // counter is reused to hold the candidate count of whichever cell has more
                        // than two, so counter > 2 below means something can be removed; with
                        // neither above two it stays 2.
                        if (lists[r2][c2][0] > 2) {
                            counter = lists[r2][c2][0];
                        } else {
                            r2 = btorc[b][six[1]][0];
                            c2 = btorc[b][six[1]][1];
                            if (lists[r2][c2][0] > 2) {
                                counter = lists[r2][c2][0];
                            }
                        }
                        if (counter > 2) {
                            reduceMsg = msg1 + Integer.toString(b + 1) + msg2 + Integer.toString(nr) + msg3 + Integer.toString(nr2) + msg4b;
                            r3 = btorc[b][six[0]][0];
                            c3 = btorc[b][six[0]][1];
                            B.cells[r3][c3].setColors("#FEF895", "");
                            r3 = btorc[b][six[1]][0];
                            c3 = btorc[b][six[1]][1];
                            B.cells[r3][c3].setColors("#FEF895", "");
                            hitPos[0] = arow;
                            hitPos[1] = acol;
                            return (true);
                        }
                    }
                }
            }
        }
        return (false);
    }

    // ---------------------------------------------------------
    // reduceList method for triplets in rows
    // ---------------------------------------------------------
    private Boolean tripletsR() {
        // Naked triple: three cells of a row with two or three candidates each, whose candidates
        // together are exactly three digits. Those digits must fill the three cells, so another
        // empty cell of the row holding one of them can lose it.
        int counter, r, c1, c2, c3, c, nr;
        int[] nrs = new int[10];
        String msg1 = T.get(83);
        String msg2 = T.get(92);
        String msg3 = T.get(96);
        for (r = 0; r < 9; r++) {
            // c1 stops at 6 and c2 at 7 so there is room for c1 < c2 < c3; each set of three
            // columns is tried once.
            for (c1 = 0; c1 < 7; c1++) {
                if (lists[r][c1][0] >= 2 && lists[r][c1][0] <= 3) {
                    for (c2 = c1 + 1; c2 < 8; c2++) {
                        if (lists[r][c2][0] >= 2 && lists[r][c2][0] <= 3) {
                            for (c3 = c2 + 1; c3 < 9; c3++) {
                                if (lists[r][c3][0] >= 2 && lists[r][c3][0] <= 3) {
                                    counter = 0;
                                    for (nr = 1; nr < 10; nr++) {
                                        // nrs marks the union of the three cells' candidates and
                                        // counter its size. Example: {1,4}, {4,9} and {1,9} give
                                        // 1, 4, 9 and counter 3.
                                        if (lists[r][c1][nr] > 0 || lists[r][c2][nr] > 0 || lists[r][c3][nr] > 0) {
                                            nrs[nr] = nr;
                                            counter++;
                                        } else {
                                            nrs[nr] = 0;
                                        }
                                    }
                                    if (counter == 3) {
                                        for (c = 0; c < 9; c++) {
                                            if (c != c1 && c != c2 && c != c3) {
                                                if (lists[r][c][0] != 0) {
                                                    for (nr = 1; nr < 10; nr++) {
                                                        if (nrs[nr] > 0) {
                                                            if (lists[r][c][nr] > 0) {
                                                                reduceMsg = msg1 + Integer.toString(r + 1) + msg2;
                                                                // The inner loop reuses nr to list the triple's
                                                                // digits; the return right after it keeps the outer
                                                                // loop from continuing with the changed nr.
                                                                for (nr = 1; nr < 10; nr++) {
                                                                    if (nrs[nr] > 0) {
                                                                        reduceMsg = reduceMsg + Integer.toString(nr) + " ";
                                                                    }
                                                                }
                                                                reduceMsg = reduceMsg + msg3;
                                                                B.cells[r][c1].setColors("#FEF895", "");
                                                                B.cells[r][c2].setColors("#FEF895", "");
                                                                B.cells[r][c3].setColors("#FEF895", "");
                                                                hitPos[0] = arow;
                                                                hitPos[1] = acol;
                                                                return (true);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return (false);
    }

    // ---------------------------------------------------------
    // reduceList method for triplets in columns
    // ---------------------------------------------------------
    private Boolean tripletsC() {
        // Column version of tripletsR.
        int counter, r, r1, r2, r3, c, nr;
        int[] nrs = new int[10];
        String msg1 = T.get(84);
        String msg2 = T.get(92);
        String msg3 = T.get(96);
        for (c = 0; c < 9; c++) {
            for (r1 = 0; r1 < 7; r1++) {
                if (lists[r1][c][0] >= 2 && lists[r1][c][0] <= 3) {
                    for (r2 = r1 + 1; r2 < 8; r2++) {
                        if (lists[r2][c][0] >= 2 && lists[r2][c][0] <= 3) {
                            for (r3 = r2 + 1; r3 < 9; r3++) {
                                if (lists[r3][c][0] >= 2 && lists[r3][c][0] <= 3) {
                                    counter = 0;
                                    for (nr = 1; nr < 10; nr++) {
                                        if (lists[r1][c][nr] > 0 || lists[r2][c][nr] > 0 || lists[r3][c][nr] > 0) {
                                            nrs[nr] = nr;
                                            counter++;
                                        } else {
                                            nrs[nr] = 0;
                                        }
                                    }
                                    if (counter == 3) {
                                        for (r = 0; r < 9; r++) {
                                            if (r != r1 && r != r2 && r != r3) {
                                                if (lists[r][c][0] != 0) {
                                                    for (nr = 1; nr < 10; nr++) {
                                                        if (nrs[nr] > 0) {
                                                            if (lists[r][c][nr] > 0) {
                                                                reduceMsg = msg1 + Integer.toString(c + 1) + msg2;
                                                                for (nr = 1; nr < 10; nr++) {
                                                                    if (nrs[nr] > 0) {
                                                                        reduceMsg = reduceMsg + Integer.toString(nr) + " ";
                                                                    }
                                                                }
                                                                reduceMsg = reduceMsg + msg3;
                                                                B.cells[r1][c].setColors("#FEF895", "");
                                                                B.cells[r2][c].setColors("#FEF895", "");
                                                                B.cells[r3][c].setColors("#FEF895", "");
                                                                hitPos[0] = arow;
                                                                hitPos[1] = acol;
                                                                return (true);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return (false);
    }

    // ---------------------------------------------------------
    // reduceList method for triplets in boxes
    // ---------------------------------------------------------
    private Boolean tripletsB() {
        // Box version of tripletsR; indexes i1 < i2 < i3 run over box positions and btorc gives
        // their cells.
        int[] nrs = new int[10];
        int counter, b, i1, i2, i3, ix, r1, r2, r3, r, c1, c2, c3, c, nr;
        String msg1 = T.get(85);
        String msg2 = T.get(92);
        String msg3 = T.get(96);
        for (b = 0; b < 9; b++) {
            for (i1 = 0; i1 < 7; i1++) {
                r1 = btorc[b][i1][0];
                c1 = btorc[b][i1][1];
                if (lists[r1][c1][0] >= 2 && lists[r1][c1][0] <= 3) {
                    for (i2 = i1 + 1; i2 < 8; i2++) {
                        r2 = btorc[b][i2][0];
                        c2 = btorc[b][i2][1];
                        if (lists[r2][c2][0] >= 2 && lists[r2][c2][0] <= 3) {
                            for (i3 = i2 + 1; i3 < 9; i3++) {
                                r3 = btorc[b][i3][0];
                                c3 = btorc[b][i3][1];
                                if (lists[r3][c3][0] >= 2 && lists[r3][c3][0] <= 3) {
                                    counter = 0;
                                    for (nr = 1; nr < 10; nr++) {
                                        if (lists[r1][c1][nr] > 0 || lists[r2][c2][nr] > 0 || lists[r3][c3][nr] > 0) {
                                            nrs[nr] = nr;
                                            counter++;
                                        } else {
                                            nrs[nr] = 0;
                                        }
                                    }
                                    if (counter == 3) {
                                        for (ix = 0; ix < 9; ix++) {
                                            r = btorc[b][ix][0];
                                            c = btorc[b][ix][1];
                                            if (ix != i1 && ix != i2 && ix != i3) {
                                                if (lists[r][c][0] != 0) {
                                                    for (nr = 1; nr < 10; nr++) {
                                                        if (nrs[nr] > 0) {
                                                            if (lists[r][c][nr] > 0) {
                                                                reduceMsg = msg1 + Integer.toString(b + 1) + msg2;
                                                                for (nr = 1; nr < 10; nr++) {
                                                                    if (nrs[nr] > 0) {
                                                                        reduceMsg = reduceMsg + Integer.toString(nr) + " ";
                                                                    }
                                                                }
                                                                reduceMsg = reduceMsg + msg3;
                                                                B.cells[r1][c1].setColors("#FEF895", "");
                                                                B.cells[r2][c2].setColors("#FEF895", "");
                                                                B.cells[r3][c3].setColors("#FEF895", "");
                                                                hitPos[0] = arow;
                                                                hitPos[1] = acol;
                                                                return (true);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return (false);
    }

    // ---------------------------------------------------------
    // combined routine for 2nd level reduce
    // ---------------------------------------------------------
    public Boolean reduce2() {
        // Second-level techniques are tried in this order, and each ends the search on its first
        // find. The chain searches share walkNr, walkCount, start_r, start_c, start_b and
        // colorList, so they cannot overlap.
        if (XwingR()) {
            return (true);
        }
        if (XwingC()) {
            return (true);
        }
        if (colouredChains()) {
            return (true);
        }
        if (XYwing()) {
            return (true);
        }
        if (X_cycles()) {
            return (true);
        }
        if (trueFalseChain()) {
            return (true);
        }
        if (forcedChain()) {
            return (true);
        }
        reduceMsg = " Cannot reduce any list";
        return (false);
    }

    // process rows for X-wing search
    private Boolean XwingR() {
        // X-wing in rows: digit nr has exactly two candidate cells in row r and, in the same two
        // columns, exactly two in a later row r2. nr must then sit in those columns within these
        // rows, so another row's candidate in those columns is removable; the first one found
        // becomes the cursor and hitPos.
        int c, counter, r2, nr, r;
        int[] sc = new int[2];
        String msg1 = T.get(86);
        String msg2 = T.get(97);
        String msg3 = T.get(93);
        for (nr = 1; nr < 10; nr++) {
            for (r = 0; r < 9; r++) {
                counter = 0;
                // The scan stops at a third candidate; sc keeps the first two columns, and counter
                // 3 then fails the == 2 test.
                for (c = 0; c < 9; c++) {
                    if (lists[r][c][nr] > 0) {
                        counter++;
                        if (counter > 2) {
                            break;
                        } else {
                            sc[counter - 1] = c;
                        }
                    }
                }
                if (counter == 2) {
                    for (r2 = r + 1; r2 < 9; r2++) {
                        if (lists[r2][sc[0]][nr] > 0 && lists[r2][sc[1]][nr] > 0) {
                            counter = 0;
                            for (c = 0; c < 9; c++) {
                                if (lists[r2][c][nr] > 0) {
                                    counter++;
                                }
                            }
                            if (counter == 2) {                   // X-wing found in rows
                                for (int r3 = 0; r3 < 9; r3++) {
                                    if (r3 != r && r3 != r2 && (lists[r3][sc[0]][nr] > 0 || lists[r3][sc[1]][nr] > 0)) {
                                        reduceMsg = msg1 + Integer.toString(nr) + msg2 + Integer.toString(r + 1) + msg3 + Integer.toString(r2 + 1);
                                        // The old cursor cell is painted white before the cursor
                                        // moves without setPosition, then the four corner cells
                                        // are tinted.
                                        B.cells[arow][acol].setColors("#FFFFFF", "");
                                        B.cells[r][sc[0]].setColors("#7CFCB2", "");
                                        B.cells[r][sc[1]].setColors("#7CFCB2", "");
                                        B.cells[r2][sc[0]].setColors("#7CFCB2", "");
                                        B.cells[r2][sc[1]].setColors("#7CFCB2", "");
                                        hitPos[0] = r3;
                                        arow = r3;
                                        if (lists[r3][sc[0]][nr] > 0) {
                                            hitPos[1] = sc[0];
                                            acol = sc[0];
                                        } else {
                                            hitPos[1] = sc[1];
                                            acol = sc[1];
                                        }
                                        return (true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return (false);
    }

    // process columns for X-wing search
    private Boolean XwingC() {
        // Column version of XwingR: two columns each with exactly two candidates for nr in the
        // same two rows; another column's candidate in those rows is reported and becomes the
        // cursor.
        int r, counter, c2, nr, c;
        int[] sr = new int[2];
        String msg1 = T.get(86);
        String msg2 = T.get(98);
        String msg3 = T.get(93);
        for (nr = 1; nr < 10; nr++) {
            for (c = 0; c < 9; c++) {
                counter = 0;
                for (r = 0; r < 9; r++) {
                    if (lists[r][c][nr] > 0) {
                        counter++;
                        if (counter > 2) {
                            break;
                        } else {
                            sr[counter - 1] = r;
                        }
                    }
                }
                if (counter == 2) {
                    for (c2 = c + 1; c2 < 9; c2++) {
                        if (lists[sr[0]][c2][nr] > 0 && lists[sr[1]][c2][nr] > 0) {
                            counter = 0;
                            for (r = 0; r < 9; r++) {
                                if (lists[r][c2][nr] > 0) {
                                    counter++;
                                }
                            }
                            if (counter == 2) {                   // X-wing found in columns
                                for (int c3 = 0; c3 < 9; c3++) {
                                    if (c3 != c && c3 != c2 && (lists[sr[0]][c3][nr] > 0 || lists[sr[1]][c3][nr] > 0)) {
                                        reduceMsg = msg1 + Integer.toString(nr) + msg2 + Integer.toString(c + 1) + msg3 + Integer.toString(c2 + 1);
                                        B.cells[arow][acol].setColors("#FFFFFF", "");
                                        B.cells[sr[0]][c].setColors("#7CFCB2", "");
                                        B.cells[sr[1]][c].setColors("#7CFCB2", "");
                                        B.cells[sr[0]][c2].setColors("#7CFCB2", "");
                                        B.cells[sr[1]][c2].setColors("#7CFCB2", "");
                                        if (lists[sr[0]][c3][nr] > 0) {
                                            arow = hitPos[0] = sr[0];
                                        } else {
                                            arow = hitPos[0] = sr[1];
                                        }
                                        hitPos[1] = c3;
                                        acol = c3;
                                        return (true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return (false);
    }

    // XYwing consists of 3 forcing cells with only 2 candidates
    // ab is seen by bc and de. At least 2 of ab/bc/de are true, so ce is false
    private Boolean XYwing() {
        // Searches a pivot and two wing cells by brute force over all cells. The pivot has
        // candidates anr and bnr; the second cell holds exactly one of them plus cnr, and dnr is
        // the pivot digit it lacks. The third cell holds cnr and dnr and sees the pivot but not
        // the second cell. A cell holding cnr that sees both wings but not the pivot is reported.
        Boolean found = false;
        int r2 = 0, c2 = 0, anr = 0, bnr = 0, cnr = 0, dnr = 0, i, r3, c3, r4, c4 = 0, nr;
        String msg1 = T.get(99);
        String msg2 = T.get(100);
        String msg3 = T.get(101);
        // find the start of the Y-Wing
        for (int r1 = 0; r1 < 9; r1++) {
            for (int c1 = 0; c1 < 9; c1++) {
                // i counts the candidates found, so anr gets the first and bnr the second, where
                // the loop stops.
                if (lists[r1][c1][0] == 2) {
                    i = 0;
                    for (nr = 1; nr < 10; nr++) {
                        if (lists[r1][c1][nr] > 0) {
                            if (i != 0) {
                                bnr = nr;
                                break;
                            }
                            anr = nr;
                            i++;
                        }
                    }
                    // now find a cell ac that can see ab but not the same bnr candidate
                    for (r2 = 0; r2 < 9; r2++) {
                        for (c2 = 0; c2 < 9; c2++) {
                            if ((r2 != r1 || c2 != c1) && lists[r2][c2][0] == 2 && canSee(r1, c1, r2, c2)) {
                                if (lists[r2][c2][anr] != 0 || lists[r2][c2][bnr] != 0) {
                                    // Exactly one of anr and bnr must be present; cells with both
                                    // or neither are skipped.
                                    if (lists[r2][c2][anr] <= 0 || lists[r2][c2][bnr] <= 0) {
                                        // this cell can contain b and not a or a and not b; cnr is the other candidate
                                        for (i = 1; i < 10; i++) {
                                            if (lists[r2][c2][i] != 0) {
                                                if (i == anr) {
                                                    // Example: pivot {2,6} and second cell {6,8}: i = 6
                                                    // equals bnr so dnr = 2, and i = 8 gives cnr = 8.
                                                    // The third cell must then be {2,8}.
                                                    dnr = bnr;
                                                } else {
                                                    if (i == bnr) {
                                                        dnr = anr;
                                                    } else {
                                                        cnr = i;
                                                    }
                                                }
                                            }
                                        }
                                        // now find a third cell with candidates cnr and dnr that sees the first cell
                                        for (r3 = 0; r3 < 9; r3++) {
                                            for (c3 = 0; c3 < 9; c3++) {
                                                if ((r3 != r1 || c3 != c1) && (r3 != r2 || c3 != c2) && lists[r3][c3][0] == 2
                                                        && (lists[r3][c3][cnr] != 0) && (lists[r3][c3][dnr] != 0) && canSee(r1, c1, r3, c3)) {
                                                    // The second and third cells must not see each
                                                    // other.
                                                    if (!canSee(r2, c2, r3, c3)) {
                                                        // now see if any cell can see both wing cells; if so that cell cannot be cnr
                                                        found = false;
                                                        for (r4 = 0; r4 < 9; r4++) {
                                                            for (c4 = 0; c4 < 9; c4++) {
                                                                if (lists[r4][c4][cnr] != 0) {
                                                                    if (!(r4 == r1 && c4 == c1) && !(r4 == r2 && c4 == c2) && !(r4 == r3 && c4 == c3)) {
                                                                        if (!canSee(r1, c1, r4, c4) && canSee(r2, c2, r4, c4) && canSee(r3, c3, r4, c4)) {
                                                                            found = true;
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            if (found) {
                                                                break;
                                                            }
                                                        }
                                                        if (found) {
                                                            reduceMsg = msg1 + cnr + msg2 + (r4 + 1) + ";" + (c4 + 1) + msg3;
                                                            // setPosition moves the cursor to the cell that
                                                            // loses cnr; the white paint then replaces the
                                                            // cursor tint that setPosition gave it.
                                                            setPosition(r4, c4);
                                                            B.cells[arow][acol].setColors("#FFFFFF", "");
                                                            B.cells[r1][c1].setColors("#7CFCB2", "");
                                                            B.cells[r2][c2].setColors("#7CFCB2", "");
                                                            B.cells[r3][c3].setColors("#7CFCB2", "");
                                                            hitPos[0] = r4;
                                                            hitPos[1] = c4;
                                                            return (true);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return (false);
    }

    // find any color chains going from one cell to the other
    public Boolean colouredChains() {
        // For each digit and each cell holding it, colors the chain of conjugate cells reachable
        // from that cell with two alternating colors, then tries three checks on the coloring; the
        // first success ends the search. colorList is cleared before every start so chains do not
        // mix.
        Boolean rc = false;
        for (walkNr = 1; walkNr < 10; walkNr++) {
            for (start_r = 0; start_r < 9; start_r++) {
                for (start_c = 0; start_c < 9; start_c++) {
                    if (lists[start_r][start_c][walkNr] != 0) {
                        for (int r = 0; r < 9; r++) {
                            for (int c = 0; c < 9; c++) {
                                colorList[r][c] = 0;
                            }
                        }
                        walkCount = 0;
                        colorCount = 0;
                        start_b = boxnr[start_r][start_c];
                        walkColors(start_r, start_c, ' ', 1);
                        // Chains of one or two cells are not checked.
                        if (colorCount > 2) {
                            rc = checkColorChain2();
                            if (!rc) {
                                rc = checkColorChain4();
                            }
                            if (!rc) {
                                rc = checkColorChain5();
                            }
                            if (rc) {
                                return (rc);
                            }
                        }
                    }
                }
            }
        }
        return (rc);
    }

    // combined routine for setting colors in the colorList for coloured chains
    public Boolean walkColors(int r1, int c1, char skip, int cellColor) {
        // Recursive coloring step: colors this cell, then follows each row, column or box in which
        // walkNr has exactly two candidates to the other candidate cell, giving it the other
        // color. skip names the unit just arrived by, so the walk does not step straight back, and
        // an already colored partner ends that branch, which also stops cycles.
        int c2, i, b, r2;
        Boolean rc = false;
        b = boxnr[r1][c1];
        walkCount++;
        // Colors alternate 1, 2, 1, ...: cellColor is used for this cell and then flipped for its
        // neighbours.
        colorList[r1][c1] = cellColor++;
        if (cellColor > 2) {
            cellColor = 1;
        }
        colorCount++;
        if (skip != 'r') {
            if (candidateInRow(r1, walkNr) == 2) {
                for (c2 = 0; c2 < 9; c2++) {
                    if (c2 != c1) {
                        if (lists[r1][c2][walkNr] != 0) {
                            if (colorList[r1][c2] != 0) break;
                            rc = walkColors(r1, c2, 'r', cellColor); // walk along a row
                            break;
                        }
                    }
                }
            }
        }
        if (skip != 'c') {
            if (candidateInCol(c1, walkNr) == 2) {
                for (r2 = 0; r2 < 9; r2++) {
                    if (r2 != r1) {
                        if (lists[r2][c1][walkNr] != 0) {
                            if (colorList[r2][c1] != 0) break;
                            rc = walkColors(r2, c1, 'c', cellColor); // walk along a column
                            break;
                        }
                    }
                }
            }
        }
        if (skip != 'b') {
            if (candidateInBox(b, walkNr) == 2) {
                for (i = 0; i < 9; i++) {
                    r2 = btorc[b][i][0];
                    c2 = btorc[b][i][1];
                    // Only box cells outside the current row and column are tried.
                    if (r2 != r1 && c2 != c1) {
                        if (lists[r2][c2][walkNr] != 0) {
                            if (colorList[r2][c2] != 0) break;
                            rc = walkColors(r2, c2, 'b', cellColor); // walk along a box line
                            break;
                        }
                    }
                }
            }
        }
        walkCount--;
        return (rc);
    }

    // search for coloured chain with 2 occurrences of a color in a row/column/box
    public Boolean checkColorChain2() {
        // If one color appears twice in a row, column or box, that color is the false one, and its
        // cells in that unit are tinted. Rows, columns and boxes each report at most their first
        // such unit. hit[color] counts cells of each color; index 0 is unused here.
        String msg = T.get(102);
        int[] hit = new int[3];
        Boolean found = false;
        // first search the rows
        for (int r = 0; r < 9; r++) {
            hit[1] = 0;
            hit[2] = 0;
            for (int c1 = 0; c1 < 9; c1++) {
                int color = colorList[r][c1];
                if (color != 0) {
                    hit[color]++;
                }
            }
            if (hit[1] > 1 || hit[2] > 1) {
                int color = 1;
                // When both colors repeat, color 2 is the one tinted.
                if (hit[2] > 1) {
                    color = 2;
                }
                for (int c1 = 0; c1 < 9; c1++) {
                    if (colorList[r][c1] == color) {
                        B.cells[r][c1].setColors("#FEF895", "");      // these cells cannot be this color
                    }
                }
                found = true;
                break;
            }
        }
        // then search in the columns
        for (int c = 0; c < 9; c++) {
            hit[1] = 0;
            hit[2] = 0;
            for (int r1 = 0; r1 < 9; r1++) {
                int color = colorList[r1][c];
                if (color != 0) {
                    hit[color]++;
                }
            }
            if (hit[1] > 1 || hit[2] > 1) {
                int color = 1;
                if (hit[2] > 1) {
                    color = 2;
                }
                for (int r1 = 0; r1 < 9; r1++) {
                    if (colorList[r1][c] == color) {
                        B.cells[r1][c].setColors("#FEF895", "");      // these cells cannot be this color
                    }
                }
                found = true;
                break;
            }
        }
        // last search the boxes
        for (int b = 0; b < 9; b++) {
            hit[1] = 0;
            hit[2] = 0;
            for (int ix = 0; ix < 9; ix++) {
                int r1 = btorc[b][ix][0];
                int c1 = btorc[b][ix][1];
                int color = colorList[r1][c1];
                if (color != 0) {
                    hit[color]++;
                }
            }
            if (hit[1] > 1 || hit[2] > 1) {
                int color = 1;
                if (hit[2] > 1) {
                    color = 2;
                }
                for (int ix = 0; ix < 9; ix++) {
                    int r1 = btorc[b][ix][0];
                    int c1 = btorc[b][ix][1];
                    if (colorList[r1][c1] == color) {
                        B.cells[r1][c1].setColors("#FEF895", "");      // these cells cannot be this color
                    }
                }
                found = true;
                break;
            }
        }
        if (found) {
            reduceMsg = msg + Integer.toString(walkNr);
            hitPos[0] = arow;
            hitPos[1] = acol;
        }
        return (found);
    }

    // search for coloured chains with all 3 colors occurring in the same row/column/box
    public Boolean checkColorChain4() {
        // Counts candidate cells per unit by color, with index 0 for uncolored cells. If a unit
        // has an uncolored candidate cell and cells of both colors, one colored cell holds walkNr,
        // so the uncolored ones cannot and are tinted.
        String msg = T.get(103);
        int[] hit = new int[3];
        Boolean found = false;
        // first search the rows
        for (int r = 0; r < 9; r++) {
            hit[0] = 0;
            hit[1] = 0;
            hit[2] = 0;
            for (int c1 = 0; c1 < 9; c1++) {
                if (lists[r][c1][walkNr] > 0) {
                    hit[colorList[r][c1]]++;
                }
            }
            if (hit[0] > 0 && hit[1] > 0 && hit[2] > 0) {
                for (int c1 = 0; c1 < 9; c1++) {
                    if (lists[r][c1][walkNr] > 0 && colorList[r][c1] == 0) {
                        B.cells[r][c1].setColors("#FEF895", "");      // these cells cannot be this color
                    }
                }
                found = true;
                break;
            }
        }
        // then search in the columns
        for (int c = 0; c < 9; c++) {
            hit[0] = 0;
            hit[1] = 0;
            hit[2] = 0;
            for (int r1 = 0; r1 < 9; r1++) {
                if (lists[r1][c][walkNr] > 0) {
                    hit[colorList[r1][c]]++;
                }
            }
            if (hit[0] > 0 && hit[1] > 0 && hit[2] > 0) {
                for (int r1 = 0; r1 < 9; r1++) {
                    if (lists[r1][c][walkNr] > 0 && colorList[r1][c] == 0) {
                        B.cells[r1][c].setColors("#FEF895", "");      // these cells cannot be this color
                    }
                }
                found = true;
                break;
            }
        }
        // last search the boxes
        for (int b = 0; b < 9; b++) {
            hit[0] = 0;
            hit[1] = 0;
            hit[2] = 0;
            for (int ix = 0; ix < 9; ix++) {
                int r1 = btorc[b][ix][0];
                int c1 = btorc[b][ix][1];
                if (lists[r1][c1][walkNr] > 0) {
                    hit[colorList[r1][c1]]++;
                }
            }
            if (hit[0] > 0 && hit[1] > 0 && hit[2] > 0) {
                for (int ix = 0; ix < 9; ix++) {
                    int r1 = btorc[b][ix][0];
                    int c1 = btorc[b][ix][1];
                    if (lists[r1][c1][walkNr] > 0 && colorList[r1][c1] == 0) {
                        B.cells[r1][c1].setColors("#FEF895", "");      // these cells cannot be this color
                    }
                }
                found = true;
                break;
            }
        }
        if (found) {
            reduceMsg = msg + Integer.toString(walkNr);
            hitPos[0] = arow;
            hitPos[1] = acol;
        }
        return (found);
    }

    // search for coloured chain where the same cell can see both colors
    public Boolean checkColorChain5() {
        // Looks for an uncolored candidate cell that sees a cell of each color in its row, column
        // or box. One of the two colors is true, so this cell cannot hold walkNr; it becomes
        // hitPos, and the last cell seen of each color is tinted.
        String msg1 = T.get(104);
        String msg2 = T.get(105);
        int[] hit = new int[3];
        int[][] colCells = new int[2][2];
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (lists[r][c][walkNr] != 0 && colorList[r][c] == 0) {
                    hit[1] = 0;
                    hit[2] = 0;
                    for (int c1 = 0; c1 < 9; c1++) {
                        if (colorList[r][c1] != 0) {
                            int color = colorList[r][c1];
                            hit[color] = 1;
                            colCells[color - 1][0] = r;
                            colCells[color - 1][1] = c1;
                        }
                    }
                    for (int r1 = 0; r1 < 9; r1++) {
                        if (colorList[r1][c] != 0) {
                            int color = colorList[r1][c];
                            hit[color] = 1;
                            colCells[color - 1][0] = r1;
                            colCells[color - 1][1] = c;
                        }
                    }
                    int b = boxnr[r][c];
                    for (int i = 0; i < 9; i++) {
                        int r2 = btorc[b][i][0];
                        int c2 = btorc[b][i][1];
                        // Box cells sharing the row or column were already counted by the two
                        // scans above.
                        if (r2 != r && c2 != c) {
                            if (colorList[r2][c2] != 0) {
                                int color = colorList[r2][c2];
                                hit[color] = 1;
                                colCells[color - 1][0] = r2;
                                colCells[color - 1][1] = c2;
                            }
                        }
                    }
                    if (hit[1] == 1 && hit[2] == 1) {
                        reduceMsg = msg1 + (r + 1) + ";" + (c + 1) + msg2 + walkNr;
                        int r1 = colCells[0][0];
                        int c1 = colCells[0][1];
                        B.cells[r1][c1].setColors("#FEC0BD", "");      // these cells cannot be this color
                        r1 = colCells[1][0];
                        c1 = colCells[1][1];
                        B.cells[r1][c1].setColors("#7CFCB2", "");      // these cells cannot be this color
                        hitPos[0] = r;
                        hitPos[1] = c;
                        return (true);
                    }
                }
            }
        }
        return (false);
    }

    // method to find X-chains
    public Boolean X_cycles() {
        // For every candidate cell and digit, looks for a closed loop of links that starts with
        // the cell on, and then with it off. When walkXCycles closes a loop, three checks decide
        // whether it yields a result; on success the loop cells are tinted by state and true is
        // returned.
        Boolean rc = false;
        for (start_r = 0; start_r < 9; start_r++) {
            for (start_c = 0; start_c < 9; start_c++) {
                for (walkNr = 1; walkNr < 10; walkNr++) {
                    if (lists[start_r][start_c][walkNr] != 0) {
                        for (int r = 0; r < 9; r++) {
                            for (int c = 0; c < 9; c++) {
                                colorList[r][c] = 0;
                            }
                        }
                        walkCount = 0;
                        start_b = boxnr[start_r][start_c];
                        rc = walkXCycles(start_r, start_c, ' ', true);
                        if (!rc) {
                            rc = walkXCycles(start_r, start_c, ' ', false);
                        }
                        if (rc) {
                            rc = checkXCycles1();
                            if (!rc) {
                                rc = checkXCycles2();
                            }
                            if (!rc) {
                                rc = checkXCycles3();
                            }
                            if (rc) {     // color the chain cells green or red depending on their link type
                                // loop holds steps entries before the closing one, so the closing
                                // repeat of the start is not painted a second time.
                                for (int i = 0; i < steps; i++) {
                                    int r = loop[i][0];
                                    int c = loop[i][1];
                                    String color;
                                    if (loop[i][2] == 1) {
                                        color = "#7CFCB2";
                                    } else {
                                        color = "#FEC0BD";
                                    }
                                    B.cells[r][c].setColors(color, "");
                                }
                                return (true);
                            }
                        }
                    }
                }
            }
        }
        return (rc);
    }

    // method to find a chain of alternating strong and weak links ON-ON-OFF-OFF-ON/OFF-ON-ON-OFF-OFF
    public Boolean walkXCycles(int r1, int c1, char skip, Boolean on) {
        // Recursive loop builder. From an on cell it may step to any other candidate cell in its
        // row, column or box, which turns off; from an off cell it may only step along a unit with
        // exactly two candidates, turning the next cell on. Each cell records position and state
        // in loop[walkCount] and colorList; returning to the start closes the loop and sets steps.
        Boolean rc = false;
        int i;
        // Index 0 is the start and is skipped, so the walk may come back to it.
        for (i = 1; i < walkCount; i++) {                       // check if we have created a loop
            if (r1 == loop[i][0] && c1 == loop[i][1]) {
                return (false);
            }
        }
        int b = boxnr[r1][c1];
        loop[walkCount][0] = r1;
        loop[walkCount][1] = c1;
        if (on) {
            loop[walkCount][2] = 2;
        } else {
            loop[walkCount][2] = 1;
        }
        colorList[r1][c1] = loop[walkCount][2];     // set color in colorList to 2 (on) or 1 (off)
        // The start itself is recorded at walkCount 0, hence walkCount > 1 before a return counts
        // as closing the loop.
        if (walkCount > 1 && r1 == start_r && c1 == start_c) {
            steps = walkCount;
            return (true);
        }
        walkCount++;
        if (on) {
            if (skip != 'r') {
                for (i = 0; i < 9; i++) {
                    if (i != c1) {                          // other cells in the same row
                        if (lists[r1][i][walkNr] != 0) {
                            rc = walkXCycles(r1, i, 'r', false);
                            if (rc) {
                                break;
                            }
                        }
                    }
                }
            }
            if (!rc && skip != 'c') {                        // other cells in the same column
                for (i = 0; i < 9; i++) {
                    if (i != r1) {
                        if (lists[i][c1][walkNr] != 0) {
                            rc = walkXCycles(i, c1, 'c', false);
                            if (rc) {
                                break;
                            }
                        }
                    }
                }
            }
            if (!rc && skip != 'b') {
                for (i = 0; i < 9; i++) {
                    int r2 = btorc[b][i][0];
                    int c2 = btorc[b][i][1];
                    if (r2 != r1 && c2 != c1) {
                        if (lists[r2][c2][walkNr] != 0) {
                            rc = walkXCycles(r2, c2, 'b', false);
                            if (rc) {
                                break;
                            }
                        }
                    }
                }
            }
        } else {                                // off states
            if (skip != 'r') {
                if (candidateInRow(r1, walkNr) == 2) {
                    for (int c2 = 0; c2 < 9; c2++) {
                        if (c2 != c1) {
                            if (lists[r1][c2][walkNr] != 0) {
                                rc = walkXCycles(r1, c2, 'r', true);
                                if (rc) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (!rc && skip != 'c') {
                if (candidateInCol(c1, walkNr) == 2) {
                    for (int r2 = 0; r2 < 9; r2++) {
                        if (r2 != r1) {
                            if (lists[r2][c1][walkNr] != 0) {
                                rc = walkXCycles(r2, c1, 'c', true);
                                if (rc) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (!rc && skip != 'b') {
                if (candidateInBox(b, walkNr) == 2) {
                    for (i = 0; i < 9; i++) {
                        int r2 = btorc[b][i][0];
                        int c2 = btorc[b][i][1];
                        if (r2 != r1 && c2 != c1) {
                            if (lists[r2][c2][walkNr] != 0) {
                                rc = walkXCycles(r2, c2, 'b', true);
                                if (rc) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // On a dead end the cell's color is cleared so later branches see it as free; on success
        // the colors stay for the checks.
        if (!rc) {
            colorList[r1][c1] = 0;
        }
        walkCount--;
        return (rc);
    }

    // search for coloured cycle with 2 occurrences of a color
    public Boolean checkXCycles1() {
        // Applies only when the closing entry's state equals the start's. Any uncolored candidate
        // cell that sees cells of both states in its row, column or box is reported as hitPos.
        String msg1 = T.get(106);
        String msg2 = T.get(107);
        int[] hit = new int[3];
        if (loop[0][2] != loop[steps][2]) {
            return (false);
        }
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (lists[r][c][walkNr] != 0 && colorList[r][c] == 0) {
                    hit[1] = 0;
                    hit[2] = 0;
                    for (int c1 = 0; c1 < 9; c1++) {
                        if (colorList[r][c1] != 0) {
                            hit[colorList[r][c1]] = 1;
                        }
                    }
                    for (int r1 = 0; r1 < 9; r1++) {
                        if (colorList[r1][c] != 0) {
                            hit[colorList[r1][c]] = 1;
                        }
                    }
                    int b = boxnr[r][c];
                    for (int i = 0; i < 9; i++) {
                        int r2 = btorc[b][i][0];
                        int c2 = btorc[b][i][1];
                        if (r2 != r && c2 != c && colorList[r2][c2] != 0) {
                            hit[colorList[r2][c2]] = 1;
                        }
                    }
                    if (hit[1] == 1 && hit[2] == 1) {
                        reduceMsg = msg1 + Integer.toString(walkNr) + msg2 + Integer.toString(walkNr) + "'s";
                        hitPos[0] = r;
                        hitPos[1] = c;
                        return (true);
                    }
                }
            }
        }
        return (false);
    }

    // the loop ends differ and the start cell is off
    public Boolean checkXCycles2() {
        String msg1 = T.get(108);
        String msg2 = T.get(109);
        // Applies only when the closing state differs from the start's and the start is off (state
        // 1); the start cell is reported.
        if (loop[0][2] == loop[steps][2]) {
            return (false);
        }
        if (loop[0][2] == 2) {
            return (false);
        }
        reduceMsg = msg1 + Integer.toString(walkNr) + msg2;
        hitPos[0] = loop[0][0];
        hitPos[1] = loop[0][1];
        return (true);
    }

    // the loop ends differ and the start cell is on
    public Boolean checkXCycles3() {
        String msg1 = T.get(110);
        String msg2 = T.get(111);
        // Counterpart of checkXCycles2 for a start that is on (state 2).
        if (loop[0][2] == loop[steps][2]) {
            return (false);
        }
        if (loop[0][2] == 1) {
            return (false);
        }
        reduceMsg = msg1 + Integer.toString(walkNr) + msg2;
        hitPos[0] = loop[0][0];
        hitPos[1] = loop[0][1];
        return (true);
    }

    // searching for chains that end in the same row/column/box with different colors
    public Boolean trueFalseChain() {
        // For each digit and candidate cell, starts walkTrueFalse with blue true; the first walk
        // that returns true reports its start cell as hitPos and its digit in the message.
        String msg = T.get(112);
        for (walkNr = 1; walkNr < 10; walkNr++) {
            for (start_r = 0; start_r < 9; start_r++) {
                for (start_c = 0; start_c < 9; start_c++) {
                    if (lists[start_r][start_c][walkNr] != 0) {
                        // walkCount starts at 0 so the first call treats its cell as the start of
                        // the chain.
                        walkCount = 0;
                        start_b = boxnr[start_r][start_c];
                        if (walkTrueFalse(start_r, start_c, ' ', true)) {
                            reduceMsg = msg + Integer.toString(walkNr);
                            hitPos[0] = start_r;
                            hitPos[1] = start_c;
                            return (true);
                        }
                    }
                }
            }
        }
        return (false);
    }

    // method to call recursively for supports in row/column/box as long as color/walkcount changes or end is reached
    public Boolean walkTrueFalse(int r1, int c1, char skip, Boolean blue) {
        // Follows strong links. At the start it uses units where walkNr has exactly two
        // candidates. Further on, the current cell's candidate is removed first, so a unit with
        // one remaining candidate had two including this cell; the removal also keeps the walk
        // from revisiting the cell. blue flips at each step, and the walk returns that value when
        // it reaches a cell sharing a unit with the start after at least two steps.
        int c2, r2, i, b, candidates = 2;
        Boolean rc = false;
        b = boxnr[r1][c1];
        if (walkCount > 0) {
            if (walkCount > 1) {        // check if we have reached the end; we cannot go back to the start
                if (r1 == start_r || c1 == start_c || b == start_b) {
                    // we have made a circuit back to the start
                    return (blue);
                }
            }
            // Because this cell's own candidate is removed next, a partner unit now shows exactly
            // one candidate.
            candidates = 1;
            lists[r1][c1][walkNr] = 0;      // if in middle of chain 'remove' the candidate
        }
        walkCount++;
        if (skip != 'r') {
            if (candidateInRow(r1, walkNr) == candidates) {
                for (c2 = 0; c2 < 9; c2++) {
                    if (c2 != c1) {
                        if (lists[r1][c2][walkNr] != 0) {
                            rc = walkTrueFalse(r1, c2, 'r', !blue); // walk along a row changing the color
                            if (rc) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (!rc && skip != 'c') {
            if (candidateInCol(c1, walkNr) == candidates) {
                for (r2 = 0; r2 < 9; r2++) {
                    if (r2 != r1) {
                        if (lists[r2][c1][walkNr] != 0) {
                            rc = walkTrueFalse(r2, c1, 'c', !blue); // walk along a column changing the color
                            if (rc) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (!rc && skip != 'b') {
            if (candidateInBox(b, walkNr) == candidates) {
                for (i = 0; i < 9; i++) {
                    r2 = btorc[b][i][0];
                    c2 = btorc[b][i][1];
                    if (r2 != r1 && c2 != c1) {
                        if (lists[r2][c2][walkNr] != 0) {
                            rc = walkTrueFalse(r2, c2, 'b', !blue); // walk along a box line changing the color
                            if (rc) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        lists[r1][c1][walkNr] = walkNr;     // reset the list entry (if it had been set to 0 before)
        walkCount--;
        return (rc);
    }

    // method to find chains that allow to determine and then propagate additional forced values
    public Boolean forcedChain() {
        // Tries each cell with two candidates nr1 < nr2 as the start of a chain through
        // two-candidate cells, first with walkChain(r, c, nr1) and walkNr = nr2, then with the
        // digits swapped. Example: for {3,7} the first try passes 3 and sets walkNr 7. A true
        // result reports the start cell and walkNr.
        Boolean rc = false;
        String msg = T.get(113);
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (lists[r][c][0] == 2) {        //cell with 2 candidates
                    start_r = r;
                    start_c = c;
                    int nr1 = 0, nr2 = 0;
                    for (int nr = 1; nr < 10; nr++) {  // get the first and second candidates
                        if (lists[r][c][nr] > 0) {
                            if (nr1 != 0) {
                                nr2 = nr;
                                break;
                            }
                            nr1 = nr;
                        }
                    }
                    walkCount = 0;
                    walkNr = nr2;
                    rc = walkChain(r, c, nr1);
                    if (!rc) {
                        walkCount = 0;
                        walkNr = nr1;
                        rc = walkChain(r, c, nr2);
                    }
                    if (rc) {       // we have found a forcing chain
                        reduceMsg = msg + Integer.toString(walkNr);
                        hitPos[0] = r;
                        hitPos[1] = c;
                        return (true);
                    }
                }
            }
        }
        return (false);
    }

    // recursive method to follow a chain of cells with 2 candidates back to the start cell
    public Boolean walkChain(int r1, int c1, int nr) {
        // nr is the digit passed in for this cell and nr2 its other candidate. The walk continues
        // to any two-candidate cell in the same row, column or box that holds nr2, passing nr2 as
        // that cell's nr. Success needs a return to the start with nr equal to walkNr.
        Boolean rc = false;
        int nr2 = 1;
        // Every cell on the walk has exactly two candidates with nr among them, so this loop finds
        // the other one.
        while (nr2 < 10) {
            if (nr2 != nr) {
                if (lists[r1][c1][nr2] > 0) {
                    break;
                }
            }
            nr2++;
        }
        if (walkCount > 0) {
            if (r1 == start_r && c1 == start_c) {         // if we back at the start we are in a forcing chain
                if (walkCount == 2) return (false);         // forget about 1-step walks
                if (walkNr != nr) return (false);
                return (true);
            }
            // mark this cell as visited while the walk passes through it
            lists[r1][c1][0] = 0;
        }
        walkCount++;
        int c2 = 0;
        while (c2 < 9) {            // search for a support cell in the same row
            if (c2 != c1) {
                if (lists[r1][c2][0] == 2) {
                    if (lists[r1][c2][nr2] != 0) {
                        rc = walkChain(r1, c2, nr2);
                        if (rc) {
                            break;
                        }
                    }
                }
            }
            c2++;
        }
        if (!rc) {        // search for a support cell in the same column
            int r2 = 0;
            while (r2 < 9) {
                if (r2 != r1) {
                    if (lists[r2][c1][0] == 2) {
                        if (lists[r2][c1][nr2] != 0) {
                            rc = walkChain(r2, c1, nr2);
                            if (rc) {
                                break;
                            }
                        }
                    }
                }
                r2++;
            }
        }
        if (!rc) {      // search for a support cell in the same box
            int b = boxnr[r1][c1];
            int ix = 0;
            while (ix < 9) {
                int r2 = btorc[b][ix][0];
                c2 = btorc[b][ix][1];
                // Only box cells outside the current row and column are tried, as the row and
                // column scans have covered the rest.
                if (r2 != r1 && c2 != c1) {
                    if (lists[r2][c2][0] == 2) {
                        if (lists[r2][c2][nr2] != 0) {
                            rc = walkChain(r2, c2, nr2);
                            if (rc) {
                                break;
                            }
                        }
                    }
                }
                ix++;
            }
        }
        // Every cell on the walk had a count of 2, so writing 2 undoes the visit mark; the start
        // cell is never marked and keeps 2 as well.
        lists[r1][c1][0] = 2;     // reset the trial values
        walkCount--;
        return (rc);
    }

    // combined routine for 3rd level reduce
    // search for Swordfish in both rows and columns
    public Boolean reduce3() {
        // For each digit, markCandidate(nr, false) first fills nrRows and nrCols with per-line
        // candidate counts, without highlighting, because the swordfish walks pick lines with
        // exactly two candidates from them. Rows are tested before columns.
        String msg1 = T.get(114);
        String msg2 = T.get(115);
        for (int nr = 1; nr < 10; nr++) {
            markCandidate(nr, false);
            if (checkSwordfishR(nr)) {
                reduceMsg = msg1 + Integer.toString(nr) + msg2 + T.get(120);
                return (true);
            }
            if (checkSwordfishC(nr)) {
                reduceMsg = msg1 + Integer.toString(nr) + msg2 + T.get(119);
                return (true);
            }
        }
        reduceMsg = T.get(116);
        return (false);
    }

    // check all rows where this Nr has only 2 entries, there may be a cascading swordfish
    public Boolean checkSwordfishR(int nr) {
        Boolean rc = false;
        // At least two rows with exactly two candidates are needed before a cycle can exist.
        int counter = 0;
        for (int r = 0; r < 9; r++) {
            if (nrRows[r] == 2) {
                counter++;
            }
        }
        if (counter < 2) {
            return (false);
        }
        for (int r = 0; r < 9; r++) {
            if (nrRows[r] == 2) {
                for (int c = 0; c < 9; c++) {
                    if (lists[r][c][nr] > 0) {
                        start_r = r;
                        start_c = c;
                        // swCount and steps are reset before every start, so a successful walk,
                        // which returns without its steps--, needs no cleanup.
                        swCount = 0;
                        steps = 0;
                        rc = walkSwordfishR(r, c, nr);
                        if (rc) {
                            hitPos[0] = arow;
                            hitPos[1] = acol;
                            return (rc);
                        }
                    }
                }
            }
        }
        return (rc);
    }

    // recursive check for Swordfish cascading from rows, start from TOP !
    public Boolean walkSwordfishR(int r1, int c1, int nr) {
        // From cell (r1, c1) the walk moves along row r1 to another candidate column c2, then down
        // c2 to a row r2 with exactly two candidates, and recurses from there. Reaching the start
        // cell again closes the cycle, which only counts when some column visited had more than
        // two candidates (swCount > 2). On success the cells of each row step are tinted as the
        // recursion unwinds.
        Boolean rc = false;
        int count = 0;
        // A cycle passes each of the nine rows once at most; a deeper walk circles without
        // leading back to its start.
        if (steps >= 9) {
            return (false);
        }
        steps++;
        for (int r = 0; r < 9; r++) {
            if (lists[r][c1][nr] > 0) {
                count++;
            }
        }
        if (count > swCount) {      // keep track of the number of lines traversed
            swCount = count;
        }
        for (int c2 = 0; c2 < 9; c2++) {
            if (c2 != c1) {
                if (lists[r1][c2][nr] != 0) {
                    for (int r2 = 0; r2 < 9; r2++) {
                        if (r2 != r1) {
                            if (nrRows[r2] == 2) {
                                if (lists[r2][c2][nr] != 0) {
                                    if (r2 == start_r && c2 == start_c) {
                                        if (swCount > 2) {
                                            rc = true;
                                        }
                                    } else {
                                        rc = walkSwordfishR(r2, c2, nr);
                                    }
                                    if (rc) {
                                        B.cells[r1][c1].setColors("#FEF895", "");      // cart-wheel eliminations
                                        B.cells[r1][c2].setColors("#FEF895", "");
                                        return (true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        steps--;
        return (rc);
    }

    // check all columns where this Nr has only 2 entries, there may be a cascading swordfish
    public Boolean checkSwordfishC(int nr) {
        Boolean rc = false;
        // Column version of checkSwordfishR.
        int counter = 0;
        for (int c = 0; c < 9; c++) {
            if (nrCols[c] == 2) {
                counter++;
            }
        }
        if (counter < 2) {
            return (false);
        }
        for (int c = 0; c < 9; c++) {
            if (nrCols[c] == 2) {
                for (int r = 0; r < 9; r++) {
                    if (lists[r][c][nr] > 0) {
                        start_r = r;
                        start_c = c;
                        swCount = 0;
                        steps = 0;
                        rc = walkSwordfishC(r, c, nr);
                        if (rc) {
                            hitPos[0] = arow;
                            hitPos[1] = acol;
                            return (rc);
                        }
                    }
                }
            }
        }
        return (rc);
    }

    // recursive check for Swordfish cascading from columns, start from LEFT !
    public Boolean walkSwordfishC(int r1, int c1, int nr) {
        // Column version of walkSwordfishR: moves down column c1 to another candidate row, then
        // across to a column with exactly two candidates; swCount tracks the largest row count
        // seen.
        Boolean rc = false;
        int count = 0;
        // A cycle passes each of the nine columns once at most; a deeper walk circles without
        // leading back to its start.
        if (steps >= 9) {
            return (false);
        }
        steps++;
        for (int c = 0; c < 9; c++) {
            if (lists[r1][c][nr] > 0) {
                count++;
            }
        }
        if (count > swCount) {      // keep track of the number of lines traversed
            swCount = count;
        }
        for (int r2 = 0; r2 < 9; r2++) {
            if (r2 != r1) {
                if (lists[r2][c1][nr] != 0) {
                    for (int c2 = 0; c2 < 9; c2++) {
                        if (c2 != c1) {
                            if (nrCols[c2] == 2) {
                                if (lists[r2][c2][nr] != 0) {
                                    if (r2 == start_r && c2 == start_c) {
                                        if (swCount > 2) {
                                            rc = true;
                                        }
                                    } else {
                                        rc = walkSwordfishC(r2, c2, nr);
                                    }
                                    if (rc) {
                                        B.cells[r1][c1].setColors("#FEF895", "");      // cart-wheel eliminations
                                        B.cells[r2][c1].setColors("#FEF895", "");
                                        return (true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        steps--;
        return (rc);
    }

    // setPosition actually sets the position and handles coloring
    public void setPosition(int row, int col) {
        // cell still refers to the old cursor cell here. In NORMAL mode its text shows its real
        // content again (a rejected digit goes), and its background is restored before arow and
        // acol move.
        Cell cell = B.cells[arow][acol];
        if (displayMode == NORMAL) {
            cell.setText(board[arow][acol] == 0 ? "" : Integer.toString(board[arow][acol]));
        }
        arow = row;
        acol = col;
        cell.restoreBackground();
        cell = B.cells[arow][acol];
        cell.setColors("#DFDFFF", "");
        // Choices are refreshed only while playing in NORMAL mode.
        if (gameState == PLAYING) {      // playing
            if (displayMode == NORMAL) {        // normal mode
                B.writeChoices();
            }
        }
    }

    // set a value in a cell and also clean up corresponding lists
    public void setCell(int row, int col, int d) {
        // Places d and keeps lists consistent: the cell's own list is cleared, and d is removed
        // from every peer in its row, column and box, decrementing each count. A peer in both the
        // row and the box changes only once, because the later loop sees its entry already 0.
        // Changed peers are redrawn.
        int i, r, c, b;
        Cell cell;
        if(test) System.out.println(String.format("in setCell row=%d col=%d nr=%d",row, col, d));
        board[row][col] = d;
        boxes[boxnr[row][col]][boxix[row][col]] = d;
        // The click sound plays only when setClick is on, and playSound further requires soundsw.
        if (setClick) {
            playSound(CLICK, false);
        }
        for (i = 0; i < 10; i++) {
            lists[row][col][i] = 0;
        }
        for (c = 0; c < 9; c++) {
            if (lists[row][c][d] != 0) {
                lists[row][c][d] = 0;
                // Example: a peer with candidates {2,5,9} and d = 5 ends with a count of 2.
                lists[row][c][0]--;
                cell = B.cells[row][c];
                cell.draw();
            }
        }
        for (r = 0; r < 9; r++) {
            if (lists[r][col][d] != 0) {
                lists[r][col][d] = 0;
                lists[r][col][0]--;
                cell = B.cells[r][col];
                cell.draw();
            }
        }
        b = boxnr[row][col];
        for (i = 0; i < 9; i++) {
            r = btorc[b][i][0];
            c = btorc[b][i][1];
            if (lists[r][c][d] != 0) {
                lists[r][c][d] = 0;
                lists[r][c][0]--;
                cell = B.cells[r][c];
                cell.draw();
            }
        }
    }

    // reset a value in a cell and also clean up corresponding lists, may result in an error message
    public void clearCell(int row, int col) {
        // Removes the digit and gives d back to peers where it fits again. The cell's own list
        // must be all zero on entry, as setCell leaves it, because its count is incremented from
        // there.
        int d = board[row][col];
        int i, r, c, b;
        if(test) System.out.println(String.format("in clearCell row=%d col=%d",row, col));
        board[row][col] = 0;
        boxes[boxnr[row][col]][boxix[row][col]] = 0;
        // After this loop the cell itself holds d as a candidate, so the peer loops below skip it
        // through the lists == 0 test.
        for (i = 1; i < 10; i++) {
            if (canBeInCell(row, col, i)) {
                lists[row][col][i] = i;
                lists[row][col][0]++;
            }
        }
        for (c = 0; c < 9; c++) {
            // The lists == 0 test keeps a cell in both the row and the box from gaining d twice,
            // and canBeInCell rejects peers where d is still placed in one of their units.
            if (board[row][c] == 0 && lists[row][c][d] == 0 && canBeInCell(row, c, d)) {
                lists[row][c][d] = d;
                lists[row][c][0]++;
            }
        }
        for (r = 0; r < 9; r++) {
            if (board[r][col] == 0 && lists[r][col][d] == 0 && canBeInCell(r, col, d)) {
                lists[r][col][d] = d;
                lists[r][col][0]++;
            }
        }
        b = boxnr[row][col];
        for (i = 0; i < 9; i++) {
            r = btorc[b][i][0];
            c = btorc[b][i][1];
            if (board[r][c] == 0 && lists[r][c][d] == 0 && canBeInCell(r, c, d)) {
                lists[r][c][d] = d;
                lists[r][c][0]++;
            }
        }
        // The message and a full redraw follow every clear, including the clears made by undo and
        // redo.
        M.showMessage(" Cell " + (row + 1) + ";" + (col + 1) + T.get(118));
        B.drawBoard(false);
    }

    // check whether specific rows/columns/boxes are completed
    public void checkBoardComplete() {
        // The diagonal cells (0,0) to (8,8) cover each row and column once, and the box centres at
        // index 4 cover each box. Boxes 0, 4 and 8 are checked more than once, which only repeats
        // the same marking.
        int r, c, b;
        for (r = 0; r < 9; r++) {
            for (c = 0; c < 9; c++) {
                completed[r][c] = 0;
            }
        }
        for (r = 0, c = 0; r < 9; r++, c++) {  //check for completed row/column combinations
            checkComplete(r, c);
        }
        for (b = 0; b < 9; b++) {          // check for completed boxes
            r = btorc[b][4][0];
            c = btorc[b][4][1];
            checkComplete(r, c);
        }
    }

    // check whether specific row/column/box are completed
    public Boolean checkComplete(int row, int col) {
        // Each full unit through (row, col) is marked completed and its background and saveBg are
        // set. ccount counts the full units, up to 3.
        int ccount = 0;                // success count for complete rows/cols/boxes
        int count, c;
        count = 0;
        for (c = 0; c < 9; c++) {
            if (board[row][c] == 0) {
                break;
            }
            count++;
        }
        if (count == 9) {
            ccount++;
            for (c = 0; c < 9; c++) {
                completed[row][c] = 1;
                Cell cell = B.cells[row][c];
                cell.setColors("#F0F0F0", "");
                cell.saveBg = "#F0F0F0";
            }
        }
        count = 0;
        int r;
        for (r = 0; r < 9; r++) {
            if (board[r][col] == 0) {
                break;
            }
            count++;
        }
        if (count == 9) {
            ccount++;
            for (r = 0; r < 9; r++) {
                completed[r][col] = 1;
                Cell cell = B.cells[r][col];
                cell.setColors("#F0F0F0", "");
                cell.saveBg = "#F0F0F0";
            }
        }
        int b = boxnr[row][col];
        count = 0;
        int i;
        for (i = 0; i < 9; i++) {
            if (boxes[b][i] == 0) {
                break;
            }
            count++;
        }
        if (count == 9) {
            ccount++;
            count = 0;
            for (i = 0; i < 9; i++) {
                r = btorc[b][i][0];
                c = btorc[b][i][1];
                completed[r][c] = 1;
                Cell cell = B.cells[r][c];
                cell.setColors("#F0F0F0", "");
                cell.saveBg = "#F0F0F0";
            }
        }
        // The whole board is scanned only when all three units of this cell are full; the scan
        // leaves r and c at 9 only if no empty cell exists.
        if (gameState == PLAYING && ccount == 3) {    // check for puzzle completion
            for (r = 0; r < 9; r++) {
                for (c = 0; c < 9; c++) {
                    if (board[r][c] == 0) {
                        break;
                    }
                }
                if (c < 9) {
                    break;
                }
            }
            if (r == 9 && c == 9) {                 // if so activate congratulations page and restore info pages 1st
                // puzzleSolved starts animTimer, so while the flash runs a second call is skipped.
                if(animTimer.getStatus() != Animation.Status.RUNNING) {
                    puzzleSolved();
                }
            }
        }
        return (false);
    }

    // activate the puzzle complete page and start flashing the puzzle grid
    public void puzzleSolved() {
        // Stops the clock, changes the visible controls, shows the page for a win with or without
        // help, records the win, and starts 40 flash ticks along with the win sound.
        gameState = SOLVED;
        eTimer.stop();
        M.navPanel.setVisible(false);
        M.newBtn.setVisible(true);
        M.diffChoice.setVisible(true);
        M.quitBtn.setVisible(false);
        B.setHelpButtons();
        if (helped) {
            B.infoPanel.showWeb("CONGHELP");
        } else {
            B.infoPanel.showWeb("CONGRATS");
        }
        // The panel state is saved so that animTiming can restore it after the flashing.
        savedShowing = infoShowing;
        if (infoShowing)
            B.infoPanel.video.showVideo("W",1,0);
        else
            B.slideInfo(true);
        B.reducePanel.setVisible(false);
        cm = 0;
        M.showMessage("");
        wins++;
        // Statistics row 2 counts wins without help and row 3 wins with help, at column dix.
        int ix = 2;
        if(helped) ix++;
        statistics[ix][dix]++;
        animCounter = 40;
        animTimer.play();
        playSound(WIN, false);
    }

    // reset completed state of a row/column/box that has been addressed by setPosition
    public void setUncomplete(int row, int col) {
        // Resets the row, column and box of the cell to white, saveBg included, skipping the cell
        // itself; box cells sharing the row or column were already reset by the first two loops.
        int c, r;
        for (c = 0; c < 9; c++) {
            if (c != col) {
                Cell cell = B.cells[row][c];
                cell.setColors("#FFFFFF", "");
                cell.saveBg = "#FFFFFF";
            }
        }
        for (r = 0; r < 9; r++) {
            if (r != row) {
                Cell cell = B.cells[r][col];
                cell.setColors("#FFFFFF", "");
                cell.saveBg = "#FFFFFF";
            }
        }
        int b = boxnr[row][col];
        for (int i = 0; i < 9; i++) {
            r = btorc[b][i][0];
            c = btorc[b][i][1];
            if (r != row && c != col) {
                Cell cell = B.cells[r][c];
                cell.setColors("#FFFFFF", "");
                cell.saveBg = "#FFFFFF";
            }
        }
    }

    // find candidates for a certain row r combining with the elements
    public void getRowPoss(int r) {
        // poss holds d for each digit not yet placed in the row and 0 otherwise; getColPoss and
        // getBoxPoss fill the same array, so each call replaces the previous result.
        for (int d = 1; d < 10; d++) {
            if (!isInRow(r, d)) {
                poss[d] = d;
            } else {
                poss[d] = 0;
            }
        }
    }

    // find candidates for a certain column c combining with the elements
    public void getColPoss(int c) {
        for (int d = 1; d < 10; d++) {
            if (!isInCol(c, d)) {
                poss[d] = d;
            } else {
                poss[d] = 0;
            }
        }
    }

    // find candidates for a certain box b combining with the elements
    public void getBoxPoss(int b) {
        for (int d = 1; d < 10; d++) {
            if (!isInBox(b, d)) {
                poss[d] = d;
            } else {
                poss[d] = 0;
            }
        }
    }

    // routine for marking all cells where nr is entered as actual number
    public Boolean markNumber(int nr) {
        // Highlights every cell holding nr and remembers nr for unmarkNumber; returns whether any
        // cell was found.
        Boolean hasNr = false;
        highlightNr = nr;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                Cell cell = B.cells[r][c];
                if (board[r][c] == nr) {
                    cell.highLight();
                    hasNr = true;
                }
            }
        }
        return (hasNr);
    }

    // routine for marking all cells where nr is entered as candidate
    public Boolean markCandidate(int nr, Boolean sw) {
        // With sw true, highlights the empty cells having nr as candidate. With sw false nothing
        // is highlighted and nrRows and nrCols are recounted for reduce3 instead; in both cases
        // highlightNr becomes nr.
        Boolean hasNr = false;
        highlightNr = nr;
        if (!sw) {
            for (int i = 0; i < 9; i++) {
                nrRows[i] = 0;
                nrCols[i] = 0;
            }
        }
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                Cell cell = B.cells[r][c];
                if (board[r][c] == 0) {
                    if (lists[r][c][nr] > 0) {
                        if (sw) {
                            cell.highLight();
                        } else {
                            nrRows[r]++;
                            nrCols[c]++;
                        }
                        hasNr = true;
                    }
                }
            }
        }
        return (hasNr);
    }

    // routine for unmarking all marked cells that have highLightNr as number
    public void unmarkNumber() {
        if(unMarking) {
            return;
        }
        unMarking = true;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (board[r][c] == highlightNr) {
                    B.cells[r][c].unHighLight();
                }
            }
        }
        highlightNr = 0;
        unMarking = false;
    }

    // routine for unmarking all candidate-marked cells with highlightNr as candidate
    public void unmarkCandidate() {
        if(unMarking) {
            return;
        }
        unMarking = true;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // Candidate highlights are undone with restoreBackground, while unmarkNumber uses
                // unHighLight.
                if (board[r][c] == 0) {
                    if (lists[r][c][highlightNr] > 0) {
                        B.cells[r][c].restoreBackground();
                    }
                }
            }
        }
        highlightNr = 0;
        unMarking = false;
    }

    // ---------------------------------------------------------
    // check if number d is in row row of this board
    // ---------------------------------------------------------
    private Boolean isInRow(int row, int d) {
        // Also records the column where d was found in hitPos[1].
        for (int c = 0; c < 9; c++) {
            if (board[row][c] == d) {
                hitPos[1] = c;
                return (true);
            }
        }
        return (false);
    }

    // ---------------------------------------------------------
    // check if number d is in col of this board
    // ---------------------------------------------------------
    private Boolean isInCol(int col, int d) {
        // Also records the row where d was found in hitPos[0].
        for (int r = 0; r < 9; r++) {
            if (board[r][col] == d) {
                hitPos[0] = r;
                return (true);
            }
        }
        return (false);
    }

    // ---------------------------------------------------------
    // check if number d is in box of this board
    // ---------------------------------------------------------
    private Boolean isInBox(int box, int d) {
        // Also records the index within the box, not a column, in hitPos[1].
        for (int i = 0; i < 9; i++) {
            if (boxes[box][i] == d) {
                hitPos[1] = i;
                return (true);
            }
        }
        return (false);
    }

    // ---------------------------------------------------------
    // return the only number that fits in this cell, or 0 if there is none or more than one
    // ---------------------------------------------------------
    private int checkUnique(int row, int col) {
        // nrs is indexed by digit value; empty cells write 0 at index 0, which is ignored.
        // Example: if row, column and box together hold every digit but 6, the result is 6; two
        // missing digits give 0.
        int[] nrs = new int[10];
        int c, i, nr;
        for (c = 0; c < 10; c++) {
            nrs[c] = 0;
        }
        for (c = 0; c < 9; c++) {
            nr = board[row][c];
            nrs[nr] = nr;
        }
        for (int r = 0; r < 9; r++) {
            nr = board[r][col];
            nrs[nr] = nr;
        }
        int b = boxnr[row][col];
        for (int ix = 0; ix < 9; ix++) {
            nr = boxes[b][ix];
            nrs[nr] = nr;
        }
        int rc = 0;
        for (i = 1; i <= 9; i++) {
            if (nrs[i] == 0) {
                if (rc == 0) {
                    rc = i;
                } else {
                    return (0);
                }
            }
        }
        return (rc);
    }

    // ---------------------------------------------------------
    // check how many number nr can be entered in row 'row'
    // ---------------------------------------------------------
    private int canBeInRow(int r, int nr) {
        // Counts the empty cells of row r where nr fits, skipping whole boxes that already hold nr
        // and cells whose column holds it. The column of the last fitting cell is packed as sc*10
        // + count; the result is 0 when nr is already in the row or fits nowhere.
        int c, b, counter = 0, sc = 0;
        if (isInRow(r, nr)) {        // number nr is already in this row so skip this one
            return (0);
        }
        for (c = 0; c < 9; c = c + 3) {
            b = boxnr[r][c];                // check for a box that can possibly be a hit
            if (!isInBox(b, nr)) {        // if nr not present in box
                if (board[r][c] == 0) {
                    if (!isInCol(c, nr)) {
                        counter++;
                        sc = c;
                    }
                }
                if (board[r][c + 1] == 0) {
                    if (!isInCol(c + 1, nr)) {
                        counter++;
                        sc = c + 1;
                    }
                }
                if (board[r][c + 2] == 0) {
                    if (!isInCol(c + 2, nr)) {
                        counter++;
                        sc = c + 2;
                    }
                }
            }
        }
        return (sc * 10 + counter);           // return column in which nr can be placed, + count
    }

    // ---------------------------------------------------------
    // check how many numbers nr can be entered in col 'col'
    // ---------------------------------------------------------
    private int canBeInCol(int c, int nr) {
        // Same as canBeInRow with rows and columns swapped; returns row*10 + count.
        int r, b, counter = 0, sr = 0;
        if (isInCol(c, nr)) {        // number nr is already in this column so skip this one
            return (0);
        }
        for (r = 0; r < 9; r = r + 3) {
            b = boxnr[r][c];                // check for a box that can possibly be a hit
            if (!isInBox(b, nr)) {            // if nr not present in box
                if (board[r][c] == 0) {
                    if (!isInRow(r, nr)) {
                        counter++;
                        sr = r;
                    }
                }
                if (board[r + 1][c] == 0) {
                    if (!isInRow(r + 1, nr)) {
                        counter++;
                        sr = r + 1;
                    }
                }
                if (board[r + 2][c] == 0) {
                    if (!isInRow(r + 2, nr)) {
                        counter++;
                        sr = r + 2;
                    }
                }
            }
        }
        return (sr * 10 + counter);           // return row in which nr can be placed, + count
    }

    // ---------------------------------------------------------
    // check how many numbers nr can be entered in box 'b'
    // ---------------------------------------------------------
    private int canBeInBox(int b, int nr) {
        // Counts the empty cells of box b whose row and column lack nr and packs the last fitting
        // index as index*10 + count. Example: if only index 5 fits the result is 51.
        int r, c, ix, counter = 0, six = 0;
        if (isInBox(b, nr)) {        // number nr is already in this box so skip this one
            return (0);
        }
        for (ix = 0; ix < 9; ix++) {
            if (boxes[b][ix] == 0) {
                r = btorc[b][ix][0];
                c = btorc[b][ix][1];
                if (!isInRow(r, nr)) {
                    if (!isInCol(c, nr)) {
                        counter++;
                        six = ix;
                    }
                }
            }
        }
        return (six * 10 + counter);           // return index in which nr can be placed, + count
    }

    // ---------------------------------------------------------
    // check how many candidates nr can occur in row 'r'
    // ---------------------------------------------------------
    private int candidateInRow(int r, int nr) {
        // Counts cells of the row whose list holds nr; filled cells never count because their
        // lists are zeroed.
        int count = 0;
        for (int i = 0; i < 9; i++) {
            if (lists[r][i][nr] > 0) {
                count++;
            }
        }
        return (count);
    }

    // ---------------------------------------------------------
    // check how many candidates nr can occur in column 'c'
    // ---------------------------------------------------------
    private int candidateInCol(int c, int nr) {
        int count = 0;
        for (int i = 0; i < 9; i++) {
            if (lists[i][c][nr] > 0) {
                count++;
            }
        }
        return (count);
    }

    // ---------------------------------------------------------
    // check how many candidates nr can occur in box 'b'
    // ---------------------------------------------------------
    private int candidateInBox(int b, int nr) {
        int count = 0;
        for (int i = 0; i < 9; i++) {
            int r = btorc[b][i][0];
            int c = btorc[b][i][1];
            if (lists[r][c][nr] > 0) {
                count++;
            }
        }
        return (count);
    }

    // ---------------------------------------------------------
    // check if 2 squares can see each other (row, column, block)
    // ---------------------------------------------------------
    private Boolean canSee(int r1, int c1, int r2, int c2) {
        // Returns true for two cells sharing a row, column or box, including a cell compared with
        // itself.
        if (r1 == r2 || c1 == c2) {
            return (true);
        }
        if (boxnr[r1][c1] == boxnr[r2][c2]) {
            return (true);
        }
        return (false);
    }

    public void playSound(int type, boolean wait) {
        // Nothing plays while soundsw is off; wait is passed through to sound.play.
        if(soundsw) sthread = sound.play(type, wait, volume);
    }
    public void testFunc(int n){
        // Shows one of the two win pages directly: 1 shows the page for an unhelped win, 2 the one
        // puzzleSolved uses after help; other values do nothing.
        if(n == 1) {
            B.infoPanel.showWeb("CONGRATS");
        } else if(n == 2) {
            B.infoPanel.showWeb("CONGHELP");
        }
    }

    // ---------------------------------------------------------
    // add this move to the movelist at the correct place;
    // in addition if necessary clear out lost moves (if new move after going back)
    // ---------------------------------------------------------
    public void addMove(int r, int c, int d, Boolean add) {
        Move m;
        // Example: with five moves and moveNr 3 after two undos, moves 4 and 5 are removed and the
        // new one becomes move 4.
        while(moveList.size() > moveNr) {        // remove moves after an undo and a new move
            moveList.remove(moveList.size()-1);
        }
        moveNr++;
        // add true records placing d and false records clearing it; undoMove reverses and redoMove
        // repeats that action, so for a clear d must be the digit removed.
        m = new Move(r, c, d, add);
        moveList.add(m);
        M.navPanel.setButtons();                // a new move may have cut the moves after an undo
        lastMove = m;
        if(test) System.out.println(String.format("move nr %d: row=%d col=%d nr=%d add=%b",moveNr,m.row, m.col, m.digit, m.add));
    }

    // ---------------------------------------------------------
    // undo all moves from the movelist
    // ---------------------------------------------------------
    public void undoAllMoves() {
        // Undoes until moveNr is 0, leaving the moves in the list for redo.
        while(moveNr > 0) {
            undoMove();
        }
        lastMove = null;
    }

    // ---------------------------------------------------------
    // undo the last move from the movelist
    // ---------------------------------------------------------
    public void undoMove() {
        // Reverses the move at moveNr-1: a placement is cleared and a clearing is placed again
        // with its stored digit. The cursor goes to the previous move's cell, or the centre when
        // none remain, and rebuildSw is set.
        if(moveNr == 0) return;
        // The entry stays in moveList so that redoMove can apply it again.
        Move m = moveList.get(moveNr-1);
        if(test) System.out.println(String.format("Undoing move nr %d row=%d col=%d nr=%d add=%b",moveNr, m.row, m.col, m.digit, m.add));
        if(m.add) {
            clearCell(m.row, m.col);
        } else {
            setCell(m.row, m.col, m.digit);
        }
        Cell cell = B.cells[m.row][m.col];
        cell.draw();
        moveNr--;
        if(moveNr > 0) {
            m = moveList.get(moveNr - 1);
            arow = m.row;
            acol = m.col;
        }
        else {
            arow = 4;
            acol = 4;
        }
        rebuildSw = true;
    }

    // ---------------------------------------------------------
    // redo all moves from the movelist
    // ---------------------------------------------------------
    public void redoAllMoves() {
        // Reapplies moves until every move in the list is active again.
        while(moveNr < moveList.size()) {
            redoMove();
        }
    }

    // ---------------------------------------------------------
    // redo the next move from the movelist
    // ---------------------------------------------------------
    public void redoMove() {
        // moveNr is incremented first, so moveNr-1 indexes the move being redone; the cursor
        // follows it.
        if(moveNr == moveList.size()) return;       // no next move
        moveNr++;
        Move m = moveList.get(moveNr-1);
        if(test) System.out.println(String.format("Redoing move nr %d row=%d col=%d nr=%d add=%b",moveNr, m.row, m.col, m.digit, m.add));
        if(m.add) {
            setCell(m.row, m.col, m.digit);
        } else {
            clearCell(m.row, m.col);
        }
        Cell cell = B.cells[m.row][m.col];
        cell.draw();
        arow = m.row;
        acol = m.col;
    }

    // ---------------------------------------------------------
    // return to a certain marked position
    // ---------------------------------------------------------
    public void returnMark() {
        // Marks outside 0..size are ignored, -1 included; otherwise moves are undone or redone one
        // at a time until moveNr equals markNr.
        if(markNr < 0 || markNr > moveList.size()) {
            return;
        }
        if(markNr < moveNr) {
            while(markNr < moveNr) {
                undoMove();
            }
        } else {
            while(moveNr < markNr) {
                redoMove();
            }
        }
    }

    // ---------------------------------------------------------
    // list the entire move list for debugging purposes
    // ---------------------------------------------------------
    public void listMoves () {
        // Prints indexes from 0, while the trace in addMove numbers moves from 1.
        System.out.println(String.format("Movelist: size=%d moveNr=%d",moveList.size(),moveNr));
        for(int i = 0; i < moveList.size(); i++) {
            Move m = moveList.get(i);
            System.out.println(String.format("move nr %d: row=%d col=%d nr=%d add=%b", i, m.row, m.col, m.digit, m.add));
        }
    }

    // we need to create a class representing a move so we can have a movelist
    class Move {
        /**
         * add is true when the move placed digit at (row, col) and false when it cleared that
         * cell; undoMove and redoMove read all four fields.
         */
        public Move(int r, int c, int d, Boolean a) {
            add = a;
            row = r;
            col = c;
            digit = d;
        }
        Boolean add;
        int row;
        int col;
        int digit;
    }
}
