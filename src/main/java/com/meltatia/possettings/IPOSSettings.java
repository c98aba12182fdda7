/*
 * Defines a Binder IPC contract with a single call, getApi, which takes a string and returns an
 * IBinder. Stub.asInterface gives either the object itself in the same process or a Proxy. The
 * Proxy sends the string and reads back a binder, and onTransact produces that binder by calling
 * getApi and writing the result. A default implementation, settable once, answers when transact
 * reports false, and Default returns null.
 */
package com.meltatia.possettings;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPOSSettings extends IInterface{
	public abstract IBinder getApi(String api) throws RemoteException;
	
	public static abstract class Stub extends Binder implements IPOSSettings{
		private static final String DESCRIPTOR = "com.meltatia.possettings.IPOSSettings";
	    /**
	     * The only method code, and it must match between Stub.onTransact and Proxy.getApi.
	     */
	    static final int TRANSACTION_getApi = 1;

		
		public Stub(){
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
		
		@Override
	    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	         // Descriptor queries are answered without a token check, while getApi calls must
	         // carry the token. Any other code goes to Binder's default handling.
	         switch(code){
	            case INTERFACE_TRANSACTION:
	               reply.writeString(DESCRIPTOR);
	               return true;
	            case TRANSACTION_getApi:
	               data.enforceInterface(DESCRIPTOR);
	               String api = data.readString();
	               IBinder binder = getApi(api);
	               reply.writeNoException();
	               // A null result from getApi is written as a null binder, which the Proxy's
	               // readStrongBinder returns as null.
	               reply.writeStrongBinder(binder);
	               return true;
	            }
	         return super.onTransact(code, data, reply, flags);
	      }
		
		public static IPOSSettings asInterface(IBinder obj){
			if(obj == null){
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
	         if(iin != null && iin instanceof IPOSSettings){
	            return (IPOSSettings)iin;
	         }
			return new Stub.Proxy(obj);
		}
		
		/**
		 * Same once-only rule as in IAdminManager: a second call after a default is set throws,
		 * and null returns false without setting anything.
		 */
		public static boolean setDefaultImpl(IPOSSettings impl){
	         if(Stub.Proxy.sDefaultImpl != null){
	             throw new IllegalStateException("setDefaultImpl() called twice");
	         }
	         if(impl != null){
	             Stub.Proxy.sDefaultImpl = impl;
	             return true;
	         }
	         return false;
	      }
		
		public static IPOSSettings getDefaultImpl(){
	         return Stub.Proxy.sDefaultImpl;
	      }
		
		public static class Proxy implements IPOSSettings{
			private IBinder mRemote;
	        public static IPOSSettings sDefaultImpl;
			public Proxy(IBinder obj){
				mRemote = obj;
			}
			@Override
			public IBinder asBinder() {
				return mRemote;
			}
	        public String getInterfaceDescriptor() {
	            return DESCRIPTOR;
	         }

			@Override
			public IBinder getApi(String api) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				IBinder _result;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(api);
					boolean _status = this.mRemote.transact(Stub.TRANSACTION_getApi, _data, _reply, 0);
					// The reply is read unless transact reported false and a default is set; in
					// that case the default's getApi supplies the binder.
					if(_status || Stub.getDefaultImpl() == null){
						_reply.readException();
						_result = _reply.readStrongBinder();
					}else{
						_result = Stub.getDefaultImpl().getApi(api);
						return _result;
					}
						
				}finally {
	               _reply.recycle();
	               _data.recycle();
	            }

	            return _result;
			}
		}
	}
	
	/**
	 * No-op implementation whose getApi and asBinder both return null.
	 */
	public static class Default implements IPOSSettings{
	      public IBinder asBinder() {
	         return null;
	      }

		@Override
		public IBinder getApi(String api) {
			return null;
		}

	   }
}
