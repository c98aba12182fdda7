/*
 * Defines a Binder IPC contract for logging an admin or a user in and out and for asking whether
 * each is logged in. Stub.asInterface turns an IBinder into an IAdminManager, either the object
 * itself when it lives in the same process or a Proxy around the binder. Each Proxy method writes
 * the interface token and its arguments into a Parcel, sends a numbered transaction, and reads
 * back an exception marker and an int flag. Stub.onTransact on the service side decodes the same
 * layout and calls the concrete implementation. A process-wide default implementation takes over
 * when transact reports false, and Default answers false everywhere.
 */
package com.meltatia.possettings;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAdminManager extends IInterface{
	public abstract boolean loginAdmin(String pwd) throws RemoteException;
	public abstract boolean logoutAdmin() throws RemoteException;
	public abstract boolean isAdminLogin() throws RemoteException;
	public abstract boolean loginUser(String pwd) throws RemoteException;
	public abstract boolean logoutUser() throws RemoteException;
	public abstract boolean isUserLogin() throws RemoteException;
	
	public static abstract class Stub extends Binder implements IAdminManager{
		/**
		 * Token written first by every Proxy call and checked by enforceInterface in onTransact;
		 * if the two sides disagree on this string, the incoming call fails instead of running.
		 */
		private static final String DESCRIPTOR = "com.meltatia.possettings.IAdminManager";
	      /**
	       * Transaction codes are shared by Stub and Proxy, so renumbering one on only one side
	       * would route calls to the wrong method.
	       */
	      static final int TRANSACTION_loginAdmin = 1;
	      static final int TRANSACTION_logoutAdmin = 2;
	      static final int TRANSACTION_isAdminLogin = 3;
	      static final int TRANSACTION_loginUser = 4;
	      static final int TRANSACTION_logoutUser = 5;
	      static final int TRANSACTION_isUserLogin = 6;
		
		/**
		 * Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
		 * asInterface in the same process returns it directly and calls skip parceling.
		 */
		public Stub(){
			attachInterface(this, DESCRIPTOR);
		}
		
		/**
		 * Returns null for a null binder, the local implementation when queryLocalInterface finds
		 * one, and otherwise a new Proxy that forwards each call through transact.
		 */
		public static IAdminManager asInterface(IBinder obj){
			if(obj == null){
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
	         if(iin != null && iin instanceof IAdminManager){
	            return (IAdminManager)iin;
	         } 
			return new Proxy(obj);
		}
		
		public static IAdminManager getDefaultImpl(){
	         return Stub.Proxy.sDefaultImpl;
	      }
		
		/**
		 * Can succeed only once per process: a call after a default is set throws
		 * IllegalStateException, while passing null returns false and leaves the slot empty for a
		 * later call.
		 */
		public static boolean setDefaultImpl(IAdminManager impl){
	         if(Stub.Proxy.sDefaultImpl != null){
	             throw new IllegalStateException("setDefaultImpl() called twice");
	         }
	         if(impl != null){
	             Stub.Proxy.sDefaultImpl = impl;
	             return true;
	         }
	         return false;
	      }

		@Override
		public IBinder asBinder() {
			return this;
		}
		
		@Override
	      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	         String desc = DESCRIPTOR;
	         switch(code){
				case TRANSACTION_loginAdmin:
					data.enforceInterface(desc);
					// Password string is read here in the same position where Proxy.loginAdmin
					// wrote it, right after the token.
					String pwd = data.readString();
					boolean result = loginAdmin(pwd);
					reply.writeNoException();
					reply.writeInt((result ? 1 : 0));
					return true;
				case TRANSACTION_logoutAdmin:
					data.enforceInterface(desc);
					result = logoutAdmin();
					reply.writeNoException();
					reply.writeInt((result ? 1 : 0));
					return true;
				case TRANSACTION_isAdminLogin:
					data.enforceInterface(desc);
					result = isAdminLogin();
					reply.writeNoException();
					reply.writeInt((result ? 1 : 0));
					return true;
				case TRANSACTION_loginUser:
					data.enforceInterface(desc);
					pwd = data.readString();
					result = loginUser(pwd);
					reply.writeNoException();
					reply.writeInt((result ? 1 : 0));
					return true;
				case TRANSACTION_logoutUser:
					data.enforceInterface(desc);
					result = logoutUser();
					reply.writeNoException();
					reply.writeInt((result ? 1 : 0));
					return true;
				case TRANSACTION_isUserLogin:
					data.enforceInterface(desc);
					result = isUserLogin();
					reply.writeNoException();
					reply.writeInt((result ? 1 : 0));
					return true;
	            // Answers a descriptor query with DESCRIPTOR and skips enforceInterface, because
	            // this request carries no token.
	            case INTERFACE_TRANSACTION:
	               reply.writeString(desc);
	               return true;
	         }

	         return super.onTransact(code, data, reply, flags);
	      }
		
		/**
		 * Client-side implementation that forwards each call to mRemote. sDefaultImpl is a public
		 * static shared by every Proxy, and setDefaultImpl fills it.
		 */
		public static class Proxy implements IAdminManager{
			private IBinder mRemote;
		    public static IAdminManager sDefaultImpl;
			public Proxy(IBinder obj){
				mRemote = obj;
			}
			
			public IBinder asBinder(){
				return mRemote;
			}
			
			public String getInterfaceDescriptor(){
				return DESCRIPTOR;
			}
			
			@Override
			public boolean isAdminLogin() throws RemoteException {
				// Both parcels come from Parcel.obtain and are recycled in the finally block on
				// every path, including the early return through the default implementation and
				// any thrown exception.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try{					
					_data.writeInterfaceToken(DESCRIPTOR);
					boolean _status = this.mRemote.transact(Stub.TRANSACTION_isAdminLogin, _data, _reply, 0);
					// If the transaction was handled, or no default exists, the reply is read.
					// readException rethrows an exception written by the service, and any non-zero
					// int means true. Only when transact reports false and a default is set does
					// the default answer instead.
					if(_status || (Stub.getDefaultImpl() == null)){
						_reply.readException();
						_result = _reply.readInt() != 0;
					}else{
						_result = Stub.getDefaultImpl().isAdminLogin();
						return _result;
					}
				}finally {
	               _reply.recycle();
	               _data.recycle();
				}
				
				return _result;
			}
			@Override
			public boolean isUserLogin() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try{					
					_data.writeInterfaceToken(DESCRIPTOR);
					boolean _status = this.mRemote.transact(Stub.TRANSACTION_isUserLogin, _data, _reply, 0);
					if(_status || (Stub.getDefaultImpl() == null)){
						_reply.readException();
						_result = _reply.readInt() != 0;
					}
					else{
						_result = Stub.getDefaultImpl().isUserLogin();
						return _result;
					}
						
				}finally {
	               _reply.recycle();
	               _data.recycle();
				}
				
				return _result;
			}
			@Override
			public boolean loginAdmin(String pwd) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try{				
					_data.writeInterfaceToken(DESCRIPTOR);
					// The password goes after the token, matching the read order in onTransact for
					// TRANSACTION_loginAdmin.
					_data.writeString(pwd);
					boolean _status = this.mRemote.transact(Stub.TRANSACTION_loginAdmin, _data, _reply, 0);
					if(_status || (Stub.getDefaultImpl() == null)){
						_reply.readException();
						_result = _reply.readInt() != 0;
					}else{
						_result = Stub.getDefaultImpl().loginAdmin(pwd);
						return _result;
					}
				}finally {
	               _reply.recycle();
	               _data.recycle();
				}
				
				return _result;
			}
			
			@Override
			public boolean loginUser(String pwd) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try{				
					_data.writeInterfaceToken(DESCRIPTOR);
					// Same layout as loginAdmin (token, then password), sent under
					// TRANSACTION_loginUser so the service routes it to loginUser.
					_data.writeString(pwd);
					boolean _status = this.mRemote.transact(Stub.TRANSACTION_loginUser, _data, _reply, 0);
					if(_status || (Stub.getDefaultImpl() == null)){
						_reply.readException();
						_result = _reply.readInt() != 0;
					}else{
						_result = Stub.getDefaultImpl().loginUser(pwd);
						return _result;
					}
						
				}finally {
	               _reply.recycle();
	               _data.recycle();
				}
				
				return _result;
			}
			
			@Override
			public boolean logoutAdmin() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try{					
					_data.writeInterfaceToken(DESCRIPTOR);
					boolean _status = this.mRemote.transact(Stub.TRANSACTION_logoutAdmin, _data, _reply, 0);
					if(_status || (Stub.getDefaultImpl() == null)){
						_reply.readException();
						_result = _reply.readInt() != 0;
					}
					else{
						_result = Stub.getDefaultImpl().logoutAdmin();
						return _result;
					}
						
				}finally {
	               _reply.recycle();
	               _data.recycle();
				}
				
				return _result;
			}
			
			@Override
			public boolean logoutUser() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try{				
					_data.writeInterfaceToken(DESCRIPTOR);
					boolean _status = this.mRemote.transact(Stub.TRANSACTION_logoutUser, _data, _reply, 0);
					if(_status || (Stub.getDefaultImpl() == null)){
						_reply.readException();
						_result = _reply.readInt() != 0;
					}
					else{
						_result = Stub.getDefaultImpl().logoutUser();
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
	 * Local no-op implementation: every query and login or logout call returns false and asBinder
	 * returns null, so it can be used directly or passed to setDefaultImpl.
	 */
	public static class Default implements IAdminManager{
		public IBinder asBinder(){
			return null;
		}
		@Override
		public boolean loginAdmin(String pwd) {
			return false;
		}

		@Override
		public boolean logoutAdmin() {
			return false;
		}

		@Override
		public boolean isAdminLogin() {
			return false;
		}

		@Override
		public boolean loginUser(String pwd) {
			return false;
		}

		@Override
		public boolean logoutUser() {
			return false;
		}

		@Override
		public boolean isUserLogin() {
			return false;
		}
	}
}
