/*
 * Abstract Binder base for EmptyService that defines only a zero FALLBACK_CODE.
 */
package app.aidl;

import android.os.Binder;

public abstract class EmptyServiceStub extends Binder implements EmptyService {
    public static final int FALLBACK_CODE;

    static {
        FALLBACK_CODE = 0;
    }
}
