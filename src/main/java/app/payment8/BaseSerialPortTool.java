/*
 * Drives a native serial port: open with a baud rate, send a buffer, read one response under an
 * optional timeout, close. readResponse arms a ReadTimeoutTask on the shared timer, then calls the
 * subclass's readFrame. The task sets timedOut and cancels the port, so readFrame implementations
 * must check timedOut to stop waiting.
 */
package app.payment8;

import android.util.Log;
import android.util.Pair;

import app.keepalive.MoneyUtils;

import com.brarovik.payment.components.serialport.jni.SerialPortInterface;

import java.util.Arrays;
import java.util.Timer;

public abstract class BaseSerialPortTool {

	public boolean timedOut = false;

	public int baudRate = 115200;
	public final Timer timer = new Timer();
	public ReadTimeoutTask timeoutTask;

	public static boolean sendBytes(final int serialPort, byte[] bytes) {
		final String TAG = "BaseSerialPortTool";
		Log.v(TAG, "OPC_ serialPortSend:" + MoneyUtils.bytesToHex(bytes, 0, Integer.MAX_VALUE));
		final int total = bytes.length;
		int sent = 0;
		int ret = 0;
		for (;;) {
			// Each pass writes whatever is left of the array. For example, with 10 bytes, a write
			// of 6 leaves 4, and a second write of 4 brings sent to 10 and returns true.
			ret = SerialPortInterface.write(bytes, bytes.length, serialPort);
			Log.v(TAG, "SerialPortInterface.write():" + ret);
			if (ret < 0) {
				break;
			}
			sent += ret;
			// A zero-byte write ends the loop rather than spinning; the method then returns false
			// unless everything was already sent.
			if (sent >= total || ret == 0) {
				break;
			}
			// keep only the part not written yet
			bytes = Arrays.copyOfRange(bytes, ret, bytes.length);
		}
		if (ret >= 0 && sent >= total) {
			return true;
		}
		return false;
	}

	public final Pair<Integer, byte[]> readResponse(int serialPort, int timeout) {
		String TAG = "BaseSerialPortTool";
		byte[] byRcv = new byte[5*1024];
		timedOut = false;
		if(timeout>0) {
			timeoutTask = new ReadTimeoutTask (this, serialPort);
			// timeout is in seconds and Timer takes milliseconds, so 5 becomes 5000.
			this.timer.schedule(timeoutTask, timeout*1000);
		}
		int rcvLen = readFrame (serialPort, byRcv);
		int err = 0;
		// A negative frame length becomes the error code, and the returned data is empty.
		if (rcvLen < 0) {
			err = rcvLen;
			rcvLen = 0;
		}
		// Cancelling here keeps a late timer from flagging or cancelling a later read.
		if(timeoutTask!=null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
		Log.v(TAG, "OPC_ serial_rcv_data:" + rcvLen + "," + MoneyUtils.bytesToHex(byRcv, 0, rcvLen));
		return new Pair<Integer, byte[]>(err, Arrays.copyOf(byRcv, rcvLen));
	}
	
	/** Reads one frame into byRcv; returns its length, or a negative error code. */
	public abstract int readFrame (int serialPort, byte[] byRcv);
	
	public static void closePort(final int serialPort) {
		String TAG = "BaseSerialPortTool";
		Log.v(TAG, "SerialPortInterface.close():" + SerialPortInterface.close(serialPort));
	}

	public final int openPort(int serialPort) {
		String TAG = "BaseSerialPortTool";
		int ret = SerialPortInterface.open(serialPort);
		Log.v(TAG, "SerialPortInterface.open():" + ret+" --- serialType:"+serialPort);
		// On success the value returned is set_baudrate's result, not open's. A failed baud
		// setting closes the port and returns -6.
		if (ret >= 0) {
			ret = SerialPortInterface.set_baudrate(baudRate, serialPort);
			Log.i(TAG, "SerialPortInterface.set_baudrate:" + baudRate+","+ret);
			if (ret < 0) {
				SerialPortInterface.close(serialPort);
				ret = -6;
			}
		}
		return ret;
	}
}
