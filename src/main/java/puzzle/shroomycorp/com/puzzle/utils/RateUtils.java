/*
 * Decides whether to prompt the user to rate the app, using a stored has-rated flag and a
 * last-asked timestamp. The prompt appears only when the user has not rated, more than a day has
 * passed since the timestamp, and more than two Puzzle rows exist. Showing it resets the
 * timestamp, and the dialog buttons then adjust the stored state.
 */
package puzzle.shroomycorp.com.puzzle.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import puzzle.shroomycorp.com.puzzle.MainActivity;
import puzzle.shroomycorp.com.puzzle.R;
import puzzle.shroomycorp.com.puzzle.manager.AppPreferences;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public class RateUtils {

    private static final String KEY_LAST_ASKED = "last_asked";
    private static final String KEY_HAS_RATED = "hasRated";
    /**
     * 86,400,000 ms, one day; the int product fits before widening to long.
     */
    private static final long ASK_RATE_DIFF_MS = 1000 * 60 * 60 * 24;
    private static final int ASK_AMOUNT_PUZZLES = 2;
    /* TODO: This doesn't belong here in a util class */
    public static boolean checkShowRateMeDialog(final MainActivity act, PuzzleViewmodel puzzleViewmodel) {

        // Once rated, the dialog is never shown again.
        if(AppPreferences.getInstance(act.getApplicationContext()).getBoolean(KEY_HAS_RATED)) {
            return false;
        }

        long lastAsked = AppPreferences.getInstance(act.getApplicationContext()).getLong(KEY_LAST_ASKED);
        // Because the count is compared with >, at least three saved puzzles are needed; every
        // Puzzle row counts, not distinct pictures.
        if(  ( System.currentTimeMillis() - lastAsked ) > ASK_RATE_DIFF_MS && puzzleViewmodel.getAmountOfPuzzleHighScores() > ASK_AMOUNT_PUZZLES) {

            new AlertDialog.Builder(act).setMessage(act.getString(R.string.rate_me_dialog_message))
                    .setCancelable(true)
                    .setPositiveButton(act.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Marked rated before launching the store, so the prompt stops even if
                            // the store page is never reached.
                            setRated(act);
                            final String appPackageName = act.getPackageName(); // getPackageName() from Context or Activity object
                            try {
                                act.disableAdForNextActivity();
                                act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                // Reached when no app handles the market scheme; the same details
                                // page opens in a browser instead.
                                act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton(act.getString(android.R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Stores a time three days ahead (259,200,000 ms, still within int),
                            // so with the one-day gap the next prompt comes about four days after
                            // refusing.
                            setLastAsked(act, System.currentTimeMillis() + (1000*60*60*24*3));
                            dialog.cancel();
                        }
                    })
                    .setNeutralButton(act.getString(R.string.rate_me_dialog_message_maybe_later), new DialogInterface.OnClickListener() {
                        // Maybe later changes nothing, leaving the timestamp set below, so the
                        // prompt can return after a day.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .show();

            // show() does not block, so this runs as soon as the dialog appears; a later No click
            // overwrites it.
            setLastAsked(act, System.currentTimeMillis());
            return true;
        }
        return false;
    }

    public static void setLastAsked(Activity context, long timestamp) {
        AppPreferences.getInstance(context.getApplicationContext()).setLong(KEY_LAST_ASKED, timestamp);
    }

    public static void setRated(Activity context) {
        AppPreferences.getInstance(context.getApplicationContext()).setBoolean(KEY_HAS_RATED, true);
    }

}
