/*
 * Reads one frame made of a 0x09 start byte, a length byte, that many payload bytes and one
 * trailing check byte; a length of 4 gives a 7-byte frame. The return is the frame length or a
 * negative code: -1 when timed out, -6 for a failed start read, -2 for a short read, -5 for
 * overflow.
 */
package app.payment8;

import android.util.Log;

import app.keepalive.MoneyUtils;

import com.brarovik.payment.components.serialport.jni.SerialPortInterface;

public final class MdbSerialPortTool extends BaseSerialPortTool {

	@Override
	public final int readFrame (int serialPort, byte[] byRcv) {
		String TAG = "MdbSerialPortTool";
		int R = 0;
		int rcvLen = 0;
		int err = -1;
		byte[] B = new byte[1]; 
		// wait for the start byte
		do {
			// Bytes other than 0x09 are dropped until the start byte arrives. Leaving on timeout
			// keeps err at its initial -1.
			R = SerialPortInterface.read(B, 0, 1, -1, serialPort);
			Log.v(TAG, "serial read:"+R+","+MoneyUtils.bytesToHex(B, 0, Integer.MAX_VALUE)+","+Thread.currentThread().getName());
			if(this.timedOut) {
				Log.e(TAG, "serial_port rcv error-TIMEOUT");
				break;
			}
			if (R <= 0) {
				Log.e(TAG, "serial_port rcv stx error");
				err = -6;
				break;
			} 
			if (B[0] == (byte) 0x09) {
				byRcv[rcvLen++] = B[0];
				err = R;
				break;
			} 
		} while (true);
		if (err > 0) {
			rcvLen = 1;
			// The length byte goes at index 1; payload and check byte follow it at index 2.
			R = SerialPortInterface.read(byRcv, rcvLen, 1, 3000, serialPort);
			Log.v(TAG, "serial rcvLen:"+R+","+MoneyUtils.bytesToHex(byRcv, rcvLen, 1)+","+Thread.currentThread().getName());
			if (R != 1) {
				err = -2;
				rcvLen = 0;
			} else {
				int len = byRcv[rcvLen] & 0xFF;
				rcvLen++;/* LEN */
				Log.v(TAG, "len:"+len);
				if (rcvLen + len + 1/* LCC */ + 1 > 5120) {
					Log.e(TAG, "serial_port rcv error-OVER_MAX_BUFF_SIZE");
					err = -5;
				}
			}
		}
		if (err > 0) {
			int len = byRcv[rcvLen-1] & 0xFF;
			R = SerialPortInterface.read(byRcv, rcvLen, len + 1/*LCC*/, 3000, serialPort);
			if (R != len + 1/*LCC*/) {
				Log.e(TAG, "serial_port rcv error-3, ret:" + R);
				err = -2;
			} else {
				rcvLen += len + 1/*LCC*/;
			}
		}
		// On an error the partial frame is discarded, and only the negative code is returned.
		if (err < 0) {
			rcvLen = err;
		}

		return rcvLen;
	}
}
