package handlers;

/**
 * Which card prompts the sale screen shows: the tap animation, the insert-card animation.
 */
public enum ResultFragment {
    ALL(true, true);

    public final boolean tapEnabled;
    public final boolean insertEnabled;

    ResultFragment(boolean tapEnabled, boolean insertEnabled) {
        this.tapEnabled = tapEnabled;
        this.insertEnabled = insertEnabled;
    }
}
