/*
 * Lets the user choose how many pieces a puzzle has and shows a live preview. onCreate finds the
 * picture by the id in the fragment arguments. Seek bar progress p gives side p+2, so 0..15 gives
 * sides 2..17, or 4 to 289 pieces. Dragging updates the count text; releasing rebuilds the preview
 * through PuzzleManager and writes the side back to the arguments. On the first two showings,
 * counted in AppPreferences, a bounce animation drives the bar on a temporary 0..1000 scale, and
 * count updates and Start are ignored until it ends or is cancelled.
 */
package puzzle.shroomycorp.com.puzzle.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import javax.inject.Inject;

import puzzle.shroomycorp.com.puzzle.ApplicationController;
import puzzle.shroomycorp.com.puzzle.MainActivity;
import puzzle.shroomycorp.com.puzzle.R;
import puzzle.shroomycorp.com.puzzle.manager.AppPreferences;
import puzzle.shroomycorp.com.puzzle.manager.PuzzleManager;
import puzzle.shroomycorp.com.puzzle.models.Picture;
import puzzle.shroomycorp.com.puzzle.models.Puzzle;
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzleView;
import puzzle.shroomycorp.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public class SelectPieceCountFragment extends ParentFragment {


	private static final String KEY_PICTURE_ID = "pictureId";
	/**
	 * Written by refreshSelection and read by restorePuzzleSide, so the chosen side survives view
	 * recreation through the arguments Bundle.
	 */
	private static final String KEY_PUZZLE_SIDE = "puzzleSide";
	/**
	 * With the offset of 2, the top progress of 15 gives a 17×17 puzzle.
	 */
	private static final int SEEK_BAR_MAX = 15;
	private static final int ANIMATION_MAX = 2;

	@Inject protected PictureViewmodel mPictureViewmodel;

	@Inject protected PuzzleViewmodel mPuzzleViewmodel;
	private Picture mPicture;
	private Puzzle mPuzzle;
	/**
	 * True while the animation drives the bar; onProgressChanged and the Start button both check
	 * it.
	 */
	private boolean mIgnoreSeekBarChanges = false;

	PuzzleView mPuzzleview;
	TextView mTxtPieces;
	SeekBar mSkAmount;
	Button mBtnStart;



	public SelectPieceCountFragment() {
		// Required empty public constructor
	}

	/**
	 * Only the id is passed, so the picture must already be in PictureViewmodel; both callers add
	 * it first.
	 */
	public static SelectPieceCountFragment getInstance(Picture picture) {

		Bundle args = new Bundle();
		args.putString(KEY_PICTURE_ID, picture.getId());

		SelectPieceCountFragment fragment = new SelectPieceCountFragment();
		fragment.setArguments(args);
		return fragment;
	}


	@Override public void onCreate(Bundle saved) {
		super.onCreate(saved);

		((ApplicationController) getContext().getApplicationContext()).getAppComponent().inject(this);

		// Runs after the injection above, because findPictureById needs mPictureViewmodel.
		Bundle arguments = getArguments();
		if (arguments != null) {
			if (arguments.containsKey(KEY_PICTURE_ID)) {
				mPicture = mPictureViewmodel.findPictureById(arguments.getString(KEY_PICTURE_ID));
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View root = inflater.inflate(R.layout.fragment_select_piece_count, container, false);

		mPuzzleview = root.findViewById(R.id.puzzleview);
		mTxtPieces = root.findViewById(R.id.txt_pieces);
		mSkAmount = root.findViewById(R.id.sk_amount);
		mBtnStart = root.findViewById(R.id.btn_start);



		// Without a found picture nothing is previewed, and the button keeps its layout state.
		if (mPicture != null) {
			int side = restorePuzzleSide();
			updatePiecesCount(side);
			refreshSelection(side);
		}

		loadListener();

		// Runs after the listeners are attached. Progress changes made by the animation still
		// reach onProgressChanged, but the flag stops them.
		animateSeekBar();

		return root;
	}

	private void setUpSeekBar() {
		if (mSkAmount != null) {
			// Restores the 0..15 range after the animation used 0..1000, at the side the preview
			// shows. Progress 0 corresponds to side 2.
			mIgnoreSeekBarChanges = false;
			mSkAmount.setMax(SEEK_BAR_MAX);
			// For example, a stored side of 5 sets progress 3.
			mSkAmount.setProgress(restorePuzzleSide() - 2);
		}
	}

	private int restorePuzzleSide() {
		Bundle arguments = getArguments();
		if (arguments != null && arguments.containsKey(KEY_PUZZLE_SIDE)) {
			return arguments.getInt(KEY_PUZZLE_SIDE);
		}
		// Default side 2, which is progress 0 and 4 pieces.
		return 2;
	}

	private void loadListener() {
		mSkAmount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (!mIgnoreSeekBarChanges) {
					// Only the text changes while dragging; for example, progress 3 gives side 5
					// and shows 25.
					updatePiecesCount(seekBar.getProgress() + 2);
				}
			}

			@Override public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override public void onStopTrackingTouch(SeekBar seekBar) {
				// The costly puzzle generation runs only when the finger lifts, not on every step.
				refreshSelection(mSkAmount.getProgress() + 2);
			}
		});

		mBtnStart.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Start is ignored while the animation runs and mSkAmount is on the 0..1000 scale.
				if (!mIgnoreSeekBarChanges && mSkAmount != null) {
					startPuzzle(mSkAmount.getProgress() * mSkAmount.getProgress());
				}
			}
		});

		mPuzzleview.setPuzzleReadyListener(new PuzzleView.PuzzleReadyListener() {
			@Override
			public void onPuzzleIsReady() {
				// Locks the pieces again once the view reports ready, as refreshSelection also
				// does right after bind.
				mPuzzleview.lockAllPuzzleViews(true);
			}
		});
	}

	private void updatePiecesCount(int side) {
		Activity activity = getActivity();
		if (activity != null) {
			mTxtPieces.setText(activity.getString(R.string.select_pieces_fragment_amount_pieces) + " " + (side * side));
		}
	}
	private void refreshSelection(int side) {
		if (mPicture != null) {
			// Builds a side×side puzzle from the picture; for example, side 4 gives a 4×4 grid of
			// 16 pieces. This puzzle is the one Start saves.
			mPuzzle = PuzzleManager.getInstance(getActivity()).generatePuzzle(side, side, mPicture);
			mPuzzleview.bind(mPuzzle);
			mPuzzleview.lockAllPuzzleViews(true);
			mBtnStart.setEnabled(true);
			// Stores the side so that restorePuzzleSide, and setUpSeekBar after an animation, go
			// back to it.
			getArguments().putInt(KEY_PUZZLE_SIDE, side);
		}
	}
	private void startPuzzle(int amount) {
		// Saves mPuzzle, from the last refreshSelection, before navigating; PuzzleFragment
		// receives only its id.
		mPuzzleViewmodel.savePuzzle(mPuzzle);
		MainActivity activity = getMainActivity();
		if (activity != null) {
			activity.replaceContent(PuzzleFragment.getInstance(mPuzzle.getId()), true, true);
		}
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
	}

	private void animateSeekBar() {
		if (shouldShowAnimation()) {
			mIgnoreSeekBarChanges = true;
			mSkAmount.setMax(1000);

			// The bar rises 0 to 350 of 1000 over 700 ms with overshoot, then falls back over 700
			// ms with bounce. With the 500 ms start delay, this takes about 1.9 s in all.
			ValueAnimator animation = ValueAnimator.ofInt(0, 350);
			animation.setDuration(700);
			animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override public void onAnimationUpdate(ValueAnimator animation) {
					Object animValue = animation.getAnimatedValue();
					if (animValue != null && mSkAmount != null) {
						mSkAmount.setProgress((int) animValue);
					}
				}
			});
			animation.setInterpolator(new OvershootInterpolator());

			ValueAnimator animation2 = ValueAnimator.ofInt(350, 0);
			animation2.setInterpolator(new BounceInterpolator());
			animation2.setDuration(700);
			animation2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override public void onAnimationUpdate(ValueAnimator animation) {
					Object animValue = animation.getAnimatedValue();
					if (animValue != null && mSkAmount != null) {
						mSkAmount.setProgress((int) animValue);
					}
				}
			});

			AnimatorSet set = new AnimatorSet();
			set.setStartDelay(500);
			set.playSequentially(animation, animation2);
			set.addListener(new Animator.AnimatorListener() {
				@Override public void onAnimationStart(Animator animation) {

				}

				@Override public void onAnimationEnd(Animator animation) {
					onAnimationDone();
				}

				// Cancelling also restores the 0..15 range and counts as a showing, so the bar
				// never stays on the 1000 scale.
				@Override public void onAnimationCancel(Animator animation) {
					onAnimationDone();
				}

				@Override public void onAnimationRepeat(Animator animation) {

				}
			});
			set.start();
		} else {
			setUpSeekBar();
		}
	}

	@Override
	public String getTitle(Activity activity) {
		return activity.getString(R.string.select_pieces_title);
	}

	private boolean shouldShowAnimation() {
		// A stored count of 0 or 1 plays the animation; from 2 on it is skipped.
		return AppPreferences.getInstance(getActivity().getApplicationContext()).getInteger("selectCountAnimationCount") < ANIMATION_MAX;
	}
	private void onAnimationDone() {
		setUpSeekBar();
		Activity activity = getActivity();
		if (activity != null) {
			// Reads and then writes the counter, adding one each time an animation ends or is
			// cancelled.
			int alreadyShow = AppPreferences.getInstance(activity.getApplicationContext()).getInteger("selectCountAnimationCount");
			AppPreferences.getInstance(activity.getApplicationContext()).setInteger("selectCountAnimationCount", ++alreadyShow);
		}
	}
}
