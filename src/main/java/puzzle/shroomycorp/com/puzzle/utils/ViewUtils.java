/*
 * Scales dp by the display density: 10 dp at density 2.0 gives 20 pixels.
 */
package puzzle.shroomycorp.com.puzzle.utils;

import android.content.Context;

public class ViewUtils {

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
