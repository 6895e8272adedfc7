/*
 * Wraps one private SharedPreferences file, app_preferences, in typed getters and setters; each
 * setter uses apply, which updates the in-memory values at once and writes them to disk in the
 * background.
 */
package puzzle.shroomycorp.com.puzzle.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and counters, kept in its SharedPreferences. Absent keys read 0 and false.
 */
public class AppPreferences {

    private static final String PREFERENCES_NAME = "app_preferences";

    private final SharedPreferences mPreferences;

    private AppPreferences(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        // Each call builds a new wrapper over the same named preferences; the application context
        // keeps the wrapper from holding on to an activity.
        return new AppPreferences(context.getApplicationContext());
    }

    public int getInteger(String key) {
        return mPreferences.getInt(key, 0);
    }

    public void setInteger(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return mPreferences.getLong(key, 0);
    }

    public void setLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
