package app.core4;

/**
 * get() returns a new d6.f on every call.
 */
public final class RetainedComponentProvider implements g6.d_2 {
    @Override // g6.d_2
    public final Object get() {
        return new d6.f();
    }
}
