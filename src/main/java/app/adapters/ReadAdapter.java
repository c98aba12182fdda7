package app.adapters;

import app.payment8.BaseSerialPortTool;
import app.transport.BluetoothTransport;

/**
 * The cancel probe a frame read (CommonUtils.readSerialFrame) asks between reads, for the owner it
 * was made with: kind 8 a Bluetooth transport, kind 22 a serial port tool.
 */
public final class ReadAdapter {
    public final int kind;
    public final Object owner;

    public ReadAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public final boolean isCancelled() {
        switch (this.kind) {
            case 8:
                return ((BluetoothTransport) this.owner).cancelled;
            case 22:
                // A timed-out read stops; NormalSerialPortTool then reports -1.
                return ((BaseSerialPortTool) this.owner).timedOut;
            default:
                return false;
        }
    }
}
