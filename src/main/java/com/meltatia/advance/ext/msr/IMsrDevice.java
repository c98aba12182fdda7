/*
 * Carries calls on a track-reading device across an Android Binder connection. A client gets an
 * instance from Stub.asInterface, whose Proxy writes the interface token and the arguments into a
 * Parcel and sends them under a numeric code. On the service side, Stub.onTransact reads them back
 * in the same order, calls the real implementation and writes the reply. Both sides must agree on
 * the codes and on the field order of each Parcel, including the 1/0 presence marker written
 * before a nullable KeyInfo or MsrResult. When the remote side reports a code as unhandled, the
 * Proxy calls a registered process-wide default implementation instead, if there is one.
 */
package com.meltatia.advance.ext.msr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meltatia.pinpad.KeyInfo;

public interface IMsrDevice extends IInterface {

	void cancelWait() throws RemoteException;

	int close() throws RemoteException;

	/**
	 * May return null; across Binder a null result travels as a single 0 marker with no MsrResult
	 * body.
	 */
	MsrResult getTrackData(int trackIndex) throws RemoteException;

	int getTrackDataLength(int trackIndex) throws RemoteException;

	int getTrackError(int trackIndex) throws RemoteException;

	MsrResult getTruncatedPAN() throws RemoteException;

	boolean isOpened() throws RemoteException;

	IBinder open(IBinder callback) throws RemoteException;

	int setParam(KeyInfo keyInfo, int encryptType, byte[] data, int dataOffset) throws RemoteException;

	int waitForSwipe(int timeoutMillis) throws RemoteException;

	public static abstract class Stub extends Binder implements
			com.meltatia.advance.ext.msr.IMsrDevice {
		/**
		 * Written first into every Proxy request and checked by enforceInterface on receipt, and
		 * also the answer to INTERFACE_TRANSACTION; changing it on only one side makes
		 * enforceInterface reject every call.
		 */
		private static final String DESCRIPTOR = "com.meltatia.advance.ext.msr.IMsrDevice";
		/**
		 * onTransact and Proxy use the literal numbers 1 to 10 rather than these constants, so
		 * renumbering a method means changing all three places together.
		 */
		static final int TRANSACTION_open = 1;
		static final int TRANSACTION_close = 2;
		static final int TRANSACTION_isOpened = 3;
		static final int TRANSACTION_getTrackError = 4;
		static final int TRANSACTION_getTrackDataLength = 5;
		static final int TRANSACTION_getTrackData = 6;
		static final int TRANSACTION_waitForSwipe = 7;
		static final int TRANSACTION_cancelWait = 8;
		static final int TRANSACTION_setParam = 9;
		static final int TRANSACTION_getTruncatedPAN = 10;

		public Stub() {
			// Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
			// can find it when client and service share a process.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Turns a raw binder into a usable IMsrDevice: the local object itself when it lives in
		 * this process, otherwise a Proxy that marshals each call.
		 */
		public static com.meltatia.advance.ext.msr.IMsrDevice asInterface(
				IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface("com.meltatia.advance.ext.msr.IMsrDevice");
			// A hit means no Parcel round trip is needed; calls go straight to the Stub subclass.
			if (null != iin && iin instanceof com.meltatia.advance.ext.msr.IMsrDevice) {
				return (com.meltatia.advance.ext.msr.IMsrDevice) iin;
			}
			return new Proxy(obj);
		}

		public static com.meltatia.advance.ext.msr.IMsrDevice getDefaultImpl() {
			return Proxy.sDefaultImpl;
		}

		/**
		 * Registration is one-shot: once a non-null impl is stored, any further call throws, even
		 * one passing null. Passing null while nothing is set returns false and changes nothing.
		 */
		public static boolean setDefaultImpl(com.meltatia.advance.ext.msr.IMsrDevice impl) {
			if (Proxy.sDefaultImpl != null) {
				throw new IllegalStateException("setDefaultImpl() called twice");
			}
			if (null != impl) {
				Proxy.sDefaultImpl = impl;
				return true;
			}
			return false;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Runs on the service side; each case must read arguments in exactly the order the
		 * matching Proxy method wrote them, and write writeNoException before the result so
		 * Proxy.readException succeeds.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Standard Binder query for the interface name; no token check, since the caller may
			// not yet know the descriptor.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case 1:
				// Consumes and checks the token the Proxy wrote with writeInterfaceToken; this
				// must come before any argument is read, or the reads would be misaligned.
				data.enforceInterface(DESCRIPTOR);
				IBinder result = open(data.readStrongBinder());
				reply.writeNoException();
				reply.writeStrongBinder(result);
				return true;
			case 2:
				data.enforceInterface(DESCRIPTOR);
				int replyToken1 = close();
				reply.writeNoException();
				reply.writeInt(replyToken1);
				return true;
			case 3:
				data.enforceInterface(DESCRIPTOR);
				boolean tmpBool = isOpened();
				reply.writeNoException();
				// Booleans travel as ints; the Proxy reads any nonzero value as true.
				reply.writeInt(tmpBool ? 1 : 0);
				return true;
			case 4:
				data.enforceInterface(DESCRIPTOR);
				int trackError = getTrackError(data.readInt());
				reply.writeNoException();
				reply.writeInt(trackError);
				return true;
			case 5:
				data.enforceInterface(DESCRIPTOR);
				int size = getTrackDataLength(data.readInt());
				reply.writeNoException();
				reply.writeInt(size);
				return true;
			case 6:
				data.enforceInterface(DESCRIPTOR);
				MsrResult msrResult = getTrackData(data.readInt());
				reply.writeNoException();
				// Nullable Parcelable convention: 1 then the object's fields, or 0 alone for null.
				if (null != msrResult) {
					reply.writeInt(1);
					msrResult.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			case 7:
				data.enforceInterface(DESCRIPTOR);
				int resultCode = waitForSwipe(data.readInt());
				reply.writeNoException();
				reply.writeInt(resultCode);
				return true;
			case 8:
				data.enforceInterface(DESCRIPTOR);
				cancelWait();
				reply.writeNoException();
				return true;
			case 9:
				data.enforceInterface(DESCRIPTOR);
				KeyInfo info = null;
				// Mirrors the marker Proxy.setParam writes: 0 means no KeyInfo follows, so nothing
				// else is read for it.
				if (0 != data.readInt()) {
					info = KeyInfo.CREATOR.createFromParcel(data);
				} else {
					info = null;
				}
				// Java evaluates arguments left to right, so the reads run in write order:
				// encryptType int, then the length-prefixed byte array, then dataOffset.
				// Reordering these arguments would misread the Parcel.
				int resultCode1 = setParam(info, data.readInt(), data.createByteArray(), data.readInt());
				reply.writeNoException();
				reply.writeInt(resultCode1);
				return true;
			case 10:
				data.enforceInterface(DESCRIPTOR);
				MsrResult result1 = getTruncatedPAN();
				reply.writeNoException();
				if (null != result1) {
					reply.writeInt(1);
					result1.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			default:
				break;
			}
			// Unknown codes go to Binder's default handling, whose false result is what triggers
			// the Proxy's default-implementation fallback.
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IMsrDevice {
			/**
			 * Static, so one fallback is shared by every Proxy in the process; it is set only
			 * through Stub.setDefaultImpl.
			 */
			public static IMsrDevice sDefaultImpl;
			private IBinder mRemote;

			public Proxy(IBinder iBinder) {
				mRemote = iBinder;
			}

			@Override
			public IBinder asBinder() {
				// Returns the remote binder, not this, so asInterface on it builds a fresh Proxy
				// rather than finding a local object.
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return "com.meltatia.advance.ext.msr.IMsrDevice";
			}

			@Override
			public IBinder open(IBinder callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(callback);
					// A false return means the remote did not handle code 1; only then, and only
					// if a default is registered, is the call served locally. Otherwise
					// readException rethrows any exception the service recorded before the result
					// is read.
					boolean success = this.mRemote.transact(1, _data, _reply, 0);
					if (!success && com.meltatia.advance.ext.msr.IMsrDevice.Stub.getDefaultImpl() != null) {
						IBinder open = com.meltatia.advance.ext.msr.IMsrDevice.Stub.getDefaultImpl().open(callback);
						return open;
					}
					_reply.readException();
					IBinder iBinder = _reply.readStrongBinder();
					return iBinder;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int close() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					boolean z = this.mRemote.transact(2, _data,
							_reply, 0);
					if (!z
							&& com.meltatia.advance.ext.msr.IMsrDevice.Stub.getDefaultImpl() != null) {
						int closeResult = com.meltatia.advance.ext.msr.IMsrDevice.Stub
								.getDefaultImpl().close();
						return closeResult;
					}
					_reply.readException();
					int _result = _reply.readInt();
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean isOpened() throws RemoteException {
				boolean z = false;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					boolean success = this.mRemote.transact(3, _data, _reply, 0);
					if (!success && com.meltatia.advance.ext.msr.IMsrDevice.Stub.getDefaultImpl() != null) {
						// The default's answer is returned without reading the reply Parcel.
						z = com.meltatia.advance.ext.msr.IMsrDevice.Stub.getDefaultImpl().isOpened();
						return z;
					}
					_reply.readException();
					// Matches the 1/0 encoding in onTransact case 3; a missing reply field would
					// read as 0, giving false.
					if (_reply.readInt() != 0) {
						z = true;
					}
					return z;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int getTrackError(int trackIndex) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(trackIndex);
					boolean z = this.mRemote.transact(4, _data, _reply, 0);
					if (!z
							&& com.meltatia.advance.ext.msr.IMsrDevice.Stub.getDefaultImpl() != null) {
						int result = com.meltatia.advance.ext.msr.IMsrDevice.Stub
								.getDefaultImpl().getTrackError(trackIndex);
						return result;
					}
					_reply.readException();
					int _result = _reply.readInt();
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int getTrackDataLength(int trackIndex) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(trackIndex);
					boolean z = this.mRemote.transact(5, _data, _reply, 0);
					if (!z
							&& com.meltatia.advance.ext.msr.IMsrDevice.Stub.getDefaultImpl() != null) {
						int size = com.meltatia.advance.ext.msr.IMsrDevice.Stub
								.getDefaultImpl().getTrackDataLength(trackIndex);
						return size;
					}
					_reply.readException();
					int _result = _reply.readInt();
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public MsrResult getTrackData(int trackIndex) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					MsrResult _result;
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(trackIndex);
					boolean z = this.mRemote.transact(6, _data, _reply, 0);
					if (!z
							&& com.meltatia.advance.ext.msr.IMsrDevice.Stub.getDefaultImpl() != null) {
						MsrResult msrResult = com.meltatia.advance.ext.msr.IMsrDevice.Stub
								.getDefaultImpl().getTrackData(trackIndex);
						return msrResult;
					}
					_reply.readException();
					// Reads the presence marker from onTransact case 6; MsrResult.CREATOR consumes
					// the fields only when the marker is nonzero.
					if (0 != _reply.readInt()) {
						_result = (MsrResult) MsrResult.CREATOR.createFromParcel(_reply);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int waitForSwipe(int timeoutMillis) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(timeoutMillis);
					boolean z = this.mRemote.transact(7, _data, _reply, 0);
					if (!z
							&& com.meltatia.advance.ext.msr.IMsrDevice.Stub.getDefaultImpl() != null) {
						int waitForSwipe = com.meltatia.advance.ext.msr.IMsrDevice.Stub
								.getDefaultImpl().waitForSwipe(timeoutMillis);
						return waitForSwipe;
					}
					_reply.readException();
					int _result = _reply.readInt();
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void cancelWait() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					boolean z = this.mRemote.transact(8, _data, _reply, 0);
					// Inverted form of the usual check: the reply is parsed when the transaction
					// was handled or when there is no default; only an unhandled call with a
					// registered default is passed on to it.
					if (z
							|| com.meltatia.advance.ext.msr.IMsrDevice.Stub.getDefaultImpl() == null) {
						_reply.readException();
					} else {
						com.meltatia.advance.ext.msr.IMsrDevice.Stub
								.getDefaultImpl().cancelWait();
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int setParam(KeyInfo keyInfo, int encryptType, byte[] data,
					int dataOffset) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Writes the 1/0 presence marker that onTransact case 9 reads before deciding
					// whether to build a KeyInfo.
					if (null != keyInfo) {
						_data.writeInt(1);
						keyInfo.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(encryptType);
					// writeByteArray stores its own length (or a null marker), which
					// createByteArray on the Stub side reads back, so no separate length is sent.
					_data.writeByteArray(data);
					_data.writeInt(dataOffset);
					boolean success = this.mRemote.transact(9, _data, _reply, 0);
					if (!success
							&& com.meltatia.advance.ext.msr.IMsrDevice.Stub.getDefaultImpl() != null) {
						int resultCode = com.meltatia.advance.ext.msr.IMsrDevice.Stub
								.getDefaultImpl().setParam(keyInfo, encryptType, data, dataOffset);
						return resultCode;
					}
					_reply.readException();
					int _result = _reply.readInt();
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public MsrResult getTruncatedPAN() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					MsrResult _result;
					_data.writeInterfaceToken(DESCRIPTOR);
					boolean z = this.mRemote.transact(10, _data, _reply, 0);
					if (!z
							&& com.meltatia.advance.ext.msr.IMsrDevice.Stub
									.getDefaultImpl() != null) {
						MsrResult msrResult = com.meltatia.advance.ext.msr.IMsrDevice.Stub
								.getDefaultImpl().getTruncatedPAN();
						return msrResult;
					}
					_reply.readException();
					if (0 != _reply.readInt()) {
						_result = (MsrResult) MsrResult.CREATOR.createFromParcel(_reply);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	/**
	 * Inert implementation: every method does nothing and returns 0, null or false, with no binder
	 * behind it; suitable as a value for Stub.setDefaultImpl.
	 */
	class Default implements IMsrDevice {
		@Override
		public IBinder asBinder() {
			return null;
		}

		@Override
		public void cancelWait() {
		}

		@Override
		public int close() {
			return 0;
		}

		@Override
		public MsrResult getTrackData(int trackIndex) {
			return null;
		}

		@Override
		public int getTrackDataLength(int trackIndex) {
			return 0;
		}

		@Override
		public int getTrackError(int trackIndex) {
			return 0;
		}

		@Override
		public MsrResult getTruncatedPAN() {
			return null;
		}

		@Override
		public boolean isOpened() {
			return false;
		}

		@Override
		public IBinder open(IBinder callback) {
			return null;
		}

		@Override
		public int setParam(KeyInfo keyInfo, int encryptType, byte[] data, int dataOffset) {
			return 0;
		}

		@Override
		public int waitForSwipe(int timeoutMillis) {
			return 0;
		}
	}
}
