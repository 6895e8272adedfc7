/*
 * Covers the rate-me prompt and both ways of sharing. Whether the prompt shows depends on how many
 * puzzles are saved and on a last_asked time kept in AppPreferences. passTime moves that time back
 * to fake elapsed days. The answers Later, No and Yes each set when it may ask again. Sharing from
 * the toolbar or from the score dialog must start a chooser wrapping an ACTION_SEND that carries
 * text and a non-empty screenshot file.
 */
package puzzle.shroomycorp.com.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import puzzle.shroomycorp.com.puzzle.manager.AppPreferences;
import puzzle.shroomycorp.com.puzzle.models.Picture;
import puzzle.shroomycorp.com.puzzle.utils.RateUtils;
import puzzle.shroomycorp.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public class RateAndShareTest extends AppDriver {

    /**
     * Being a long, this keeps 100 * DAY_MS (8,640,000,000) from overflowing int arithmetic.
     */
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=puzzle.shroomycorp.com.puzzle";

    /**
     * Each call saves one puzzle of the first picture, raising the saved count the prompt reads.
     */
    private void savePuzzles(int count) {
        for (int i = 0; i < count; i++) {
            savePuzzle(new Picture("_city1", R.drawable._city1), 0, 0, false);
        }
    }

    private AppPreferences preferences() {
        return AppPreferences.getInstance(activity);
    }

    private Intent sharedIntent() {
        // Robolectric hands back each started intent once, so reading it here consumes it; a later
        // read of null shows that nothing else was started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri screenshot = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The screenshot must have been written out as a file with content, not just named.
        assertTrue(new File(screenshot.getPath()).length() > 0);
        return share;
    }

    @Test
    public void nextAsksForARatingOnceMoreThanTwoPuzzlesAreSaved() {
        // Two saved puzzles plus the solved one make three, which is more than two, so Next
        // prompts.
        savePuzzles(2);
        solve(playPuzzle(0));
        clickInScoreDialog(R.id.btn_next);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you like the puzzles? Please rate the app.", shadowOf(dialog).getMessage().toString());
        // The positive answer records hasRated and opens the store page through a market: URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(preferences().getBoolean("hasRated"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=puzzle.shroomycorp.com.puzzle"), store.getData());
    }

    @Test
    public void rateMeWaitsForThreePuzzlesADaySinceAskingFourAfterNoAndNeverAfterRating() {
        PuzzleViewmodel puzzles = new PuzzleViewmodel(activity, new PictureViewmodel(activity));
        savePuzzles(2);
        // Two saved puzzles are too few; a third makes the check true, and an immediate second
        // check is false because that ask was recorded.
        assertFalse(RateUtils.checkShowRateMeDialog(activity, puzzles));

        savePuzzles(1);
        assertTrue(RateUtils.checkShowRateMeDialog(activity, puzzles));
        assertFalse(RateUtils.checkShowRateMeDialog(activity, puzzles));

        // Later keeps the time it was asked: a day later it asks again.
        answer(DialogInterface.BUTTON_NEUTRAL);
        // One day and one second later, the check after Later passes.
        passTime(DAY_MS + 1000);
        assertTrue(RateUtils.checkShowRateMeDialog(activity, puzzles));

        // No puts it off: it asks again only after four days.
        answer(DialogInterface.BUTTON_NEGATIVE);
        // After No, three days still give false, while three days plus one day and one second give
        // true.
        passTime(3 * DAY_MS);
        assertFalse(RateUtils.checkShowRateMeDialog(activity, puzzles));
        passTime(DAY_MS + 1000);
        assertTrue(RateUtils.checkShowRateMeDialog(activity, puzzles));

        // Yes: never again.
        answer(DialogInterface.BUTTON_POSITIVE);
        passTime(100 * DAY_MS);
        assertFalse(RateUtils.checkShowRateMeDialog(activity, puzzles));
    }

    private void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /**
     * As if that much time had passed since the rate dialog was last asked for.
     */
    private void passTime(long millis) {
        // This moves the stored ask time back instead of the clock forward, so the gap up to the
        // current time grows by millis.
        preferences().setLong("last_asked", preferences().getLong("last_asked") - millis);
    }

    @Test
    public void toolbarShareSendsTheAppTextWithAScreenshot() {
        menu(R.id.menu_share);
        Intent share = sharedIntent();
        assertEquals("Play Puzzle, a jigsaw puzzle game: " + STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void scoreShareSendsThePoints() {
        float[][][] homes = playPuzzle(0);
        // The wait is shortened by SOLVE_MS, so the game totals 3500 ms; 3 whole seconds score 16
        // − 3 = 13 points.
        advance(3500 - SOLVE_MS);
        solve(homes);
        clickInScoreDialog(R.id.btn_share);
        Intent share = sharedIntent();
        assertEquals("I scored 13 points in Puzzle! " + STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing started only the chooser and nothing else.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
