package app.home

import android.os.Build
import com.brarovik.util.Util
import com.brarovik.opc.event.RemoteParamUpdatedEvent
import org.greenrobot.eventbus.EventBus

/**
 * The admin menu's actions and the texts of its information dialogs.
 */
object AdminActions {

    /** Has every screen apply the stored settings again. */
    fun runAction(fragment: HomeFragment) {
        EventBus.getDefault().post(RemoteParamUpdatedEvent())
    }

    fun collectDeviceInfo(fragment: HomeFragment): String =
        "Model: ${Build.MODEL}\nAndroid: ${Build.VERSION.RELEASE}\nVersion: ${Util.getVersionName(fragment.requireContext())}\n" +
            "OperatingMode: ${fragment.mmkv.getInt("OperatingMode", 0)}"

    fun collectTransactionInfo(fragment: HomeFragment): String =
        "Payment app: ${fragment.primaryViewModel.aidlPackageName}\n" +
            "AIDL package: ${fragment.mmkv.getString("AidlPackageName", "")}"
}
