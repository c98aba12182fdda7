package com.brarovik.util

import app.payment.response.AppContextHolder
import com.meltatia.advance.ext.system.ISystemDevice

/**
 * Runs a call on the terminal's system device (the vendor's system agent), opening it on first
 * use. Opening binds the agent's services and blocks, so callers run off the main thread. The
 * implementation is found by its class name, as POSTerminal finds its devices.
 */
object SystemDeviceHelper {
    private const val IMPL = "com.meltatia.advance.ext.sdk.system.impl.SystemAdvanceDeviceImpl"

    fun <T> withSystemDevice(block: (ISystemDevice) -> T): T {
        val device = Class.forName(IMPL).getMethod("getInstance").invoke(null) as ISystemDevice
        synchronized(this) {
            if (!device.isOpened) {
                device.open(AppContextHolder.getContext())
            }
        }
        return block(device)
    }
}
