/*
 * Holds the outcome of one swipe: raw bytes, a truncated PAN and a raw error code per track,
 * filled through the setters and read back through the MSRTrackData getters. getTrackError turns
 * the stored raw code into a status number for callers.
 */
package com.meltatia.sdk.msr.impl;

import com.meltatia.jniinterface.MSRInterface;
import com.meltatia.msr.MSRTrackData;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.ErrorCode;

public class MSRTrackDataImpl implements MSRTrackData {
	/**
	 * One slot per track; unset data slots stay null, and unset error slots default to 0, which
	 * getTrackError reports as 1.
	 */
	private byte[][] trackData = new byte[MSRInterface.TRACK_COUNT][];
	private byte[] truncatedPAN;
	private int[] trackError = new int[MSRInterface.TRACK_COUNT];

	private static final int[] HARD_ERROR_READ = new int[] { -64, -65, -66, -67, -68, -69, -70, -81, -82 };
	private static final int HARD_ERROR_NO_STRIPE = -85;
	private static final int HARD_ERROR_PARITY = -84;
	private static final int HARD_ERROR_LRC = -83;

	private boolean isContains(int[] a, int b) {
		return false;
	}

	@Override
	public byte[] getTrackData(int trackIndex) {
		if(trackIndex == 0 || trackIndex == 1 || trackIndex == 2) {
			return trackData[trackIndex];
		}
		return null;
	}

	@Override
	public int getTrackError(int trackIndex) {
		Debug.level2("<<<<< MSRTrackDataImpl getTrackError");
		if(trackIndex == 0 || trackIndex == 1 || trackIndex == 2) {
			
			// Negative codes are first converted by ErrorCode, then mapped: -83 gives 6, -84 gives
			// 5, -85 gives 8, and unmatched codes give 2.
			int error = trackError[trackIndex];
			if (error < 0) {
				error = ErrorCode.transfer2HardWareErrorCode(error);
				if (error == HARD_ERROR_LRC) {
					error = 6;
				} else if (error == HARD_ERROR_PARITY) {
					error = 5;
				} else if (isContains(HARD_ERROR_READ, error)) {
					error = 4;
				} else if (error == HARD_ERROR_NO_STRIPE) {
					error = 8;
				} else {
					error = 2;
				}
			} else {
				error = 1;
			}
			Debug.level2(" MSRTrackDataImpl getTrackError>>>>>");
			return error;
		}
		Debug.level2(" MSRTrackDataImpl getTrackError>>>>>");
		// Any index outside 0 to 2 yields 3.
		return 3;
	}

	/**
	 * No bounds check, so an index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public void setTrackData(int trackIndex, byte[] data) {
		trackData[trackIndex] = data;
	}

	@Override
	public byte[] getTruncatedPAN() {
		return truncatedPAN;
	}

	public void setTrackError(int trackIndex, int error) {
		trackError[trackIndex] = error;
	}

	public void setTruncatedPAN(byte[] truncatedPAN2) {
		this.truncatedPAN = truncatedPAN2;
	}

}
