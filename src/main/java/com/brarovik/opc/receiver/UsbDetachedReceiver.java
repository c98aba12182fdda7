/*
 * Forwards USB broadcasts to a listener: an accessory-detached action calls usbDetached, a
 * device-attached action calls usbAttached, and any other action is ignored. The listener must be
 * non-null, since both branches call it without a check.
 */
package com.brarovik.opc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.util.Log;

public class UsbDetachedReceiver extends BroadcastReceiver {
	private String TAG = UsbDetachedReceiver.class.getSimpleName();
	private UsbDetachedListener mUsbDetachedListener;

	public UsbDetachedReceiver(UsbDetachedListener listener) {
		mUsbDetachedListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(UsbManager.ACTION_USB_ACCESSORY_DETACHED)) {
			Log.i(TAG, "ACCESSORY disconnect");
			mUsbDetachedListener.usbDetached();
		} else if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
			Log.i(TAG, "usb connect");
			mUsbDetachedListener.usbAttached();
		}
	}

	public interface UsbDetachedListener {
		void usbDetached();

		void usbAttached();
	}
}
