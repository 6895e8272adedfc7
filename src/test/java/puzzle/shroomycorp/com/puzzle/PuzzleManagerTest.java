/*
 * Checks the edge shapes that generated pieces get, over four grid sizes, both square and oblong.
 * Each side must be 0, 1 or -1. A side is 0 exactly where it lies on the grid's border and nonzero
 * everywhere inside. The sides where two neighbours meet must be opposite in sign.
 */
package puzzle.shroomycorp.com.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import puzzle.shroomycorp.com.puzzle.manager.PuzzleManager;
import puzzle.shroomycorp.com.puzzle.models.PuzzlePiece;

@RunWith(RobolectricTestRunner.class)
public class PuzzleManagerTest {

    @Test
    public void piecesAreFlatExactlyOnTheOuterEdgesAndInterlockInside() {
        // The manager is a singleton, fetched with the Robolectric application as its context.
        PuzzleManager manager = PuzzleManager.getInstance(RuntimeEnvironment.getApplication());
        int[][] sizes = {{3, 3}, {4, 4}, {5, 3}, {3, 6}};
        for (int[] size : sizes) {
            // The first index runs left to right, the second top to bottom.
            PuzzlePiece[][] pieces = manager.generatePiecesForPuzzle(size[0], size[1]);
            int across = pieces.length;
            int down = pieces[0].length;
            for (int x = 0; x < across; x++) {
                for (int y = 0; y < down; y++) {
                    PuzzlePiece piece = pieces[x][y];
                    // Labels every failure with the size and index, such as "3x3 [2][0] right".
                    String at = size[0] + "x" + size[1] + " [" + x + "][" + y + "]";
                    // Comparing two booleans demands both directions: the left side is flat in the
                    // first column and never flat in any other.
                    assertEquals(at + " left", x == 0, piece.getLeft() == 0);
                    assertEquals(at + " right", x == across - 1, piece.getRight() == 0);
                    assertEquals(at + " top", y == 0, piece.getTop() == 0);
                    assertEquals(at + " bottom", y == down - 1, piece.getBottom() == 0);
                    assertTrue(at, Math.abs(piece.getLeft()) <= 1 && Math.abs(piece.getRight()) <= 1
                            && Math.abs(piece.getTop()) <= 1 && Math.abs(piece.getBottom()) <= 1);
                    if (x + 1 < across) {
                        // A piece whose right side is 1 needs its right neighbour's left side to
                        // be -1, and the other way round.
                        assertEquals(at + " right neighbour", -piece.getRight(), pieces[x + 1][y].getLeft());
                    }
                    if (y + 1 < down) {
                        assertEquals(at + " neighbour below", -piece.getBottom(), pieces[x][y + 1].getTop());
                    }
                }
            }
        }
    }
}
