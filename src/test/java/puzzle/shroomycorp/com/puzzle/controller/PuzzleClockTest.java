/*
 * Checks PuzzleClock against Robolectric's main looper, whose time advance moves. State 0 is
 * stopped and 1 is running. The interval counts milliseconds only while running, and the tick
 * listener fires once per whole second run.
 */
package puzzle.shroomycorp.com.puzzle.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PuzzleClockTest {

    private int ticks;

    private void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void countsOnlyWhileRunningAndTicksEverySecond() {
        PuzzleClock clock = new PuzzleClock();
        clock.setTickListener(() -> ticks++);
        assertEquals(0, clock.getState());
        advance(5000);
        assertEquals(0, clock.getInterval());

        clock.resume();
        assertEquals(1, clock.getState());
        advance(2500);
        assertEquals(2500, clock.getInterval());
        // 2500 ms of running gives two ticks, at 1 s and 2 s.
        assertEquals(2, ticks);

        clock.pause();
        advance(5000);
        assertEquals(0, clock.getState());
        assertEquals(2500, clock.getInterval());
        assertEquals(2, ticks);

        // setInterval sets the elapsed time directly: 10,000 ms plus 1000 ms of running makes
        // 11,000, with a third tick.
        clock.setInterval(10_000);
        clock.resume();
        advance(1000);
        assertEquals(11_000, clock.getInterval());
        assertEquals(3, ticks);
    }
}
