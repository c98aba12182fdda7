package tap;

/**
 * A card screen's tap animation, as TransactionActivity drives it: started while the screen is
 * shown with tap enabled, stopped in onStop, hidden when tap is disabled.
 */
public interface AnimatedView {
    void start();

    void stop();

    void hide();
}
