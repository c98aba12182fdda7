package app.support;

/** Told when a screen turns active (non-zero) or back to idle (0). */
public interface IdleCallback {
    void onActiveChanged(int active);
}
