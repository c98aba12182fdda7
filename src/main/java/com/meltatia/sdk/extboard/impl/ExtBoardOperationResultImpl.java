/*
 * A mutable holder that pairs a result code with an optional data buffer, filled through setters
 * and read through getters.
 */
package com.meltatia.sdk.extboard.impl;

import com.meltatia.extboard.ExtBoardOperationResult;

import logging.ErrorLogger;

public class ExtBoardOperationResultImpl implements ExtBoardOperationResult {
	public static final int ERR_ISRUN = -5;
	public static final int ERR_LENGTH = -5;

	private byte[] data;
	private int resultCode;

	/**
	 * Null data yields a length of 0 rather than an exception, and only a non-null buffer's length
	 * is logged.
	 */
	public int getDataLength() {
		int dataLength = 0;
		if (this.data != null) {
			dataLength = this.data.length;
			ErrorLogger.logValue(dataLength,"<<<<< ExtBoardOperationResultImpl getDataLength ");
		}
		return dataLength;
	}

	/**
	 * Returns the stored array itself, so callers share it with this object.
	 */
	public byte[] getData() {
		return this.data;
	}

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
