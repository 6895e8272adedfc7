/*
 * Turns drawables and windows into ARGB_8888 bitmaps and resizes bitmaps by cropping around the
 * centre. Every width and height is raised to at least 1, because Bitmap.createBitmap throws on a
 * zero size, as happens with a view that has not been laid out.
 */
package puzzle.shroomycorp.com.puzzle.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class BitmapUtil {

    /**
     * A BitmapDrawable's own bitmap, else the drawable drawn at its size (at least 1×1).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, which Math.max lifts to 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Fills width×height with the source, scaled to cover it and cropped around the centre.
     */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        width = Math.max(1, width);
        height = Math.max(1, height);
        // The larger ratio makes the source cover both sides; e.g. a 400×200 source into 100×100
        // gives scale 0.5, so the crop is 200×200 at left 100, top 0.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int cropWidth = Math.round(width / scale);
        int cropHeight = Math.round(height / scale);
        int left = (source.getWidth() - cropWidth) / 2;
        int top = (source.getHeight() - cropHeight) / 2;

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, new Rect(left, top, left + cropWidth, top + cropHeight),
                new Rect(0, 0, width, height), null);
        return result;
    }

    /**
     * What the activity's window shows.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Before layout the decor view measures 0, so the bitmap is clamped to 1×1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
