/*
 * Shows the result of a finished puzzle in a floating dialog and lets the player choose what to do
 * next. onCreate injects the viewmodels and loads the puzzle by the id in its arguments.
 * onCreateView binds the views, fills stars, time and points, and pulses a badge when this puzzle
 * is its picture's best score. The buttons replay the same picture, play the next picture in the
 * viewmodel's list, step back to picture selection, or share the points. Navigation goes through
 * MainActivity and is skipped when the dialog is hosted by any other activity.
 */
package puzzle.shroomycorp.com.puzzle.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import puzzle.shroomycorp.com.puzzle.ApplicationController;
import puzzle.shroomycorp.com.puzzle.MainActivity;
import puzzle.shroomycorp.com.puzzle.R;
import puzzle.shroomycorp.com.puzzle.collections.IQueryable;
import puzzle.shroomycorp.com.puzzle.manager.PuzzleManager;
import puzzle.shroomycorp.com.puzzle.manager.ShareManage;
import puzzle.shroomycorp.com.puzzle.models.Picture;
import puzzle.shroomycorp.com.puzzle.models.Puzzle;
import puzzle.shroomycorp.com.puzzle.utils.RateUtils;
import puzzle.shroomycorp.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public class PuzzleScoreDialogFragment extends DialogFragment {

    /**
     * Written by getInstance and read back in onCreate to look up the puzzle.
     */
    private static final String KEY_PUZZLE_ID = "puzzleId";

    @Inject
    protected PuzzleViewmodel mPuzzleViewmodel;

    @Inject
    protected PictureViewmodel mPictureViewmodel;

    /**
     * Null when the arguments carry no id; then showData fills nothing, and the replay, next and
     * share actions skip their work.
     */
    private Puzzle mPuzzle;

    ImageView mImgStar1;
    ImageView mImgStar2;
    ImageView mImgStar3;

    TextView mTxtTime;
    TextView  mTxtPoints;

    Button mBtnAgain;
    Button mBtnPictures;
    Button mBtnNext;
    Button mBtnShareScore;

    TextView mTxtHighscore;

    /**
     * Set only when the high-score pulse was started, so onDestroyView can stop its endless
     * repeat.
     */
    private AnimatorSet mHighscoreAnimatorSet;

    /**
     * The id travels in the arguments bundle so it is still there when the system recreates the
     * fragment.
     */
    public static PuzzleScoreDialogFragment getInstance(long puzzleId)
    {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_PUZZLE_ID, puzzleId);

        PuzzleScoreDialogFragment result = new PuzzleScoreDialogFragment();
        result.setArguments(bundle);

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the lookup below, because mPuzzleViewmodel is null until
        // inject runs.
        ApplicationController applicationController = (ApplicationController) getContext().getApplicationContext();
        applicationController.getAppComponent().inject(this);

        if(getArguments() != null && getArguments().containsKey(KEY_PUZZLE_ID)) {
            mPuzzle = mPuzzleViewmodel.findPuzzleForId(getArguments().getLong(KEY_PUZZLE_ID));
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FloatingDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.puzzle_score_fragment, container, false);

        mImgStar1 = view.findViewById(R.id.img_star_1);
        mImgStar2 = view.findViewById(R.id.img_star_2);
        mImgStar3 = view.findViewById(R.id.img_star_3);

        mTxtTime = view.findViewById(R.id.txt_time);
        mTxtPoints = view.findViewById(R.id.txt_points);

        mBtnPictures = view.findViewById(R.id.btn_pictures);
        mBtnAgain = view.findViewById(R.id.btn_again);
        mBtnNext = view.findViewById(R.id.btn_next);

        mTxtHighscore = view.findViewById(R.id.txt_highscore);

        mBtnShareScore = view.findViewById(R.id.btn_share);

        // The views must be found first, because showData writes to them and loadListeners binds
        // them.
        showData();
        loadListeners();

        return view;
    }

    private void showData()
    {
        if(mPuzzle != null)
        {
            checkHighScore();
            showStars();
            showNumbers();
        }
    }

    private void showStars()
    {
        List<Animator> animatorList = new ArrayList<>();
        // With a single target value, each animator runs from the star's current scale down to
        // 0.85.
        final PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX",0.85f);
        final PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY",0.85f);

        // A star gets an animator only if the puzzle earned it. For example, 2 stars animate star
        // 1 and then star 2, 450 ms each, 900 ms in all. With 0 stars the set is empty and nothing
        // moves.
        if(mPuzzle.getStars() > 0)
        {
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mImgStar1, pvhX, pvhY);
            animator.setDuration(450);
            animatorList.add(animator);
        }

        if(mPuzzle.getStars() > 1)
        {
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mImgStar2, pvhX, pvhY);
            animator.setDuration(450);
            animatorList.add(animator);
        }

        if(mPuzzle.getStars() > 2)
        {
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mImgStar3, pvhX, pvhY);
            animator.setDuration(450);
            animatorList.add(animator);
        }

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playSequentially(animatorList);

        set.start();

    }

    private void loadListeners()
    {
        mBtnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAgain();
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playNext();
            }
        });

        mBtnPictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPictures();
            }
        });

        mBtnShareScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if(activity != null && activity instanceof MainActivity && mPuzzle != null) {
                    ((MainActivity)activity).disableAdForNextActivity();
                    ShareManage.shareHighScore(activity,mPuzzle.getPoints());
                }
            }
        });
    }

    /**
     * MainActivity may first show a rate prompt. Then the picture after the current one in the
     * viewmodel's list is played with the same column and row counts.
     */
    private void playNext()
    {
        Activity activity = getActivity();
        if (activity != null && activity instanceof MainActivity) {
            RateUtils.checkShowRateMeDialog((MainActivity) activity, mPuzzleViewmodel);
        }

        if(mPuzzle != null ) {

            Picture picture = mPuzzle.getPicture();

            if(picture != null) {
                IQueryable<Picture> pictures = mPictureViewmodel.getPictures();
                boolean picFound = false;
                // Example with pictures A, B, C: finishing B plays C, and finishing C wraps to A
                // because index 2 equals the count minus 1.
                for (int count = 0; count < pictures.getCount(); count++) {

                    Picture data = pictures.getItem(count);
                    if (data != null) {
                        if (data.getId().equals(picture.getId())) {
                            if (count == pictures.getCount() - 1) {
                                //jump to first one!
                                playPuzzle(mPuzzle.getColumn_count(), mPuzzle.getRow_count(), pictures.getItem(0));
                            } else {
                                //jump to next one
                                playPuzzle(mPuzzle.getColumn_count(), mPuzzle.getRow_count(), pictures.getItem(count + 1));
                            }
                            picFound = true;
                        }
                    }
                }

                // If the current picture is not in the list, the first picture is played; an empty
                // list plays nothing.
                if (!picFound && pictures.getCount() > 0) {
                    //start with first one
                    playPuzzle(mPuzzle.getColumn_count(), mPuzzle.getRow_count(), pictures.getItem(0));
                }
            }
        }
    }

    /**
     * Replays the same picture with the same columns and rows, as a freshly generated puzzle.
     */
    private void playAgain() {

        if(mPuzzle != null) {
            playPuzzle(mPuzzle.getColumn_count(), mPuzzle.getRow_count(), mPuzzle.getPicture());
        }
    }

    /**
     * Generates a new puzzle and saves it before its id is read for the new PuzzleFragment. Then
     * it closes this dialog and pops the top back-stack entry before opening the new puzzle, so
     * the new screen takes the old one's place instead of stacking on it. Nothing happens unless
     * the host is MainActivity.
     */
    private void playPuzzle(int columns, int rows,Picture picture)
    {
        Activity activity = getActivity();
        if (activity != null && activity instanceof MainActivity) {

            PuzzleManager puzzleManager = PuzzleManager.getInstance(activity.getApplicationContext());

            Puzzle puzzleResult = puzzleManager.generatePuzzle(columns, rows, picture);
            mPuzzleViewmodel.savePuzzle(puzzleResult);
            this.dismiss();
            MainActivity mainActivity = (MainActivity) activity;

            mainActivity.popBackStack();

            mainActivity.replaceContent(PuzzleFragment.getInstance(puzzleResult.getId()), true, true);
        }
    }

    /**
     * Two pops step back two screens from the finished puzzle, toward picture selection; nothing
     * happens unless the host is MainActivity.
     */
    private void toPictures()
    {
        Activity activity = getActivity();
        if (activity != null && activity instanceof MainActivity) {
            this.dismiss();
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.popBackStack();
            mainActivity.popBackStack();
        }
    }

    private void showNumbers()
    {
        mTxtPoints.setText(" "+mPuzzle.getPoints());
        mTxtTime.setText(" "+formatSeconds(mPuzzle.getElapsedTime()));
    }

    private void checkHighScore() {

        // The badge is visible only when the picture's best puzzle has the same id as this one. In
        // every other case, including when there is no best puzzle, it is set to GONE so it takes
        // no space.
        Puzzle puzzle = mPuzzleViewmodel.getHighScorePuzzleForPicture(mPuzzle.getPicture());

        if (puzzle != null) {

            if (puzzle.getId().equals(mPuzzle.getId())) {
                mTxtHighscore.setVisibility(View.VISIBLE);

                ObjectAnimator animatorX =
                        ObjectAnimator.ofFloat(mTxtHighscore, "scaleX", 0.85f);
                ObjectAnimator animatorY =
                        ObjectAnimator.ofFloat(mTxtHighscore, "scaleY", 0.85f);

                // pulse back and forth forever
                animatorX.setDuration(700);
                animatorY.setDuration(700);
                // INFINITE with REVERSE makes the badge shrink to 0.85 over 700 ms, grow back over
                // 700 ms, and repeat without end.
                animatorX.setRepeatCount(ValueAnimator.INFINITE);
                animatorY.setRepeatCount(ValueAnimator.INFINITE);
                animatorX.setRepeatMode(ValueAnimator.REVERSE);
                animatorY.setRepeatMode(ValueAnimator.REVERSE);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setTarget(mTxtHighscore);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.playTogether(animatorX, animatorY);

                animatorSet.start();
                mHighscoreAnimatorSet = animatorSet;
                return;
            }
        }
        mTxtHighscore.setVisibility(View.GONE);
    }

    /**
     * Example: 3,725,000 ms gives 3725 s, so hour is 1, the remainder is 125 s, min is 2 and sec
     * is 5, giving "01:02:05". Sub-second parts are dropped, and hours above 99 print with more
     * digits.
     */
    private String formatSeconds(long milliseconds){
        long seconds = milliseconds / 1000;

        long hour = seconds / 3600;
        long temp_min = seconds - ( hour * 3600);
        long min = temp_min / 60;
        long sec = temp_min - (60 * min);

        return (hour<10? "0" : "") + hour + ":" + (min <10? "0" : "")
                + min + ":"  + (sec<10? "0" : "") + sec;
    }

    @Override
    public void onDestroyView() {
        // The badge's pulse never ends by itself, and it holds the view.
        if (mHighscoreAnimatorSet != null) {
            mHighscoreAnimatorSet.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Activity activity = getActivity();
        if (activity != null && activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            Fragment fragment = mainActivity.getCurrentFragment();

            if (fragment != null && fragment instanceof PuzzleFragment) {
                //close the puzzle too!
                mainActivity.popBackStack();
            }
        }
    }
}
