/*
 * Defines the descriptor and transaction code for the system manager interface and converts a raw
 * IBinder into a SystemManagerInterface.
 */
package app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class SystemManagerStub extends Binder implements SystemManagerInterface {
    // Read by the proxy when a transaction is not handled
    public static final int FALLBACK_CODE;

    static {
        FALLBACK_CODE = 0;
    }

    static final String DESCRIPTOR = "com.brarovik.wizarviewagentassistant.aidl.ISystemManagerService";
    static final int SET_DEVICE_FLAGS_TRANSACTION = 11;

    /**
     * Returns null for a null binder and the local object when the binder lives in this process
     * under DESCRIPTOR. Otherwise it returns a new SystemManagerProxy wrapping obj.
     */
    public static SystemManagerInterface asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin != null && (iin instanceof SystemManagerInterface)) {
            return (SystemManagerInterface) iin;
        }
        SystemManagerProxy proxy = new SystemManagerProxy();
        proxy.remote = obj;
        return proxy;
    }
}
