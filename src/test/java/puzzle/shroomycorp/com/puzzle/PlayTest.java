/*
 * Plays a 2 × 2 puzzle of picture 0, where homes[x][y] holds the x and y of the slot for piece
 * [x][y]. Pieces start away from their slots, the toolbar clock counts whole seconds, and dropping
 * each piece on its slot locks it, marks the saved puzzle completed and opens the score dialog.
 * Further tests cover drops that must leave a piece loose, pausing through the menu, the overlay,
 * back and the activity lifecycle, and a recreated activity keeping the time and every piece.
 */
package puzzle.shroomycorp.com.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

import puzzle.shroomycorp.com.puzzle.ui.PauseDialogFragment;
import puzzle.shroomycorp.com.puzzle.ui.PuzzleFragment;
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzlePieceView;

public class PlayTest extends AppDriver {

    private String shownTime() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The time is the txt_time text inside the action view of the toolbar's time menu item.
        return text(toolbar.getMenu().findItem(R.id.menu_time).getActionView(), R.id.txt_time);
    }

    private PauseDialogFragment pauseOverlay() {
        // The overlay is a child fragment of the current screen, found by tag; it is null once
        // dismissed.
        return (PauseDialogFragment) screen().getChildFragmentManager().findFragmentByTag("PauseDialogFragment");
    }

    @Test
    public void piecesScatterTheClockRunsAndDroppingEachOnItsSlotCompletesThePuzzle() {
        float[][][] homes = playPuzzle(0);
        assertTrue(screen() instanceof PuzzleFragment);
        PuzzlePieceView[][] pieces = pieces();
        assertEquals(2, pieces.length);
        // The piece fails this only if both its x and y equal its slot's.
        assertFalse(pieces[0][0].getX() == homes[0][0][0] && pieces[0][0].getY() == homes[0][0][1]);

        advance(3000);
        // Shown as hours:minutes:seconds, so 3000 ms reads 00:00:03.
        assertEquals("00:00:03", shownTime());

        solve(homes);
        for (PuzzlePieceView[] column : pieces) {
            for (PuzzlePieceView piece : column) {
                assertTrue(piece.isLocked());
            }
        }
        assertTrue(savedPuzzles().get(0).isCompleted());
        assertNotNull(scoreDialog());
    }

    @Test
    public void aPieceDroppedAwayFromEverySlotStaysLooseWhereItFell() {
        float[][][] homes = playPuzzle(0);
        // Its neighbours lie in their slots, away from where it falls.
        drop(pieces()[1][0], homes[1][0][0], homes[1][0][1]);
        drop(pieces()[0][1], homes[0][1][0], homes[0][1][1]);
        PuzzlePieceView piece = pieces()[1][1];
        // The drop point lies 60 px right of and below the slot of [0][0], which is not this
        // piece's own slot; the piece stays there within half a pixel.
        drop(piece, homes[0][0][0] + 60, homes[0][0][1] + 60);
        assertFalse(piece.isLocked());
        assertEquals(homes[0][0][0] + 60, piece.getX(), 0.5);
        assertEquals(homes[0][0][1] + 60, piece.getY(), 0.5);
    }

    @Test
    public void aPieceBesideANeighbourLocksOnlyInItsOwnSlot() {
        float[][][] homes = playPuzzle(0);
        PuzzlePieceView[][] pieces = pieces();
        drop(pieces[0][0], homes[0][0][0], homes[0][0][1]);
        // A whole piece under the placed one: the tabs' overlap short of its slot.
        drop(pieces[0][1], homes[0][0][0], homes[0][0][1] + pieces[0][1].getHeight());
        assertFalse(pieces[0][1].isLocked());
        // Right above a loose piece, away from its own slot.
        drop(pieces[1][1], homes[1][1][0] - 60, homes[1][1][1] - 60);
        // [1][0] is dropped 60 px up and left of its slot, and it must not lock there.
        drop(pieces[1][0], homes[1][0][0] - 60, homes[1][0][1] - 60);
        assertFalse(pieces[1][0].isLocked());
    }

    @Test
    public void puzzleScreenShowsItsAdBanner() {
        playPuzzle(0);
        assertTrue(find(R.id.adview) instanceof AdView);
    }

    @Test
    public void pauseStopsTheClockAndTheOverlayButtonOrBackResumesIt() {
        playPuzzle(0);
        advance(2000);
        menu(R.id.menu_pause);
        assertNotNull(pauseOverlay());
        advance(5000);
        // The 5 s spent paused add nothing, so the clock still reads 2 s.
        assertEquals("00:00:02", shownTime());

        View resume = pauseOverlay().getDialog().findViewById(R.id.btn_pause_resume);
        resume.performClick();
        // 400 ms lets the overlay close; 2 s more then gives 00:00:04.
        advance(400);
        assertNull(pauseOverlay());
        advance(2000);
        assertEquals("00:00:04", shownTime());

        menu(R.id.menu_pause);
        pauseOverlay().getDialog().onBackPressed();
        // Back on the overlay resumes the clock too: 1100 ms adds one whole second, giving 5.
        advance(1100);
        assertEquals("00:00:05", shownTime());

        // Pausing the activity opens the overlay by itself, and the 5 s spent in the background
        // add nothing to the time.
        controller.pause();
        idle();
        assertNotNull(pauseOverlay());
        advance(5000);
        controller.resume();
        assertEquals("00:00:05", shownTime());
    }

    @Test
    public void aRecreatedPuzzleScreenKeepsTheTimeAndEachPiece() {
        float[][][] homes = playPuzzle(0);
        drop(pieces()[0][0], homes[0][0][0], homes[0][0][1]);
        advance(3000);
        String time = shownTime();
        float x = pieces()[1][1].getX();
        float y = pieces()[1][1].getY();

        // recreate builds a new activity, so the field is taken again from the controller before
        // the locked piece, the loose piece's position and the time are compared.
        controller.recreate();
        activity = controller.get();
        idle();
        assertTrue(screen() instanceof PuzzleFragment);
        assertEquals(time, shownTime());
        PuzzlePieceView[][] pieces = pieces();
        assertTrue(pieces[0][0].isLocked());
        assertEquals(homes[0][0][0], pieces[0][0].getX(), 0.5);
        assertFalse(pieces[1][1].isLocked());
        assertEquals(x, pieces[1][1].getX(), 0.5);
        assertEquals(y, pieces[1][1].getY(), 0.5);
    }
}
