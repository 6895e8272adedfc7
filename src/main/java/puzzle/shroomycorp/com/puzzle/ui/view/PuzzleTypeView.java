/*
 * A list card showing a Picture's title and image, with a spinner while the image loads. Like the
 * preview item, it fills its data right away in bind if it is measured, or after one global layout
 * pass. A drawable resource is preferred and is downscaled only when the view is smaller than it;
 * otherwise a URI is loaded, cropped, behind a white placeholder. The Picasso callbacks hide the
 * spinner, set mIsLoaded, and for URIs store the result on the model.
 */
package puzzle.shroomycorp.com.puzzle.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import puzzle.shroomycorp.com.puzzle.R;
import puzzle.shroomycorp.com.puzzle.bindable.IBindableListItemView;
import puzzle.shroomycorp.com.puzzle.models.Picture;

public class PuzzleTypeView extends CardView implements IBindableListItemView<Picture>
{
    private static final String TAG = "puzzle_type";
    private Picture mModel;
    /**
     * Reset to false on every fill and set true only on a successful load, so after an error it
     * stays false.
     */
    private boolean mIsLoaded = false;

    ProgressBar mPrgLoading;
    ImageView mImgSrc;
    TextView mTxtTitle;

    public PuzzleTypeView(Context context) {
        super(context);
    }

    public PuzzleTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PuzzleTypeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        if(!isInEditMode())
        {
            mImgSrc = findViewById(R.id.img_src);
            mPrgLoading = findViewById(R.id.prg_loading);
            mTxtTitle = findViewById(R.id.txt_title);
            mPrgLoading.setVisibility(View.VISIBLE);
            registerMeasure();
        }
    }

    private void registerMeasure()
    {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                PuzzleTypeView.this.onMeasured();
            }
        });
    }

    private void onMeasured()
    {
        fillInData();
    }

    private void fillInData()
    {
        if(mModel != null)
        {
            mPrgLoading.setVisibility(View.VISIBLE);
            mIsLoaded = false;
            // Resource id 0 falls through to the URI. If both are absent, as for the daily
            // placeholder while its photo is fetched, only the title is set and the spinner stays.
            if(mModel.getDrawableResourceId() != 0)
            {
                // The resource is loaded here only to read its intrinsic size for the check below.
                Drawable _drawable = getContext().getResources().getDrawable(mModel.getDrawableResourceId());
                RequestCreator _creator = Picasso.get().load(mModel.getDrawableResourceId());

                // Resizes only when the view is smaller in either dimension. For example, a
                // 300x200 view with a 600x400 drawable loads at 300x200 and is centre-cropped,
                // while an 800x600 view loads it at full size.
                if(mImgSrc.getMeasuredWidth() < _drawable.getIntrinsicWidth() || mImgSrc.getMeasuredHeight() < _drawable.getIntrinsicHeight())
                    _creator = _creator.resize(mImgSrc.getMeasuredWidth(), mImgSrc.getMeasuredHeight()).centerCrop();

                // CENTER_INSIDE shows the whole image and never scales it up.
                mImgSrc.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                _creator.into(mImgSrc, new Callback() {
                    @Override
                    public void onSuccess() {
                        mPrgLoading.setVisibility(View.GONE);
                        mIsLoaded = true;
                    }

                    @Override
                    public void onError(Exception e) {
                        mPrgLoading.setVisibility(View.GONE);
                    }
                });
            }
            else if(mModel.getUri() != null)
            {
                // URI images are cropped to fill the view, with a white placeholder until the load
                // ends.
                mImgSrc.setScaleType(ImageView.ScaleType.CENTER_CROP);

                Picasso.get()
                        .load(mModel.getUri())
                        .placeholder(R.drawable.white)
                        .into(mImgSrc, new Callback() {
                    @Override
                    public void onSuccess() {
                        mPrgLoading.setVisibility(View.GONE);
                        // Keeps the loaded drawable on the model; on error it is cleared to null,
                        // so readers of the cached drawable can tell the load failed.
                        mModel.setCachedDrawable(mImgSrc.getDrawable());
                        mIsLoaded = true;
                    }

                    @Override
                    public void onError(Exception e) {
                        mPrgLoading.setVisibility(View.GONE);
                        mModel.setCachedDrawable(null);
                    }
                });
            }

            // The title is set in every branch, even when no image source exists.
            mTxtTitle.setText(mModel.getName());
        }
        else
            mPrgLoading.setVisibility(View.GONE);
    }

    @Override
    public void bind(Picture model, int position)
    {
        mModel = model;

        // Same rule as the preview item: fill now if laid out, otherwise wait for the first
        // layout.
        if(this.getMeasuredWidth() != 0)
            fillInData();
        else
            registerMeasure();

    }

    /**
     * True only after the most recent fill loaded its image successfully.
     */
    public boolean isLoaded()
    {
        return mIsLoaded;
    }
}
