/*
 * Drives a secondary display through native SecondaryDisplayInterface calls, reporting any
 * negative native result through the inherited throwsExceptionByErrorResult. open and close change
 * the shared isOpened flag and currentID inherited from AbstractDevice. Every other operation
 * first runs the inherited checkNotOpened guard. display turns a bitmap into raw pixel bytes with
 * Bitmap2Bytes before writing it at an offset. getInstance lazily creates one shared instance on
 * its first call.
 */
package com.meltatia.sdk.secondarydisplay.impl;

import android.graphics.Bitmap;

import com.meltatia.DeviceException;
import com.meltatia.jniinterface.SecondaryDisplayInterface;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.util.Debug;
import com.meltatia.secondarydisplay.SecondaryDisplayDevice;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class SecondaryDisplayDeviceImpl extends AbstractDevice implements SecondaryDisplayDevice {
	private static SecondaryDisplayDevice instance;

	public void display(Bitmap bitmap) throws DeviceException {
		display(bitmap, 0, 0);
	}

	public void open() {
		open(0);
	}

	public void display(Bitmap bitmap, int x, int y) throws DeviceException {
		Debug.debug("<<<<<secondarydisplay display");
		checkNotOpened();
		// Both coordinates are checked before the bitmap, so a bad offset is reported even when
		// the bitmap is null.
		checkIntLess0(y);
		checkIntLess0(x);
		checkNull(bitmap);
		byte[] photoBuffer = Bitmap2Bytes(bitmap);
		int ret = SecondaryDisplayInterface.writePicture(x, y, bitmap.getWidth(), bitmap.getHeight(),
				photoBuffer, photoBuffer.length);
		if (ret < 0)
			throwsExceptionByErrorResult(ret);
		Debug.debug("secondarydisplay display>>>>>");
	}

	public synchronized void open(int openMode) {
		Debug.debug("<<<<<secondarydisplay open:" + openMode);
		checkOpened();
		// isOpened and currentID are set only after the native open returns a non-negative result.
		checkDefaultID(openMode);
		int ret = SecondaryDisplayInterface.open();
		if (ret < 0)
			throwsExceptionByErrorResult(ret);
		else {
			isOpened = true;
			currentID = openMode;
		}
		Debug.debug("secondarydisplay open>>>>>");
	}

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		int w = bm.getWidth();
		// Four bytes per pixel, so a 320x240 bitmap needs 307200 bytes.
		ByteBuffer buffer = ByteBuffer.allocate(w * bm.getHeight() * 4);
		bm.copyPixelsToBuffer(buffer);
		// Cast keeps the Buffer.flip() signature for older runtimes
		((Buffer) buffer).flip();
		// array() returns the whole backing array, whatever the buffer's position or limit.
		return buffer.array();
	}

	public static SecondaryDisplayDevice getInstance() {
		if (instance == null)
			instance = new SecondaryDisplayDeviceImpl();
		return instance;
	}

	public void beep() {
		Debug.debug("<<<<<secondarydisplay beep");
		checkNotOpened();
		int ret = SecondaryDisplayInterface.buzzerBeep();
		if (ret < 0)
			throwsExceptionByErrorResult(ret);
		Debug.debug("secondarydisplay beep>>>>>");
	}

	/**
	 * Always throws, with error code -2.
	 */
	public void cancelRequest() throws DeviceException {
		throw new DeviceException(-2);
	}

	public synchronized void close() {
		Debug.debug("<<<<<secondarydisplay close");
		checkNotOpened();
		int ret = SecondaryDisplayInterface.close();
		// The flag is cleared before the result check, so even a failed native close leaves this
		// object marked closed.
		isOpened = false;
		if (ret < 0)
			throwsExceptionByErrorResult(ret);
		Debug.debug("secondarydisplay close>>>>>");
	}

	public void resetDisplay() {
		Debug.debug("<<<<<secondarydisplay resetDisplay");
		checkNotOpened();
		int ret = SecondaryDisplayInterface.displayDefaultScreen();
		if (ret < 0)
			throwsExceptionByErrorResult(ret);
		Debug.debug("secondarydisplay resetDisplay>>>>>");
	}

	public void setBackgroundColor(int bgcolor) {
		Debug.debug("<<<<<secondarydisplay setBackgroundColor");
		checkNotOpened();
		int ret = SecondaryDisplayInterface.setBackground(bgcolor);
		if (ret < 0)
			throwsExceptionByErrorResult(ret);
		Debug.debug("secondarydisplay setBackgroundColor>>>>>");
	}

}
