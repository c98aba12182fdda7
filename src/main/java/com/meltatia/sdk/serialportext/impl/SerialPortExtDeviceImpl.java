/*
 * Opens and closes an extension serial port through native calls and switches its external power
 * on and off. Each native call returns an int, and any negative result is turned into an exception
 * by throwsExceptionByErrorResult. A power flag records whether power is on, so close can switch
 * it off before closing the port.
 */
package com.meltatia.sdk.serialportext.impl;

import com.meltatia.DeviceException;
import com.meltatia.jniinterface.SerialPortExtInterface;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.util.Debug;
import com.meltatia.serialportext.SerialPortExtDevice;

public class SerialPortExtDeviceImpl extends AbstractDevice implements SerialPortExtDevice{
	/**
	 * Created on the first getInstance call; every later call returns the same object.
	 */
	private static SerialPortExtDevice instance;
	/**
	 * Set by powerOn and cleared by powerOff and open; close reads it to decide whether to switch
	 * power off first.
	 */
	private boolean isPower = false;
	public static SerialPortExtDevice getInstance() {
		if(instance == null){
			instance = new SerialPortExtDeviceImpl();
		}
		return instance;
	}
	@Override
	public void cancelRequest() throws DeviceException {
		// Always throws code -2, whatever the device state.
		throw new DeviceException(-2);
		
	}

	@Override
	public synchronized void close() {
		Debug.debug("<<<<<serialext close");
		checkNotOpened();
		// Power is switched off while the port is still open, because powerOff also runs
		// checkNotOpened before its native call.
		if(isPower){
			powerOff();
		}
		int result = SerialPortExtInterface.close();
		if(result < 0){
			throwsExceptionByErrorResult(result);
		}
		isOpened = false;
		Debug.debug("serialext close>>>>>");
	}

	@Override
	public void open() {
		Debug.debug("<<<<<serialext open");
		checkOpened();
		int result = SerialPortExtInterface.open();
        if(result < 0){
        	throwsExceptionByErrorResult(result);
        }
        isOpened = true;
        // A fresh open treats the external power as off until powerOn is called.
        isPower = false;
        Debug.debug("serialext open>>>>>");
	}

	@Override
	public int powerOff() {
		Debug.debug("<<<<<serialext powerOff");
		int result;
		checkNotOpened();
		// extPowerCtrl takes 0 to switch power off; powerOn passes 1.
		result = SerialPortExtInterface.extPowerCtrl(0);
		if(result < 0){
        	throwsExceptionByErrorResult(result);
        }
		isPower = false;
		Debug.debug("serialext powerOff>>>>>");
		return result;
	}

	@Override
	public int powerOn() {
		Debug.debug("<<<<<serialext powerOn");
		int result;
		checkNotOpened();
		result = SerialPortExtInterface.extPowerCtrl(1);
		if(result < 0){
			throwsExceptionByErrorResult(result);
		}
		isPower = true;
		Debug.debug("serialext powerOn>>>>>");
		return result;
	}

}
