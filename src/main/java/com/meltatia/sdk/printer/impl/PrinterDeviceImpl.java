/*
 * Drives a receipt printer through one of four back ends, and `open` records the chosen one in
 * `currentID`: 0 is the native `PrinterInterface`, 1 is a bound adapter service, 2 is a
 * `UsbPrinter` wrapper on Android 7.1 and older, and 3 is a `UsbDriver` on newer releases. Each
 * public print call first checks that the device is open, then branches on `currentID` to turn
 * text, bitmaps, barcodes, PDF pages or HTML into that back end's commands. Back end 0 wraps its
 * work in `begin` and `end`. `getInstance` must run first, because it reads the model and serial
 * number that `open` uses to pick a back end. `open` must come before any printing, and `close`
 * releases the back end. The blocking HTML methods post work to the main looper and wait on a
 * private lock until a listener callback wakes them.
 */
package com.meltatia.sdk.printer.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.meltatia.DeviceException;
import com.meltatia.POSTerminal;
import com.meltatia.apiadapter.aidl.IApiAdapterService;
import com.meltatia.jniinterface.PrinterFloydDitherInterface;
import com.meltatia.jniinterface.PrinterInterface;
import com.meltatia.jniinterface.SDKConstant;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.meltatia.printer.Format;
import com.meltatia.printer.PrinterDevice;
import com.meltatia.printer.PrinterHtmlListener;
import com.meltatia.sdk.common.Common;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.impl.POSTerminalImpl;
import com.meltatia.sdk.printer.html.PrinterBitmapUtil;
import com.meltatia.sdk.printer.html.PrinterHtmlUtil;
import com.meltatia.sdk.printer.utils.BarCodeUtil;
import com.meltatia.sdk.util.ByteConvert2;
import com.meltatia.sdk.util.ByteUtil;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.HexUtil;
import com.meltatia.sdk.util.Logger;
import com.meltatia.sdk.util.StringUtility;

import logging.ErrorLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import hardware.usbprinter.UsbPrinter;

import app.payment8.BaseCallback;

import usb.driver.UsbDriver;


/**
 * Printer.
 * @see PrinterDevice
 */
public final class PrinterDeviceImpl extends AbstractDevice implements PrinterDevice {

	/**
	 * Largest chunk `partPrint` hands to `printData`; 11,000 bytes go out as 5400, 5400 and 200.
	 */
	private static final int PART_LENGTH = 5400;
	/**
	 * Created lazily by `getInstance` and returned by every later call.
	 */
	private static PrinterDevice instance;
	/**
	 * Filled by `getInstance`; `isD3` matches against it as well as the model.
	 */
	private static String serialNumber = "";
	/**
	 * While true, `checkHtmlWorking` throws, so `close` and the listener form of `printHTML`
	 * refuse to start.
	 */
	public static boolean htmlWorking = false;
	/**
	 * Passed as the third argument of `printPDFWithBrightness` when `printPDF` is called without
	 * one.
	 */
	public static int DEFALUT_BRIGHTNESS = 200;
	/**
	 * Both names build the explicit Intent that `bindAdapterAidl` starts and binds.
	 */
	private final String PACKAGE_NAME = SDKConstant.getApiAdapterPackageName();
	private final String SERVICE_NAME = SDKConstant.getApiAdapterPackageService();
	/**
	 * Starts with no permits; `onServiceConnected` releases one and `bindAdapterAidl` waits for
	 * it.
	 */
	private final Semaphore openSemaphore = new Semaphore(0);

	private static final String TAG = "PrinterDeviceImpl";

	/**
	 * Set only in `onServiceConnected`; back end 1 uses it to write, query and close.
	 */
	private IApiAdapterService apiAdapterService;
	/**
	 * Created on the first bind and reused on later binds; `close` unbinds with it.
	 */
	private AdapterConnection apiAdapterConn;

	private UsbPrinter mPrinter;
	/**
	 * Model string from `Common.getType`, read once in `getInstance`; it selects the back end in
	 * `open` and feeds `isD3`.
	 */
	private static String wpModel = "";
	private UsbDriver msUsbPrinter;
	/**
	 * Probe thread from `isPrintingDone` on older Android; it is kept so that a call arriving
	 * while the probe still runs does not start a second one.
	 */
	private Thread queryStatusTh = null;

	/**
	 * Dots across one print line. It starts at 384 and becomes 576 once the adapter service
	 * connects. Because it is static, the change affects every later alignment margin and the
	 * column limit in `getBytesByBitmap`.
	 */
	private static int INTERNAL_PRINTEER_WIDTH = 384;

	/**
	 * Receives the adapter binder requested by `bindAdapterAidl`; it is the only place that marks
	 * back end 1 open.
	 */
	public class AdapterConnection implements ServiceConnection {

		private AdapterConnection() {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The order matters: the remote `open` must succeed before `isOpened` is set and the
			// permit released. If it throws `RemoteException`, no permit is released, so the bind
			// wait runs out and `bindAdapterAidl` throws -6.
			try {
				Debug.debug("<<<<<printer PrinterConnection onServiceConnected + service="
						+ service.getInterfaceDescriptor());
				apiAdapterService = IApiAdapterService.Stub.asInterface(service);
				apiAdapterService.open(new Binder());
				isOpened = true;
				openSemaphore.release();
				// Later bitmap alignment and raster packing use this wider line.
				INTERNAL_PRINTEER_WIDTH = 576;
				Debug.debug("printer onServiceConnected IPrintApi = " + apiAdapterService + ">>>>>");
			} catch (RemoteException e) {
				Debug.debug(e.getMessage());
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}

	/**
	 * Logical ID 0 is the only one `open(int)` acts on.
	 */
	@Override
	public synchronized void open() {
		open(0);
	}

	@Override
	public synchronized void open(int logicalID) {
		try {
			Debug.debug("<<<<<printer open:" + logicalID);
			checkOpened();
			// `readCapacity` returns 0 when the battery level cannot be read, so an unknown level
			// also blocks `open` on non-D3 devices.
			if (!isD3() && (readCapacity() <= 0)) {
				throw new DeviceException("Battery voltage is too low, printing error");
			}
			// Other logical IDs are only logged, so `isOpened` stays false and later calls fail
			// the open check.
			if (logicalID == 0) {
				// The model string and `isD3` pick the USB path (`currentID` 2 or 3), the adapter
				// service (1) or the native interface (0).
				if (wpModel.contains("") || wpModel.contains("") || isD3()) {
					open_MP710();
				} else if (wpModel.contains("") || wpModel.contains("")) {
					currentID = 1;
					bindAdapterAidl();
				} else {
					// Negative native results are error codes that `throwsExceptionByErrorResult`
					// turns into exceptions.
					int result = PrinterInterface.open();
					if (result < 0) {
						throwsExceptionByErrorResult(result);
					} else {
						isOpened = true;
						currentID = logicalID;
						// Sends the clear command so each session starts from the printer's
						// default text settings.
						resetFormat();
					}
				}
			} else {
				Debug.debug("printer open,logicalID not support =" + logicalID + ">>>>>");
			}
			Debug.debug(
					"printer open,model=" + HexUtil.stringToHex(wpModel) + ",logicalID=" + logicalID + ",currentID ="
							+ currentID + " >>>>>");
		} catch (Throwable t) {
			// Rethrows `DeviceException` and any other `Throwable` unchanged, even though this
			// method declares no checked exception.
			throw rethrow(t);
		}
	}

	/**
	 * Two USB drivers split by Android version: API 25 and older use `UsbPrinter` (`currentID` 2),
	 * newer ones use `UsbDriver` (`currentID` 3).
	 */
	private void open_MP710() throws DeviceException {
		Context context = POSTerminalImpl.getAndoridContext();
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
			mPrinter = new UsbPrinter(context);
			UsbDevice printer = mPrinter.findPrinterDevice();

			// Both finding the device and opening it must succeed; otherwise `open` fails with
			// code -2.
			if (printer != null && mPrinter.open(printer)) {
				Debug.debug("opened device: " + printer.getDeviceName() + " devId: " + printer.getDeviceId());
			} else {
				throw new DeviceException(-2, "UsbPrinter open failed.");
			}
			// The init call is followed by `write(readStatus())`, the same pair that follows every
			// wrapper call in this class.
			mPrinter.wrapper.init();
			mPrinter.write(mPrinter.readStatus());
			isOpened = true;
			currentID = 2;
		} else {
			// A null driver fails with code -2 before its status is read.
			msUsbPrinter = new UsbDriver(context).waitForDevice();
			if (msUsbPrinter == null) {
				throw new DeviceException(-2, "UsbPrinter open failed.");
			}
			// `lastStatus` decides the outcome: -1 means not connected, 1 means the caller should
			// call `open` again, and 0 opens. Any other value raises nothing and leaves `isOpened`
			// false.
			if (msUsbPrinter.lastStatus == -1) {
				throw new DeviceException(-1, "Printer not connected!");
			} else if (msUsbPrinter.lastStatus == 1) {
				throw new DeviceException(-1, "Printer unauthorized! Retry Open!");
			} else if (msUsbPrinter.lastStatus == 0) {
				isOpened = true;
				currentID = 3;
				// ESC @ : initialize printer
				msUsbPrinter.writeData(new byte[]{0x1B, 0x40});
			}
		}
	}

	/**
	 * Starts the adapter service, binds to it and waits up to three seconds on `openSemaphore` for
	 * `onServiceConnected`.
	 */
	private void bindAdapterAidl() throws DeviceException {
		Debug.debug("<<<<<printer bindPrinterAidl");
		Context context = POSTerminalImpl.getAndoridContext();
		Intent intent = new Intent();
		intent.setClassName(PACKAGE_NAME, SERVICE_NAME);
		// Starting the service as well as binding keeps it running after `close` unbinds, as
		// Android does for started services.
		context.startService(intent);
		if (apiAdapterConn == null) {
			apiAdapterConn = new AdapterConnection();
		}
		// Discards permits left by earlier binds, so the wait below counts only this connection.
		openSemaphore.drainPermits();
		context.bindService(intent, apiAdapterConn, Context.BIND_AUTO_CREATE);
		// Android delivers `onServiceConnected` on the main thread, so waiting there would block
		// the callback. On the main thread the method skips the wait, and unless a connection
		// already exists the check below throws.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			try {
				// The result of `tryAcquire` is ignored; the `isOpened` check that follows decides
				// success.
				openSemaphore.tryAcquire(3, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (!isOpened) {
			throw new DeviceException(-6,
					"bind PrintApiService failed,PrintApiService =" + apiAdapterService);
		}
		Debug.debug("printer bindPrinterAidl>>>>>");
	}

	/**
	 * Refuses while HTML printing runs, then releases the current back end. If releasing throws,
	 * `isOpened` stays true.
	 */
	@Override
	public synchronized void close() {
		Debug.debug("<<<<<printer close");
		checkHtmlWorking();
		checkNotOpened();
		int result;
		if (currentID == 0) {
			result = PrinterInterface.close();
			if (result < 0) {
				throwsExceptionByErrorResult(result);
			}
		} else if (currentID == 1) {
			// Starts at -1, so a `RemoteException` from the service becomes a thrown error after
			// unbinding.
			result = -1;
			try {
				result = apiAdapterService.close();
			} catch (RemoteException e) {
				Debug.level4(e.getMessage());
			}
			// Unbinds before checking the result, so the binding is dropped even when the remote
			// close failed.
			POSTerminalImpl.getAndoridContext().unbindService(apiAdapterConn);
			if (result < 0) {
				throwsExceptionByErrorResult(result);
			}
		} else if (currentID == 2) {
			// A null connection means it was already released; otherwise the claimed interface is
			// freed before the connection closes.
			UsbDeviceConnection connection = mPrinter.connection;
			if (connection != null) {
				connection.releaseInterface(mPrinter.usbInterface);
				mPrinter.connection.close();
				mPrinter.connection = null;
			}
		} else if (currentID == 3) {
			msUsbPrinter.writeData(new byte[]{});
		}
		// Reached only when no branch above threw.
		isOpened = false;
		Debug.debug("printer close>>>>>");
	}

	/**
	 * Prints with no format and no trailing line feed.
	 */
	@Override
	public synchronized void printText(String textToPrint) throws DeviceException {
		printText(null, textToPrint, false);
	}

	/**
	 * The println variants pass true, so a line feed follows the text.
	 */
	@Override
	public synchronized void printlnText(String textToPrint) throws DeviceException {
		printText(null, textToPrint, true);
	}

	@Override
	public synchronized void printText(Format typeface, String textToPrint) throws DeviceException {
		printText(typeface, textToPrint, false);
	}

	@Override
	public synchronized void printlnText(Format typeface, String textToPrint) throws DeviceException {
		printText(typeface, textToPrint, true);
	}

	/**
	 * The charset comes from the format's `text-charset` parameter. When a format is given,
	 * `getDefaultParameters` is applied first and the caller's format second, so keys the caller
	 * leaves out fall back to bold false, size medium, align left, reverse false and inversion
	 * false.
	 */
	private void printText(Format typeface, String textToPrint, boolean isAppendLF) throws DeviceException {
		Debug.debug("<<<<<printer printText");
		checkNotOpened();
		checkNull(textToPrint);

		String charset = "";
		if (typeface != null) {
			charset = typeface.getParameter("text-charset", "");
		}
		Logger.debug("format: text charset(%s)", charset);

		if (currentID == 3) {
			if (typeface != null) {
				setTextFormat(getDefaultParameters());
				Logger.debug("printText format.toString()" + typeface.toString());
			}
			setTextFormat(typeface);
			byte[] encodedText = null;
			try {
				byte[] textBytes = textToPrint.getBytes(charset);

				encodedText = new byte[textBytes.length];
				System.arraycopy(textBytes, 0, encodedText, 0, textBytes.length);
			} catch (UnsupportedEncodingException e) {
				Debug.level4(e.getMessage());
				// An unsupported charset falls back to the platform default encoding here. The
				// native branch below throws instead.
				encodedText = textToPrint.getBytes();
			}

			msUsbPrinter.writeData(encodedText);

			if (isAppendLF) {
				// Back end 3 ends the line with 0x0A followed by a zero byte.
				msUsbPrinter.writeData(new byte[]{0x0a, 0x00});
			}
		} else if (currentID == 2) {
			if (typeface != null) {
				setTextFormat(getDefaultParameters());
			}
			setTextFormat(typeface);
			try {
				mPrinter.wrapper.outputString(textToPrint.getBytes(""));
			} catch (UnsupportedEncodingException e) {
				mPrinter.wrapper.outputString(textToPrint.getBytes());
			}
			// Sends the wrapper's output after the text and again after the line feed.
			mPrinter.write(mPrinter.readStatus());
			
			if (isAppendLF) {
				mPrinter.wrapper.newline();
				mPrinter.write(mPrinter.readStatus());
			}
		} else {
			// Back ends 0 and 1 go through `printData`; `end` runs in `finally` even when encoding
			// fails.
			try {
				begin();
				if (typeface != null) {
					setTextFormat(getDefaultParameters());
				}
				setTextFormat(typeface);
				byte byteString[] = textToPrint.getBytes(charset);
				printData(byteString);

				if (isAppendLF) {
					printData(PrinterCommand.getCmdLf());
				}
			} catch (UnsupportedEncodingException e) {
				// The encoding failure becomes a `DeviceException` that names the charset.
				throw new DeviceException("Convert message to byte array by encoding format " + charset + " failed!");
			} finally {
				end();
			}
		}
		Debug.debug("printer printText>>>>>");
	}

	/**
	 * No format and algorithm -1, as in the two-argument form.
	 */
	@Override
	public synchronized void printBitmap(Bitmap bitmap) {
		printBitmap(null, bitmap, -1);
	}

	@Override
	public synchronized void printBitmap(Format format, Bitmap bitmap) {
		printBitmap(format, bitmap, -1);
	}

	/**
	 * `format2` reaches `PrinterBitmapUtil` only on back end 0; the other back ends ignore it.
	 * Alignment on back end 0 becomes a left margin, while back ends 2 and 3 send an alignment
	 * command.
	 */
	@Override
	public void printBitmap(Format format, Bitmap bitmap, int format2) {
		Debug.debug("<<<<<printer printBitmap");
		checkNotOpened();
		checkNull(bitmap);
		if (currentID == 0) {
			try {
				begin();
				if (format != null) {
					setTextFormat(getDefaultParameters());
				}
				// RIGHT uses the line width minus the bitmap width, and CENTER uses half of that.
				// A 200-pixel bitmap on a 384-dot line gets 184 or 92. A bitmap as wide as the
				// line or wider gets 0. The top margin stays 0.
				int bitMarginLeft = 0, bitMarginTop = 0;

				if (format != null && format.getParameter("align") != null) {
					String align = format.getParameter("align");
					if (align.equalsIgnoreCase("RIGHT")) {
						bitMarginLeft = INTERNAL_PRINTEER_WIDTH - bitmap.getWidth();
						if (bitMarginLeft <= 0) {
							bitMarginLeft = 0;
						}
					} else if (align.equalsIgnoreCase("CENTER")) {
						bitMarginLeft = INTERNAL_PRINTEER_WIDTH - bitmap.getWidth();
						if (bitMarginLeft > 0) {
							bitMarginLeft = bitMarginLeft / 2;
						} else {
							bitMarginLeft = 0;
						}
					}
				}
				Debug.debug("PrinterDeviceImpl", "bitMarginLeft = " + bitMarginLeft + ", bitMarginTop = " + bitMarginTop);
				Debug.debug("PrinterDeviceImpl", "bitmap getWidth = " + bitmap.getWidth());
				PrinterBitmapUtil.printBitmap(bitmap, bitMarginLeft, bitMarginTop, true, format2);
			} finally {
				end();
			}
		} else if (currentID == 1) {
			// The adapter path ignores the format and packs the bitmap into a raster command.
			printBitImageD3(bitmap);
		} else if (currentID == 2) {
			if (format != null) {
				setTextFormat(getDefaultParameters());
			}
			
			if (format != null && format.getParameter("align") != null) {
				String align = format.getParameter("align");
				if(align.equalsIgnoreCase("LEFT")) {
					// `runFunction(6, n)` sets alignment with 0 for left, 1 for center and 2 for
					// right, the same codes `setTextFormat` uses.
					mPrinter.runFunction(6, 0);
				} else if(align.equalsIgnoreCase("RIGHT")) {
					mPrinter.runFunction(6, 2);
				} else if(align.equalsIgnoreCase("CENTER")) {
					mPrinter.runFunction(6, 1);
				}
			}
			// The bitmap goes to the printer as a PNG file path passed to `UsbPrinter.printText`.
			String file = saveBitmap(bitmap);
			mPrinter.printText(file);
		} else if (currentID == 3) {
			if (format != null) {
				setTextFormat(getDefaultParameters());
			}

			if (format != null && format.getParameter("align") != null) {
				String align = format.getParameter("align");
				if(align.equalsIgnoreCase("LEFT")) {
					msUsbPrinter.writeData(PrinterCommand.getCmdAlignType(0));
				} else if(align.equalsIgnoreCase("RIGHT")) {
					msUsbPrinter.writeData(PrinterCommand.getCmdAlignType(2));
				} else if(align.equalsIgnoreCase("CENTER")) {
					msUsbPrinter.writeData(PrinterCommand.getCmdAlignType(1));
				}
			}

			// Back end 3 dithers first, then sends the ARGB pixels as a raster command.
			Bitmap ditheredBitmap = BaseCallback.ditherBitmap(bitmap);
			int width = ditheredBitmap.getWidth();
			int height = ditheredBitmap.getHeight();
			// One int per pixel; a 576×2000 bitmap needs 1,152,000 ints, about 4.6 MB.
			int[] pixels = new int[width * height];
			ditheredBitmap.getPixels(pixels, 0, width,
					0, 0,
					width, height);

			msUsbPrinter.writeData(PrinterCommand.getRasterImage(width, height, pixels));
		}

		Debug.debug("printer printBitmap>>>>>");
	}

	/**
	 * Same as `printBitmap` except that back ends 0, 2 and 3 run `autoAdjustBitmap` first.
	 */
	@Override
	public void printBitmapAutoGrayscale(Bitmap bitmap) {
		printBitmapAutoGrayscale(null, bitmap, -1);
		
	}

	@Override
	public void printBitmapAutoGrayscale(Format format, Bitmap bitmap) {
		printBitmapAutoGrayscale(format, bitmap, -1);
	}


	@Override
	synchronized public void printBitmapAutoGrayscale(Format format, Bitmap srcBitmap, int algorithmID) {
		Debug.debug("<<<<<printer printBitmapAutoGrayscale");
		checkNotOpened();
		checkNull(srcBitmap);

		if (currentID == 0) {
			try {
				begin();
				if (format != null) {
					setTextFormat(getDefaultParameters());
				}
				int bitMarginLeft = 0, bitMarginTop = 0;

				if (format != null && format.getParameter("align") != null) {
					String strAlign = format.getParameter("align");
					if (strAlign.equalsIgnoreCase("RIGHT")) {
						bitMarginLeft = INTERNAL_PRINTEER_WIDTH - srcBitmap.getWidth();
						if (bitMarginLeft <= 0) {
							bitMarginLeft = 0;
						}
					} else if (strAlign.equalsIgnoreCase("CENTER")) {
						bitMarginLeft = INTERNAL_PRINTEER_WIDTH - srcBitmap.getWidth();
						if (bitMarginLeft > 0) {
							bitMarginLeft = bitMarginLeft / 2;
						} else {
							bitMarginLeft = 0;
						}
					}
				}
				Debug.debug("PrinterDeviceImpl", "bitMarginLeft = " + bitMarginLeft + ", bitMarginTop = " + bitMarginTop);
				Debug.debug("PrinterDeviceImpl", "bitmap getWidth = " + srcBitmap.getWidth());
				// `algorithmID` plays the role that `format2` plays in `printBitmap`.
				PrinterBitmapUtil.printBitmap(autoAdjustBitmap(srcBitmap), bitMarginLeft, bitMarginTop, true, algorithmID);
			} finally {
				end();
			}
		} else if (currentID == 1) {
			// The adapter path prints the source bitmap with no adjustment.
			printBitImageD3(srcBitmap);
		} else if (currentID == 2) {
			if (format != null) {
				setTextFormat(getDefaultParameters());
			}

			if (format != null) {
				setTextFormat(getDefaultParameters());
			}

			if (format != null && format.getParameter("align") != null) {
				String align = format.getParameter("align");
				if(align.equalsIgnoreCase("LEFT")) {
					mPrinter.runFunction(6, 0);
				} else if(align.equalsIgnoreCase("RIGHT")) {
					mPrinter.runFunction(6, 2);
				} else if(align.equalsIgnoreCase("CENTER")) {
					mPrinter.runFunction(6, 1);
				}
			}
			String file = saveBitmap(autoAdjustBitmap(srcBitmap));
			mPrinter.printText(file);
		} else if (currentID == 3) {
			if (format != null) {
				setTextFormat(getDefaultParameters());
			}

			if (format != null && format.getParameter("align") != null) {
				String align = format.getParameter("align");
				if(align.equalsIgnoreCase("LEFT")) {
					msUsbPrinter.writeData(PrinterCommand.getCmdAlignType(0));
				} else if(align.equalsIgnoreCase("RIGHT")) {
					msUsbPrinter.writeData(PrinterCommand.getCmdAlignType(2));
				} else if(align.equalsIgnoreCase("CENTER")) {
					msUsbPrinter.writeData(PrinterCommand.getCmdAlignType(1));
				}
			}

			// Two dithering passes run in order: `BaseCallback` first, then the darkness-based
			// contrast and Floyd–Steinberg dithering inside `autoAdjustBitmap`.
			Bitmap ditheredBitmap = autoAdjustBitmap(BaseCallback.ditherBitmap(srcBitmap));
			int width = ditheredBitmap.getWidth();
			int height = ditheredBitmap.getHeight();
			int[] pixels = new int[width * height];
			ditheredBitmap.getPixels(pixels, 0, width,
					0, 0,
					width, height);

			msUsbPrinter.writeData(PrinterCommand.getRasterImage(width, height, pixels));
		}
		Debug.debug("printer printBitmapAutoGrayscale>>>>>");
	}


	@Override
	public void printPDF(InputStream is) throws DeviceException
	{
		// Any page value of 0 or less prints every page, as the check in `printPDFWithBrightness`
		// shows.
		printPDF(is, -31415926);
	}

	@Override
	public void printPDF(InputStream is, int page) throws DeviceException
	{	
		// Uses `DEFALUT_BRIGHTNESS` as the third argument.
		printPDFWithBrightness(is, page, DEFALUT_BRIGHTNESS);
		
	}

	/**
	 * The third argument is validated by `checkBrightness` and forwarded to `printBitmap` as
	 * `format2`.
	 */
	@Override
	public void printPDFWithBrightness(InputStream is, int page, int algorithmID) throws DeviceException
	{
		Debug.debug("<<<<<printer printPDF, pageNumber = " + page);
		checkNotOpened();
		checkNull(is);
		checkBrightness(algorithmID);
		try{
			// The Android PDFBox port needs its resource loader initialized before a document is
			// loaded.
			PDFBoxResourceLoader.init(POSTerminalImpl.getAndoridContext().getApplicationContext());
			final PDDocument document = PDDocument.load(is);

			final PDFRenderer renderer = new PDFRenderer(document);
			int endPage = document.getNumberOfPages();
			Debug.debug("printPDF getNumberOfPages = " + endPage);
			// The page argument limits printing to the first N pages, not to one page. With 5
			// pages, page 3 prints pages 0 to 2, while page 5, page 7 or page 0 prints all five.
			if(page > 0 && page < endPage) {
				endPage = page;
			}
			// Each page is rendered at a DPI that fits the line, scaled to the exact width, then
			// printed without a format.
			for (int i = 0; i < endPage; i++) {
				Bitmap targetBitmap = createTargetPDFBitmap(renderer, i);
				Bitmap srcBitmap = resize(targetBitmap);
				printBitmap(null, srcBitmap, algorithmID);
			}
			document.close();
		}catch (IOException e) {
			Debug.level4(e.getMessage());
			// Any `IOException`, whether from loading or rendering, is reported as -6.
			throw new DeviceException(-6, "printPDF, failed.");
		}
		Debug.debug("printer printPDF>>>>>");
	}


	/**
	 * Scales proportionally to 384 dots for back end 0 or 576 for the others. A 600×800 page
	 * scaled to 576 uses factor 0.96 and becomes 576×768. A bitmap already at the target width is
	 * returned as is.
	 */
	private Bitmap resize(Bitmap srcBitmap)
	{
		Debug.debug("printPDF resize srcBitmap.w=" + srcBitmap.getWidth() + "" + srcBitmap.getHeight());
		int srcWidth = srcBitmap.getWidth();
		int dstWidth = 384;

		if (currentID == 1 || currentID == 2 || currentID == 3) {
			dstWidth = 576;
			if (dstWidth == srcWidth) {
				return srcBitmap;
			}
		} else if (dstWidth == srcWidth) {
			return srcBitmap;
		}

		float scale = (dstWidth) / (float) (srcWidth);
		int height = srcBitmap.getHeight();
		Bitmap resizedBitmap = null;

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		resizedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcWidth, height, matrix, false);
		// The source is recycled once a scaled copy exists, so callers must use only the returned
		// bitmap.
		srcBitmap.recycle();
		Debug.debug("printPDF resize resultBitmap.w=" + resizedBitmap.getWidth() + ""
				+ resizedBitmap.getHeight());
		return resizedBitmap;
	}

	/**
	 * Renders each page twice. The first render, at PDFBox's default 72 DPI, gives the page width;
	 * the second uses the DPI that maps that width onto the line. A 612-pixel page aimed at 576
	 * dots renders at 576/612×72 ≈ 67.8 DPI, and `resize` corrects any rounding. If rendering
	 * fails it returns whatever bitmap it holds, null when the first render failed.
	 */
	private Bitmap createTargetPDFBitmap(PDFRenderer renderer, int i) {
		Bitmap bitmap = null;
		try {
			bitmap = renderer.renderImage(i);
			float width = (float) (bitmap.getWidth());
			int DPI = 72;
			float targetWidth = 384;
			if (currentID == 1 || currentID == 2 || currentID == 3) {
				targetWidth = 576;
			}

			float dpi = targetWidth / width * DPI;
			bitmap = renderer.renderImageWithDPI(i, dpi);
		} catch (IOException e) {
			Debug.level4(e.getMessage());
		}
		return bitmap;
	}

	private int readCapacity() {
		Context context = POSTerminalImpl.getAndoridContext();
		IntentFilter batteryIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Registering a null receiver returns the sticky battery intent without registering
		// anything.
		Intent batteryStatus = context.registerReceiver(null, batteryIntentFilter);
		int batteryLevel = 0;
		int batterySize = 0;
		int currentBattery = 0;
		if (batteryStatus != null) {
			batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			batterySize = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			if (batteryLevel != -1 && batterySize > 0) {
				// The percentage is truncated: level 45 on scale 50 gives 90. A missing extra or a
				// missing intent leaves 0, which callers treat as too low to print.
				currentBattery = (int) (((float) batteryLevel / (float) batterySize) * 100.0f);
				Debug.debug("Current battery: " + currentBattery + "%");
			}
		}
		return currentBattery;
	}

	/**
	 * Accepts types 0 to 8 and content of at most 127 characters; anything else raises -7.
	 */
	@Override
	public synchronized void printBarcode(Format fmt, int type, String content) throws DeviceException {
		Debug.debug("<<<<<printer printBarcode : " + type + " & " + content);
		checkNotOpened();
		checkBarcodeType(type);
		// The cap keeps the single length byte sent for type 7 within a positive byte value.
		if (content == null || content.length() > 127) {
			throw new DeviceException(-7);
		}

		if (currentID == 2) {
			if (fmt != null) {
				setTextFormat(getDefaultParameters());
			}
			setBarcodeFormat(fmt);
			int mbarcodeType;
			// Back end 2 codes are the type plus 65, so type 4 becomes 69.
			if (type == 4) {
				mbarcodeType = 69;
			} else if (type == 7) {
				mbarcodeType = 72;
			} else if (type == 8) {
				mbarcodeType = 73;
			} else if (type == 3) {
				mbarcodeType = 68;
			} else if (type == 2) {
				mbarcodeType = 67;
			} else if (type == 0) {
				mbarcodeType = 65;
			} else if (type == 1) {
				mbarcodeType = 66;
			} else if (type == 5) {
				mbarcodeType = 70;
			} else if (type == 6) {
				mbarcodeType = 71;
			} else {
				mbarcodeType = 72;
			}

			mPrinter.runFunction(23, 80);
			// The status is written only when the wrapper reports the barcode was accepted.
			if(mPrinter.wrapper.printBarcode(mbarcodeType, content.getBytes())) {
				mPrinter.write(mPrinter.readStatus());
			}
		} else if (currentID == 3) {
			// Back end 3 keeps types 0 to 6 unchanged and maps 7 to 9 and 8 to 10.
			int barType = 0;
			if (type == 4) {
				barType = 4;
			} else if (type == 7) {
				barType = 9;
			} else if (type == 8) {
				barType = 10;
			} else if (type == 3) {
				barType = 3;
			} else if (type == 2) {
				barType = 2;
			} else if (type == 0) {
				barType = 0;
			} else if (type == 1) {
				barType = 1;
			} else if (type == 5) {
				barType = 5;
			} else if (type == 6) {
				barType = 6;
			} else {
				barType = 10;
			}

			// `convertBarcodeFormat` also applies the text format; without a format the text
			// position defaults to 2.
			if(fmt != null){
				int textPosition = convertBarcodeFormat(fmt);
				msUsbPrinter.writeData(PrinterCommand.getBarcodeCommand(textPosition, barType, content));
			}else{
				msUsbPrinter.writeData(PrinterCommand.getBarcodeCommand(2, barType, content));
			}
		} else {
			begin();
			if(fmt!=null){
				setTextFormat(getDefaultParameters());
			}
			setBarcodeFormat(fmt);

			byte[] buffer = content.getBytes();
			Debug.debug("DEBUG", "barcode : " + StringUtility.ByteArrayToString(buffer, buffer.length));
			// Types 7 and 8 use a length-prefixed form: the command for 72 or 73, one length byte,
			// then the data. For type 8 the length counts the bytes produced by
			// `generateDataForCode128`. Type 7 with "ABC" sends `getBarcode(72)`, 0x03, then 'A',
			// 'B', 'C'.
			if (type == 7) {
				buffer = ByteUtil.concat(ByteUtil.concat(PrinterCommand.getBarcode(72), new byte[] { (byte) buffer.length}), buffer);
			} else if (type == 8) {
				byte[] code128Data = ByteUtil.generateDataForCode128(buffer);
				buffer = ByteUtil.concat(ByteUtil.concat(PrinterCommand.getBarcode(73), new byte[] { (byte) code128Data.length}), code128Data);
			} else {
				// data is terminated by a 0 byte
				buffer = ByteUtil.concat(ByteUtil.concat(PrinterCommand.getBarcode(type), buffer), new byte[] { 0 });
			}
			Debug.debug("DEBUG", "barcode cmd:" + StringUtility.ByteArrayToString(buffer, buffer.length));
			printData(buffer);

			end();

		}

		Debug.debug("printer printBarcode>>>>>");
	}

    /**
     * Draws the barcode as a bitmap with `BarCodeUtil` and prints it through `printBitmap`. On
     * back end 0 this `begin`/`end` pair encloses the pair inside `printBitmap`.
     */
    @Override
    public synchronized void printBarcodeImage(Format fmt, int type, String content) throws DeviceException {
        Debug.debug("<<<<<printer printBarcodeImage : " + type + " & " + content);
        checkNotOpened();
        checkBarcodeType(type);
        if (content == null || content.length() > 127) {
            throw new DeviceException(-7);
        }
        begin();
        if(fmt!=null){
            setTextFormat(getDefaultParameters());
        }
        setBarcodeFormat(fmt);
        
        // This buffer is used only for the log line.
        byte[] buffer = content.getBytes();
        Debug.debug("barcode : " + StringUtility.ByteArrayToString(buffer, buffer.length));
        Bitmap barcode = BarCodeUtil.generateBarCodeBitmap(fmt, type, content);
        Debug.debug("generateBarCodeBitmap: " + barcode);
        printBitmap(fmt, barcode, -1);
        end();
        Debug.debug("printer printBarcodeImage>>>>>");
    }

	/**
	 * Sends each back end's clear command. `open` calls it right after marking the device open.
	 */
	@Override
	public void resetFormat() {
		if (currentID == 2) {
			mPrinter.wrapper.resetFont();
			mPrinter.write(mPrinter.readStatus());
		} else if (currentID == 3) {
			msUsbPrinter.writeData(PrinterCommand.getCmdClear());
		} else {
			begin();
			printData(PrinterCommand.getCmdClear());
			end();
		}
	}

	/**
	 * Returns 1 or 0. Back end 0 gives 1 for a nonzero native result. Back end 1 gives 1 when the
	 * service reports 0 or the call throws `RemoteException`. Back end 2 gives 1 for status 24,
	 * and back end 3 for status 0 or 8. Any other `currentID` gives 1.
	 */
	@Override
	public int queryStatus() throws DeviceException {
		Debug.debug("<<<<<printer queryStatus");
		checkNotOpened();
		int getStatus = 0;
		if (currentID == 0) {
			int result = PrinterInterface.queryStatus();
			if (result < 0) {
				throwsExceptionByErrorResult(result);
				getStatus = 1;
			} else if (result != 0) {
				getStatus = 1;
			}
		} else if (currentID == 1) {
			try {
				if (apiAdapterService.queryStatus() == 0) {
					getStatus = 1;
				}
			} catch (RemoteException e) {
				Debug.level4(e.getMessage());
				getStatus = 1;
			}
		} else if (currentID == 2) {
			int printerStatus = mPrinter.getPrinterStatus();
			if (printerStatus == 24) {
				getStatus = 1;
				Debug.debug("printer paper exist queryStatus>>>>>");
			}
		} else if (currentID == 3) {
			int printerStatus;

			if (!wpModel.contains("") && !wpModel.contains("") && !wpModel.contains("")) {
				printerStatus = msUsbPrinter.queryStatus();
			} else {
				// Sends the status command and reads one byte: 18 maps to 0, and otherwise bits
				// 0x20, 0x04 and 0x40 are tested in that order for -2, -3 and -4, with -1 for
				// anything else. A byte of 0x24 sets both 0x20 and 0x04, so it maps to -2.
				byte[] printStatusData = new byte[1];
				msUsbPrinter.transceive(printStatusData, PrinterCommand.getStatus());
				byte cmdResponse = printStatusData[0];
				if (cmdResponse == 18) {
					printerStatus = 0;
				} else {
					if ((cmdResponse & 0x20) > 0) {
						printerStatus = -2;
					} else if ((cmdResponse & 0x04) > 0) {
						printerStatus = -3;
					} else if ((cmdResponse & 0x40) > 0) {
						printerStatus = -4;
					} else {
						printerStatus = -1;
					}
				}
			}

			ErrorLogger.logValue(printerStatus, "printer PrintStatus result ");

			if (printerStatus == 0 || printerStatus == 8) {
				Debug.debug("printer paper exist queryStatus>>>>>");
				getStatus = 1;
			} else {
				if (msUsbPrinter == null) {
					throw new DeviceException(-1);
				}
			}
		} else {
			getStatus = 1;
		}
		Debug.debug("printer queryStatus>>>>>");
		return getStatus;
	}

	/**
	 * Sends the command through `printCommand`, then reads up to `bufferMaxSize` bytes with
	 * `PrinterInterface.read`, passing `times` along. The reply is trimmed to the length actually
	 * read.
	 */
	@Override
	public byte[] queryESC(byte[] sendCmd, int bufferMaxSize, int times) throws DeviceException {
		Debug.debug("<<<<<printer queryESC");
		checkNotOpened();
		checkNull(sendCmd);
		byte recvBuffer[] = new byte[bufferMaxSize];

		int actualDataLen;
		try {
			begin();
			printCommand(sendCmd);
			actualDataLen = PrinterInterface.read(recvBuffer, bufferMaxSize, times);
			if (actualDataLen < 0) {
				throwsExceptionByErrorResult(actualDataLen);
			}
		} finally {
			end();
		}
		Debug.debug("printer queryESC>>>>>");
		return ByteConvert2.subByteArray(recvBuffer, actualDataLen);
	}

	/**
	 * Returns the `printCommand` result: the native write result on back end 0, 0 after an adapter
	 * write, and -1 otherwise.
	 */
	@Override
	public synchronized int sendESCCommand(byte[] sendCmd) throws DeviceException {
		Debug.debug("<<<<<printer sendESCCommand");
		checkNotOpened();
		checkNull(sendCmd);

		int getSendESC;
		try {
			begin();
			getSendESC = printCommand(sendCmd);
		} finally {
			end();
		}
		Debug.debug("printer sendESCCommand>>>>>");
		return getSendESC;
	}

	/**
	 * Only back end 0 fills the caller's arrays. Back end 1 raises -2, and back ends 2 and 3
	 * return -999 without touching them.
	 */
	@Override
	public int queryVoltage(int[] voltage, int[] status) throws DeviceException {
		Debug.debug("<<<<<printer queryVoltage");
		checkNotOpened();
		int getQueryVoltage = -999;
		if (currentID == 0) {
			getQueryVoltage = PrinterInterface.queryVoltage(voltage, status);
			if (getQueryVoltage < 0) {
				throwsExceptionByErrorResult(getQueryVoltage);
			}
		}  else if (currentID == 1) {
			throw new DeviceException(-2);
		}

		Debug.debug("printer queryVoltage>>>>>");
		return getQueryVoltage;
	}

	@Override
	public synchronized void cutPaper() {
		Debug.debug("<<<<<printer cutPaper");
		checkNotOpened();
		if (currentID == 2) {
			mPrinter.runFunction(12, 1);
		} else if (currentID == 3) {
			// Type 1 sends 1B 6D 01. Type 2 first feeds a line, then sends 1D 56 01.
			int type = 1;

			if (!wpModel.contains("") && !wpModel.contains("") && !wpModel.contains("")) {
				type = 1;
			} else {
				msUsbPrinter.writeData(PrinterCommand.getCmdLf());
				type = 2;
			}
			byte[] bytes;
			if (type == 1) {
				bytes = new byte[]{0x1B, 0x6D, (byte) type};
			} else if (type == 2) {
				bytes = new byte[]{0x1D, 0x56, 0x01};
			} else {
				bytes = new byte[]{0x1B, 0x69, (byte) type};
			}

			msUsbPrinter.writeData(bytes);
		} else {
			try {
				begin();
				printData(PrinterCommand.getCmdCutPaper());
			} finally {
				end();
			}
		}
		Debug.debug("printer cutPaper>>>>>");
	}

	/**
	 * Supported only on back end 0; other back ends and negative timeouts are rejected.
	 */
	@Override
	public boolean isPrintingDone(int timeout) throws DeviceException {
		Debug.debug("<<<<<printer isPrintingDone");
		checkIntLess0(timeout);
		if (currentID != 0) {
			Logger.debug("isPrintingDone failed! reason: The terminal does not support this slot");
			throw new DeviceException(-2);
		}

		boolean isPrintingDone = false;
		int result;

		// On Android 10 and later, the native busy query waits up to the timeout, and a result of
		// 0 means done.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
			result = PrinterInterface.queryBusy(timeout);
			if (result == 0) {
				isPrintingDone = true;
			} else {
				isPrintingDone = false;
				if (result < 0) {
					throwsExceptionByErrorResult(result);
				}
			}
		} else {
			// On older Android, a background thread runs `queryStatus`, and done means that call
			// returned within the timeout, with a floor of 200 ms; a 50 ms request waits 200 ms.
			// While an earlier probe is still running, the method reports false without starting
			// another.
			if (queryStatusTh != null && queryStatusTh.getState() != Thread.State.TERMINATED) {
				Log.d(TAG, "isPrintingDone: false! reason: queryStatusTh is running.");
			} else {
				final Semaphore semaphore = new Semaphore(0);
				final boolean[] result_temp = new boolean[1];
				queryStatusTh = new Thread() {
					@Override
					public void run() {
						super.run();
						try {
							PrinterInterface.queryStatus();
							result_temp[0] = true;
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The permit is released in `finally`, so the caller wakes, and
							// reports done, even when the query throws.
							semaphore.release();
						}
					}
				};
				queryStatusTh.start();
				timeout = timeout < 200 ? 200 : timeout;
				try {
					isPrintingDone = semaphore.tryAcquire(timeout, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		Debug.debug("printer isPrintingDone>>>>> isPrintingDone = " + isPrintingDone);
		return isPrintingDone;
	}


	/**
	 * Only the native back end needs bracketing; on the other back ends `begin` and `end` do
	 * nothing.
	 */
	public void begin() {
		if (currentID == 0) {
			int result = PrinterInterface.begin();
			if (result < 0) {
				throwsExceptionByErrorResult(result);
			}
		}
	}

	public void end() {
		if (currentID == 0) {
			int result = PrinterInterface.end();
			if (result < 0) {
				throwsExceptionByErrorResult(result);
			}
		}
	}

	/**
	 * Checks the battery, then writes the raw bytes to the current back end. The result is the
	 * native count on back end 0, 0 after an adapter write, and -1 for back ends 2 and 3 or an
	 * adapter `RemoteException`.
	 */
	public int printCommand(byte[] printCommand) throws DeviceException {
		Debug.debug("<<<<<printer printCommand");
		int result = -1;
		if (!isD3() && readCapacity() <= 0){
			throw new DeviceException("Battery voltage is too low, printing error");
		}
		if (currentID == 0) {
			result = PrinterInterface.write(printCommand, printCommand.length);
			if (result < 0) {
				throwsExceptionByErrorResult(result);
			}
		} else if (currentID == 1) {
			try {
				apiAdapterService.write(printCommand, printCommand.length);
				result = 0;
			} catch (RemoteException e) {
				Debug.level4(e.getMessage());
			}
		} else if (currentID == 2) {
			mPrinter.write(printCommand);
		} else if (currentID == 3) {
			msUsbPrinter.writeData(printCommand);
		}
		Debug.debug("printer printCommand>>>>>");
		return result;
	}

	/**
	 * Writes only for back ends 0 and 1; bytes for back ends 2 and 3 are dropped here, which is
	 * why the format code calls those drivers directly. Back end 0 skips null or empty data, and
	 * adapter `RemoteException`s are logged, not raised.
	 */
	private void printData(byte[] arryData) {
		try {
			Debug.debug("<<<<<printer printData");
			if (!isD3() && readCapacity() <= 0) {
				throw new DeviceException("Battery voltage is too low, printing error");
			}
			if (currentID == 0) {
				if (arryData == null || arryData.length == 0) {
					Debug.debug("printer printData  arryData == null || arryData.length == 0>>>>>");
				} else {
					Debug.debug("printer printData  arryData.length=" + arryData.length + ">>>>>");
					int result = PrinterInterface.write(arryData, arryData.length);
					if (result < 0) {
						throwsExceptionByErrorResult(result);
					}
				}
			} else if (currentID == 1) {
				try {
					apiAdapterService.write(arryData, arryData.length);
				} catch (RemoteException e) {
					Debug.level4(e.getMessage());
				}
			}
			Debug.debug("printer printData>>>>>");
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Weighted channel sum with weights 0.299, 0.578 and 0.114, which add to 0.991, so pure white
	 * scores about 252.7.
	 */
	private static double getDarkness(int color) {
		return Color.red(color) * 0.299 + Color.green(color) *
				0.578 + Color.blue(color) * 0.114;
	}

	/**
	 * Samples every second pixel along the vertical lines at one third and two thirds of the
	 * width, and along the horizontal lines at one third and two thirds of the height. The sum is
	 * divided by `ErrorLogger.sampleCount`. A 300×300 bitmap gives 4 × 150 = 600 samples. The
	 * running value starts at -1, so a null bitmap returns -1.
	 */
	private int getDarkBitmapDarkness(Bitmap bitmap) {
		double avg = -1;
		if (null != bitmap) {
			try {
				int x = bitmap.getWidth() / 3;
				// Integer division comes first: width 100 gives 33 × 2 = 66, not 67.
				int x_v2 = bitmap.getWidth() / 3 * 2;
				int y = bitmap.getHeight() / 3;
				int y_v2 = bitmap.getHeight() / 3 * 2;
				for (int i = 0; i < bitmap.getHeight() && !bitmap.isRecycled(); i += 2) {
					avg += getDarkness(bitmap.getPixel(x, i));
				}
				for (int i = 0; i < bitmap.getWidth() && !bitmap.isRecycled(); i += 2) {
					avg += getDarkness(bitmap.getPixel(i, y));
				}
				for (int i = 0; i < bitmap.getHeight() && !bitmap.isRecycled(); i += 2) {
					avg += getDarkness(bitmap.getPixel(x_v2, i));
				}
				for (int i = 0; i < bitmap.getWidth() && !bitmap.isRecycled(); i += 2) {
					avg += getDarkness(bitmap.getPixel(i, y_v2));
				}
				avg /= ErrorLogger.sampleCount(x, y, x_v2, y_v2);
			} catch (Exception e) {
				Debug.debug("TAG", "getDarkBitmapDarkness error");
			}
		}

		Debug.debug("getDarkBitmapDarkness avg =   " + avg);
		return (int) avg;
	}

	// Throws the given exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The erased, unchecked cast lets any `Throwable` leave undeclared. The `RuntimeException`
		// return type only lets callers write `throw rethrow(t)`.
		throw (T) thrown;
	}

	/**
	 * Images darker than 128 get stronger contrast the darker they are: 64 or less uses 5, up to
	 * 80 uses 4, up to 96 uses 3, and the rest use 2, always with brightness 2. A darkness of 70
	 * therefore gets contrast 4. Every image, adjusted or not, is then Floyd–Steinberg dithered.
	 */
	private Bitmap autoAdjustBitmap(Bitmap bitmap) {
		int darkness = getDarkBitmapDarkness(bitmap);
		if (darkness < 128) {
			if (darkness <= 64) {
				bitmap = changeBCB(bitmap, 5F, 2F);
			} else if (darkness <= 80) {
				bitmap = changeBCB(bitmap, 4F, 2F);
			} else if (darkness <= 96) {
				bitmap = changeBCB(bitmap, 3F, 2F);
			} else {
				bitmap = changeBCB(bitmap, 2F, 2F);
			}
		}
		return PrinterFloydDitherInterface.floydSteinbergDithering(bitmap);
	}

	/**
	 * Splits data longer than `PART_LENGTH` into chunks sent one by one through `printData`.
	 * 11,000 bytes give remainder 200 and three parts of 5400, 5400 and 200. Data of 5400 bytes or
	 * fewer is sent whole.
	 */
	private void partPrint(byte[] printData) {
		int remainder = printData.length % PART_LENGTH;
		ErrorLogger.logValue(remainder, "");
		int partCount = printData.length / PART_LENGTH;
		if (remainder != 0) {
			++partCount;
		}
		if (printData.length > PART_LENGTH) {
			byte[] printDataPart;
			int off = 0;
			int idx = 0;
			while (idx < partCount) {
				printDataPart = new byte[PART_LENGTH];
				if (++idx == partCount) {
					printDataPart = new byte[remainder];
				}
				System.arraycopy(printData, off, printDataPart, 0, printDataPart.length);
				off += PART_LENGTH;
				printData(printDataPart);
			}
		} else {
			printData(printData);
		}
	}

	/**
	 * Builds a raster image command: header bytes 1D 76 30 00, then bytes per row and row count,
	 * each low byte first. A height of 300 becomes 2C 01. The caller's bitmap is recycled
	 * afterwards.
	 */
	private void printBitImageD3(Bitmap bitmap) {
		byte[] bitmapToByte = getBytesByBitmap(bitmap);
		byte[] bitMapData = new byte[bitmapToByte.length + 8];
		int width = 72; // bytes in each row of getBytesByBitmap (576 dots)
		int height = bitmap.getHeight();
		bitMapData[0] = 0x1D;        // set flag
		bitMapData[1] = 0x76;
		bitMapData[2] = 0x30;
		bitMapData[3] = 0x00;
		bitMapData[4] = (byte) (width & 0xff);
		bitMapData[5] = (byte) (width >> 8);
		bitMapData[6] = (byte) (height & 0xff);
		bitMapData[7] = (byte) (height >> 8);
		System.arraycopy(bitmapToByte, 0, bitMapData, 8, bitmapToByte.length);
		partPrint(bitMapData);
		bitmap.recycle();
	}

	/**
	 * Drawing onto an ARGB_8888 bitmap gives four bytes per pixel in R, G, B, A order. A pixel
	 * prints black when alpha is above 128 and any colour channel is below 128. Eight pixels are
	 * packed per byte, high bit first, in rows of 72 bytes; pixel 10 sets mask 0x20 in byte 1.
	 * Columns beyond the bitmap width or `INTERNAL_PRINTEER_WIDTH` stay blank.
	 */
	private byte[] getBytesByBitmap(Bitmap bitmap) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int bitmapArraySize = 72 * bitmapHeight;
		final Bitmap canvasBitmap =
				Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(canvasBitmap);
		canvas.drawBitmap(bitmap, new Matrix(), new Paint());
		byte[] rgba = new byte[canvasBitmap.getByteCount()];
		ByteBuffer dst = ByteBuffer.wrap(rgba);
		canvasBitmap.copyPixelsToBuffer(dst);
		byte[] result = new byte[bitmapArraySize];
		for (int j = 0; j < bitmapHeight; j++) {
			for (int i = 0; i < bitmapWidth && i < INTERNAL_PRINTEER_WIDTH; i++) {
				int offset = (j * bitmapWidth + i) * 4;
				int r = rgba[offset] & 0xFF;
				int g = rgba[offset + 1] & 0xFF;
				int b = rgba[offset + 2] & 0xFF;
				int a = rgba[offset + 3] & 0xFF;
				if ((a > 128) && (r < 128 || g < 128 || b < 128)) {
					int pos = i / 8;
					result[j * 72 + pos] |= (128 >> (i - pos * 8));
				}
			}
		}
		return result;
	}

	/**
	 * Renders HTML on the main looper and waits up to 30 seconds for the bitmap, returning null if
	 * none arrives. Holding the lock before posting means the callback cannot notify before `wait`
	 * starts. Called on the main thread, the posted task runs only after the wait ends, so the
	 * result is null.
	 */
	@Override
	public Bitmap convertHTML2image(Context context, String html) throws DeviceException {
		Debug.debug("");
		checkNotOpened();
		checkNull(context);
		checkNull(html);
		requestAlertWindowPermission(context);
		final Object syncPrintHtmlLock = new Object();

		final Bitmap[] bmpArr = new Bitmap[1];
		try {
			synchronized (syncPrintHtmlLock) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							PrinterHtmlUtil printerHtmlUtil = new PrinterHtmlUtil();
							printerHtmlUtil.convert2Image(context.getApplicationContext(), html, new PrinterHtmlListener() {
								@Override
								public void onGet(Bitmap bitmap, int bitmapSize) {
									bmpArr[0] = bitmap;
									synchronized (syncPrintHtmlLock) {
										syncPrintHtmlLock.notifyAll();
									}
								}

								@Override
								public void onFinishPrinting(int state) {
									synchronized (syncPrintHtmlLock) {
										syncPrintHtmlLock.notifyAll();
									}
								}
							});
						} catch (Exception e) {
							Debug.level4(e.getMessage());
							synchronized (syncPrintHtmlLock) {
								syncPrintHtmlLock.notifyAll();
							}
						}
					}
				});
				try {
					syncPrintHtmlLock.wait(30000);
				} catch (InterruptedException e) {
					Debug.level4(e.getMessage());
				}
				Debug.debug("");
				return bmpArr[0];
			}
		} catch (Exception e) {
			Debug.level4(e.getMessage());
			throw new DeviceException(-6, "");
		}
	}

	/**
	 * Converts on the calling thread and returns at once; the result comes only through the
	 * listener.
	 */
	@Override
	public void convertHTML2image(Context context, String html, PrinterHtmlListener printerHtmlListener) {
		Debug.debug("");
		checkNotOpened();
		checkNull(context);
		checkNull(html);
		requestAlertWindowPermission(context);
		PrinterHtmlUtil printerHtmlUtil = new PrinterHtmlUtil();
		printerHtmlUtil.convert2Image(context, html, printerHtmlListener);
		Debug.debug("");
	}

	/**
	 * Waits with no timeout for `onFinishPrinting`, where state 0 counts as failure. It must not
	 * be called on the main thread, because the posted task could only run after the wait returns.
	 * Every failure is raised as -6.
	 */
	@Override
	public void printHTML(Context context, String html) throws DeviceException {
		Debug.debug("<<<<<printer sync2 printHTML");
		checkNotOpened();
		checkNull(context);
		checkNull(html);
		requestAlertWindowPermission(context);
		final Object syncPrintHtmlLock = new Object();
		final boolean[] failed = new boolean[1];
		try {
			synchronized (syncPrintHtmlLock) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							printHTML(context.getApplicationContext(), html, new PrinterHtmlListener() {
								@Override
								public void onGet(Bitmap bitmap, int bitmapSize) {

								}

								@Override
								public void onFinishPrinting(int state) {
									synchronized (syncPrintHtmlLock) {
										failed[0] = state == 0;
										syncPrintHtmlLock.notifyAll();
									}
								}
							});
						} catch (Exception e) {
							Debug.level4(e.getMessage());
							synchronized (syncPrintHtmlLock) {
								failed[0] = true;
								syncPrintHtmlLock.notifyAll();
							}
						}
					}
				});
				try {
					syncPrintHtmlLock.wait();
				} catch (InterruptedException e) {
					Debug.level4(e.getMessage());
				}
				if (failed[0]) {
					throw new DeviceException(-6, "sync2 printHTML, failed.");
				}
				Debug.debug("printer sync1 printHTML>>>>>");
			}
		} catch (Exception e) {
			Debug.level4(e.getMessage());
			throw new DeviceException(-6, "");
		}
	}

	/**
	 * Must run on the main thread and not while `htmlWorking` is set. It passes the back end's own
	 * connection object to `PrinterHtmlUtil`, inside `begin`/`end`.
	 */
	@Override
	public void printHTML(Context context, String html, PrinterHtmlListener printerHtmlListener) throws DeviceException {
		Debug.debug("<<<<<printer printHTML");
		checkNotOpened();
		checkNull(context);
		checkNull(html);
		checkHtmlWorking();
		if (!(Looper.myLooper() == Looper.getMainLooper())) throw new DeviceException("Calling View methods on another thread than the UI thread.");
		requestAlertWindowPermission(context);
		try {
			begin();
			if (currentID == 0) {
				PrinterHtmlUtil printerHtmlUtil = new PrinterHtmlUtil();
				printerHtmlUtil.printHTML(context, html, printerHtmlListener);
			} else if (currentID == 1) {
				PrinterHtmlUtil printerHtmlUtil = new PrinterHtmlUtil();
				printerHtmlUtil.printHTML(context, html, printerHtmlListener, apiAdapterService);
			} else if (currentID == 2) {
				PrinterHtmlUtil printerHtmlUtil = new PrinterHtmlUtil();
				printerHtmlUtil.printHTML(context, html, printerHtmlListener, mPrinter);
			} else if (currentID == 3) {
				PrinterHtmlUtil printerHtmlUtil = new PrinterHtmlUtil();
				printerHtmlUtil.printHTML(context, html, printerHtmlListener, msUsbPrinter);
			}
		} finally {
			end();
		}
		Debug.debug("printer printHTML>>>>>");
	}

	@Override
	public void cancelRequest() throws DeviceException {
		throw new DeviceException(-2);
	}

	/**
	 * Applied before a caller's format so that every key starts from a known value.
	 */
	@Override
	public Format getDefaultParameters() {
		Debug.debug("<<<<<printer getDefaultParameters");
		checkNotOpened();
		Format format = new Format();
		format.setParameter("bold", "false");
		format.setParameter("size", "medium");
		format.setParameter("align", "left");
		format.setParameter("reverse", "false");
		format.setParameter("inversion", "false");
		Debug.debug("printer getDefaultParameters>>>>>");
		return format;
	}

	/**
	 * Same blocking flow as the context form, but it uses the terminal's context.
	 */
	@Override
	public void printHTML(final String html) throws DeviceException {
		Debug.debug("<<<<<printer sync1 printHTML");
		checkNotOpened();
		checkNull(html);
		requestAlertWindowPermission(POSTerminalImpl.getAndoridContext());
		final Object syncPrintHtmlLock = new Object();
		final boolean[] failed = new boolean[1];
		try {
			synchronized (syncPrintHtmlLock) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							printHTML(POSTerminalImpl.getAndoridContext(), html, new PrinterHtmlListener() {
								@Override
								public void onGet(Bitmap bitmap, int bitmapSize) {

								}

								@Override
								public void onFinishPrinting(int state) {
									synchronized (syncPrintHtmlLock) {
										failed[0] = state == 0;
										syncPrintHtmlLock.notifyAll();
									}
								}
							});
						} catch (Exception e) {
							Debug.level4(e.getMessage());
							synchronized (syncPrintHtmlLock) {
								failed[0] = true;
								syncPrintHtmlLock.notifyAll();
							}
						}
					}
				});
				try {
					syncPrintHtmlLock.wait();
				} catch (InterruptedException e) {
					Debug.level4(e.getMessage());
				}
				if (failed[0]) {
					throw new DeviceException(-6, "sync1 printHTML, failed.");
				}
				Debug.debug("printer sync1 printHTML>>>>>");
			}
		} catch (Exception e) {
			Debug.level4(e.getMessage());
			throw new DeviceException(-6, "sync1 printHTML, failed.");
		}
	}

	/**
	 * Only `onGet` wakes the waiter, so a conversion that fails waits the full 30 seconds and
	 * returns null. An interrupt raises -6.
	 */
	@Override
	public Bitmap convertHTML2image(final String html) throws DeviceException {
		Debug.debug("");
		checkNotOpened();
		checkNull(html);
		requestAlertWindowPermission(POSTerminalImpl.getAndoridContext());
		final Object syncPrintHtmlLock = new Object();

		final Bitmap[] bmpArr = new Bitmap[1];
		try {
			synchronized (syncPrintHtmlLock) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							PrinterHtmlUtil printerHtmlUtil = new PrinterHtmlUtil();
							printerHtmlUtil.convert2Image(POSTerminalImpl.getAndoridContext(), html, new PrinterHtmlListener() {
								@Override
								public void onGet(Bitmap bitmap, int bitmapSize) {
									bmpArr[0] = bitmap;
									synchronized (syncPrintHtmlLock) {
										syncPrintHtmlLock.notifyAll();
									}
								}

								@Override
								public void onFinishPrinting(int state) {

								}
							});
						} catch (Exception e) {
							Debug.level4(e.getMessage());
						}
					}
				});
				try {
					syncPrintHtmlLock.wait(30000);
				} catch (InterruptedException e) {
					Debug.level4(e.getMessage());
					throw new DeviceException(-6, "");
				}
				Debug.debug("");
				return bmpArr[0];
			}
		} catch (Exception e) {
			Debug.level4(e.getMessage());
			throw new DeviceException(-6, "");
		}
	}

	@Override
	public void convertHTML2image(final String html, PrinterHtmlListener printerHtmlListener) {
		convertHTML2image(POSTerminalImpl.getAndoridContext(), html, printerHtmlListener);
	}

	@Override
	public void printHTML(String html, PrinterHtmlListener printerHtmlListener) throws DeviceException {
		printHTML(POSTerminalImpl.getAndoridContext(), html, printerHtmlListener);
	}

	/**
	 * Besides the base check, for the models listed below it waits up to 3 seconds for the adapter
	 * binder and raises -2 if it is still null.
	 */
	@Override
	public void checkNotOpened() {
		try {
			super.checkNotOpened();
			if ((wpModel.equalsIgnoreCase("") || wpModel.equalsIgnoreCase("")
					|| wpModel.equalsIgnoreCase("") || wpModel.equalsIgnoreCase(""))
					&& !wpModel.equalsIgnoreCase("") && !wpModel.equalsIgnoreCase("")) {
				if (apiAdapterService == null) {
					waitUntilNotifyOrTimeout(3000);
					if (apiAdapterService == null) {
						throw new DeviceException(-2,
								"bind apiAdapterService failed,apiAdapterService =" + apiAdapterService);
					}
				}
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public void checkHtmlWorking() {
		try {
			if (htmlWorking) {
				throw new DeviceException(-6, "html is working,please retry.");
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Devices that match here skip the battery checks in `open`, `printCommand` and `printData`,
	 * and `open` routes them to the USB path.
	 */
	private boolean isD3() {
		return wpModel.contains("") || serialNumber.contains("") || wpModel.contains("")
				|| wpModel.contains("") || wpModel.contains("") || wpModel.contains("");
	}

	/**
	 * Applies bold, reverse, inversion, size and align in that order, ignoring unrecognized
	 * values. Back end 2 uses `runFunction`, back end 3 uses `writeData`, and the others use
	 * `printData`. A null format does nothing.
	 */
	private void setTextFormat(Format format) {
		if (format == null) {
			return;
		}

		Logger.debug("setTextFormat format.toString()" + format.toString());
		String bold = format.getParameter("bold");
		// Remembered so the size step below can apply bold again together with the font size.
		boolean isBoldValueTrue = false;
		if (bold != null) {
			if (bold.equalsIgnoreCase("TRUE")) {
				if (currentID == 2) {
					mPrinter.runFunction(3, 1);
				} else if (currentID == 3) {
					msUsbPrinter.writeData(PrinterCommand.getCmdBold(1));
				} else {
					printData(PrinterCommand.getCmdBold(1));
				}
				isBoldValueTrue = true;
			} else if (bold.equalsIgnoreCase("FALSE")) {
				if (currentID == 2) {
					mPrinter.runFunction(3, 0);
				} else if (currentID == 3) {
					msUsbPrinter.writeData(PrinterCommand.getCmdBold(0));
				} else {
					printData(PrinterCommand.getCmdBold(0));
				}
			}
		}
		String reverse = format.getParameter("reverse");
		if (reverse != null) {
			if (reverse.equalsIgnoreCase("TRUE")) {
				if (currentID == 2) {
					mPrinter.runFunction(15, 1);
				} else if (currentID == 3) {
					msUsbPrinter.writeData(new byte[]{});
				} else {
					printData(PrinterCommand.getCmdReverse(1));
				}
			} else if (reverse.equalsIgnoreCase("FALSE")) {
				if (currentID == 2) {
					mPrinter.runFunction(15, 0);
				} else if (currentID == 3) {
					msUsbPrinter.writeData(new byte[]{});
				} else {
					printData(PrinterCommand.getCmdReverse(0));
				}
			}
		}
		String inversion = format.getParameter("inversion");
		if (inversion != null) {
			if (inversion.equalsIgnoreCase("TRUE")) {
				if (currentID == 2) {
					mPrinter.runFunction(16, 1);
				} else if (currentID == 3) {
					msUsbPrinter.writeData(new byte[]{});
				} else {
					printData(PrinterCommand.getCmdInversion(1));
				}
			} else if (inversion.equalsIgnoreCase("FALSE")) {
				if (currentID == 2) {
					mPrinter.runFunction(16, 0);
				} else if (currentID == 3) {
					msUsbPrinter.writeData(new byte[]{});
				} else {
					printData(PrinterCommand.getCmdInversion(0));
				}
			}
		}
		String size = format.getParameter("size");
		if (size != null) {
			// EXTRA-SMALL and SMALL behave the same. The small-font commands take 1 for small and
			// 0 for MEDIUM, and the native path sends both the CN and EN forms.
			if (size.equalsIgnoreCase("EXTRA-SMALL") || size.equalsIgnoreCase("SMALL")) {
				if (isBoldValueTrue) {
					if (currentID == 2) {
						mPrinter.runFunction(3, 1);
						mPrinter.runFunction(4, 1);
					} else if (currentID == 3) {
						msUsbPrinter.writeData(PrinterCommand.getCmdBold(1));
						msUsbPrinter.writeData(PrinterCommand.getCmdSmallFontEN(1));
					} else {
						printData(PrinterCommand.getCmdBoldFontSmall());
					}
				} else {
					if (currentID == 2) {
						mPrinter.runFunction(7, 1);
						mPrinter.runFunction(4, 1);
					} else if (currentID == 3) {
						msUsbPrinter.writeData(new byte[]{});
						msUsbPrinter.writeData(PrinterCommand.getCmdSmallFontEN(1));
					} else {
						printData(PrinterCommand.getCmdSmallFontCN(1));
						printData(PrinterCommand.getCmdSmallFontEN(1));
					}
				}

			} else if (size.equalsIgnoreCase("MEDIUM")) {
				if(isBoldValueTrue) {
					if (currentID == 2) {
						mPrinter.runFunction(3, 1);
						mPrinter.runFunction(4, 0);
					} else if (currentID == 3) {
						msUsbPrinter.writeData(PrinterCommand.getCmdBold(1));
						msUsbPrinter.writeData(PrinterCommand.getCmdSmallFontEN(0));
					} else {
						printData(PrinterCommand.getCmdBoldFontMedium());
					}
				} else {
					if (currentID == 2) {
						mPrinter.runFunction(7, 1);
						mPrinter.runFunction(4, 0);
					} else if (currentID == 3) {
						msUsbPrinter.writeData(new byte[]{});
						msUsbPrinter.writeData(PrinterCommand.getCmdSmallFontEN(0));
					} else {
						printData(PrinterCommand.getCmdSmallFontCN(0));
						printData(PrinterCommand.getCmdSmallFontEN(0));
					}
				}
			} else if (size.equalsIgnoreCase("LARGE")) {
				// The native path passes 0x11 for LARGE and 0x22 for EXTRA-LARGE to
				// `getCmdFontSize`.
				if (currentID == 2) {
					mPrinter.runFunction(1, 1);
				} else if (currentID == 3) {
					msUsbPrinter.writeData(new byte[]{});
				} else {
					printData(PrinterCommand.getCmdFontSize(0x11));
				}

			} else if (size.equalsIgnoreCase("EXTRA-LARGE")) {
				if (currentID == 2) {
					mPrinter.runFunction(7, 2);
				} else if (currentID == 3) {
					msUsbPrinter.writeData(new byte[]{});
				} else {
					printData(PrinterCommand.getCmdFontSize(0x22));
				}
			}
		}
		// Alignment codes are 0 for left, 1 for center and 2 for right on every back end.
		final String align = format.getParameter("align");
		if (align != null) {
			if (align.equalsIgnoreCase("LEFT")) {
				if (currentID == 2) {
					mPrinter.runFunction(6, 0);
				} else if (currentID == 3) {
					msUsbPrinter.writeData(PrinterCommand.getCmdAlignType(0));
				} else {
					printData(PrinterCommand.getCmdAlignType(0));
				}
			} else if (align.equalsIgnoreCase("RIGHT")) {
				if (currentID == 2) {
					mPrinter.runFunction(6, 2);
				} else if (currentID == 3) {
					msUsbPrinter.writeData(PrinterCommand.getCmdAlignType(2));
				} else {
					printData(PrinterCommand.getCmdAlignType(2));
				}
			} else if (align.equalsIgnoreCase("CENTER")) {
				if (currentID == 2) {
					mPrinter.runFunction(6, 1);
				} else if (currentID == 3) {
					msUsbPrinter.writeData(PrinterCommand.getCmdAlignType(1));
				} else {
					printData(PrinterCommand.getCmdAlignType(1));
				}
			}
		}
	}

	/**
	 * Applies the text format, then maps HRI-location NONE, DOWN and UP-DOWN to 0, 2 and 3.
	 * Missing or unrecognized values give 2.
	 */
	private int convertBarcodeFormat(Format fmt) {
		setTextFormat(fmt);
		if (fmt == null) {
			return 2;
		}

		String hri_location = fmt.getParameter("HRI-location");
		int textPosition = 2;
		if (hri_location != null) {
			if (hri_location.equalsIgnoreCase("NONE")) {
				textPosition = 0;
			} else if (hri_location.equalsIgnoreCase("")) {
				textPosition = 1;
			} else if (hri_location.equalsIgnoreCase("DOWN")) {
				textPosition = 2;
			} else if (hri_location.equalsIgnoreCase("UP-DOWN")) {
				textPosition = 3;
			}
		}
		Logger.debug("convertBarcodeFormat setTextFormat format.toString()" + fmt.toString() + ",,,position=" + textPosition);

		return textPosition;
	}

	/**
	 * Uses the same HRI-location codes as `convertBarcodeFormat`. On back end 2 they go out as
	 * `runFunction(25, n)`, and otherwise through `printData`, which writes only for back ends 0
	 * and 1.
	 */
	private void setBarcodeFormat(Format fmt) {
		setTextFormat(fmt);
		if (fmt == null) {
			return;
		}
		Logger.debug("setBarcodeFormat setTextFormat format.toString()" + fmt.toString());

		String hri_location = fmt.getParameter("HRI-location");
		if (hri_location != null) {
			if (hri_location.equalsIgnoreCase("NONE")) {
				if (currentID == 2) {
					mPrinter.runFunction(25, 0);
				} else {
					printData(PrinterCommand.getBarcodeHRILocation(0));
				}
			} else if (hri_location.equalsIgnoreCase("")) {
				if (currentID == 2) {
					mPrinter.runFunction(25, 1);
				} else {
					printData(PrinterCommand.getBarcodeHRILocation(1));
				}
			} else if (hri_location.equalsIgnoreCase("DOWN")) {
				if (currentID == 2) {
					mPrinter.runFunction(25, 2);
				} else {
					printData(PrinterCommand.getBarcodeHRILocation(2));
				}
			} else if (hri_location.equalsIgnoreCase("UP-DOWN")) {
				if (currentID == 2) {
					mPrinter.runFunction(25, 3);
				} else {
					printData(PrinterCommand.getBarcodeHRILocation(3));
				}
			}
		}

	}

    /**
     * Multiplies each colour channel by `contrast` and adds `brightness` in 0–255 units, clamping
     * at 255, with alpha unchanged. With contrast 4 and brightness 2, a channel of 40 becomes 162
     * and one of 70 becomes 255. Returns a new bitmap and leaves the original as it was.
     */
    private Bitmap changeBCB(Bitmap originalBitmap, float contrast, float brightness) {
		Debug.debug("changeBCB, contrast=" + contrast + ", brightness=" + brightness);
		ColorMatrix cMatrix = new ColorMatrix(new float[]{
				contrast, 0, 0, 0, brightness,
				0, contrast, 0, 0, brightness,
				0, 0, contrast, 0, brightness,
				0, 0, 0, 1, 0
		});

		Bitmap adjustedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
				originalBitmap.getConfig());
		Canvas canvas = new Canvas(adjustedBitmap);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
		canvas.drawBitmap(originalBitmap, 0, 0, paint);

		return adjustedBitmap;
	}

	/**
	 * Overwrites one fixed file in the app's files directory on every call; PNG ignores the
	 * quality argument. Write errors are only logged, and the path is still returned.
	 */
	public String saveBitmap(Bitmap bitmap) {
		File imgFile = new File(POSTerminalImpl.getAndoridContext().getFilesDir() + "/printimg.png");
		if (imgFile.exists()) {
			imgFile.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(imgFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			Debug.level4(e.getMessage());
		}
		return imgFile.getPath();
	}

	/**
	 * Accepts barcode types 0 to 8; any other value raises -7.
	 */
	private void checkBarcodeType(int type) throws DeviceException {
		if (type != 0 &&
				type != 1 &&
				type != 2 &&
				type != 3 &&
				type != 4 &&
				type != 5 &&
				type != 6 &&
				type != 7 &&
				type != 8) {
			throw new DeviceException(-7);
		}
	}

	/**
	 * The first call also reads the model and serial number that back-end selection and `isD3`
	 * depend on. Later calls return the same instance without reading them again.
	 */
	public static PrinterDevice getInstance() {
		if (instance == null) {
			instance = new PrinterDeviceImpl();
			wpModel = Common.getType();
			serialNumber = POSTerminal.getInstance(POSTerminalImpl.getAndoridContext()).getTerminalSpec().getSerialNumber();
		}
		return instance;
	}
}
