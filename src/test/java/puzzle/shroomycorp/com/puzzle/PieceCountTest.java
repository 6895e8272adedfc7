/*
 * Exercises the piece-count screen for picture 0. Moving the seek bar relabels the count at once,
 * but the board of pieces is rebuilt only when tracking stops, and Start carries that size into
 * the puzzle screen. The bar animates on the second visit, seen as a max of 1000. By the third
 * visit it opens at its resting max of 15.
 */
package puzzle.shroomycorp.com.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;

import puzzle.shroomycorp.com.puzzle.ui.PuzzleFragment;

public class PieceCountTest extends AppDriver {

    @Test
    public void seekBarPicksTheSideAndStartPlaysThatPuzzle() {
        openPieceCount(0);
        assertEquals("Pieces", activity.getTitle().toString());
        assertEquals("Pieces: 4", ((TextView) find(R.id.txt_pieces)).getText().toString());
        assertEquals(4, pieces().length * pieces()[0].length);

        SeekBar bar = find(R.id.sk_amount);
        // Progress p gives a side of p + 2 and a count of its square: 0 gives 2 × 2 = 4, and 3
        // gives 5 × 5 = 25.
        bar.setProgress(3);
        assertEquals("Pieces: 25", ((TextView) find(R.id.txt_pieces)).getText().toString());
        assertEquals(4, pieces().length * pieces()[0].length);
        // setProgress fires only the change callback, so the board stays at 4 until the
        // stop-tracking callback is invoked by hand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        assertEquals(25, pieces().length * pieces()[0].length);

        click(R.id.btn_start);
        assertTrue(screen() instanceof PuzzleFragment);
        assertEquals(25, pieces().length * pieces()[0].length);
    }

    @Test
    public void onlyTheFirstTwoVisitsAnimateTheSeekBar() {
        openPieceCount(0);
        for (int visit = 2; visit <= 3; visit++) {
            activity.onBackPressed();
            idle();
            View picture = gridItem(0);
            ((GridView) find(R.id.grd_pictures)).performItemClick(picture, 0, 0);
            // While it animates, the bar runs over 0..1000.
            assertEquals(visit == 2 ? 1000 : 15, ((SeekBar) find(R.id.sk_amount)).getMax());
            // 2500 ms lets the animation run out, leaving the bar at its max of 15.
            advance(2500);
            assertEquals(15, ((SeekBar) find(R.id.sk_amount)).getMax());
        }
    }
}
