package puzzle.shroomycorp.com.puzzle.utils;

import android.os.Build;

public class TestUtils {

    /**
     * True under Robolectric, whose Build.FINGERPRINT is "robolectric".
     */
    public static boolean isTesting() {
        return "robolectric".equals(Build.FINGERPRINT);
    }
}
