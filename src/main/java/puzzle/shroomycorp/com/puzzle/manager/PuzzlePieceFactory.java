/*
 * Draws puzzle pieces: generatePath turns four side values into an outline made of cubic curves,
 * and getPuzzleBitmaps cuts each piece's image out of a picture. For the cut, the picture is
 * scaled to the puzzle size once. Then, for each piece, the outline from PuzzlePieceView.getPath
 * is filled, the matching part of the picture is drawn with SRC_IN so only pixels inside the
 * outline remain, and the outline is stroked as a border. The single instance shares mPaint across
 * calls and switches its transfer mode for each piece.
 */
package puzzle.shroomycorp.com.puzzle.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import puzzle.shroomycorp.com.puzzle.R;
import puzzle.shroomycorp.com.puzzle.models.PuzzlePiece;
import puzzle.shroomycorp.com.puzzle.ui.view.PuzzlePieceView;
import puzzle.shroomycorp.com.puzzle.utils.BitmapUtil;

public class PuzzlePieceFactory
{
    private static final String TAG = "puzzlepiecefactory";
    /**
     * SRC_IN keeps source pixels only where the destination already has alpha, which here means
     * inside the filled outline.
     */
    private PorterDuffXfermode mPorterSrcIn;
    private Paint mDebugPaint;
    private static PuzzlePieceFactory mInstance;
    private Context mAppContext;
    private Paint mPaint = new Paint();

    private Paint mPaintBlackLine = new Paint();

    private PuzzlePieceFactory(Context pAppContext)
    {
        mAppContext = pAppContext;
        mDebugPaint = new Paint();
        mDebugPaint.setColor(Color.RED);
        mDebugPaint.setStrokeWidth(2);
        mDebugPaint.setStyle(Paint.Style.STROKE);

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);

        mPorterSrcIn = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        mPaintBlackLine.setStrokeJoin(Paint.Join.ROUND); // set the join to round
        mPaintBlackLine.setStrokeCap(Paint.Cap.ROUND);   // set the paint cap to round too
        mPaintBlackLine.setColor(mAppContext.getResources().getColor(R.color.puzzle_piece_border)); // set the color
        mPaintBlackLine.setStrokeWidth(mAppContext.getResources().getDimensionPixelSize(R.dimen.puzzle_black_line_stroke_width)); // set the size
        mPaintBlackLine.setAntiAlias(true);
        mPaintBlackLine.setStyle(Paint.Style.STROKE);
    }

    /**
     * Creates the instance on the first call; later contexts are ignored, so the first context's
     * resources set the border paint.
     */
    public static PuzzlePieceFactory getInstance(Context pAppContext)
    {
        if (mInstance == null)
            mInstance = new PuzzlePieceFactory(pAppContext);

        return mInstance;
    }

    /**
     * 36 values read as 18 x,y pairs along one 100-unit edge. generatePath takes them three points
     * at a time as six cubic segments per side and multiplies each y by the side's value.
     */
    private static final int[] defaultCoords = new int[]{0, 0, 35, 15, 37, 5,
            37, 5, 40, 0, 38, -5, 38, -5,
            20, -20, 50, -20, 50, -20, 80, -20,
            62, -5, 62, -5, 60, 0, 63, 5, 63, 5,
            65, 15, 100, 0};

    /**
     * A side value of 0 zeroes every offset and gives a straight edge, while 1 and -1 bend the
     * same curve toward opposite sides. Bottom runs along y = 0, and the other sides are the same
     * points rotated into the 100x100 square. So bottom ends at (100, 0), right at (100, 100), top
     * at (0, 100) and left back at (0, 0).
     */
    public Path generatePath(int pLeft, int pBottom, int pRight, int pTop)
    {

        //Copy
        int[] clockWise = Arrays.copyOf(defaultCoords, defaultCoords.length);
        int[] mirrored = Arrays.copyOf(defaultCoords, defaultCoords.length);

        //Points of each side
        List<Point> left = new ArrayList<>();
        List<Point> bottom = new ArrayList<>();
        List<Point> right = new ArrayList<>();
        List<Point> top = new ArrayList<>();

        for (int i = 0; i < clockWise.length / 2; i++)
        {
            int[] l = pLeft != 0 ? clockWise : mirrored;
            int[] b = pBottom != 0 ? clockWise : mirrored;
            int[] r = pRight != 0 ? clockWise : mirrored;
            int[] t = pTop != 0 ? clockWise : mirrored;

            // Example: pBottom = -1 turns the table point (50, -20) into (50, 20), and for pRight
            // = 1 the right side maps the same point to (120, 50).
            bottom.add(new Point(b[i * 2], 0 + b[i * 2 + 1] * pBottom));
            right.add(new Point(100 - r[i * 2 + 1] * pRight, r[i * 2]));
            top.add(new Point(100 - t[i * 2], 100 - t[i * 2 + 1] * pTop));
            left.add(new Point(0 + l[i * 2 + 1] * pLeft, 100 - l[i * 2]));

        }

        // A new Path starts at (0, 0), which is where the bottom side begins, so the first curve
        // needs no moveTo.
        Path path = new Path();
        // 18 points per side give six cubicTo calls, each using three consecutive points.
        for (int i = 0; i < bottom.size(); i += 3)
        {
            path.cubicTo(bottom.get(i).x, bottom.get(i).y, bottom.get(i + 1).x, bottom.get(i + 1).y, bottom.get(i + 2).x, bottom.get(i + 2).y);
        }

        for (int i = 0; i < right.size(); i += 3)
        {
            path.cubicTo(right.get(i).x, right.get(i).y, right.get(i + 1).x, right.get(i + 1).y, right.get(i + 2).x, right.get(i + 2).y);
        }

        for (int i = 0; i < top.size(); i += 3)
        {
            path.cubicTo(top.get(i).x, top.get(i).y, top.get(i + 1).x, top.get(i + 1).y, top.get(i + 2).x, top.get(i + 2).y);
        }

        for (int i = 0; i < left.size(); i += 3)
        {
            path.cubicTo(left.get(i).x, left.get(i).y, left.get(i + 1).x, left.get(i + 1).y, left.get(i + 2).x, left.get(i + 2).y);
        }

        return path;
    }

    public Bitmap[][] getPuzzleBitmaps(Context pContext, PuzzlePiece[][] pPuzzlePieces, PointF[][] pPuzzlePiecePosition, Drawable pDrawable, float pPuzzleHeight, float pPuzzleWidth, float pPuzzlePieceHeight, float pPuzzlePieceWidth, float pPuzzlePieceBorder, int pPadding, int pBottomPanelHeight)
    {

        Bitmap[][] bitmaps = new Bitmap[pPuzzlePieces.length][];
        Bitmap picture = BitmapUtil.drawableToBitmap(pDrawable);
        // Scaled once so that each piece's source rectangle is in puzzle-size coordinates.
        picture = scaleCenterCrop(picture, pPuzzleHeight, pPuzzleWidth);

        for (int x = 0; x < pPuzzlePieces.length; x++)
        {
            bitmaps[x] = new Bitmap[pPuzzlePieces[x].length];
            for (int y = 0; y < pPuzzlePieces[x].length; y++)
            {
                bitmaps[x][y] = getBitmapPositionForPoint(picture, pPuzzlePieces[x][y], pPuzzlePiecePosition[x][y], pPuzzlePieceHeight, pPuzzlePieceWidth, pPuzzlePieceBorder, pPadding, pBottomPanelHeight);
            }
        }


        return bitmaps;
    }

    private Bitmap getBitmapPositionForPoint(Bitmap pBitmap, PuzzlePiece pPuzzlePiece, PointF pPointF, float pPuzzlePieceHeight, float pPuzzlePieceWidth, float pPuzzlePieceBorder, int pPadding, int pBottomInfoHeight)
    {
        // Bitmap.createBitmap rejects a width or height of 0, so zero sizes are raised to 1.
        if (pPuzzlePieceWidth == 0)
            pPuzzlePieceWidth = 1;
        if (pPuzzlePieceHeight == 0)
            pPuzzlePieceHeight = 1;

        Bitmap piece = Bitmap.createBitmap((int) pPuzzlePieceWidth, (int) pPuzzlePieceHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(piece);

        // Centres the source rectangle on the piece's position, shifted back by the padding and
        // the bottom panel height. Example: position (150, 300), size 100 by 80, padding 10 and
        // panel 50 give the rectangle (90, 210) to (190, 290).
        float left = pPointF.x - pPuzzlePieceWidth / 2 - pPadding;
        float top = pPointF.y - pPuzzlePieceHeight / 2 - pBottomInfoHeight;
        float right = left + pPuzzlePieceWidth;
        float bottom = top + pPuzzlePieceHeight;

        Rect sourceRect = new Rect((int) left, (int) top, (int) right, (int) bottom);
        RectF pieceRect = new RectF(0, 0, pPuzzlePieceWidth, pPuzzlePieceHeight);

        // Clears the SRC_IN mode that the previous piece left on the shared paint, so the outline
        // fill draws normally.
        mPaint.setXfermode(null);

        Path p = PuzzlePieceView.getPath(mAppContext, pPuzzlePiece);
        c.drawPath(p, mPaint);

        mPaint.setXfermode(mPorterSrcIn);
        // Scales the source rectangle onto the whole piece bitmap; SRC_IN drops it outside the
        // filled outline.
        c.drawBitmap(pBitmap, sourceRect, pieceRect, mPaint);

        // The border paint has no transfer mode, so the stroke is drawn with normal blending on
        // top of the cut image.
        c.drawPath(p, mPaintBlackLine);

        return piece;
    }

    private void debugDrawPieceOnBitmap(Canvas pCanvas, PuzzlePiece pPuzzlePiece, PointF pPointF, float pPuzzlePieceHeight, float pPuzzlePieceWidth, float pPuzzlePieceBorder)
    {
        // save and restore undo the translate, leaving the caller's canvas transform as it was.
        pCanvas.save();

        Path p = PuzzlePieceView.getPath(mAppContext, pPuzzlePiece);

        float left = pPointF.x - pPuzzlePieceWidth / 2 + pPuzzlePieceBorder / 2;
        float top = pPointF.y - pPuzzlePieceHeight / 2 + pPuzzlePieceBorder / 2;
        pCanvas.translate(left, top);
        pCanvas.drawPath(p, mDebugPaint);
        pCanvas.drawCircle(left, top, 3, mPaintBlackLine);

        pCanvas.restore();
    }

    public Bitmap scaleCenterCrop(Bitmap source, float newHeight, float newWidth)
    {
        // Argument order flips here: callers pass height then width, and BitmapUtil takes width
        // then height.
        return BitmapUtil.scaleBitmap(source, (int) newWidth, (int) newHeight);
    }

}
