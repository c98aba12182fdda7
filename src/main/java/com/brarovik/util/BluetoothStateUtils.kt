package com.brarovik.util

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.SystemClock

/**
 * Turns Bluetooth on before a transport listens on it.
 */
object BluetoothStateUtils {
    /**
     * Asks the adapter to turn on when it is off and waits up to 5 s for it; the caller checks
     * isEnabled afterwards. A device without an adapter is left to the caller.
     */
    @SuppressLint("MissingPermission")
    fun ensureBluetoothEnabled(context: Context) {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter ?: return
        if (adapter.isEnabled) return
        @Suppress("DEPRECATION")
        adapter.enable()
        val deadline = SystemClock.elapsedRealtime() + 5000
        while (!adapter.isEnabled && SystemClock.elapsedRealtime() < deadline) {
            SystemClock.sleep(100)
        }
    }
}
