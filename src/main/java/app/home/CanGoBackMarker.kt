package app.home

/**
 * What the SenseTime pro screen runs once the receipt of a successful pre-auth is printed: nothing
 * more, as the door-open events lead the screen on from there.
 */
class CanGoBackMarker : () -> Unit {
    override fun invoke() {}
}
