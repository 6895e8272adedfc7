package puzzle.shroomycorp.com.puzzle.models;

import android.content.Context;

import puzzle.shroomycorp.com.puzzle.ui.view.PuzzleView;

/**
 * The four sides of one piece: 0 flat, 1 a tab, -1 a hole, 999 not decided yet. The size is the
 * piece's box in pixels, tabs included.
 */
public class PuzzlePiece {

    /**
     * The piece path is a 100-unit square with room for a tab on each side.
     */
    private static final float PATH_SIZE = 100 + PuzzleView.MALE_SIZE_FINAL * 2;

    private short mLeft;
    private short mBottom;
    private short mRight;
    private short mTop;
    private float mWidth;
    private float mHeight;

    public PuzzlePiece(Context context, int left, int bottom, int right, int top) {
        mLeft = (short) left;
        mBottom = (short) bottom;
        mRight = (short) right;
        mTop = (short) top;
    }

    /**
     * The factor that maps the piece path onto size pixels.
     */
    public static float getScale(float size, Context context) {
        return size / PATH_SIZE;
    }

    public short getLeft() {
        return mLeft;
    }

    public void setLeft(short left) {
        mLeft = left;
    }

    public short getBottom() {
        return mBottom;
    }

    public void setBottom(short bottom) {
        mBottom = bottom;
    }

    public short getRight() {
        return mRight;
    }

    public void setRight(short right) {
        mRight = right;
    }

    public short getTop() {
        return mTop;
    }

    public void setTop(short top) {
        mTop = top;
    }

    public void setSize(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
