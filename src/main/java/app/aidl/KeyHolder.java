/*
 * A binder interface with no methods of its own beyond IInterface's asBinder.
 */
package app.aidl;

import android.os.IInterface;

public interface KeyHolder extends IInterface {
}
