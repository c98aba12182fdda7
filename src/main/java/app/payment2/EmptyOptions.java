/*
 * Stateless options value that implements a_2 and exposes one shared INSTANCE. It has no fields,
 * so equals first checks the type and then combines s_2.f calls on null pairs. hashCode hashes a
 * fixed array.
 */
package app.payment2;

import java.util.Arrays;

import device.a_2;
import v2.s_2;

public final class EmptyOptions implements a_2 {
    public static final EmptyOptions INSTANCE = new EmptyOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyOptions)) {
            return false;
        }
        EmptyOptions emptyOptions = (EmptyOptions) obj;
        emptyOptions.getClass();
        return s_2.f((Object) null, (Object) null) && s_2.f((Object) null, (Object) null) && s_2.f((Object) null, (Object) null) && s_2.f((Object) null, (Object) null) && s_2.f((Object) null, (Object) null);
    }

    /**
     * The array is built from constants only, so every instance returns the same hash.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
