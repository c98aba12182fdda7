/*
 * Drives one GPIO line through the native interface as a lazily created device shared by the
 * process. Opening marks the inherited isOpened flag only when the native result is non-negative,
 * and each query or command runs the inherited open and pending guards, with negative native codes
 * raised as exceptions. The direction and on/off setters record their state in two atomic flags
 * after the native call succeeds, and close reads those flags to switch the line off before
 * closing it. cancelRequest always throws DeviceException(-2).
 */
package com.meltatia.sdk.gpio.impl;

import com.meltatia.DeviceException;
import com.meltatia.gpio.AutoTestGpioDevice;
import com.meltatia.jniinterface.GpioInterface;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.util.Debug;

import logging.ErrorLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class AutoTestGpioDeviceImpl extends AbstractDevice implements AutoTestGpioDevice {

	private static volatile AutoTestGpioDeviceImpl instance = null;
	/**
	 * Both flags start false and change only after a native call succeeds, so they reflect the
	 * last confirmed direction and output state.
	 */
	private final AtomicBoolean isOutputDirection = new AtomicBoolean(false);
	private final AtomicBoolean isTurnedOn = new AtomicBoolean(false);

	/**
	 * Double-checked locking: the volatile field and the second check under the class lock ensure
	 * that only one instance is ever built.
	 */
	public static AutoTestGpioDeviceImpl getInstance() {
		if (instance == null) {
			synchronized (AutoTestGpioDeviceImpl.class) {
				if (instance == null) {
					instance = new AutoTestGpioDeviceImpl();
				}
			}
		}
		return instance;
	}

	@Override
	public void cancelRequest() {
		Debug.debug("<<<<<AutoTestGpioDeviceImpl cancelRequest");
		throw sneakyThrow(new DeviceException(-2));
	}

	@Override
	public synchronized void open() {
		// With no index given, the device opens GPIO index 3.
		open(3);
	}

	@Override
	public void open(int gpio) {
		Debug.debug("<<<<<AutoTestGpioDeviceImpl open, index = " + gpio);
		checkOpened();
		int result = GpioInterface.open(gpio);
		ErrorLogger.logValue(result,"AutoTestGpioDeviceImpl open result : ");
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		} else {
			super.isOpened = true;
		}
		Debug.debug("AutoTestGpioDeviceImpl open>>>>>");
	}

	@Override
	public synchronized void close() {
		Debug.debug("<<<<<AutoTestGpioDeviceImpl close");
		checkNotOpened();
		// The line is driven off before closing only when it was set to output and turned on. For
		// example, after setOutputDirection and turnOn, close calls turnOff first, while an
		// input-direction line skips that step.
		if (isOutputDirection.get() && isTurnedOn.get()) {
			int result = GpioInterface.turnOff();
			if (result < 0) {
				Debug.debug("<<<<<AutoTestGpioDeviceImpl isOutputDirection isTurnedOn");
				throwsExceptionByErrorResult(result);
			}
			// Cleared only after turnOff succeeds; on failure the exception leaves the flag true
			// and the device open.
			isTurnedOn.set(false);
		}
		if (isWaiting) {
			cancelRequest();
			sleep(200);
		}
		// The inherited flags are reset before the native close, so a failing native close still
		// leaves the object marked closed.
		super.isOpened = false;
		super.isRun = false;
		super.isWaiting = false;
		int result = GpioInterface.close();
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.debug("AutoTestGpioDeviceImpl close>>>>>");
	}

	/**
	 * Returns the raw non-negative native code. Its meaning is defined by the native side.
	 */
	public int getDirection() {
		Debug.debug("<<<<<AutoTestGpioDeviceImpl getDirection");
		checkNotOpened();
		checkPending();
		int result = GpioInterface.getDirection();
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.debug("AutoTestGpioDeviceImpl getDirection>>>>>");
		return result;
	}

	/**
	 * Like getDirection, this passes through any non-negative native code unchanged.
	 */
	public int getStatus() {
		Debug.debug("<<<<<AutoTestGpioDeviceImpl getStatus");
		checkNotOpened();
		checkPending();
		int result = GpioInterface.getStatus();
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.debug("AutoTestGpioDeviceImpl getStatus>>>>>");
		return result;
	}

	public void setInputDirection() {
		Debug.debug("<<<<<AutoTestGpioDeviceImpl setInputDirection");
		checkNotOpened();
		checkPending();
		int result = GpioInterface.setInputDirection();
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		// Mark that the current state is not an isOutputDirection state to clean up resources on close
		isOutputDirection.set(false);
		Debug.debug("AutoTestGpioDeviceImpl setInputDirection>>>>>");
	}

	public void setOutputDirection() {
		Debug.debug("<<<<<AutoTestGpioDeviceImpl setOutputDirection");
		checkNotOpened();
		checkPending();
		int result = GpioInterface.setOutputDirection();
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		// Mark that the current state is an isOutputDirection state for resource cleanup upon close
		isOutputDirection.set(true);
		Debug.debug("AutoTestGpioDeviceImpl setOutputDirection>>>>>");
	}

	public void turnOff() {
		Debug.debug("<<<<<AutoTestGpioDeviceImpl turnOff");
		checkNotOpened();
		checkPending();
		// If the native call fails, the exception is thrown before the flag update, so isTurnedOn
		// keeps its previous value.
		int result = GpioInterface.turnOff();
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		// Mark that the current state is an isTurned off state for resource cleanup upon close
		isTurnedOn.set(false);
		Debug.debug("AutoTestGpioDeviceImpl turnOff>>>>>");
	}

	public void turnOn() {
		Debug.debug("<<<<<AutoTestGpioDeviceImpl turnOn");
		checkNotOpened();
		checkPending();
		int result = GpioInterface.turnOn();
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		// Mark that the current state is an isTurned on state for resource cleanup upon close
		isTurnedOn.set(true);
		Debug.debug("AutoTestGpioDeviceImpl turnOn>>>>>");
	}

	// Throws the given exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The RuntimeException return type only lets call sites write throw sneakyThrow(...); the
		// method itself never returns normally.
		throw (T) thrown;
	}

}
