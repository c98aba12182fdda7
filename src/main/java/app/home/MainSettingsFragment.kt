/*
 * Supplies the main settings page, with four rows for the connection check, kiosk exit, settings
 * password and hotline, plus two TransViewModel checks that read the POS info list. The connection
 * check reads two config flags and runs checkParams and checkKeys on the IO dispatcher only when
 * either flag is set. The service connection and the serviceBound flag pair a bind done from
 * handleAction with a single unbind in onDestroy.
 */
package app.home

import com.brarovik.opc.R
import com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.aidl.IParameterManager
import app.cashier.TransViewModel
import com.brarovik.util.KioskManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** True when the payment app reports both a MID and a TID (entries 0 and 1 of its POS info). */
fun TransViewModel.checkParams(): Boolean {
    val posInfo = processorManager.posInfo ?: return false
    // Entries 0 and 1 must be Pairs whose second value is a non-empty CharSequence: a list holding
    // a MID of 123 and an empty TID gives false, and a non-Pair entry makes the cast throw.
    return posInfo.size > 1 && (0..1).all { ((posInfo[it] as Pair<*, *>).second as? CharSequence).isNullOrEmpty().not() }
}

/** True when the payment app reports its key as loaded (entry 4 of its POS info). */
fun TransViewModel.checkKeys(): Boolean {
    val keyState = (processorManager.posInfo?.getOrNull(4) as? Pair<*, *>)?.second as? String
    // A missing list, a list shorter than five entries, a non-Pair entry or a non-String value all
    // give null and so false; only this exact text counts as not loaded.
    return !keyState.isNullOrEmpty() && keyState != "Key not loaded"
}

class MainSettingsFragment : BaseSettingsFragment() {

    /**
     * A getter, so each access builds a fresh list; initViews reads it once per build.
     */
    override val rowSpecs: ArrayList<SettingItem>
        get() = arrayListOf(
            SettingItem(R.id.connectionCheck, R.string.connection_check, 0, null, null, 2131165733, 1),
            SettingItem(R.id.quitKiosk, R.string.kiosk_exit_title, 0, null, null, 2131165733, 1),
            SettingItem(R.id.settingPass, R.string.menu_settings_password, 0, null, null, 2131165747, 1),
            SettingItem(R.id.hotline, R.string.hotline, 0, null, null, 2131165733, 1),
        )

    lateinit var posInfo: ArrayList<Any>

    override suspend fun handleAction(id: Int) {
        when (id) {
            // Binds the APN manager service of the agent assistant app
            2131231563 -> {
                val intent = Intent()
                intent.component = ComponentName(
                    "com.brarovik.wizarviewagentassistant",
                    "com.brarovik.wizarviewagentassistant.APNManagerService")
                // serviceBound is set only when bindService reports success, so onDestroy skips
                // unbinding after a failed bind.
                if (context?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE) == true) serviceBound = true
            }
            R.id.settingPass -> {
                // The !! throws if no operationPass is stored; the callback finishes the activity
                // whatever succ is.
                val operationPassword = primaryViewModel.config.readString("operationPass")!!
                showFragment(AdminPasswordFragment(R.string.menu_settings_password, operationPassword) { succ ->
                    activity?.finish()
                })
            }
            R.id.hotline -> {
                // An empty value or the literal text null falls back to a fixed placeholder
                // number.
                val hotline = if (primaryViewModel.customerServiceHotline.length == 0 || primaryViewModel.customerServiceHotline == "null") "000-00000000"
                else primaryViewModel.customerServiceHotline
                val builder = MessageDialogBuilder(activity)
                builder.setTitle("Hotline")
                builder.setMessage(hotline)
                builder.addAction(0, 2131755099) { dialog, _ -> dialog.dismiss() }
                val dialog = builder.create()
                dialog.setCanceledOnTouchOutside(false)
                // The dialog cannot be closed by touching outside it or by back; only its action
                // dismisses it.
                dialog.setCancelable(false)
                dialog.show()
            }
            R.id.connectionCheck -> {
                var paramOk = false
                var keyOk = false
                // With neither flag set both checks are skipped and stay false; withContext
                // suspends until they finish, so the dialog shows their results.
                if (primaryViewModel.config.readBoolean("NeedCheckParam") || primaryViewModel.config.readBoolean("KeyState")) {
                    withContext(Dispatchers.IO) {
                        paramOk = viewModel.checkParams()
                        keyOk = viewModel.checkKeys()
                    }
                }
                activity?.let {
                    ConnectionStatusDialog(
                        it,
                        primaryViewModel.config.readBoolean("NeedCheckParam"),
                        primaryViewModel.config.readBoolean("KeyState"),
                        paramOk,
                        keyOk).show()
                }
            }
            // The activity is finished from the callback passed to stopKioskAndWait.
            R.id.quitKiosk -> KioskManager.stopKioskAndWait { activity?.finish() }
            else -> {}
        }
    }

    var paramsHelper: IParameterManager? = null
    var serviceBound = false
    val serviceConnection = object : ServiceConnection {
        // This flag lets onDestroy unbind only while bound, and at most once.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            serviceBound = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    override fun handleValueChange(itemId: Int, newValue: Any?): Boolean {
        when (itemId) {
            R.id.sysVersion -> {
                primaryViewModel.config.putString("AidlPackageName", newValue as String?)
            }
        }
        // Always true, so editRowValue shows every edited value; only sysVersion is persisted,
        // under AidlPackageName.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds at most once, because the flag is cleared; a later onDestroy call does nothing.
        if (serviceBound) {
            context?.unbindService(serviceConnection)
            serviceBound = false
        }
    }

    companion object {
        /** Read (unused) by AppCallbacks' dialog-dismiss listener, as R8 left it. */
        const val REQUEST_CODE = 0
    }
}
