/*
 * Handle contract with two operations: tick, given a long time, and cancel.
 */
package app.timer;

public interface DelayedTaskHandle {
    void tick(long time);
    void cancel();
}
