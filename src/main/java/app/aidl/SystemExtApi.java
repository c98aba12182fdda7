/*
 * A binder interface with no declared calls; it only inherits asBinder from IInterface.
 */
package app.aidl;

import android.os.IInterface;

public interface SystemExtApi extends IInterface {
}
