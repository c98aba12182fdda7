/*
 * Shared wire constants for the APN manager Binder interface: the descriptor token and the
 * transaction codes that ApnManagerProxy sends.
 */
package app.aidl;

import android.os.Binder;

public abstract class ApnManagerStub extends Binder implements ApnManagerService {
    // Read by the proxy when a transaction is not handled
    public static final int FALLBACK_CODE;

    static {
        FALLBACK_CODE = 0;
    }

    public static final String DESCRIPTOR = "com.brarovik.wizarviewagentassistant.aidl.IAPNManagerService";
    /**
     * These codes must match the ones the serving side dispatches on.
     */
    public static final int SEND_APN_COMMAND_TRANSACTION = 1;
    public static final int ENABLE_APN_TRANSACTION = 4;
    public static final int GET_APN_INFO_TRANSACTION = 7;
}
