/*
 * Wraps the native DEX interface as one lazily created device shared by the whole process. A
 * caller opens it with a communication id, revision and level, and the inherited isOpened flag is
 * set only when the native call returns a non-negative code. After that, setBaudRate,
 * writeConfigData and readAuditData each run the inherited open and pending guards before calling
 * native code, and a negative native result becomes an exception through the inherited helper. The
 * no-argument open and cancelRequest always throw DeviceException(-2).
 */
package com.meltatia.sdk.dex.impl;

import com.meltatia.DeviceException;
import com.meltatia.dex.DexDevice;
import com.meltatia.jniinterface.DexInterface;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.util.Debug;

import logging.ErrorLogger;

public class DexDeviceImpl extends AbstractDevice implements DexDevice {

	/**
	 * volatile is required by the double-checked locking below, so that another thread never sees
	 * a reference to a partly constructed instance.
	 */
	private static volatile DexDeviceImpl instance = null;

	/**
	 * The outer check skips locking once the instance exists, and the inner check under the class
	 * lock stops two racing threads from both constructing one.
	 */
	public static DexDeviceImpl getInstance() {
		if (instance == null) {
			synchronized (DexDeviceImpl.class) {
				if (instance == null) {
					instance = new DexDeviceImpl();
				}
			}
		}
		return instance;
	}

	@Override
	public void cancelRequest() { 
		Debug.debug("<<<<<DexDeviceImpl cancelRequest");
		throw sneakyThrow(new DeviceException(-2));
	}

	public void open() {
		throw sneakyThrow(new DeviceException(-2));
	}

	/**
	 * Synchronized together with close, so an open and a close cannot interleave their updates to
	 * the shared inherited flags.
	 */
	public synchronized void open(String CommunicationId, String revision,
			String level) {
		Debug.debug("<<<<<DexDeviceImpl open, communicationId = "
				+ CommunicationId + ", revision = " + revision + ", level = "
				+ level);
		checkOpened();

		int result = DexInterface.open(CommunicationId, revision, level);
		Debug.debug("DexDeviceImpl open result : " + result);
		// Native codes below zero are errors; zero or above counts as success.
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		} else {
			super.isOpened = true;
		}
		Debug.debug("DexDeviceImpl open>>>>>");
	}

	public synchronized void close() {
		Debug.debug("<<<<<DexDeviceImpl close");
		checkNotOpened();
		if (isWaiting) {
			cancelRequest();
			sleep(200);
		}
		// The flags are cleared before the native close, so if that close returns an error the
		// object is still treated as closed.
		super.isOpened = false;
		super.isRun = false;
		super.isWaiting = false;
		int result = DexInterface.close();
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.debug("DexDeviceImpl close>>>>>");
	}

	public void setBaudRate(int baudRate) {
		Debug.debug("<<<<<DexDeviceImpl setBaudRate, baudRate = " + baudRate);
		checkNotOpened();
		checkPending();
		int result = DexInterface.setBaudRate(baudRate);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.debug("DexDeviceImpl setBaudRate>>>>>");
	}

	public void writeConfigData(byte[] dataBuf, int dataLen, int timeoutMillis) {
		Debug.debug("<<<<<DexDeviceImpl writeConfigData, dataLen = " + dataLen
				+ ", timeoutMs = " + timeoutMillis);
		checkNotOpened();
		checkPending();
		checkNull(dataBuf);
		int result = DexInterface.writeConfigData(dataBuf, dataLen,
				timeoutMillis);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.debug("DexDeviceImpl writeConfigData>>>>>");
	}

	/**
	 * Returns the non-negative native result. dataLen is forwarded as given and is not compared
	 * with dataBuf.length here.
	 */
	public int readAuditData(byte[] dataBuf, int dataLen, int timeoutMillis) {
		Debug.debug("<<<<<DexDeviceImpl readAuditData, dataBufLen = " + dataLen
				+ ", timeoutMs = " + timeoutMillis);
		checkNotOpened();
		checkPending();
		checkNull(dataBuf);
		int result = DexInterface.readAuditData(dataBuf, dataLen, timeoutMillis);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		ErrorLogger.logValue(result,"DexDeviceImpl readAuditData>>>>> result = ");
		return result;
	}

	// Throws the given exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Declaring a RuntimeException return type lets callers write throw sneakyThrow(...),
		// which the compiler accepts as ending the method.
		throw (T) thrown;
	}

}
