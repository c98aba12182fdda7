/*
 * Binder interface type for the system manager, declaring no methods beyond asBinder.
 */
package app.aidl;

import android.os.IInterface;

public interface SystemManagerInterface extends IInterface {
}
