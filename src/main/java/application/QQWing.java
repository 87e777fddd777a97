package application;

import java.util.Random;

/*---------------------------------------------------*\
|  Class QQWing:  puzzle engine of the game:          |
|  generates, counts solutions, solves and rates      |
\*---------------------------------------------------*/
public class QQWing {

    /**
     * Random source of the generator; Game sets and seeds it before the first QQWing is made.
     */
    static Random r;

    /**
     * Difficulty ratings: the hardest technique the logic solver needed. NONE when no history was
     * recorded.
     */
    static final int NONE = 1;
    static final int EASY = 2;         // cells with a single candidate only
    static final int MEDIUM = 3;       // also a digit with a single place in a row, column or box
    static final int HARD = 4;         // also candidate eliminations (pointing pairs, box/line, naked pairs)
    static final int EXPERT = 5;       // also a guess

    // the puzzle (0 = empty) and its solution, 81 entries row-major
    public int[] puzzle = new int[81];
    public int[] solution = new int[81];

    /**
     * Steps made by countSolutions and solve (each digit tried in a cell) since the last reset.
     */
    public int iterationCount;

    boolean recordHistory = false;
    int difficulty = NONE;

    // the 27 units (9 rows, 9 columns, 9 boxes) as lists of cell indexes
    static final int[][] units = new int[27][9];
    // the 20 peers of each cell
    static final int[][] peers = new int[81][20];

    static {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                units[i][j] = i * 9 + j;                                           // row i
                units[9 + i][j] = j * 9 + i;                                       // column i
                units[18 + i][j] = (i / 3 * 3 + j / 3) * 9 + i % 3 * 3 + j % 3;   // box i
            }
        }
        for (int cell = 0; cell < 81; cell++) {
            int n = 0;
            for (int other = 0; other < 81; other++) {
                if (other != cell && (other / 9 == cell / 9 || other % 9 == cell % 9 || boxOf(other) == boxOf(cell))) {
                    peers[cell][n++] = other;
                }
            }
        }
    }

    static int boxOf(int cell) {
        return (cell / 27 * 3 + cell % 9 / 3);
    }

    // ---------------------------------------------------------
    // take a 9x9 board (0 = empty) as the puzzle; false when its digits break a rule
    // ---------------------------------------------------------
    public boolean setPuzzle(int[][] board) {
        for (int i = 0; i < 81; i++) {
            puzzle[i] = board[i / 9][i % 9];
        }
        difficulty = NONE;
        for (int i = 0; i < 81; i++) {
            if (puzzle[i] != 0) {
                for (int p : peers[i]) {
                    if (puzzle[p] == puzzle[i]) {
                        return (false);
                    }
                }
            }
        }
        return (true);
    }

    public void setRecordHistory(boolean recHistory) {
        recordHistory = recHistory;
    }

    // ---------------------------------------------------------
    // the rating of the last solve, EASY to EXPERT, or NONE without history
    // ---------------------------------------------------------
    public int getDifficulty() {
        return (difficulty);
    }

    // ---------------------------------------------------------
    // count the solutions of the puzzle, stopping once limit solutions are found;
    // with useSingles the cells and digits with a single choice are filled before each guess
    // ---------------------------------------------------------
    public int countSolutions(int limit, boolean useSingles) {
        Grid g = new Grid(puzzle);
        if (g.broken) {
            return (0);
        }
        return (count(g, limit, useSingles));
    }

    public int countSolutions() {
        return (countSolutions(Integer.MAX_VALUE, true));
    }

    private int count(Grid g, int limit, boolean useSingles) {
        if (useSingles && !g.fillSingles()) {
            return (0);
        }
        int cell = g.fewestCandidates();
        if (cell < 0) {
            return (1);
        }
        int found = 0;
        for (int d = 1; d < 10 && found < limit; d++) {
            if ((g.cand[cell] & (1 << d)) != 0) {
                Grid next = new Grid(g);
                if (next.place(cell, d)) {
                    found += count(next, limit - found, useSingles);
                }
            }
        }
        return (found);
    }

    // ---------------------------------------------------------
    // solve the puzzle, by logic first and by guessing where logic stops;
    // fills solution and, with history recorded, the difficulty
    // ---------------------------------------------------------
    public boolean solve() {
        Grid g = new Grid(puzzle);
        int[] hardest = { EASY };
        Grid done = g.broken ? null : solveLogic(g, hardest, null);
        difficulty = recordHistory ? hardest[0] : NONE;
        if (done == null) {
            return (false);
        }
        System.arraycopy(done.cells, 0, solution, 0, 81);
        return (true);
    }

    /**
     * Applies the techniques in order of difficulty, raising hardest[0] to the hardest one used,
     * and guesses (in random order when random is given) where they stop. Returns the solved grid,
     * or null when there is none.
     */
    private Grid solveLogic(Grid g, int[] hardest, Random random) {
        while (!g.broken && g.empty > 0) {
            if (g.nakedSingle()) {
                continue;
            }
            if (g.hiddenSingle()) {
                hardest[0] = Math.max(hardest[0], MEDIUM);
                continue;
            }
            if (g.pointing() || g.nakedPair()) {
                hardest[0] = Math.max(hardest[0], HARD);
                continue;
            }
            break;
        }
        if (g.broken) {
            return (null);
        }
        if (g.empty == 0) {
            return (g);
        }
        hardest[0] = EXPERT;
        int cell = g.fewestCandidates();
        int[] digits = { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
        if (random != null) {
            shuffle(digits, random);
        }
        for (int d : digits) {
            if ((g.cand[cell] & (1 << d)) != 0) {
                Grid next = new Grid(g);
                if (next.place(cell, d)) {
                    Grid done = solveLogic(next, hardest, random);
                    if (done != null) {
                        return (done);
                    }
                }
            }
        }
        return (null);
    }

    // ---------------------------------------------------------
    // generate a new random puzzle with exactly one solution in puzzle
    // ---------------------------------------------------------
    public boolean generatePuzzle() {
        // a random full grid, then clues taken away in random order as long as one solution stays
        Grid full = solveLogic(new Grid(new int[81]), new int[1], r);
        if (full == null) {
            return (false);
        }
        System.arraycopy(full.cells, 0, puzzle, 0, 81);
        int[] order = new int[81];
        for (int i = 0; i < 81; i++) {
            order[i] = i;
        }
        shuffle(order, r);
        for (int cell : order) {
            int d = puzzle[cell];
            puzzle[cell] = 0;
            if (countSolutions(2, true) != 1) {
                puzzle[cell] = d;
            }
        }
        difficulty = NONE;
        iterationCount = 0;
        return (true);
    }

    static void shuffle(int[] a, Random random) {
        for (int i = a.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int t = a[i];
            a[i] = a[j];
            a[j] = t;
        }
    }

    /*---------------------------------------------------*\
    |  Class Grid:  a board with the candidates of its    |
    |  empty cells as bit masks (bit d for digit d)       |
    \*---------------------------------------------------*/
    class Grid {
        int[] cells = new int[81];
        int[] cand = new int[81];
        int empty = 81;
        boolean broken = false;

        Grid(int[] digits) {
            for (int i = 0; i < 81; i++) {
                cand[i] = 0x3FE;
            }
            for (int i = 0; i < 81; i++) {
                if (digits[i] != 0 && !broken) {
                    set(i, digits[i]);
                }
            }
        }

        Grid(Grid g) {
            System.arraycopy(g.cells, 0, cells, 0, 81);
            System.arraycopy(g.cand, 0, cand, 0, 81);
            empty = g.empty;
            broken = g.broken;
        }

        // a step of the solver: set digit d in a cell
        boolean place(int cell, int d) {
            iterationCount++;
            return (set(cell, d));
        }

        // set digit d in a cell and take it from the candidates of its peers; false on a clash
        boolean set(int cell, int d) {
            if ((cand[cell] & (1 << d)) == 0) {
                broken = true;
                return (false);
            }
            cells[cell] = d;
            cand[cell] = 0;
            empty--;
            for (int p : peers[cell]) {
                if (cells[p] == 0 && (cand[p] &= ~(1 << d)) == 0) {
                    broken = true;
                }
            }
            return (!broken);
        }

        // the empty cell with the fewest candidates, or -1 when none is left
        int fewestCandidates() {
            int best = -1, bestCount = 10;
            for (int i = 0; i < 81; i++) {
                if (cells[i] == 0 && Integer.bitCount(cand[i]) < bestCount) {
                    best = i;
                    bestCount = Integer.bitCount(cand[i]);
                }
            }
            return (best);
        }

        // fill single candidates and single places until there are none; false on a clash
        boolean fillSingles() {
            while (!broken && (nakedSingle() || hiddenSingle())) ;
            return (!broken);
        }

        // a cell with one candidate gets that digit
        boolean nakedSingle() {
            for (int i = 0; i < 81; i++) {
                if (cells[i] == 0 && Integer.bitCount(cand[i]) == 1) {
                    place(i, Integer.numberOfTrailingZeros(cand[i]));
                    return (true);
                }
            }
            return (false);
        }

        // a digit with one place in a row, column or box goes there
        boolean hiddenSingle() {
            for (int[] unit : units) {
                for (int d = 1; d < 10; d++) {
                    int place = -1, n = 0;
                    for (int cell : unit) {
                        if (cells[cell] == d) {
                            n = 2;
                            break;
                        }
                        if ((cand[cell] & (1 << d)) != 0) {
                            place = cell;
                            n++;
                        }
                    }
                    if (n == 0) {
                        broken = true;
                        return (false);
                    }
                    if (n == 1) {
                        place(place, d);
                        return (true);
                    }
                }
            }
            return (false);
        }

        // a digit whose places in one unit all lie in a second unit is removed from the rest of that
        // second unit (pointing pairs and box/line reduction)
        boolean pointing() {
            for (int u1 = 0; u1 < 27; u1++) {
                for (int d = 1; d < 10; d++) {
                    for (int u2 = 0; u2 < 27; u2++) {
                        if (u2 != u1 && (u1 >= 18) != (u2 >= 18) && containsAll(u2, u1, d) && removeFrom(u2, u1, 1 << d)) {
                            return (true);
                        }
                    }
                }
            }
            return (false);
        }

        // true when unit u1 has places for d and all of them lie in unit u2
        boolean containsAll(int u2, int u1, int d) {
            int n = 0;
            for (int cell : units[u1]) {
                if ((cand[cell] & (1 << d)) != 0) {
                    n++;
                    if (!inUnit(cell, u2)) {
                        return (false);
                    }
                }
            }
            return (n > 0);
        }

        boolean inUnit(int cell, int u) {
            for (int c : units[u]) {
                if (c == cell) {
                    return (true);
                }
            }
            return (false);
        }

        // remove the digits of mask from the cells of unit u outside unit keep; true if any went
        boolean removeFrom(int u, int keep, int mask) {
            boolean changed = false;
            for (int cell : units[u]) {
                if (cells[cell] == 0 && !inUnit(cell, keep) && (cand[cell] & mask) != 0) {
                    cand[cell] &= ~mask;
                    changed = true;
                    if (cand[cell] == 0) {
                        broken = true;
                    }
                }
            }
            return (changed);
        }

        // two cells of a unit with the same two candidates: those two digits leave the other cells
        boolean nakedPair() {
            for (int[] unit : units) {
                for (int i = 0; i < 9; i++) {
                    int a = unit[i];
                    if (cells[a] != 0 || Integer.bitCount(cand[a]) != 2) {
                        continue;
                    }
                    for (int j = i + 1; j < 9; j++) {
                        int b = unit[j];
                        if (cells[b] == 0 && cand[b] == cand[a]) {
                            int mask = cand[a];
                            boolean changed = false;
                            for (int cell : unit) {
                                if (cell != a && cell != b && cells[cell] == 0 && (cand[cell] & mask) != 0) {
                                    cand[cell] &= ~mask;
                                    changed = true;
                                    if (cand[cell] == 0) {
                                        broken = true;
                                    }
                                }
                            }
                            if (changed) {
                                return (true);
                            }
                        }
                    }
                }
            }
            return (false);
        }
    }
}
