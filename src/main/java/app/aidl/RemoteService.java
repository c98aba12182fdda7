/*
 * A binder interface that declares nothing, so callers can use only asBinder.
 */
package app.aidl;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
