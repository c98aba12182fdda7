/*
 * Fires when a readResponse timeout elapses: it marks the tool as timed out, which readFrame
 * checks, and cancels the port's pending native read.
 */
package app.payment8;

import android.util.Log;

import com.brarovik.payment.components.serialport.jni.SerialPortInterface;

import java.util.TimerTask;

public final class ReadTimeoutTask extends TimerTask {
	public final int port;
	public final BaseSerialPortTool tool;

	public ReadTimeoutTask(BaseSerialPortTool tool, int port) {
		this.tool = tool;
		this.port = port;
	}

	@Override
	public final void run() {
		Log.i("BaseSerialPortTool", "serial reading timeout");
		tool.timedOut = true;
		SerialPortInterface.cancel(port);
	}
}
