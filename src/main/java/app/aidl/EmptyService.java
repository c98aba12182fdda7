/*
 * Binder interface type with no methods of its own beyond asBinder.
 */
package app.aidl;

import android.os.IInterface;

public interface EmptyService extends IInterface {
}
