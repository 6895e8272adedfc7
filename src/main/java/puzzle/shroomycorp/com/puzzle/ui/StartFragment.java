/*
 * Shows the start screen: a pulsing start button and a small three-piece puzzle built from the
 * debug picture. onCreate injects the view models, and onCreateView then finds both views, binds
 * the puzzle, wires the listeners and starts the button pulse. When the PuzzleView reports it is
 * ready, onPuzzleLoaded locks the two outer pieces and loops the middle piece back and forth as a
 * hint. Touching that piece ends the loop, and onDestroyView cancels it. Pressing start or
 * completing the puzzle both replace the content with SelectPictureTypeFragment. Both animations
 * are skipped while TestUtils.isTesting() is true.
 */
package puzzle.shroomycorp.com.puzzle.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

import puzzle.shroomycorp.com.puzzle.ApplicationController;
import puzzle.shroomycorp.com.puzzle.MainActivity;
import puzzle.shroomycorp.com.puzzle.R;
import puzzle.shroomycorp.com.puzzle.manager.PuzzleManager;
import puzzle.shroomycorp.com.puzzle.models.Puzzle;
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzlePieceView;
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzleView;
import puzzle.shroomycorp.com.puzzle.utils.TestUtils;
import puzzle.shroomycorp.com.puzzle.utils.ViewUtils;
import puzzle.shroomycorp.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public class StartFragment extends ParentFragment
{
    private static final String TAG = "startfragment";
    Button mBtnStart;
    PuzzleView mPuzzle;

    /**
     * Set by the app component in onCreate; they must be set before onCreateView, because
     * loadStartPuzzle reads mPictureViewmodel.
     */
    @Inject protected PictureViewmodel  mPictureViewmodel;
    @Inject protected PuzzleViewmodel mPuzzleViewmodel;

    /**
     * Stays null until animateMiddlePuzzle runs, and stays null in test mode or with no activity,
     * which is why every use checks for null first.
     */
    private AnimatorSet mMiddlePuzzleAnimationSet;

    /**
     * Returns a new fragment on each call, with no arguments bundle.
     */
    public static StartFragment getInstance()
    {
        return new StartFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Injection happens here rather than in onCreateView because onCreate always runs first in
        // the fragment lifecycle, so the fields are ready when the view is built.
        super.onCreate(savedInstanceState);
        ((ApplicationController) getContext().getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View _view = inflater.inflate(R.layout.fragment_start, container, false);

        mBtnStart = _view.findViewById(R.id.btn_start);
        mPuzzle = _view.findViewById(R.id.puzzle);
        // Must follow both findViewById calls: loadStartPuzzle binds mPuzzle, and loadListener
        // dereferences both mBtnStart and mPuzzle.
        loadStartPuzzle();
        loadListener();
        animateStartButton();

        return _view;
    }

    private void animateStartButton()
    {
        if(!TestUtils.isTesting())
        {
            // Scales from 1.0 to 1.1 around the button's centre (pivot 0.5 of its own size). Each
            // pass takes 3000 ms, and with REVERSE and INFINITE the button grows for 3 s, shrinks
            // for 3 s, and repeats.
            ScaleAnimation _animation = new ScaleAnimation(1, 1.1f, 1,
                    1.1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            _animation.setRepeatCount(Animation.INFINITE);
            _animation.setDuration(3000);
            _animation.setRepeatMode(Animation.REVERSE);
            mBtnStart.startAnimation(_animation);
        }
    }


    @Override
    public String getTitle(Activity appCompatActivity)
    {
        // The same title is returned whatever activity is passed.
        return "Puzzle";
    }

    private void loadListener()
    {
        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPicturesTypesFragment();
            }
        });
        mPuzzle.setPuzzleReadyListener(new PuzzleView.PuzzleReadyListener() {
            @Override
            public void onPuzzleIsReady() {
                onPuzzleLoaded();
            }
        });
    }

    private void openPicturesTypesFragment()
    {
        // getMainActivity can return null, for example when the fragment is detached; the click is
        // then ignored.
        final MainActivity _activity = getMainActivity();
        if(_activity != null)
            _activity.replaceContent(SelectPictureTypeFragment.getInstance(), true, false);
    }

    private void loadStartPuzzle()
    {
        final MainActivity _activity = getMainActivity();
        if(_activity != null)
        {
            // The result is read in onPuzzleLoaded as pieces [0][0], [1][0] and [2][0], so
            // changing the 3 and 1 here means changing those indices too. With no activity,
            // nothing is bound.
            Puzzle _puzzle = PuzzleManager.getInstance(_activity).generatePuzzle(3, 1, mPictureViewmodel.getDebugPicture());
            mPuzzle.bind(_puzzle);
            mPuzzle.setPuzzleCompleteListener(new PuzzleView.PuzzleCompleteListener() {
                @Override
                public void onPuzzleCompleted() {
                    // Uses the activity captured when the puzzle was loaded, not one looked up at
                    // completion time.
                    _activity.replaceContent(SelectPictureTypeFragment.getInstance(), true, false);
                }
            });
        }
    }

    private void onPuzzleLoaded()
    {
        // Indexing assumes the grid generated in loadStartPuzzle; a smaller grid would throw
        // ArrayIndexOutOfBoundsException here.
        PuzzlePieceView[][] _pieces = mPuzzle.getPuzzlePieceViews();
        // Only the flag is set here; this leaves [1][0] as the one unlocked piece.
        _pieces[0][0].setLocked(true);
        _pieces[2][0].setLocked(true);

        _pieces[1][0].addShadowTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                onMiddlePuzzlePieceTouched();
                // Returning false leaves the touch unconsumed, so the piece's other touch handling
                // still receives the event; this listener only stops the hint.
                return false;
            }
        });

        if(!TestUtils.isTesting())
            animateMiddlePuzzle(_pieces[1][0]);
    }

    private void animateMiddlePuzzle(final PuzzlePieceView middlePuzzle)
    {
        final FragmentActivity _activity = getActivity();
        if(_activity != null)
        {
            // Raises the piece above its siblings so it draws over them while it moves.
            middlePuzzle.bringToFront();
            // Start is 5 dp above the piece. The end is width/12 (integer division) plus 30 dp to
            // the right and 30 dp up. For example, with a 240 px wide piece and 30 dp converting
            // to 60 px (5 dp to 10 px), x moves from x to x+80 and y from y-10 to y-60.
            final PointF _startPosition = new PointF(middlePuzzle.getX(), middlePuzzle.getY() - ViewUtils.convertDpToPixel(5, _activity));
            final PointF _endPosition = new PointF(middlePuzzle.getX() + (middlePuzzle.getMeasuredWidth() / 12) + ViewUtils.convertDpToPixel(30, _activity), middlePuzzle.getY() - ViewUtils.convertDpToPixel(30, _activity));
            final ObjectAnimator yAnimator = ObjectAnimator.ofFloat(middlePuzzle, "y", _startPosition.y, _endPosition.y);
            final ObjectAnimator xAnimator = ObjectAnimator.ofFloat(middlePuzzle, "x", _startPosition.x, _endPosition.x);


            // REVERSE together with INFINITE makes each animator swing between start and end
            // forever, so the set never finishes by itself.
            yAnimator.setRepeatMode(ValueAnimator.REVERSE);
            xAnimator.setRepeatMode(ValueAnimator.REVERSE);

            yAnimator.setRepeatCount(ValueAnimator.INFINITE);
            xAnimator.setRepeatCount(ValueAnimator.INFINITE);

            yAnimator.setInterpolator(new LinearInterpolator());
            // x accelerates while y moves linearly, so the path bends rather than being a straight
            // line.
            xAnimator.setInterpolator(new AccelerateInterpolator());

            mMiddlePuzzleAnimationSet = new AnimatorSet();

            // The set's duration applies to every child, so each swing lasts 1400 ms.
            mMiddlePuzzleAnimationSet.setDuration(1400);
            mMiddlePuzzleAnimationSet.playTogether(xAnimator, yAnimator);

            mMiddlePuzzleAnimationSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Object _value = yAnimator.getAnimatedValue();
                    if(_value != null)
                    {
                        if(animator == yAnimator)
                            middlePuzzle.setY((float)_value);
                        else if(animator == xAnimator)
                            middlePuzzle.setX((float)_value);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            mMiddlePuzzleAnimationSet.start();
        }
    }

    @Override
    public void onDestroyView()
    {
        // The loop never ends by itself, and it holds the piece view.
        if(mMiddlePuzzleAnimationSet != null)
            mMiddlePuzzleAnimationSet.cancel();
        super.onDestroyView();
    }

    /**
     * Called from the middle piece's touch listener. It does nothing when the loop never started
     * or has already stopped, so repeated touches are harmless.
     */
    private void onMiddlePuzzlePieceTouched()
    {
        if(mMiddlePuzzleAnimationSet != null && mMiddlePuzzleAnimationSet.isRunning())
            mMiddlePuzzleAnimationSet.end();
    }
}
