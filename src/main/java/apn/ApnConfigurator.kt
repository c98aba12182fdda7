/*
 * Sets up and selects a cellular APN that matches the inserted SIM's operator. applyForSim reads
 * the SIM's MCC+MNC string, finds the first preset whose mcc and mnc joined together equal it, and
 * on a match posts an ActionRunnable carrying that preset to the IO executor. applyApn adds an APN
 * through IApnDevice only when no entry of that name exists, then selects it by name. It then
 * reads the selection back and logs whether it took effect.
 */
package apn

import android.content.Context
import android.telephony.TelephonyManager
import app.keepalive.AppLogger
import app.payment.response.AppContextHolder
import com.meltatia.DeviceException
import com.meltatia.advance.ext.system.network.IApnDevice
import com.brarovik.util.AppThreadExecutors

class ApnConfigurator {

    companion object {
        private const val TAG = "ApnHelper"

        /**
         * Presets are matched by joining mcc and mnc as strings, so "204" and "04" match a SIM
         * operator of "20404". find returns the first hit, so order decides ties.
         */
        @JvmField
        val presets: List<ApnConfig> = listOf(
            ApnConfig("LF vdf",  "internet4gd.gdsp", "204", "04", "default,supl,dun"),
            ApnConfig("linksnet",  "linksnet",         "232", "01", "default"),
            ApnConfig("sunsurf",  "sunsurf",          "525", "03", "default,supl")
        )

        /**
         * Runs synchronously on the caller's thread. DeviceException from the device calls
         * propagates, and the outcome is only logged, never returned.
         */
        @JvmStatic
        @Throws(DeviceException::class)
        fun applyApn(service: IApnDevice, apnConfig: ApnConfig) {
            val name = apnConfig.apnName

            val exists = service.queryByName(name)

            // A null or empty lookup counts as absent. An existing entry with the same name is
            // reused as is, even if its fields differ from the preset.
            if (exists != null && exists.isNotEmpty()) {
                AppLogger.debugLogTagged(TAG,  "apn already exists, select config=$apnConfig")
            } else {
                AppLogger.debugLogTagged(TAG, "apn adding config=$apnConfig")
                // Only name, apn, mcc, mnc and apnType come from the preset. Every other position
                // gets a fixed null, empty or literal value whose meaning is set by IApnDevice.
                service.addByAllArgs(
                    apnConfig.apnName,
                    apnConfig.apn,
                    apnConfig.mcc,
                    apnConfig.mnc,
                    null,
                    null,
                    null,
                    null,
                    "",
                    null,
                    "",
                    "",
                    null,
                    "IPV4",
                    "IPV4",
                    apnConfig.apnType,
                    null,
                    null,
                    ""
                )
            }

            // Selection is attempted whether or not the add branch ran.
            val result = service.setSelected(name)

            var selectedName: String? = null
            // Reading back is guarded, so a failing getSelected only logs and leaves selectedName
            // null, which then reports failure below.
            try {
                val sel = service.selected
                val selObj = sel?.get("name")
                if (selObj is String) {
                    selectedName = selObj
                }
            } catch (e: Exception) {
                AppLogger.errorLogWithThrowable(TAG, "getSelected failed: " + e.message, e)
            }

            // Success needs both a true return and a matching read-back. For example, result true
            // but a selected name of "linksnet" after requesting "sunsurf" logs the fail message.
            val msg = if (result && name == selectedName) {
                "apn setSelected success, name=$selectedName"
            } else {
                "apn setSelected fail, returned=$result expected=$name selected=$selectedName"
            }
            AppLogger.debugLogTagged(TAG, msg)
        }
    }

    fun applyForSim() {
        val tm: TelephonyManager =
            AppContextHolder.getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val mccMnc: String? = tm.getSimOperator()
        AppLogger.debugLogTagged(TAG, "mcc_mnc:$mccMnc")

        // 根据 SIM 的 mcc+mnc 查找匹配的配置
        val matched = presets.find { it.mcc + it.mnc == mccMnc }

        if (matched == null) {
            AppLogger.debugLogTagged(TAG, "apn no match for mcc_mnc:$mccMnc")
            return
        }

        AppLogger.debugLogTagged(TAG, "apn matched config=$matched")
        // With no executor instance the method returns silently and no APN is applied.
        val executors: AppThreadExecutors? = AppThreadExecutors.getInstance() ?: return
        executors?.io()?.execute(ActionRunnable(this, 0, matched))
    }
}
