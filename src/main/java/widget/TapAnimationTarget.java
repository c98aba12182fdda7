package widget;

/**
 * A view that shows the reader-head tap animation; TransactionActivity picks the animation by
 * this type and TapAnimationController drives it.
 */
public interface TapAnimationTarget {
}
