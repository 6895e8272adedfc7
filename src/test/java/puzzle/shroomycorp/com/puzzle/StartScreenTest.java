/*
 * Checks the launch screen: a one-row puzzle of three pieces whose outer pieces start locked. It
 * can be left for the picture types either with the Start button or by dropping the loose middle
 * piece.
 */
package puzzle.shroomycorp.com.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;

import puzzle.shroomycorp.com.puzzle.ui.SelectPictureTypeFragment;
import puzzle.shroomycorp.com.puzzle.ui.StartFragment;
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzlePieceView;

public class StartScreenTest extends AppDriver {

    @Test
    public void launchShowsTheDemoPuzzleWithItsOuterPiecesLocked() {
        assertTrue(screen() instanceof StartFragment);
        assertEquals("Puzzle", activity.getTitle().toString());
        PuzzlePieceView[][] pieces = pieces();
        assertEquals(3, pieces.length);
        assertEquals(1, pieces[0].length);
        assertTrue(pieces[0][0].isLocked());
        assertFalse(pieces[1][0].isLocked());
        assertTrue(pieces[2][0].isLocked());
        assertEquals("Start", ((Button) find(R.id.btn_start)).getText().toString());
    }

    @Test
    public void startOpensThePictureTypes() {
        click(R.id.btn_start);
        assertTrue(screen() instanceof SelectPictureTypeFragment);
    }

    @Test
    public void droppingTheMiddlePieceInItsSlotOpensThePictureTypes() {
        PuzzlePieceView middle = pieces()[1][0];
        // The middle piece's slot is where it already lies, so dropping it at its own x and y
        // locks it and moves on.
        drop(middle, middle.getX(), middle.getY());
        assertTrue(middle.isLocked());
        assertTrue(screen() instanceof SelectPictureTypeFragment);
    }
}
