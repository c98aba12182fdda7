/*
 * Holds the descriptor and transaction code for the system extension API and turns a raw IBinder
 * into a usable SystemExtApi.
 */
package app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class SystemExtApiStub extends Binder implements SystemExtApi {
    // Read by the proxy when a transaction is not handled
    public static final int FALLBACK_CODE;

    static {
        FALLBACK_CODE = 0;
    }

    static final String DESCRIPTOR = "com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi";
    static final int TRANSACTION_grantPermissions = 83;

    /**
     * A null binder gives null. An object in this process registered under DESCRIPTOR is returned
     * directly; otherwise a new proxy wraps the binder on every call.
     */
    public static SystemExtApi asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin != null && (iin instanceof SystemExtApi)) {
            return (SystemExtApi) iin;
        }
        SystemExtApiProxy proxy = new SystemExtApiProxy();
        proxy.remote = obj;
        return proxy;
    }
}
