/*
 * Abstract Binder base for KeyHolder that defines only a zero FALLBACK_CODE.
 */
package app.aidl;

import android.os.Binder;

public abstract class KeyHolderStub extends Binder implements KeyHolder {
    public static final int FALLBACK_CODE;

    static {
        FALLBACK_CODE = 0;
    }
}
