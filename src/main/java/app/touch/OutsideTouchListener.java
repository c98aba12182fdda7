/*
 * Forwards touches outside a dialog's content area to the dialog as outside touches. A touch
 * inside the content bounds, shifted by the rect's left and top, returns false so normal dispatch
 * goes on. Any other touch is copied, rewritten and passed to Dialog.onTouchEvent.
 */
package app.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns touches that land outside the dialog content into outside events for the dialog.
 */
public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        // Only the rect's left and top are kept; they shift the content bounds measured in
        // onTouch.
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(android.R.id.content);
        float left = content.getLeft() + this.left;
        float right = content.getWidth() + left;
        float top = content.getTop() + this.top;
        float bottom = content.getHeight() + top;
        RectF rectF = new RectF(left, top, right, bottom);
        if (rectF.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // A copy is changed so the caller's event stays as delivered; ACTION_UP (1) becomes
        // ACTION_OUTSIDE (4).
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == 1) {
            obtain.setAction(4);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Older platforms need a down event placed beyond the touch slop.
            obtain.setAction(0);
            int i = this.touchSlop;
            // With a slop of 16 px, the event is placed at (-17, -17), just beyond the slop on
            // both axes.
            obtain.setLocation(-i - 1, -i - 1);
        }
        view.performClick();
        return this.dialog.onTouchEvent(obtain);
    }
}
