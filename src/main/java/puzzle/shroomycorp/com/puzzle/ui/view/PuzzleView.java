/*
 * Lays out a bound puzzle's pieces as child views, lets the user drag them, and snaps a dropped
 * piece onto its own slot or beside a locked neighbour. Binding or a later refresh waits until the
 * view has a measured size, then computes a square piece size and scale, centres the grid through
 * the overridden paddings, builds one anchor point per slot, creates the piece views with bitmaps
 * from the factory, and attaches one shared touch listener. A snap locks the piece, animates it,
 * plays a click and fires the complete listener once every piece is locked. onDraw paints hint
 * outlines at every slot beneath the children.
 */
package puzzle.shroomycorp.com.puzzle.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.Random;

import puzzle.shroomycorp.com.puzzle.ApplicationController;
import puzzle.shroomycorp.com.puzzle.R;
import puzzle.shroomycorp.com.puzzle.bindable.IBindableView;
import puzzle.shroomycorp.com.puzzle.manager.PuzzleManager;
import puzzle.shroomycorp.com.puzzle.manager.PuzzlePieceFactory;
import puzzle.shroomycorp.com.puzzle.models.Puzzle;
import puzzle.shroomycorp.com.puzzle.models.PuzzlePiece;

public class PuzzleView extends FrameLayout implements IBindableView<Puzzle> {

	/**
	 * Base sizes at scale 1: a male tab adds 20 to the first slot's position, while female and
	 * flat edges and the per-side offset subtract 20; adjustScale multiplies these.
	 */
	private static final float DISTANCE_SNAP_ANCHOR_FINAL = 20;
	public static final float MALE_SIZE_FINAL = DISTANCE_SNAP_ANCHOR_FINAL;
	public static final float FEMALE_SIZE_FINAL = DISTANCE_SNAP_ANCHOR_FINAL * -1;
	public static final float FLAT_SIZE_FINAL = DISTANCE_SNAP_ANCHOR_FINAL * -1;
	public static final float OFFSET_SIZE_FINAL = DISTANCE_SNAP_ANCHOR_FINAL * -1;

	private final static String TAG = "puzzlepieceView";

	private Paint mDebugPaint;
	private int mPaddingLeft;
	private int mPaddingRight;
	private int mPaddingTop;
	private int mPaddingBottom;

	private Puzzle mCurrentPuzzle;
	private PointF[][] mAnchorPoints;
	private Handler mHandler;
	/**
	 * Snap radius in pixels, set per layout to the larger of 20 and an eighth of the piece size,
	 * e.g. 36.25 for a 290 piece.
	 */
	private float DISTANCE_SNAP_ANCHOR;
	private DecelerateInterpolator mPieceTranslateInterpolator;
	private PuzzlePieceView[][] puzzlePieceViews;
	/**
	 * Scaled working copies of the base sizes, rewritten by adjustScale whenever the piece scale
	 * changes.
	 */
	private float MALE_SIZE = MALE_SIZE_FINAL;
	private float FEMALE_SIZE = FEMALE_SIZE_FINAL;
	private float FLAT_SIZE = FLAT_SIZE_FINAL;
	private float OFFSET_SIZE = OFFSET_SIZE_FINAL;
	private PuzzleCompleteListener mPuzzleCompleteListener;
	private PuzzleReadyListener mPuzzleReadyListener;

	private Paint mPuzzleHintPaint;

	private SoundPool mSoundPool;

	private int mClickSoundIndex;
	private float mPuzzlePieceSize = 0;
	/**
	 * Starts at -1 so the first pass of the sizing loop stores a scale instead of breaking at
	 * once.
	 */
	private float mCurrentScale = -1;

	public PuzzleView(Context context) {
		super(context);
		init();
	}

	public PuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PuzzleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Layout-editor previews stop here, so injection, paints and sounds exist only at run
		// time.
		if (isInEditMode()) {
			return;
		}
		((ApplicationController) getContext().getApplicationContext()).getAppComponent().inject(
				this);

		// Pieces may be dragged partly outside this view and may lie on the padding area, so
		// neither may be clipped.
		setClipChildren(false);
		setClipToPadding(false);
		mHandler = new Handler();
		mPieceTranslateInterpolator = new DecelerateInterpolator();
		mDebugPaint = new Paint();
		mDebugPaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(
				R.dimen.puzzle_black_line_stroke_width));
		mDebugPaint.setColor(Color.RED);
		mDebugPaint.setStyle(Style.FILL_AND_STROKE);

		mPuzzleHintPaint = new Paint();
		mPuzzleHintPaint.setStrokeWidth(3);
		mPuzzleHintPaint.setColor(getContext().getResources().getColor(R.color.puzzle_hint));
		mPuzzleHintPaint.setStyle(Style.STROKE);
		mPuzzleHintPaint.setAntiAlias(true);
		mPuzzleHintPaint.setStrokeJoin(Join.ROUND);
		mPuzzleHintPaint.setStrokeCap(Cap.ROUND);
		loadSounds();
		// A ViewGroup skips onDraw by default; this is needed for the slot hints to be painted.
		setWillNotDraw(false);
	}

	private void loadSounds() {
		// Up to four clicks can play at once; the returned id is what playClickSound passes back.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mClickSoundIndex = mSoundPool.load(getContext().getApplicationContext(), R.raw.click, 1);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The XML padding is kept in fields that the overridden getters return, and the real
		// padding is zeroed so children are positioned from the view's own edge.
		mPaddingLeft = super.getPaddingLeft();
		mPaddingTop = super.getPaddingTop();
		mPaddingBottom = super.getPaddingBottom();
		mPaddingRight = super.getPaddingRight();
		setPadding(0, 0, 0, 0);
		if (!isInEditMode()) {
			registerSizeMeasure();
		}

	}

	@Override
	public void bind(Puzzle model) {
		mCurrentPuzzle = model;
		refreshPuzzlePieces();
	}

	private void registerSizeMeasure() {
		// One-shot listener: it removes itself before refreshing, and refreshPuzzlePieces
		// registers a new one if the size is still zero.
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				getViewTreeObserver().removeOnPreDrawListener(this);
				onViewSizeMeasured();
				return true;
			}
		});
	}

	private void onViewSizeMeasured() {
		if (mCurrentPuzzle != null) {
			refreshPuzzlePieces();
		}
	}

	private void adjustScale(float scale) {
		MALE_SIZE = MALE_SIZE_FINAL * scale;
		FEMALE_SIZE = FEMALE_SIZE_FINAL * scale;
		FLAT_SIZE = FLAT_SIZE_FINAL * scale;
		OFFSET_SIZE = OFFSET_SIZE_FINAL * scale;

	}

	public void refreshPuzzlePieces() {
		// Sizes are needed for the piece size, so an unmeasured view defers the whole rebuild to
		// the next pre-draw.
		if (getMeasuredHeight() > 0 && getMeasuredWidth() > 0) {
			removeAllViews();
			loadPuzzlePieces();
			// Fires even when no puzzle is bound, since loadPuzzlePieces just returns early in
			// that case.
			firePuzzleReady();
		} else {
			registerSizeMeasure();
		}
	}

	private void loadPuzzlePieces() {
		if (mCurrentPuzzle == null) {
			return;
		}
		// Generated pieces are stored on the model, so later refreshes reuse the same tab layout.
		if (mCurrentPuzzle.getPieces() == null) {
			mCurrentPuzzle.setPieces(PuzzleManager.getInstance(getContext())
					.generatePiecesForPuzzle(mCurrentPuzzle.getColumn_count(),
							mCurrentPuzzle.getRow_count()));
		}

		// Both arrays are indexed [column][row]; the second size is read from the first column.
		puzzlePieceViews = new PuzzlePieceView[mCurrentPuzzle.getPieces().length][mCurrentPuzzle
				.getPieces()[0].length];

		final int numberOfColumns = puzzlePieceViews.length;
		final int numberOfRows = puzzlePieceViews[0].length;


		/*
		 * This is where the actual views are generated and added to the puzzle.
		 * The size of the pieces is the biggest possible size a piece can have,
		 * found by dividing the available space by the number of rows and
		 * columns. Since the piece size changes the scale of the tabs and
		 * offsets, this is repeated until the scale no longer changes.
		 */
		for (int i = 0; i < 50; i++) {
			// OFFSET_SIZE is negative, so each slot gains twice its size; e.g. a height of 1000
			// with 4 rows at scale 1 gives (1000 + 160) / 4 = 290 and a width of 800 with 3
			// columns gives 306.7, so 290 is used.
			mPuzzlePieceSize = Math.min(
					(getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - OFFSET_SIZE * 2
							* numberOfRows)
							/ numberOfRows,
					(getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - OFFSET_SIZE * 2
							* numberOfColumns)
							/ numberOfColumns);

			float scale = PuzzlePiece.getScale(mPuzzlePieceSize, getContext());
			// Stops once the scale for the new size equals the last one, or after 50 passes.
			if (mCurrentScale == scale) {
				break;
			}
			mCurrentScale = scale;
			adjustScale(mCurrentScale);
		}
		// Centering must precede the anchor points, which are built from the adjusted paddings.
		adjustPadding();
		generateAnchorPoints(numberOfColumns, numberOfRows);
		PuzzlePiece[][] pieces = mCurrentPuzzle.getPieces();
		for (int x = 0; x < mCurrentPuzzle.getColumn_count(); x++) {
			for (int y = 0; y < mCurrentPuzzle.getRow_count(); y++) {
				PuzzlePiece puzzlePiece = pieces[x][y];

				// Pieces are always square, using the smaller of the two fits.
				puzzlePiece.setSize(mPuzzlePieceSize, mPuzzlePieceSize);

				PuzzlePieceView piece = new PuzzlePieceView(getContext());
				puzzlePieceViews[x][y] = piece;

				PointF anchorPoint = mAnchorPoints[x][y];

				// Anchor points are slot centres, so half a piece is subtracted to get the view's
				// top-left corner.
				piece.setX(anchorPoint.x - mPuzzlePieceSize / 2);
				piece.setY(anchorPoint.y - mPuzzlePieceSize / 2);

				piece.bind(puzzlePiece);

			}
		}

		float puzzleHeight = mPuzzlePieceSize * numberOfRows + OFFSET_SIZE * 2
				* numberOfRows;
		float puzzleWidth = mPuzzlePieceSize * numberOfColumns + OFFSET_SIZE * 2 * numberOfColumns;
		// Both totals are kept at 1 or more before they reach the bitmap factory.
		if (puzzleHeight <= 0) {
			puzzleHeight = 1;
		}

		if (puzzleWidth <= 0) {
			puzzleWidth = 1;
		}

		PuzzlePieceFactory factory = PuzzlePieceFactory.getInstance(getContext()
				.getApplicationContext());
		Bitmap[][] puzzleBitmaps = factory.getPuzzleBitmaps(getContext(),
				mCurrentPuzzle.getPieces(), mAnchorPoints, mCurrentPuzzle.getPicture().getDrawable(
						getContext()), puzzleHeight, puzzleWidth, mPuzzlePieceSize,
				mPuzzlePieceSize, OFFSET_SIZE, getPaddingLeft(), getPaddingTop());

		for (int x = 0; x < puzzlePieceViews.length; x++) {
			for (int y = 0; y < puzzlePieceViews[x].length; y++) {
				puzzlePieceViews[x][y].setBackgroundDrawable(new BitmapDrawable(puzzleBitmaps[x][y]));
				addView(puzzlePieceViews[x][y]);
			}
		}

		// Derived only after the final size is known, because checkForSnap and the neighbour
		// checks compare against it.
		DISTANCE_SNAP_ANCHOR = Math.max(DISTANCE_SNAP_ANCHOR_FINAL, mPuzzlePieceSize / 8);

		loadListeners();
		invalidate();
	}

	/**
	 * Centers the puzzle by splitting the remaining free space evenly over the
	 * paddings.
	 */
	private void adjustPadding() {
		// With the 290 piece in an 800 wide view of 3 columns, the grid needs 870 - 120 = 750, so
		// 25 is added to the left and right paddings.
		if (mCurrentPuzzle != null) {
			float fixedWidth = mPuzzlePieceSize * mCurrentPuzzle.getColumn_count()
					+ OFFSET_SIZE * 2 * mCurrentPuzzle.getColumn_count();
			float fixedHeight = mPuzzlePieceSize * mCurrentPuzzle.getRow_count()
					+ OFFSET_SIZE * 2 * mCurrentPuzzle.getRow_count();
			float spaceHorizontal = getMeasuredWidth() - getPaddingLeft() - getPaddingRight()
					- fixedWidth;
			float spaceVertical = getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
					- fixedHeight;
			spaceHorizontal = spaceHorizontal / 2;
			spaceVertical = spaceVertical / 2;

			// Compound assignment narrows the float half-space to int, so fractional pixels are
			// dropped.
			mPaddingLeft += spaceHorizontal;
			mPaddingRight += spaceHorizontal;
			mPaddingTop += spaceVertical;
			mPaddingBottom += spaceVertical;
		}
	}

	/**
	 * At this step we will generate the anchor points in which we will use to
	 * connect a puzzle once it reaches a particular anchor point specified by
	 * it.
	 */
	private void generateAnchorPoints(final int numberOfColumns, final int numberOfRows) {
		mAnchorPoints = new PointF[numberOfColumns][numberOfRows];

		for (int x = 0; x < numberOfColumns; ++x) {
			for (int y = 0; y < numberOfRows; ++y) {
				mAnchorPoints[x][y] = makeAnchorPointForPuzzlePiece(x, y);
			}
		}
	}

	private PointF findAnchorPoint(int x, int y) {
		// Only the upper bounds are checked; callers pass indices from the views array, which are
		// never negative.
		if (x < mAnchorPoints.length && y < mAnchorPoints[x].length) {
			return mAnchorPoints[x][y];
		}
		return null;
	}

	private Integer[] findArrayPositionForView(final PuzzlePieceView puzzlePieceView) {
		// Linear search by equals, returning {column, row} or null when the view is not in the
		// grid.
		for (int x = 0; x < puzzlePieceViews.length; x++) {
			for (int y = 0; y < puzzlePieceViews[x].length; y++) {
				if (puzzlePieceView.equals(puzzlePieceViews[x][y])) {
					return new Integer[] {
							x, y
					};
				}
			}
		}
		return null;
	}

	/**
	 * In this method we will check what is the location of an anchor point that
	 * the puzzle piece will have to reach.
	 * 
	 * @param x
	 *            The column, the first index in a 2 dimension array.
	 * @param y
	 *            The row, the second index in a 2 dimension array.
	 * @return The absolute anchor point.
	 */
	private PointF makeAnchorPointForPuzzlePiece(int x, int y) {
		// Starts at the centre of a piece placed at the padded top-left corner.
		PointF anchorPointForPuzzlePiece = new PointF(getPaddingLeft() + mPuzzlePieceSize / 2,
				getPaddingTop() + mPuzzlePieceSize / 2);

		PuzzlePiece[][] puzzlePieces = mCurrentPuzzle.getPieces();
		/*
		 * The following two for loops will calculate the offsets to position
		 * where the object will drop. The anchor point is a center of a piece
		 * and hence we divide by 2.
		 */
		for (int i = 0; i < x + 1; i++) {
			// Each further column moves one piece plus two negative offsets; e.g. padding 25, size
			// 290, a flat left edge and x = 2 give 25 + 145 - 20 + 2 * 250 = 650.
			if (i > 0) {
				anchorPointForPuzzlePiece.x += mPuzzlePieceSize;
				anchorPointForPuzzlePiece.x += OFFSET_SIZE * 2;
			} else {

				// The first column's piece in this row decides the edge shift, so every column in
				// the row gets the same shift.
				PuzzlePiece puzzlePiece = puzzlePieces[i][y];
				if (puzzlePiece.getLeft() == -1) {
					anchorPointForPuzzlePiece.x += FEMALE_SIZE;
				} else if (puzzlePiece.getLeft() == 1) {
					anchorPointForPuzzlePiece.x += MALE_SIZE;
				} else {
					anchorPointForPuzzlePiece.x += FLAT_SIZE;
				}
			}
		}

		// Rows follow the same rule, with the top edge of the first row's piece in this column
		// deciding the shift.
		for (int j = 0; j < y + 1; j++) {
			if (j > 0) {
				anchorPointForPuzzlePiece.y += mPuzzlePieceSize;
				anchorPointForPuzzlePiece.y += OFFSET_SIZE * 2;
			} else {
				PuzzlePiece puzzlePiece = puzzlePieces[x][j];
				if (puzzlePiece.getTop() == -1) {
					anchorPointForPuzzlePiece.y += FEMALE_SIZE;
				} else if (puzzlePiece.getTop() == 1) {
					anchorPointForPuzzlePiece.y += MALE_SIZE;
				} else {
					anchorPointForPuzzlePiece.y += FLAT_SIZE;
				}
			}
		}

		return anchorPointForPuzzlePiece;
	}

	/**
	 * Sets the touch listeners to each puzzle piece. Dragging is limited to
	 * the bounds of this view, extended by a third of a piece.
	 */
	private void loadListeners() {
		final float[] deltaX = {
				0
		};
		final float[] deltaY = {
				0
		};
		// Limits apply to the view's top-left corner: with a 290 piece it must stay between about
		// -96.7 and the width or height minus 96.7.
		final float left = mPuzzlePieceSize / 3 * -1;
		final float right = getMeasuredWidth() + left;
		final float bottom = getMeasuredHeight() + left;
		OnTouchListener listener = new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				PuzzlePieceView puzzlePieceView = (PuzzlePieceView) view;
				// Locked pieces still consume the touch so nothing else reacts to it.
				if (puzzlePieceView.isLocked())
					return true;

				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						view.bringToFront();
						// The offset from finger to the view's corner is kept in arrays shared by
						// every piece, set on each press and reused by the moves and lift that
						// follow.
						deltaX[0] = view.getX() - event.getRawX();
						deltaY[0] = view.getY() - event.getRawY();
						break;
					case MotionEvent.ACTION_UP:
						// The drop location is the piece's centre, matching anchor points, which
						// are slot centres.
						onPuzzlePieceDropped(
								puzzlePieceView,
								new PointF(event.getRawX() + deltaX[0] + view.getWidth() / 2, event
										.getRawY() + deltaY[0] + view.getHeight() / 2));
						break;
					case MotionEvent.ACTION_MOVE:
						float x = event.getRawX() + deltaX[0];
						float y = event.getRawY() + deltaY[0];
						// Each axis is clamped on its own, so a move past one limit still updates
						// the other axis.
						if (x > left && x < right) {
							view.setX(x);
						}
						if (y > left && y < bottom) {
							view.setY(y);
						}
						break;
				}
				return true;
			}
		};


		for (int x = 0; x < puzzlePieceViews.length; x++) {
			for (int y = 0; y < puzzlePieceViews[x].length; y++) {
				puzzlePieceViews[x][y].setOnTouchListener(listener);
			}
		}
	}

	private void onPuzzlePieceDropped(final PuzzlePieceView puzzlePieceView, PointF location) {
		boolean snapped = false;
		// A view appears once, so at most one slot check runs; the break only leaves the inner
		// loop.
		for (int x = 0; x < puzzlePieceViews.length; x++) {
			for (int y = 0; y < puzzlePieceViews[x].length; y++) {
				if (puzzlePieceViews[x][y] == puzzlePieceView) {
					if (checkForSnap(puzzlePieceView, findAnchorPoint(x, y), location)) {
						snapped = true;
						break;
					}
				}
			}
		}
		// The neighbour check runs only when the own-slot check failed; its result is not used
		// here.
		if (!snapped) {
			checkForSnapToOtherPiece(puzzlePieceView, location);
		}
	}

	private boolean checkForSnapToOtherPiece(PuzzlePieceView puzzlePieceView, PointF location) {
		Integer[] position = findArrayPositionForView(puzzlePieceView);
		if (position != null) {
			int x = position[0];
			int y = position[1];

			// Only locked neighbours count, as those lie in their own slots.
			PuzzlePieceView top = findViewAtPosition(x, y - 1);
			PuzzlePieceView right = findViewAtPosition(x + 1, y);
			PuzzlePieceView bottom = findViewAtPosition(x, y + 1);
			PuzzlePieceView left = findViewAtPosition(x - 1, y);

			PointF topAnchor = null, rightAnchor = null, bottomAnchor = null, leftAnchor = null;
			// Slots lie a piece plus two (negative) offsets apart, as in the anchor points.
			float step = mPuzzlePieceSize + OFFSET_SIZE * 2;
			// The dropped top-left corner, as each anchor below is the top-left position of the
			// slot next to that neighbour.
			location = new PointF(location.x - puzzlePieceView.getWidth() / 2, location.y
					- puzzlePieceView.getHeight() / 2);

			if (top != null && top.isLocked()) {
				topAnchor = new PointF(top.getX(), top.getY() + step);
			}
			if (right != null && right.isLocked()) {
				rightAnchor = new PointF(right.getX() - step, right.getY());
			}
			if (bottom != null && bottom.isLocked()) {
				bottomAnchor = new PointF(bottom.getX(), bottom.getY() - step);
			}
			if (left != null && left.isLocked()) {
				leftAnchor = new PointF(left.getX() + step, left.getY());
			}
			// Neighbours are tried in order top, right, bottom, left, and the first within the
			// snap radius wins.
			if (topAnchor != null) {
				double distance = getDistanceToSnap(topAnchor, location);
				if (distance <= DISTANCE_SNAP_ANCHOR) {
					snapPieceToPoint(puzzlePieceView, topAnchor, distance);
					return true;
				}
			}
			if (rightAnchor != null) {
				double distance = getDistanceToSnap(rightAnchor, location);
				if (distance <= DISTANCE_SNAP_ANCHOR) {
					snapPieceToPoint(puzzlePieceView, rightAnchor, distance);
					return true;
				}
			}
			if (bottomAnchor != null) {
				double distance = getDistanceToSnap(bottomAnchor, location);
				if (distance <= DISTANCE_SNAP_ANCHOR) {
					snapPieceToPoint(puzzlePieceView, bottomAnchor, distance);
					return true;
				}
			}
			if (leftAnchor != null) {
				double distance = getDistanceToSnap(leftAnchor, location);
				if (distance <= DISTANCE_SNAP_ANCHOR) {
					snapPieceToPoint(puzzlePieceView, leftAnchor, distance);
					return true;
				}
			}

		}
		return false;
	}

	private PuzzlePieceView findViewAtPosition(int x, int y) {
		if (x >= 0 && x < puzzlePieceViews.length && y >= 0
				&& y < puzzlePieceViews[x].length) {
			return puzzlePieceViews[x][y];
		}
		return null;
	}

	private void snapPieceToPoint(PuzzlePieceView puzzlePieceView, PointF point, double distance) {
		// Locking happens before the animation, so the touch listener ignores the piece while it
		// moves.
		puzzlePieceView.setLocked(true);
		// Duration scales with how far the piece travels; e.g. 18 pixels against a 36.25 radius
		// gives about 84 ms, and a drop exactly on target gives 0.
		long duration = (long) ((distance / DISTANCE_SNAP_ANCHOR) * 170);
		puzzlePieceView
				.animate()
				.translationX(point.x)
				.translationY(point.y)
				.setInterpolator(mPieceTranslateInterpolator)
				.setDuration(duration)
				.setStartDelay(0)
				.setListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animator) {

					}

					@Override
					public void onAnimationEnd(Animator animator) {
						// Moving the locked piece to the back keeps loose pieces drawn above
						// placed ones.
						movePuzzlePieceToBack(puzzlePieceView);
						playClickSound();
						checkIfPuzzleIsFinished();
					}

					@Override
					public void onAnimationCancel(Animator animator) {
					}

					@Override
					public void onAnimationRepeat(Animator animator) {

					}
				});
	}

	/**
	 * Snaps the piece onto its anchor when it was dropped close enough to it.
	 */
	private boolean checkForSnap(final PuzzlePieceView puzzlePieceView, PointF anchor,
			PointF location) {

		// Both points are centres here; the target is then converted to the top-left corner the
		// animation needs.
		double distance = getDistanceToSnap(anchor, location);
		if (distance <= DISTANCE_SNAP_ANCHOR) {
			PointF point = new PointF(anchor.x - puzzlePieceView.getWidth() / 2, anchor.y
					- puzzlePieceView.getHeight() / 2);
			snapPieceToPoint(puzzlePieceView, point, distance);
			return true;
		}
		return false;

	}

	private double getDistanceToSnap(PointF anchor, PointF location) {
		float distanceX = Math.abs(anchor.x - location.x);
		float distanceY = Math.abs(anchor.y - location.y);
		return Math.sqrt(distanceX * distanceX + distanceY * distanceY);
	}

	/**
	 * These getters return the centred paddings that adjustPadding maintains, not the view's real
	 * padding, which is zero after inflation.
	 */
	@Override
	public int getPaddingLeft() {
		return mPaddingLeft;
	}

	@Override
	public int getPaddingRight() {
		return mPaddingRight;
	}

	@Override
	public int getPaddingBottom() {
		return mPaddingBottom;
	}

	@Override
	public int getPaddingTop() {
		return mPaddingTop;
	}

	public void randomizePuzzles() {
		// The view must be wider and taller than one piece, as Random.nextInt rejects a bound of
		// zero or less.
		Point[][] startAnchorPoints = generateRandomStartAnchors((int) mPuzzlePieceSize,
				(int) mPuzzlePieceSize);
		for (int i = 0; i < startAnchorPoints.length; i++) {
			for (int j = 0; j < startAnchorPoints[i].length; j++) {
				// Locked pieces keep their slots; the rest move after a 500 ms delay over 360 ms.
				if (!puzzlePieceViews[i][j].isLocked()) {
					puzzlePieceViews[i][j].animate().x(startAnchorPoints[i][j].x)
							.y(startAnchorPoints[i][j].y)
							.setInterpolator(new AccelerateDecelerateInterpolator())
							.setDuration(360).setStartDelay(500).start();
				}
			}
		}
	}

	private Point[][] generateRandomStartAnchors(final int pieceWidth,
			final int pieceHeight) {
		Point[][] startAnchorPoints = new Point[mAnchorPoints.length][];
		// Targets are top-left corners, so subtracting a piece keeps each piece inside the view.
		int height = getMeasuredHeight() - pieceHeight;
		int width = getMeasuredWidth() - pieceWidth;

		Random random = new Random();

		for (int x = 0; x < mAnchorPoints.length; x++) {
			startAnchorPoints[x] = new Point[mAnchorPoints[x].length];
			for (int y = 0; y < mAnchorPoints[x].length; y++) {
				startAnchorPoints[x][y] = new Point(random.nextInt(width), random.nextInt(height));
			}
		}

		return startAnchorPoints;
	}

	public void setPuzzleCompleteListener(PuzzleCompleteListener puzzleCompleteListener) {
		mPuzzleCompleteListener = puzzleCompleteListener;
	}

	public void setPuzzleReadyListener(PuzzleReadyListener puzzleReadyListener) {
		mPuzzleReadyListener = puzzleReadyListener;
	}

	private void firePuzzleReady() {
		if (mPuzzleReadyListener != null) {
			mPuzzleReadyListener.onPuzzleIsReady();
		}
	}

	private void firePuzzleComplete() {
		if (mPuzzleCompleteListener != null) {
			mPuzzleCompleteListener.onPuzzleCompleted();
		}
	}

	private void checkIfPuzzleIsFinished() {
		if (isPuzzleFinished()) {
			mCurrentPuzzle.setCompleted(true);
			firePuzzleComplete();
		}
	}

	/**
	 * Moves the given view to the bottom of the drawing order.
	 * 
	 * @param view
	 */
	public void movePuzzlePieceToBack(View view) {
		// Re-adding at index 0 makes the view the first child and so the first drawn.
		removeView(view);
		addView(view, 0);
	}

	private boolean isPuzzleFinished() {
		for (int i = 0; i < puzzlePieceViews.length; i++) {
			for (int j = 0; j < puzzlePieceViews[i].length; j++) {
				final PuzzlePieceView puzzlePieceView = puzzlePieceViews[i][j];
				if (!puzzlePieceView.isLocked()) {
					return false;
				}
			}
		}
		return true;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Both arrays exist only after a layout, so nothing is painted before the first load.
		if (mAnchorPoints != null && puzzlePieceViews != null) {
			for (int x = 0; x < puzzlePieceViews.length; x++) {
				for (int y = 0; y < puzzlePieceViews[x].length; y++) {
					canvas.save();
					PointF anchorPoint = mAnchorPoints[x][y];
					// The origin moves to the slot's top-left, the same place loadPuzzlePieces put
					// the piece view, so its outline lines up with the slot.
					canvas.translate(anchorPoint.x - mPuzzlePieceSize / 2, anchorPoint.y
							- mPuzzlePieceSize / 2);
					canvas.drawPath(puzzlePieceViews[x][y].getPath(), mPuzzleHintPaint);
					canvas.restore();

				}
			}
		}
	}

	public interface PuzzleCompleteListener {
		void onPuzzleCompleted();
	}

	public interface PuzzleReadyListener {
		void onPuzzleIsReady();
	}

	public void lockAllPuzzleViews(boolean locked) {
		// Does nothing until pieces are loaded.
		if (puzzlePieceViews != null) {
			for (int i = 0; i < puzzlePieceViews.length; i++) {
				for (int j = 0; j < puzzlePieceViews[i].length; j++) {
					final PuzzlePieceView puzzlePieceView = puzzlePieceViews[i][j];
					puzzlePieceView.setLocked(locked);
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Fragments inflate a new PuzzleView when they come back, so this one is done with.
		if (mSoundPool != null) {
			mSoundPool.release();
		}
	}

	private void playClickSound() {
		mSoundPool.play(mClickSoundIndex, 1, 1, 1, 0, 1f);
	}

	/**
	 * The live [column][row] array, null until the first layout.
	 */
	public PuzzlePieceView[][] getPuzzlePieceViews() {
		return puzzlePieceViews;
	}

}
