/*
 * Runs one puzzle game screen. It loads the puzzle record by the id in its arguments, binds it to
 * a PuzzleView, shuffles the pieces and runs a PuzzleClock shown in the toolbar. The pause menu
 * item toggles the clock, and pausing opens PauseDialogFragment, which resumes play through
 * startTimer. On completion it pauses the clock, scores the result from piece count and seconds,
 * saves it and shows the score dialog. The arguments bundle doubles as saved state: elapsed time
 * is written on each tick and piece positions on pause, then read back in onCreate and
 * onPuzzleReady so a recreated screen resumes where it stopped.
 */
package puzzle.shroomycorp.com.puzzle.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import javax.inject.Inject;

import puzzle.shroomycorp.com.puzzle.ApplicationController;
import puzzle.shroomycorp.com.puzzle.R;
import puzzle.shroomycorp.com.puzzle.controller.PuzzleClock;
import puzzle.shroomycorp.com.puzzle.models.Puzzle;
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzlePieceView;
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzleView;
import puzzle.shroomycorp.com.puzzle.ui.view.TimeActionview;
import puzzle.shroomycorp.com.puzzle.ui.view.models.PuzzlePiecePositions;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public class PuzzleFragment extends ParentFragment {

    @Inject
    protected PuzzleViewmodel mPuzzleViewmodel;

    private static final String KEY_PUZZLE_ID = "puzzleId";
    private static final String KEY_CLOCK_ELAPSED_TIME = "elapsedTime";
    private static final String KEY_PUZZLE_POSITIONS = "puzzlePiecePositions";

    private static final String TAG = "puzzleFragment";
    PuzzleView mPuzzleView;
    AdView mAdview;
    private Handler mHandler;
    private TimeActionview mTimeActionview;
    private MenuItem mPauseMenuItem;

    private Puzzle mPuzzleModel;
    private PuzzleClock mClock;

    public static PuzzleFragment getInstance(long id) {
        PuzzleFragment fragment = new PuzzleFragment();

        Bundle args = new Bundle();
        args.putLong(KEY_PUZZLE_ID, id);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationController applicationController = (ApplicationController) getContext().getApplicationContext();

        // Injection has to come before the viewmodel is used just below.
        applicationController.getAppComponent().inject(this);
        mHandler = new Handler();
        mClock = new PuzzleClock();

        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_PUZZLE_ID)) {
                mPuzzleModel = mPuzzleViewmodel.findPuzzleForId(getArguments().getLong(KEY_PUZZLE_ID));
            }

            if (getArguments().containsKey(KEY_CLOCK_ELAPSED_TIME)) {
                // Only present when a tick has already stored it, so a recreated screen keeps its
                // elapsed time.
                mClock.setInterval(getArguments().getLong(KEY_CLOCK_ELAPSED_TIME));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_puzzle, container, false);

        mPuzzleView = root.findViewById(R.id.puzzle);
        mAdview = root.findViewById(R.id.adview);

        loadAd();

        // The listener keeps savedInstanceState so onPuzzleReady can tell a first start from a
        // recreation.
        mPuzzleView.setPuzzleReadyListener(new PuzzleView.PuzzleReadyListener() {
            @Override
            public void onPuzzleIsReady() {
                onPuzzleReady(savedInstanceState);
            }
        });

        mPuzzleView.setPuzzleCompleteListener(new PuzzleView.PuzzleCompleteListener() {
            @Override
            public void onPuzzleCompleted() {
                puzzleCompleted();
            }
        });

        // The model is null when no id was passed, in which case nothing is bound.
        if (mPuzzleModel != null) {
            mPuzzleView.bind(mPuzzleModel);
        }

        loadListeners();
        setHasOptionsMenu(true);

        return root;
    }

    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdview.loadAd(adRequest);
    }

    private void puzzleCompleted() {
        // Pauses directly rather than through stopTimer, so no pause overlay opens over the score
        // dialog.
        mClock.pause();
        updateClockState();

        saveResult();
        PuzzleScoreDialogFragment puzzleDialog = PuzzleScoreDialogFragment.getInstance(mPuzzleModel.getId());

        puzzleDialog.show(getChildFragmentManager(), puzzleDialog.getClass().getName());
    }

    private void saveResult() {
        mPuzzleModel.setElapsedTime(mClock.getInterval());

        // Whole seconds are compared against a fractional limit; with 16 pieces the limit is 64.0,
        // so 63 s gives 3 stars and 64 s gives 2.
        if ((mClock.getInterval() / 1000) < secondsFor3Stars(mPuzzleModel.getAmountPieces())) {
            mPuzzleModel.setStars(3);
        } else {
            mPuzzleModel.setStars(2);
        }

        mPuzzleModel.setPoints(calculatePoints(mPuzzleModel.getAmountPieces(), (mClock.getInterval() / 1000)));
        mPuzzleViewmodel.savePuzzle(mPuzzleModel);
    }

    private void onPuzzleReady(Bundle savedInstanceState) {
        if (savedInstanceState == null) {

            // Only a first start is shuffled and timed; after recreation the pieces keep their
            // places and the clock stays paused until resumed.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPuzzleView.randomizePuzzles();
                    startTimer();
                }
            }, 500);
        }

        if (getArguments() != null && getArguments().getSerializable(KEY_PUZZLE_POSITIONS) != null) {
            restorePuzzlePiecePositions((PuzzlePiecePositions) getArguments().getSerializable(KEY_PUZZLE_POSITIONS));
        }
    }

    /**
     * Positions are stored as fractions of the view size, so they are scaled back by the current
     * measured size; with width 800, a relative x of 0.25 gives x = 200. Locked pieces are not
     * moved, only sent to the back.
     */
    private void restorePuzzlePiecePositions(PuzzlePiecePositions savedPositions) {
        PuzzlePieceView[][] pieces = mPuzzleView.getPuzzlePieceViews();
        int width = mPuzzleView.getMeasuredWidth();
        int height = mPuzzleView.getMeasuredHeight();

        PuzzlePiecePositions.PuzzlePiecePosition[][] positions = savedPositions.getPositions();

        for (int i = 0; i < positions.length; i++) {
            for (int j = 0; j < positions[i].length; j++) {
                PuzzlePiecePositions.PuzzlePiecePosition position = positions[i][j];

                if (position.isLocked()) {
                    pieces[i][j].setLocked(true);
                    mPuzzleView.movePuzzlePieceToBack(pieces[i][j]);
                } else {
                    pieces[i][j].setX(width * position.getRelativeX());
                    pieces[i][j].setY(height * position.getRelativeY());
                }
            }
        }
    }

    private void loadListeners() {
        mClock.setTickListener(new PuzzleClock.TickListener() {
            @Override
            public void onTick() {
                updateTime();
            }
        });
    }

    private void updateTime() {
        if (mTimeActionview != null) {
            // Each tick writes the elapsed time into the arguments, which onCreate reads back when
            // the fragment is recreated.
            getArguments().putLong(KEY_CLOCK_ELAPSED_TIME, mClock.getInterval());

            mTimeActionview.bind(formatSeconds(mClock.getInterval()));
        }
    }

    /**
     * Splits whole seconds into zero-padded hours, minutes and seconds; 3725000 ms gives 3725 s,
     * then 1 hour with 125 s left, then 2 minutes and 5 seconds, so "01:02:05". Hours of 100 or
     * more print with three digits.
     */
    private String formatSeconds(long millis) {
        long timeInSeconds = (millis / 1000);
        long hours, minutes, seconds;

        hours = timeInSeconds / 3600;
        timeInSeconds = timeInSeconds - (hours * 3600);
        minutes = timeInSeconds / 60;
        timeInSeconds = timeInSeconds - (minutes * 60);
        seconds = timeInSeconds;

        return (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }

    @Override
    public String getTitle(Activity context) {
        return "";
    }

    public void toggleClockState() {
        // A paused clock shows the play icon in updateClockState.
        if (mClock.getState() == PuzzleClock.STATE_PAUSED) {
            // Any state other than paused takes the stop branch.
            startTimer();
        } else {
            stopTimer();
        }
    }

    public void startTimer() {
        mClock.resume();
        updateClockState();
    }

    public void stopTimer() {
        mClock.pause();
        updateClockState();
        // Every stop opens the overlay, and the overlay's button or cancel is what resumes the
        // clock.
        showPauseOverlay();
    }

    private void updateClockState() {
        // Null until onCreateOptionsMenu runs, so calls before the menu exists change nothing; a
        // state other than paused or running leaves the icon as it is.
        if (mPauseMenuItem != null) {
            if (mClock.getState() == PuzzleClock.STATE_PAUSED) {
                mPauseMenuItem.setIcon(R.drawable.ic_ab_play);
            } else if (mClock.getState() == PuzzleClock.STATE_RUNNING) {
                mPauseMenuItem.setIcon(R.drawable.ic_ab_pause);
            }
        }
    }

    private void showPauseOverlay() {
        Fragment dialogFragment = findPauseDialogFragment();

        // Keeps a second overlay from stacking over one already on screen.
        if (dialogFragment == null || !dialogFragment.isVisible()) {
            DialogFragment fragment = new PauseDialogFragment();
            fragment.show(getChildFragmentManager(), "PauseDialogFragment");
        }
    }

    private Fragment findPauseDialogFragment() {
        return getChildFragmentManager().findFragmentByTag("PauseDialogFragment");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.puzzle_menu, menu);
        mPauseMenuItem = menu.findItem(R.id.menu_pause);
        // The time view is taken by position, the third item in puzzle_menu, not by id.
        mTimeActionview = (TimeActionview) menu.getItem(2).getActionView();

        // Sets the icon and time now instead of waiting for the next state change or tick.
        updateClockState();
        updateTime();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_pause) {
            toggleClockState();
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateClockState();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing an unfinished game also opens the pause overlay, so it is waiting when the
        // screen returns.
        if (mPuzzleModel != null && !mPuzzleModel.isCompleted()) {
            stopTimer();
        }

        if (getArguments() != null) {
            PuzzlePiecePositions positions = getPuzzlePiecePositionsRelativeToSize();

            if (positions != null && positions.getPositions() != null) {
                // Stored in the arguments so onPuzzleReady can restore the layout when the view is
                // ready again.
                getArguments().putSerializable(KEY_PUZZLE_POSITIONS, positions);
            }
        }
    }

    private PuzzlePiecePositions getPuzzlePiecePositionsRelativeToSize() {
        PuzzlePieceView[][] puzzlePieces = mPuzzleView.getPuzzlePieceViews();

        if (puzzlePieces != null) {
            PuzzlePiecePositions.PuzzlePiecePosition[][] positions = new PuzzlePiecePositions.PuzzlePiecePosition[puzzlePieces.length][];

            int height = mPuzzleView.getMeasuredHeight();
            int width = mPuzzleView.getMeasuredWidth();

            for (int i = 0; i < puzzlePieces.length; i++) {
                positions[i] = new PuzzlePiecePositions.PuzzlePiecePosition[puzzlePieces[i].length];

                for (int j = 0; j < puzzlePieces[i].length; j++) {
                    // Each coordinate is divided by the measured size, e.g. x = 200 in a width of
                    // 800 is stored as 0.25, so the layout still fits if the size changes.
                    positions[i][j] = new PuzzlePiecePositions.PuzzlePiecePosition(puzzlePieces[i][j].getX() / width, puzzlePieces[i][j].getY() / height, puzzlePieces[i][j].isLocked());
                }
            }

            return new PuzzlePiecePositions(positions);
        }

        return null;
    }

    private double secondsFor3Stars(int amountParts) {
        // The target is n times its square root: 16 pieces allow 64 seconds, 25 pieces allow 125.
        return amountParts * Math.sqrt(amountParts);
    }

    private int calculatePoints(int amountParts, long timeForSolving) {
        // Points are the piece count squared minus seconds taken, never below the piece count; 16
        // pieces in 100 s give 256 - 100 = 156, and in 300 s give -44, raised to 16.
        int result = (int) ((amountParts * amountParts) - timeForSolving);

        if (result > amountParts) {
            return result;
        } else {
            return amountParts;
        }
    }
}
