/*
 * Reads one serial frame from the native port through a PortReader. A -7 result while the
 * inherited timedOut flag is set becomes -1, and other negative results are logged.
 */
package app.payment8;

import app.adapters.ReadAdapter;

import app.util2.CommonUtils;

import android.util.Log;

public final class NormalSerialPortTool extends BaseSerialPortTool {
    @Override // app.payment8.BaseSerialPortTool
    public final int readFrame(int port, byte[] buffer) {
        int result = CommonUtils.readSerialFrame(new PortReader(port), new ReadAdapter(22, this), buffer);
        if (result == -7 && timedOut) {
            return -1;
        }
        if (result < 0) {
            Log.e("NormalSerialPortTool", "serial_port receive frame error:" + result);
        }
        return result;
    }
}
