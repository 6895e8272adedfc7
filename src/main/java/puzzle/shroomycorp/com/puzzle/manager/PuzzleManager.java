/*
 * A process-wide singleton that builds grids of puzzle pieces by deciding the shape of each
 * piece's four sides. A side holds 0 on the outer border, 1 or -1 for a shaped edge, and 999 while
 * still undecided. generatePiecesForPuzzle first fills the grid with undecided pieces and flat
 * outer sides. Then randomizeCheckBoard picks random shapes for every other cell, and
 * findAndSetMandatorySides gives each remaining side the opposite sign of its neighbour's, so
 * those two calls must run in that order. The constructor also builds, once, a table of all 81
 * side combinations.
 */
package puzzle.shroomycorp.com.puzzle.manager;

import android.content.Context;

import java.util.Random;

import javax.inject.Inject;

import puzzle.shroomycorp.com.puzzle.ApplicationController;
import puzzle.shroomycorp.com.puzzle.models.Picture;
import puzzle.shroomycorp.com.puzzle.models.Puzzle;
import puzzle.shroomycorp.com.puzzle.models.PuzzlePiece;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public class PuzzleManager {

    /**
     * Holds the application context, which is passed to every PuzzlePiece this class creates.
     */
    private Context mContext;
    /**
     * Set by PuzzleManager_MembersInjector during construction; it is protected so that
     * same-package class can assign it directly.
     */
    @Inject
    protected PuzzleViewmodel mPuzzleViewmodel;
    public final static int pieceMinSize = 100;
    /**
     * Lookup table filled by initPuzzles with one piece per combination of side values.
     */
    private PuzzlePiece[] mPieces;

    private static PuzzleManager mInstance;


    /**
     * Creates the instance lazily on the first call, keeps only the application context, and
     * ignores the context passed on later calls.
     */
    public static PuzzleManager getInstance(Context pContext) {
        if (mInstance == null)
            mInstance = new PuzzleManager(pContext.getApplicationContext());

        return mInstance;
    }

    private PuzzleManager(Context pContext) {
        mContext = pContext;
        ((ApplicationController) mContext.getApplicationContext()).getAppComponent().inject(this);

        initPuzzles();

    }

    private void initPuzzles() {
        // 81 = 3^4, because each of the four sides takes -1, 0 or 1.
        mPieces = new PuzzlePiece[81];
        int i = 0;
        for (int left = 0; left < 3; left++) {
            for (int bottom = 0; bottom < 3; bottom++) {
                for (int right = 0; right < 3; right++) {
                    for (int top = 0; top < 3; top++) {
                        // Loop counters 0..2 shift to side values -1..1, and the index is left*27
                        // + bottom*9 + right*3 + top on the counters. So left=-1, bottom=0,
                        // right=1, top=-1 lands at 0 + 9 + 6 + 0 = 15.
                        mPieces[i] = new PuzzlePiece(mContext, left - 1, bottom - 1, right - 1, top - 1);
                        i++;
                    }
                }
            }
        }

    }

    public PuzzlePiece[] getPieces() {
        return mPieces;
    }

    //Creates a puzzle of the given size for the given picture
    public Puzzle generatePuzzle(int pColumns, int pRows, Picture pPicture) {
        // The pieces are indexed [column][row]. The last argument is the piece count, so 4 columns
        // by 3 rows gives 12.
        return new Puzzle(pRows, pColumns, generatePiecesForPuzzle(pColumns, pRows), pPicture, pColumns * pRows);
    }

    /**
     * Returns 30 square piece counts, from 2x2 = 4 up to 31x31 = 961, since columns and rows grow
     * together.
     */
    public int[] getPuzzlePossibilities() {
        int c = 2;
        int r = 2;
        int[] possibilities = new int[30];
        for (int i = 0; i < 30; i++) {
            possibilities[i] = c * r;
            c++;
            r++;
        }
        return possibilities;
    }

    /**
     * Builds a pColumns by pRows grid indexed [column][row], with row 0 as the top edge.
     */
    public PuzzlePiece[][] generatePiecesForPuzzle(int pColumns, int pRows) {
        // Every cell starts fully undecided; the edge loops below replace only the outer cells.
        PuzzlePiece[][] pieces = new PuzzlePiece[pColumns][pRows];
        for (int c = 0; c < pColumns; c++) {
            for (int r = 0; r < pRows; r++) {
                pieces[c][r] = new PuzzlePiece(mContext, (short) 999, (short) 999, (short) 999, (short) 999);
            }
        }

        // Top row, with flat left or right sides added at the corners. For grids of at least 2x2,
        // the corner cells are written again by later loops with the same side values.
        for (int c = 0; c < pColumns; c++) {
            if (c == 0) {
                pieces[c][0] = findPuzzlePieceForSides((short) 0, (short) 999, (short) 999, (short) 0);
            } else if (c == pColumns - 1) {
                pieces[c][0] = findPuzzlePieceForSides((short) 999, (short) 999, (short) 0, (short) 0);
            } else {
                pieces[c][0] = findPuzzlePieceForSides((short) 999, (short) 999, (short) 999, (short) 0);
            }
        }

        for (int r = 0; r < pRows; r++) {
            if (r == 0) {
                pieces[0][r] = findPuzzlePieceForSides((short) 0, (short) 999, (short) 999, (short) 0);
            } else if (r == pRows - 1) {
                pieces[0][r] = findPuzzlePieceForSides((short) 0, (short) 0, (short) 999, (short) 999);
            } else {
                pieces[0][r] = findPuzzlePieceForSides((short) 0, (short) 999, (short) 999, (short) 999);
            }
        }

        for (int r = 0; r < pRows; r++) {
            if (r == 0) {
                pieces[pColumns - 1][r] = findPuzzlePieceForSides((short) 999, (short) 999, (short) 0, (short) 0);
            } else if (r == pRows - 1) {
                pieces[pColumns - 1][r] = findPuzzlePieceForSides((short) 999, (short) 0, (short) 0, (short) 999);
            } else {
                pieces[pColumns - 1][r] = findPuzzlePieceForSides((short) 999, (short) 999, (short) 0, (short) 999);
            }
        }

        for (int c = 0; c < pColumns; c++) {
            if (c == 0) {
                pieces[c][pRows - 1] = findPuzzlePieceForSides((short) 0, (short) 0, (short) 999, (short) 999);
            } else if (c == pColumns - 1) {
                pieces[c][pRows - 1] = findPuzzlePieceForSides((short) 999, (short) 0, (short) 0, (short) 999);
            } else {
                pieces[c][pRows - 1] = findPuzzlePieceForSides((short) 999, (short) 0, (short) 999, (short) 999);
            }
        }

        // Sets the outer sides to 0 again, based on the array bounds.
        setBorder(pieces);

        // The checkerboard pass must decide its cells before the next pass copies opposite values
        // from them.
        randomizeCheckBoard(pieces);
        randomizePuzzlePieces(pieces);

        return pieces;
    }

    private void setBorder(PuzzlePiece[][] pPuzzlePieces) {
        for (int x = 0; x < pPuzzlePieces.length; x++) {
            for (int y = 0; y < pPuzzlePieces[x].length; y++) {
                if (x == 0) {
                    pPuzzlePieces[x][y].setLeft((short) 0);
                } else if (x == pPuzzlePieces.length - 1) {
                    pPuzzlePieces[x][y].setRight((short) 0);
                }

                if (y == 0) {
                    pPuzzlePieces[x][y].setTop((short) 0);
                } else if (y == pPuzzlePieces[x].length - 1) {
                    pPuzzlePieces[x][y].setBottom((short) 0);
                }
            }
        }
    }

    /**
     * Only applies findAndSetMandatorySides; no random choice happens here.
     */
    private void randomizePuzzlePieces(PuzzlePiece[][] pPuzzlePieces) {
        //Verify and set mandatory pieces sides
        findAndSetMandatorySides(pPuzzlePieces);

    }


    /**
     * For each undecided side, looks at the neighbour across it and takes the opposite sign of
     * that neighbour's facing side. A neighbour outside the grid, or one with 0 or 999 on that
     * side, leaves the side at 999. Example: if the cell above has bottom 1, this cell's top
     * becomes -1.
     */
    private void findAndSetMandatorySides(PuzzlePiece[][] pPuzzlePieces) {
        for (int x = 0; x < pPuzzlePieces.length; x++) {
            for (int y = 0; y < pPuzzlePieces[x].length; y++) {
                PuzzlePiece p = pPuzzlePieces[x][y];

                if (p.getTop() == 999) {
                    // y - 1 is the row above, since row 0 is the top edge.
                    PuzzlePiece up = getPieceForIndices(pPuzzlePieces, x, y - 1);

                    if (up != null) {
                        if (up.getBottom() == 1) {
                            p.setTop((short) -1);
                        } else if (up.getBottom() == -1) {
                            p.setTop((short) 1);
                        }
                    }
                }

                if (p.getLeft() == 999) {
                    PuzzlePiece left = getPieceForIndices(pPuzzlePieces, x - 1, y);

                    if (left != null) {
                        if (left.getRight() == 1) {
                            p.setLeft((short) -1);
                        } else if (left.getRight() == -1) {
                            p.setLeft((short) 1);
                        }
                    }
                }

                if (p.getBottom() == 999) {
                    PuzzlePiece bot = getPieceForIndices(pPuzzlePieces, x, y + 1);

                    if (bot != null) {
                        if (bot.getTop() == 1) {
                            p.setBottom((short) -1);
                        } else if (bot.getTop() == -1) {
                            p.setBottom((short) 1);
                        }
                    }
                }

                if (p.getRight() == 999) {
                    PuzzlePiece right = getPieceForIndices(pPuzzlePieces, x + 1, y);

                    if (right != null) {
                        if (right.getLeft() == -1) {
                            p.setRight((short) 1);
                        } else if (right.getLeft() == 1) {
                            p.setRight((short) -1);
                        }
                    }
                }
            }
        }

    }

    /**
     * Starting y at x % 2 and stepping by 2 visits the cells where x + y is even; for x = 1 it
     * visits y = 1, 3, 5. Every neighbour of an unvisited cell is a visited one, which the
     * mandatory-sides pass relies on.
     */
    private void randomizeCheckBoard(PuzzlePiece[][] pPuzzlePieces) {
        Random r = new Random();
        for (int x = 0; x < pPuzzlePieces.length; x++) {
            int y = x % 2;
            for (; y < pPuzzlePieces[x].length; y += 2) {
                PuzzlePiece p = pPuzzlePieces[x][y];

                if (p.getLeft() == 999) {
                    // Each undecided side gets 1 or -1 with equal chance; sides already set to 0
                    // stay flat.
                    p.setLeft(r.nextBoolean() ? (short) 1 : (short) -1);
                }

                if (p.getTop() == 999) {
                    p.setTop(r.nextBoolean() ? (short) 1 : (short) -1);
                }

                if (p.getRight() == 999) {
                    p.setRight(r.nextBoolean() ? (short) 1 : (short) -1);
                }

                if (p.getBottom() == 999) {
                    p.setBottom(r.nextBoolean() ? (short) 1 : (short) -1);
                }

            }
        }

    }

    //Get the right piece for the give row and column
    private PuzzlePiece getPieceForIndices(PuzzlePiece[][] pPuzzlePieces, int pX, int pY) {
        // The bounds check lets edge cells ask for missing neighbours and get null instead of an
        // exception.
        if (pX >= 0 && pX < pPuzzlePieces.length && pY >= 0 && pY < pPuzzlePieces[pX].length) {
            return pPuzzlePieces[pX][pY];
        }

        return null;

    }

    /**
     * Creates a new piece with the given sides; it does not consult mPieces.
     */
    private PuzzlePiece findPuzzlePieceForSides(short pLeft, short pBottom, short pRight, short pTop) {
        return new PuzzlePiece(mContext, pLeft, pBottom, pRight, pTop);
    }

    private void randomizeStartPositions(Puzzle pPuzzle) {
    }


}
