/*
 * Gives a view press feedback by animating its scale. Press-down animates to the pressed scale,
 * and release or cancel animates back to the rest scale, each over the given duration in
 * milliseconds.
 */
package app.payment6;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class PressScaleListener implements View.OnTouchListener {
    public final float pressedScaleX;
    public final float pressedScaleY;
    public final long duration;
    public final float restScaleX;
    public final float restScaleY;

    public PressScaleListener(float pressedScaleX, float pressedScaleY, long duration, float restScaleX, float restScaleY) {
        this.pressedScaleX = pressedScaleX;
        this.pressedScaleY = pressedScaleY;
        this.duration = duration;
        this.restScaleX = restScaleX;
        this.restScaleY = restScaleY;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {

        ViewPropertyAnimator pp;ViewPropertyAnimator pp3,size;
        switch (event.getAction()) {
            // Actions 1 and 3 are MotionEvent ACTION_UP and ACTION_CANCEL; both restore the rest
            // scale, so a finger dragged away does not leave the view shrunk.
            case 1:
            case 3:
                pp = v.animate().scaleX(restScaleX);
                size = pp;
                pp3 = size.scaleY(restScaleY);
                pp3.setDuration(duration).start();
                break;
            // ACTION_DOWN shrinks toward the pressed scale. Move and other actions leave any
            // running animation alone.
            case 0:
                pp = v.animate().scaleX(pressedScaleX);
                size = pp;
                pp3 = size.scaleY(pressedScaleY);
                pp3.setDuration(duration).start();
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
