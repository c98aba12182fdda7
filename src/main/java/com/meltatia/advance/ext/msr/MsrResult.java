/*
 * Holds a result code and an optional byte payload returned by the device calls, and writes them
 * to and reads them from a Parcel so they can cross Binder. The parcel constructor must read
 * fields in the order writeToParcel writes them.
 */
package com.meltatia.advance.ext.msr;

import android.os.Parcel;
import android.os.Parcelable;

public class MsrResult implements Parcelable {
	public static final Parcelable.Creator<MsrResult> CREATOR = new Parcelable.Creator<MsrResult>() {
		@Override
		public MsrResult createFromParcel(Parcel in) {
			return new MsrResult(in);
		}

		@Override
		public MsrResult[] newArray(int size) {
			return new MsrResult[size];
		}
	};
	private int resultCode;
	private byte[] result;

	public MsrResult() {
	}

	public MsrResult(Parcel parcel) {
		this.resultCode = parcel.readInt();
		// The first int is a length marker, -1 for null; the array itself follows with its own
		// length prefix. For a 3-byte result with code 7 the ints read are 7, 3, then
		// createByteArray reads 3 and the bytes.
		if (parcel.readInt() >= 0) {
			this.result = parcel.createByteArray();
		} else {
			this.result = null;
		}
	}

	public MsrResult(int resultCode) {
		this.resultCode = resultCode;
	}

	public MsrResult(int resultCode, byte[] result) {
		this.resultCode = resultCode;
		this.result = result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public byte[] getResult() {
		return this.result;
	}

	public int getResultCode() {
		return this.resultCode;
	}

	public void setResult(byte[] result) {
		this.result = result;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.resultCode);
		if (null != this.result) {
			dest.writeInt(this.result.length);
			dest.writeByteArray(this.result);
			return;
		}
		// Null payload: only -1 follows the code, and no array is written, matching the reader's
		// null branch.
		dest.writeInt(-1);
	}
}
