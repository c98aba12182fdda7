/*
 * Lays out a ContinuousClickConstraintLayout at full display size and feeds it synthetic taps
 * while Robolectric's clock is moved by hand, recording each value the onContinuousClick callback
 * reports. Each tap is a down and an up 50 ms apart followed by 100 ms of idle, so tap starts are
 * 150 ms apart. The tests check that six such taps in one bottom corner report once, TRUE for the
 * left and FALSE for the right, and that a 600 ms pause restarts the count.
 */
package com.brarovik.opc.ui.views;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The home screen's hidden gesture: six quick taps in the bottom-left or bottom-right area report
 * the side once; a slow tap starts the count again.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinuousClickConstraintLayoutTest {
    private ContinuousClickConstraintLayout layout;
    private final List<Object> reported = new ArrayList<>();
    private int width;
    private int height;

    @Before
    public void setUp() {
        layout = new ContinuousClickConstraintLayout(RuntimeEnvironment.getApplication(), null);
        width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        // Sets the bounds so that taps 10 px from the bottom and side edges fall inside the view.
        layout.layout(0, 0, width, height);
        layout.setOnContinuousClick(side -> {
            reported.add(side);
            // The callback is a Kotlin function type, so the Java lambda has to return Unit.
            return kotlin.Unit.INSTANCE;
        });
    }

    private void tap(float x, float y) {
        // Both events are stamped with the same time; between the two dispatches, only the shadow
        // clock is advanced.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        layout.dispatchTouchEvent(down);
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        layout.dispatchTouchEvent(up);
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
    }

    @Test
    public void sixQuickTapsReportTheSideOnce() {
        for (int i = 0; i < 6; i++) {
            tap(10, height - 10);
        }
        assertEquals(List.of(Boolean.TRUE), reported);
        for (int i = 0; i < 6; i++) {
            tap(width - 10, height - 10);
        }
        assertEquals(List.of(Boolean.TRUE, Boolean.FALSE), reported);
    }

    @Test
    public void aSlowTapRestartsTheCount() {
        for (int i = 0; i < 5; i++) {
            tap(10, height - 10);
        }
        // With the 100 ms tail of the fifth tap, this pause puts 750 ms between the fifth and
        // sixth tap starts, enough to restart. The next five taps then count only to five, so the
        // report comes with the one after.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        for (int i = 0; i < 5; i++) {
            tap(10, height - 10);
        }
        assertEquals(List.of(), reported);
        tap(10, height - 10);
        assertEquals(List.of(Boolean.TRUE), reported);
    }
}
