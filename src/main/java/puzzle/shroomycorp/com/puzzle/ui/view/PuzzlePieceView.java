/*
 * A shadowed frame for one puzzle piece. bind stores the model, sizes the view to the model's
 * rounded width and height, and builds the piece outline as a Path. The static getPath gets the
 * base outline from PuzzlePieceFactory, shifts it by 20 and scales it by PuzzlePiece.getScale.
 * explodeBoundingBox lets the view fill its parent, and restoreBoundingBox returns it to the
 * model's size. The locked flag is only stored here; StartFragment sets it on the outer pieces.
 */
package puzzle.shroomycorp.com.puzzle.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import puzzle.shroomycorp.com.puzzle.bindable.IBindableView;
import puzzle.shroomycorp.com.puzzle.manager.PuzzlePieceFactory;
import puzzle.shroomycorp.com.puzzle.models.PuzzlePiece;
import puzzle.shroomycorp.com.puzzle.ui.viewgroups.ShadowFrameLayout;

public class PuzzlePieceView  extends ShadowFrameLayout implements IBindableView<PuzzlePiece>
{

    private Path mPath;
    private PuzzlePiece mModel;
    private boolean isLocked = false;

    public PuzzlePieceView(Context context) {
        super(context);
        init();
    }

    public PuzzlePieceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PuzzlePieceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
    }

    /**
     * Uses FrameLayout.LayoutParams, so the parent is expected to accept frame layout params.
     */
    public void explodeBoundingBox()
    {
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void restoreBoundingBox()
    {
        // Reads mModel, so calling this before bind throws a NullPointerException. Sizes are
        // rounded; for example, 120.6 by 80.4 becomes 121 by 80 px.
        this.setLayoutParams(new FrameLayout.LayoutParams(Math.round(mModel.getWidth()), Math.round(mModel.getHeight())));
    }

    @Override
    public void bind(PuzzlePiece model)
    {
        mModel = model;
        // mModel is assigned before this call because restoreBoundingBox reads it.
        restoreBoundingBox();
        mPath = getPath(getContext().getApplicationContext(), model);
    }

    /**
     * Static, so a path can be built from a model without a view instance.
     */
    public static Path getPath(Context context, PuzzlePiece model)
    {
        // A side value of exactly 999 is passed as 0.
        Path _path = PuzzlePieceFactory.getInstance(context.getApplicationContext())
                .generatePath(model.getLeft() != 999 ? model.getLeft() : 0,
                        model.getTop() != 999 ? model.getTop() : 0,
                        model.getRight() != 999 ? model.getRight() : 0,
                        model.getBottom() != 999 ? model.getBottom() : 0);

        Matrix _mx = new Matrix();

        float _scaleFactor = PuzzlePiece.getScale(model.getWidth(), context);

        // The offset is applied before scaling, so the final shift is 20 times the scale. setScale
        // pivots at (0.5, 0.5), so a point x maps to 0.5 + s·(x − 0.5); with s = 2, an offset
        // point at 20 ends at 39.5.
        _path.offset(20, 20);
        _mx.setScale(_scaleFactor, _scaleFactor, .5f, .5f);
        _path.transform(_mx);
        return _path;
    }

    public Path getPath() {
        return mPath;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }
}
