/*
 * Drives DotAnimator by hand on Robolectric's paused main looper. The test sets running, posts the
 * tick runnable itself and advances the looper clock, reading the text after each step.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/** The waiting page's dots: every 500 ms one more dot, back to none after three, only while running. */
@RunWith(RobolectricTestRunner.class)
public class DotAnimatorTest {
    @Test
    public void dotsCycleWhileRunningAndStopWhenCleared() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        DotAnimator animator = new DotAnimator(text, "Processing");
        animator.running = true;
        animator.handler.post(animator.tickRunnable);
        // The posted tick runs at once and adds the first dot.
        ShadowLooper.idleMainLooper();
        assertEquals("Processing.", text.getText().toString());
        // 1000 ms is two more ticks: two dots added, three in all.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("Processing...", text.getText().toString());
        // The next tick after three dots goes back to the bare text.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("Processing", text.getText().toString());

        // With running cleared, no tick changes the text: 1500 ms later it is the same.
        animator.running = false;
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("Processing", text.getText().toString());
    }
}
