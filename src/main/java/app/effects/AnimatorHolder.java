package app.effects;

/**
 * Holds the animator running on a view (the door view's open/close set), so the next run or the
 * screen that leaves can cancel it.
 */
public final class AnimatorHolder {
    public Object animator;
}
