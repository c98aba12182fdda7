/*
 * Hands out the HSM device, opening it only once. openDevice() fetches the device from POSTerminal
 * under a lock, and a shared flag remembers a successful open so later calls return the device
 * directly. A failed open closes the HSM interface and tries once more before returning null.
 */
package app.hsm

import app.payment.response.AppContextHolder
import app.keepalive.AppLogger
import com.meltatia.POSTerminal
import com.meltatia.hsm.HSMDevice
import com.meltatia.jniinterface.HSMInterface
import com.brarovik.opc.App
import java.util.concurrent.atomic.AtomicBoolean

abstract class HsmDeviceHelper {
    companion object {
        private const val TAG = "OpcHsmDeviceHelper"

        /**
         * Set only after device.open() succeeds, and nothing here resets it afterwards.
         */
        private val opened = AtomicBoolean(false)

        private val lock = Any()

        /**
         * Returns the HSM device, opening it first if needed (with one retry);
         * returns null if it cannot be opened.
         */
        @JvmStatic
        fun openDevice(): HSMDevice? {
            val device: HSMDevice
            synchronized(lock) {
                App.instance
                device = POSTerminal.getInstance(AppContextHolder.getContext()).getDevice("com.meltatia.device.hsm") as HSMDevice
                if (!opened.get()) {
                    var retry = 0
                    // At most two attempts are made: the first failure logs and loops, and the
                    // second returns null.
                    while (retry < 2) {
                        try {
                            device.open()
                            opened.set(true)
                            AppLogger.debugLogTagged(TAG, "HSM opened")
                            return device
                        } catch (e: Exception) {
                            opened.set(false)
                            // After each failed open, HSMInterface.close() is called and its
                            // result logged before retrying or giving up.
                            AppLogger.debugLogTagged(TAG, "HSMInterface.close result=${HSMInterface.close()}")
                            if (retry >= 1) {
                                AppLogger.errorLog(TAG, "getOpenedDevice failed: ${e.message}", e)
                                return null
                            }
                            AppLogger.errorLogTagged("HSM open incomplete, retry: ${e.message}", TAG)
                            retry++
                        }
                    }
                    return null
                }
            }
            return device
        }
    }
}
