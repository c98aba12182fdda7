package pinpad.aidl;

import android.os.IInterface;

/**
 * The interface of the PIN pad UI app's service (com.brarovik.pinpadui.aidl.IPINPadUiExtApi),
 * under the name its callers use.
 */
public interface BaseActivity extends IInterface {
}
