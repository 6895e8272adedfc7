/*
 * A list card for one high-score entry: its picture, points, times solved, and a lock overlay. The
 * constructors that take attributes call init, which injects the view model and reads the star
 * total once. onFinishInflate finds the child views and waits for a layout pass. Data is filled
 * only once the card has a size: bind fills at once if the card is measured, otherwise it waits
 * for one global layout. Picasso resizes the image to the image view's measured size, and
 * setLockState decides whether the lock overlay shows.
 */
package puzzle.shroomycorp.com.puzzle.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import puzzle.shroomycorp.com.puzzle.ApplicationController;
import puzzle.shroomycorp.com.puzzle.R;
import puzzle.shroomycorp.com.puzzle.bindable.IBindableListItemView;
import puzzle.shroomycorp.com.puzzle.models.PuzzleHighScore;
import puzzle.shroomycorp.com.puzzle.viewmodels.PuzzleViewmodel;

public class PuzzlePreviewlistitem extends CardView implements IBindableListItemView<PuzzleHighScore>
{
    ProgressBar mPrgLoading;
    ImageView mImgSrc;
    ImageView mImgLock;
    LinearLayout mLinDesc;
    LinearLayout mLinLock;
    TextView mTxtHighscore;
    TextView mTxtTimesSolved;
    TextView mTxtStars;
    @Inject protected PuzzleViewmodel mPuzzleViewmodel;

    private PuzzleHighScore mModel;
    /**
     * Read once in init. Later changes to the star total are not seen, and the single-argument
     * constructor skips init, leaving this at 0.
     */
    private int mStarsTotal = 0;

    public PuzzlePreviewlistitem(Context context) {
        super(context);
    }

    public PuzzlePreviewlistitem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PuzzlePreviewlistitem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        ((ApplicationController) getContext().getApplicationContext()).getAppComponent().inject(this);
        mStarsTotal = mPuzzleViewmodel.getStarTotal();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // In the layout editor, the child lookups and the layout listener are skipped.
        if(!isInEditMode())
        {
            mImgSrc = findViewById(R.id.img_src);
            mPrgLoading = findViewById(R.id.prg_loading);
            mImgLock = findViewById(R.id.img_lock);
            mTxtHighscore = findViewById(R.id.txt_highscore);
            mTxtTimesSolved = findViewById(R.id.txt_times_solved);
            mLinDesc = findViewById(R.id.lin_desc);
            mTxtStars = findViewById(R.id.txt_stars);
            mLinLock = findViewById(R.id.lin_lock);

            this.mPrgLoading.setVisibility(View.VISIBLE);
            // If no model is bound by the first layout, fillInData only hides the spinner.
            registerMeasure();
        }
    }



    private void registerMeasure()
    {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so each registerMeasure call fills the data
                // exactly once.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                PuzzlePreviewlistitem.this.onMeasured();
            }
        });
    }

    private void onMeasured()
    {
        fillInData();
    }


    @Override
    public void bind(PuzzleHighScore model, int position)
    {
        mModel = model;

        // A measured width of 0 means the card has not been laid out yet, so filling now would
        // give Picasso a zero target size.
        if(this.getMeasuredWidth() != 0)
            fillInData();
        else
            registerMeasure();

    }

    private void fillInData()
    {
        if(mModel != null)
        {
            this.mPrgLoading.setVisibility(View.VISIBLE);
            Picasso.get().load(mModel.getPicture().getDrawableResourceId())
                    .resize(mImgSrc.getMeasuredWidth(),  mImgSrc.getMeasuredHeight())
                    .centerCrop()
                    .into(this.mImgSrc, new Callback() {
                @Override
                public void onSuccess() {
                    PuzzlePreviewlistitem.this.mPrgLoading.setVisibility(View.GONE);
                    // Runs setLockState again after the image arrives, in addition to the
                    // immediate call below.
                    setLockState();
                }

                @Override
                public void onError(Exception e) {
                    PuzzlePreviewlistitem.this.mPrgLoading.setVisibility(View.GONE);
                }
            });

            // Builds the label, a space and the value; for example, with 120 points the label is
            // followed by " 120".
            this.mTxtHighscore.setText(getContext().getString(R.string.select_picture_points) + " " + mModel.getPoints());
            this.mTxtTimesSolved.setText(getContext().getString(R.string.select_picture_times_solved) + " " + mModel.getTimesSolved());
            setLockState();
        }
        else
            this.mPrgLoading.setVisibility(View.GONE);


    }

    private void setLockState()
    {
        // Resets to the unlocked look first, so a recycled card does not keep an overlay from an
        // earlier model.
        mLinDesc.setVisibility(View.VISIBLE);
        mImgLock.setVisibility(View.GONE);
        mLinLock.setVisibility(View.GONE);
        // Locks only when the required stars exceed the total and the entry has no points. For
        // example, 10 required, 7 held and 0 points shows "7 / 10" plus the label; with 50 points
        // the card stays unlocked.
        if(mModel.starsRequired() > mStarsTotal && mModel.getPoints() <= 0)
        {
            this.mLinLock.setVisibility(View.VISIBLE);
            this.mImgLock.setVisibility(View.VISIBLE);
            this.mImgSrc.invalidate();
            this.mLinDesc.setVisibility(View.GONE);

            this.mTxtStars.setText(mStarsTotal + " / " + mModel.starsRequired() + " " + getContext().getString(R.string.select_picture_stars));
        }
    }

    private void animateUnlock()
    {

    }
}
