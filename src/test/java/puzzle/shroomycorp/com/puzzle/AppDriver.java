package puzzle.shroomycorp.com.puzzle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.activeandroid.query.Select;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import puzzle.shroomycorp.com.puzzle.models.Picture;
import puzzle.shroomycorp.com.puzzle.models.Puzzle;
import puzzle.shroomycorp.com.puzzle.ui.PuzzleScoreDialogFragment;
import puzzle.shroomycorp.com.puzzle.ui.SelectPieceCountFragment;
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzlePieceView;
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzleView;

/**
 * Drives the app as a user does: MainActivity started through the manifest's Application, screens
 * reached by tapping.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() {
        // The host's part: Robolectric leaves the manifest's content providers uninstalled.
        Robolectric.setupContentProvider(PicassoProvider.class, "puzzle.shroomycorp.com.puzzle.com.squareup.picasso");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets the main looper and the app's own background threads work until the condition holds.
     */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            advance(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected Fragment screen() {
        return activity.getCurrentFragment();
    }

    protected <V extends View> V find(int id) {
        return screen().getView().findViewById(id);
    }

    protected void click(int id) {
        find(id).performClick();
        idle();
    }

    protected void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    protected View gridItem(int position) {
        GridView grid = find(R.id.grd_pictures);
        grid.setSelection(position);
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        idle();
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    protected void clickGridItem(int position) {
        GridView grid = find(R.id.grd_pictures);
        grid.performItemClick(gridItem(position), position, grid.getItemIdAtPosition(position));
        idle();
    }

    protected String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Every text the window shows.
     */
    protected String shownText() {
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * From the start screen to the piece-count screen of the picture at that place in the list.
     */
    protected void openPieceCount(int picture) {
        click(R.id.btn_start);
        clickGridItem(0);
        clickGridItem(picture);
        // The seek bar's intro animation ignores Start while it plays.
        advance(2500);
    }

    /**
     * Starts the 2×2 puzzle of that picture; see startPuzzle.
     */
    protected float[][][] playPuzzle(int picture) {
        openPieceCount(picture);
        return startPuzzle(() -> click(R.id.btn_start));
    }

    /**
     * Taps what opens a puzzle screen and waits until its pieces are scattered and the clock runs,
     * about half a second; returns each piece's home, the place it had before scattering.
     */
    protected float[][][] startPuzzle(Runnable tap) {
        // One frame lays the puzzle out; the pieces scatter 500 ms later.
        ShadowChoreographer.setPaused(true);
        tap.run();
        advance(20);
        ShadowChoreographer.setPaused(false);
        PuzzlePieceView[][] pieces = pieces();
        float[][][] homes = new float[pieces.length][pieces[0].length][];
        for (int x = 0; x < pieces.length; x++) {
            for (int y = 0; y < pieces[x].length; y++) {
                homes[x][y] = new float[]{pieces[x][y].getX(), pieces[x][y].getY()};
            }
        }
        advance(1000);
        return homes;
    }

    protected PuzzlePieceView[][] pieces() {
        View puzzle = screen() instanceof SelectPieceCountFragment ? find(R.id.puzzleview) : find(R.id.puzzle);
        return ((PuzzleView) puzzle).getPuzzlePieceViews();
    }

    /**
     * Drags the piece so that its top-left corner ends at (x, y), and lets it go.
     */
    protected void drop(PuzzlePieceView piece, float x, float y) {
        long now = SystemClock.uptimeMillis();
        float dx = x - piece.getX();
        float dy = y - piece.getY();
        piece.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, dx, dy, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, dx, dy, 0));
        advance(200);
    }

    /**
     * The puzzle clock's milliseconds from the return of startPuzzle until solve completes the
     * puzzle; fixed, as Robolectric's clock only moves when the tests move it.
     */
    protected static final long SOLVE_MS = 1575;

    /**
     * Drops every piece on its home; the last drop completes the puzzle.
     */
    protected void solve(float[][][] homes) {
        PuzzlePieceView[][] pieces = pieces();
        for (int x = 0; x < pieces.length; x++) {
            for (int y = 0; y < pieces[x].length; y++) {
                drop(pieces[x][y], homes[x][y][0], homes[x][y][1]);
            }
        }
    }

    protected PuzzleScoreDialogFragment scoreDialog() {
        return (PuzzleScoreDialogFragment) screen().getChildFragmentManager()
                .findFragmentByTag(PuzzleScoreDialogFragment.class.getName());
    }

    protected void clickInScoreDialog(int id) {
        scoreDialog().getView().findViewById(id).performClick();
        idle();
    }

    /**
     * Stores a 2×2 puzzle of the picture, as if played before.
     */
    protected static void savePuzzle(Picture picture, int points, int stars, boolean completed) {
        Puzzle puzzle = new Puzzle(2, 2, null, picture, 4);
        puzzle.setPoints(points);
        puzzle.setStars(stars);
        puzzle.setCompleted(completed);
        puzzle.save();
    }

    protected List<Puzzle> savedPuzzles() {
        return new Select().from(Puzzle.class).orderBy("Id").execute();
    }
}
