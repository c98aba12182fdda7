package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder APNManagerService hands out, registered by the service under the descriptor
 * com.brarovik.wizarviewagentassistant.aidl.IAPNManagerService.
 */
public class ApnManagerBinder extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
