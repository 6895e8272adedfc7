/*
 * Checks what finishing a puzzle records and offers. The saved Puzzle row gets completed, with
 * stars and points from the time played. The score dialog shows them with a best-score badge. Its
 * again, next, pictures and cancel paths lead to the expected screen and picture. The tests treat
 * the last entry of savedPuzzles as the game just played.
 */
package puzzle.shroomycorp.com.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import org.junit.Test;

import puzzle.shroomycorp.com.puzzle.models.Picture;
import puzzle.shroomycorp.com.puzzle.models.Puzzle;
import puzzle.shroomycorp.com.puzzle.ui.PuzzleFragment;
import puzzle.shroomycorp.com.puzzle.ui.SelectPictureFragment;
import puzzle.shroomycorp.com.puzzle.ui.SelectPieceCountFragment;

public class ScoreTest extends AppDriver {

    private Puzzle lastSaved() {
        List<Puzzle> saved = savedPuzzles();
        return saved.get(saved.size() - 1);
    }

    @Test
    public void completionSavesTheResultAndTheDialogShowsIt() {
        float[][][] homes = playPuzzle(0);
        // 3500 ms total is 3 whole seconds: under 8 s gives 3 stars, and 16 − 3 gives 13 points.
        advance(3500 - SOLVE_MS);
        solve(homes);

        Puzzle saved = lastSaved();
        assertTrue(saved.isCompleted());
        assertEquals(3, saved.getStars());
        assertEquals(16 - 3, saved.getPoints());
        View dialog = scoreDialog().getView();
        // The dialog's values carry a leading space.
        assertEquals(" 13", text(dialog, R.id.txt_points));
        assertEquals(" 00:00:03", text(dialog, R.id.txt_time));
        // The badge shows because this is the first score for the picture.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txt_highscore).getVisibility());
    }

    @Test
    public void starsAndPointsFollowTheTimeAndTheBadgeTheBestScore() {
        // Milliseconds played, then the stars, points and badge that a 2×2 puzzle earns: three stars
        // under 4^1.5 = 8 s, points 16 − seconds but never under the 4 pieces.
        long[][] cases = {{7500, 3, 9, View.VISIBLE}, {8500, 2, 8, View.GONE}, {13500, 2, 4, View.GONE}};
        float[][][] homes = playPuzzle(0);
        // 7500 ms is 7 s, giving 3 stars and 9 points, a new best. 8500 ms is 8 s, no longer under
        // 8, giving 2 stars and 8 points with no badge. 13500 ms is 13 s, where 16 − 13 = 3 is
        // raised to the floor of 4.
        for (long[] played : cases) {
            advance(played[0] - SOLVE_MS);
            solve(homes);
            assertEquals(played[1], lastSaved().getStars());
            assertEquals(played[2], lastSaved().getPoints());
            assertEquals(played[3], scoreDialog().getView().findViewById(R.id.txt_highscore).getVisibility());
            // Again starts a fresh game of the same picture, and startPuzzle hands back its slots
            // for the next round.
            homes = startPuzzle(() -> clickInScoreDialog(R.id.btn_again));
        }
    }

    @Test
    public void againReplaysThePictureAndNextPlaysTheFollowingOneWrappingToTheFirst() {
        solve(playPuzzle(0));
        float[][][] homes = startPuzzle(() -> clickInScoreDialog(R.id.btn_again));
        assertTrue(screen() instanceof PuzzleFragment);
        // Two rows: starting a game saves its row, so the replay sits beside the solved one.
        assertEquals(2, savedPuzzles().size());
        assertEquals("_city1", lastSaved().getPictureId());
        assertEquals(4, lastSaved().getAmountPieces());

        solve(homes);
        clickInScoreDialog(R.id.btn_next);
        assertTrue(screen() instanceof PuzzleFragment);
        // Next moves to the picture after _city1 in the list, which is _city10.
        assertEquals("_city10", lastSaved().getPictureId());
        assertEquals(4, lastSaved().getAmountPieces());

        // The last picture needs 37 stars.
        for (int i = 0; i < 13; i++) {
            savePuzzle(new Picture("_city1", R.drawable._city1), 0, 3, false);
        }
        // Two backs lead from the puzzle screen to the picture list.
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof SelectPictureFragment);
        // Item 37 is the last picture, _city9; the 2500 ms let the piece-count bar's animation
        // finish.
        clickGridItem(37);
        advance(2500);
        solve(startPuzzle(() -> click(R.id.btn_start)));
        assertEquals("_city9", lastSaved().getPictureId());
        clickInScoreDialog(R.id.btn_next);
        // Next from the last picture wraps round to the first.
        assertEquals("_city1", lastSaved().getPictureId());
    }

    @Test
    public void picturesReturnsToTheListAndCancellingClosesThePuzzle() {
        solve(playPuzzle(0));
        clickInScoreDialog(R.id.btn_pictures);
        assertTrue(screen() instanceof SelectPictureFragment);

        clickGridItem(0);
        advance(2500);
        solve(startPuzzle(() -> click(R.id.btn_start)));
        // Cancelling the score dialog leaves the puzzle for the piece-count screen, and the saved
        // rows remain.
        scoreDialog().getDialog().cancel();
        idle();
        assertTrue(screen() instanceof SelectPieceCountFragment);
        assertNotEquals(0, savedPuzzles().size());
    }
}
