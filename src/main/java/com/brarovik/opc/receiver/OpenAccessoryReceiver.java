/*
 * Turns a USB accessory broadcast into a listener callback: openAccessoryMode gets the accessory
 * when the intent carries one and the permission extra is true. Otherwise, including a missing
 * accessory or denied permission, openAccessoryError is called. With the no-argument constructor
 * there is no listener, so broadcasts are only logged.
 */
package com.brarovik.opc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.util.Log;

public class OpenAccessoryReceiver extends BroadcastReceiver {

	private OpenAccessoryListener mOpenAccessoryListener;

	public OpenAccessoryReceiver() {
		super();
	}

	public OpenAccessoryReceiver(OpenAccessoryListener listener) {
		mOpenAccessoryListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("OpenAccessoryReceiver", "=onReceiver: " + intent.getAction() + " accessory attched");
		UsbAccessory accessory = intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
		// A missing permission extra defaults to false and is treated as denied.
		if (accessory != null && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
			if (mOpenAccessoryListener != null) {
				mOpenAccessoryListener.openAccessoryMode(accessory);
			}
		} else {
			if (mOpenAccessoryListener != null) {
				mOpenAccessoryListener.openAccessoryError();
			}
		}
	}

	public interface OpenAccessoryListener {
		public void openAccessoryMode(UsbAccessory accessory);

		public void openAccessoryError();
	}
}
