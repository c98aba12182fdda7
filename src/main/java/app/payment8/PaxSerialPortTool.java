package app.payment8;

import android.util.Log;

import com.brarovik.payment.components.serialport.jni.SerialPortInterface;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads one PAX ECR frame, the text that PaxEcrSerialCodec writes: "<START>","name=value",...,"<END>".
 * Bytes before the opening quote are dropped; the frame ends with "<END>" and its closing quote.
 */
public final class PaxSerialPortTool extends BaseSerialPortTool {
	private static final byte[] END = "\"<END>\"".getBytes(StandardCharsets.US_ASCII);

	@Override
	public final int readFrame (int serialPort, byte[] byRcv) {
		String TAG = "PaxSerialPortTool";
		byte[] B = new byte[1];
		// wait for the opening quote
		do {
			int R = SerialPortInterface.read(B, 0, 1, -1, serialPort);
			if (this.timedOut) {
				Log.e(TAG, "serial_port rcv error-TIMEOUT");
				return -1;
			}
			if (R <= 0) {
				Log.e(TAG, "serial_port rcv start error");
				return -6;
			}
		} while (B[0] != '"');
		byRcv[0] = B[0];
		int rcvLen = 1;
		while (rcvLen < END.length || !Arrays.equals(Arrays.copyOfRange(byRcv, rcvLen - END.length, rcvLen), END)) {
			if (rcvLen >= byRcv.length) {
				Log.e(TAG, "serial_port rcv error-OVER_MAX_BUFF_SIZE");
				return -5;
			}
			if (SerialPortInterface.read(byRcv, rcvLen, 1, 3000, serialPort) != 1) {
				Log.e(TAG, "serial_port rcv error, len:" + rcvLen);
				return this.timedOut ? -1 : -2;
			}
			rcvLen++;
		}
		return rcvLen;
	}
}
