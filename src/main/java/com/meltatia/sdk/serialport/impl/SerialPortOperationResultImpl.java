/*
 * Holds the result code and received bytes of one serial read; SerialPortDeviceImpl fills it
 * through the setters and callers read it through the interface getters.
 */
package com.meltatia.sdk.serialport.impl;

import com.meltatia.serialport.SerialPortOperationResult;

import logging.ErrorLogger;

public class SerialPortOperationResultImpl implements SerialPortOperationResult {
	private byte[] data;
	private int resultCode;
	public static final int ERR_ISRUN = -5;
	public static final int ERR_LENGTH = -5;

	@Override
	public int getDataLength() {
		int len=0;
		if(data!=null) {
			len=data.length;
			ErrorLogger.logLength(len," SerialPortOperationResultImpl getDataLength >>>>> ");
		}
		return len;
	}

	@Override
	public byte[] getData() {
		return this.data;
	}

	@Override
	public int getResultCode() {
		return this.resultCode;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

}
