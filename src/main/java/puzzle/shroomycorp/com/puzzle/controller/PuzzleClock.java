/*
 * Keeps played time as a banked total, mInterval, plus, while running, the span since
 * mRunStartedAt on the elapsed-realtime clock, which keeps counting through device sleep. resume
 * stamps the start and schedules a tick on a main-thread handler that reposts itself. pause banks
 * the running total, switches the state and drops pending ticks, so getInterval then returns the
 * frozen sum. Both calls return early when the clock is already in the requested state, so
 * repeated calls neither schedule a second tick chain nor reset the start.
 */
package puzzle.shroomycorp.com.puzzle.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Measures the time a puzzle is played. It starts paused; while it runs, the tick listener is
 * called about every second on the main thread.
 */
public class PuzzleClock {

    public static final int STATE_PAUSED = 0;
    public static final int STATE_RUNNING = 1;

    private static final long TICK_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mState = STATE_PAUSED;
    /**
     * Time played before the current run started.
     */
    private long mInterval;
    private long mRunStartedAt;
    private TickListener mTickListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mTickListener != null) {
                mTickListener.onTick();
            }
            // Reposting keeps the ticks going until pause removes the callback; each gap is the
            // listener's own time plus TICK_MS.
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public void resume() {
        if (mState == STATE_RUNNING) {
            return;
        }
        mState = STATE_RUNNING;
        mRunStartedAt = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mTick, TICK_MS);
    }

    public void pause() {
        if (mState == STATE_PAUSED) {
            return;
        }
        // Banked before the state changes, because getInterval adds the running span only in
        // STATE_RUNNING; e.g. 5000 banked plus 3000 run stores 8000.
        mInterval = getInterval();
        mState = STATE_PAUSED;
        mHandler.removeCallbacks(mTick);
    }

    public int getState() {
        return mState;
    }

    /**
     * Milliseconds played so far.
     */
    public long getInterval() {
        if (mState == STATE_RUNNING) {
            return mInterval + SystemClock.elapsedRealtime() - mRunStartedAt;
        }
        return mInterval;
    }

    public void setInterval(long interval) {
        mInterval = interval;
        // Restamping the start makes a running clock count on from the new value instead of also
        // adding the time already run.
        mRunStartedAt = SystemClock.elapsedRealtime();
    }

    public void setTickListener(TickListener tickListener) {
        mTickListener = tickListener;
    }

    public interface TickListener {
        void onTick();
    }
}
