package app.timers;

import app.home.TimeZoneFragment;

/**
 * Keeps a screen's clock running: kind 15 redraws TimeZoneFragment's time and date and posts
 * itself again a second later, until the view is gone.
 */
public final class ClockTicker implements Runnable {
    public final int kind;
    public final Object target;

    public ClockTicker(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        TimeZoneFragment fragment = (TimeZoneFragment) this.target;
        if (fragment.binding == null) {
            return;
        }
        fragment.updateClock();
        fragment.handler.postDelayed(this, 1000L);
    }
}
