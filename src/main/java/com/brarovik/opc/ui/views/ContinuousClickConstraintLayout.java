/*
 * Constraint layout that counts quick taps in the bottom-left and bottom-right parts of the
 * screen. When enough taps arrive in a burst, it reports through the detector's listener: true for
 * the left side, false for the right. Each side keeps its own down position, down time, tap count
 * and last tap time in the shared AnimationState, so taps on one side never add to the other
 * side's count. Touch events are only observed; every event still goes on to normal dispatch, so
 * children react as usual.
 */
package com.brarovik.opc.ui.views;

import app.ui.support.CallbackAdapter;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function1;

import app.ui2.AnimationState;

public final class ContinuousClickConstraintLayout extends ConstraintLayout {
    public static final int DEFAULT_MODE;
    public final AnimationState clickDetector;
    /**
     * Half of the display's width and height in pixels, taken once here. They set the split
     * between left and right and the top edge of the watched bottom band.
     */
    public final float halfWidth;
    public final float halfHeight;
    public Function1 onContinuousClick;

    static {
        DEFAULT_MODE = 0;
    }

    public ContinuousClickConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        final CallbackAdapter callback = new CallbackAdapter(10, this);
        clickDetector = new AnimationState(touchSlop, callback);
        this.halfWidth = context.getResources().getDisplayMetrics().widthPixels / 2f;
        this.halfHeight = context.getResources().getDisplayMetrics().heightPixels / 2f;
        // Being clickable lets this layout claim the down event when no child does, so the rest of
        // the gesture, including the up event, is still dispatched here.
        setClickable(true);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        float touchX = ev.getX();
        float halfWidth = this.halfWidth;
        AnimationState detector = this.clickDetector;
        float halfHeight = this.halfHeight;
        // Taps in the bottom-left area
        if (touchX <= halfWidth && ev.getY() >= this.getHeight() - halfHeight) {
            int actionMasked = ev.getActionMasked();
            // Only down and up events matter; move and cancel events pass through without touching
            // the counters.
            if (actionMasked != MotionEvent.ACTION_DOWN) {
                if (actionMasked == MotionEvent.ACTION_UP) {
                    float dx = Math.abs(ev.getRawX() - detector.leftDownX);
                    float dy = Math.abs(ev.getRawY() - detector.leftDownY);
                    // The press length is measured against the time of dispatch; a press of 250 ms
                    // or more is not counted as a tap.
                    long pressDuration = SystemClock.elapsedRealtime() - detector.leftDownTime;
                    float touchSlop = detector.touchSlop;
                    // A short tap without movement counts as one click
                    if (dx < touchSlop && dy < touchSlop && pressDuration < 250L) {
                        long now = SystemClock.elapsedRealtime();
                        // Taps arriving within clickInterval ms of the previous one extend the
                        // run; a longer gap restarts the count at 1. For example, with
                        // requiredClicks of 5, five taps each within the interval fire the
                        // listener on the fifth tap and reset the count to 0.
                        if (now - detector.leftLastClickTime <= detector.clickInterval) {
                            detector.leftClickCount++;
                        } else {
                            detector.leftClickCount = 1;
                        }
                        detector.leftLastClickTime = now;
                        if (detector.leftClickCount >= detector.requiredClicks) {
                            detector.leftClickCount = 0;
                            Boolean isLeft = Boolean.TRUE;
                            detector.listener.invoke(isLeft);
                        }
                    }
                }
            } else {
                // The down position is kept in raw screen coordinates, matching the getRawX and
                // getRawY values read on the up event.
                detector.leftDownX = ev.getRawX();
                detector.leftDownY = ev.getRawY();
                detector.leftDownTime = SystemClock.elapsedRealtime();
            }
        }

        // Taps in the bottom-right area
        if (ev.getX() > halfWidth && ev.getY() >= getHeight() - halfHeight) {
            int actionMasked = ev.getActionMasked();
            if (actionMasked != MotionEvent.ACTION_DOWN) {
                if (actionMasked == MotionEvent.ACTION_UP) {
                    float dx = Math.abs(ev.getRawX() - detector.rightDownX);
                    float dy = Math.abs(ev.getRawY() - detector.rightDownY);
                    long pressDuration = SystemClock.elapsedRealtime() - detector.rightDownTime;
                    float touchSlop = detector.touchSlop;
                    if (dx < touchSlop && dy < touchSlop && pressDuration < 250L) {
                        long now = SystemClock.elapsedRealtime();
                        if (now - detector.rightLastClickTime <= detector.clickInterval) {
                            detector.rightClickCount++;
                        } else {
                            detector.rightClickCount = 1;
                        }
                        detector.rightLastClickTime = now;
                        if (detector.rightClickCount >= detector.requiredClicks) {
                            detector.rightClickCount = 0;
                            Boolean isLeft = Boolean.FALSE;
                            detector.listener.invoke(isLeft);
                        }
                    }
                }
            } else {
                detector.rightDownX = ev.getRawX();
                detector.rightDownY = ev.getRawY();
                detector.rightDownTime = SystemClock.elapsedRealtime();
            }
        }

        // The event is always passed on after counting, whether or not it fell in a band.
        return super.dispatchTouchEvent(ev);
    }

    public final void setOnContinuousClick(Function1 listener) {
        this.onContinuousClick = listener;
    }

    public final Function1 getOnContinuousClick() {
        return this.onContinuousClick;
    }
}
