/*
 * A binder interface that declares no calls; only IInterface's asBinder applies.
 */
package app.aidl;

import android.os.IInterface;

public interface ApnManagerService extends IInterface {
}
