/*
 * Wraps a remote admin-login service behind ILoginDevice. open binds to the settings service,
 * fetches its "admin" API binder and blocks until the connection callback signals a semaphore.
 * After that, the login, logout and status calls forward to that remote manager. The
 * ServiceConnection callbacks set and clear the shared fields iPosSettings, iAdminManager,
 * connection and isOpened. Callers must call open before any query and close afterwards. Each
 * query runs the base-class checks, then turns a RemoteException into DeviceException(-2).
 * User-role calls reach the remote manager only when the system property
 * persist.wp.supportuserrole equals "1".
 */
package com.meltatia.advance.ext.sdk.system.login.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.meltatia.DeviceException;
import com.meltatia.advance.ext.sdk.AbstracAdvancetDevice;
import com.meltatia.advance.ext.system.login.ILoginDevice;
import com.meltatia.possettings.IAdminManager;
import com.meltatia.possettings.IPOSSettings;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.SystemUtil;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public class LoginDeviceImpl extends AbstracAdvancetDevice implements ILoginDevice {
	
	/**
	 * Single shared instance, created lazily by getLoginDevice; volatile so that the
	 * double-checked creation publishes a fully built object.
	 */
	private static volatile ILoginDevice instance;
	private IPOSSettings iPosSettings;
	private IAdminManager  iAdminManager;
	private ServiceConnection connection;
	/**
	 * Starts with zero permits; onServiceConnected releases one once the admin manager is ready,
	 * and open waits for that permit.
	 */
	private Semaphore semaphore = new Semaphore(0);
	
	private static final String SUPPORT_USER_LOGIN="1";
	
	/**
	 * Returns the same instance on every call; creation happens while holding the class lock.
	 */
	public synchronized static ILoginDevice getLoginDevice(){
		if(instance==null){
			synchronized (LoginDeviceImpl.class) {
				if(instance==null){
					instance = new LoginDeviceImpl();
				}
			}
		}
		return instance;
	}

	private  boolean startConnectService(ServiceConnection connection){
		ComponentName  name  = new ComponentName("com.brarovik.system.settings", "com.brarovik.system.settings.service.ApiService");
		Intent intent = new Intent();
		intent.setComponent(name);
		// Returns bindService's result; when it is false, open skips the wait entirely.
		return mContext.bindService(intent, connection, mContext.BIND_AUTO_CREATE);
	}
	
	
	@Override
	public void close() {
		Debug.debug("<<<<<LoginDeviceImpl close");
		if(connection==null){
			checkNotOpened();
		}
		checkContext(mContext);
		// Unbinds through the stored context before that context is cleared. Afterwards isOpened
		// is false and mContext is null, so open must be called again with a context.
		mContext.unbindService(connection);
		connection = null;
		iPosSettings = null;
		iAdminManager = null;
		isOpened = false;
		mContext = null;
		Debug.debug("LoginDeviceImpl close >>>>>");
	}

	@Override
	public boolean isAdminLogin() throws DeviceException {
		Debug.debug("<<<<<LoginDeviceImpl isAdminLogin");
		checkNotOpened();
		checkAidl(iPosSettings);
		checkAidl(iAdminManager);
		checkMethod(iAdminManager, "isAdminLogin" );
		try {
			boolean result = iAdminManager.isAdminLogin();
			Debug.debug("LoginDeviceImpl isAdminLogin = "+result+">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}

	@Override
	public boolean isOpened() {
		return this.isOpened;
	}

	@Override
	public boolean isUserLogin() throws DeviceException {
		Debug.debug("<<<<<LoginDeviceImpl isUserLogin");
		checkNotOpened();
		checkAidl(iPosSettings);
		checkAidl(iAdminManager);
		checkMethod(iAdminManager, "isUserLogin" );
		try {
			boolean result=false;
			// When the property is not "1", the remote call is skipped and false is returned, so
			// an unsupported user role reads the same as no user logged in.
			if(SUPPORT_USER_LOGIN.equals(SystemUtil.getProperty("persist.wp.supportuserrole"))){
				result = iAdminManager.isUserLogin();
				Debug.debug("LoginDeviceImpl isUserLogin = "+result+">>>>>");
			}
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}

	@Override
	public boolean loginAdmin(String passwd) throws DeviceException {
		Debug.debug("<<<<<LoginDeviceImpl loginAdmin");
		checkNotOpened();
		checkAidl(iPosSettings);
		checkAidl(iAdminManager);
		checkStringEmpty(passwd);
		checkMethod(iAdminManager, "loginAdmin" ,String.class);
		try {
			boolean result = iAdminManager.loginAdmin(passwd);
			Debug.debug("LoginDeviceImpl loginAdmin = "+result+">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		} 
	}

	@Override
	public boolean loginUser(String passwd) throws DeviceException {
		Debug.debug("<<<<<LoginDeviceImpl loginUser");
		checkNotOpened();
		checkAidl(iPosSettings);
		checkAidl(iAdminManager);
		checkStringEmpty(passwd);
		checkMethod(iAdminManager, "loginUser" ,String.class);
		try {
			// Same property gate as isUserLogin: without user-role support this returns false
			// without contacting the service.
			if(SUPPORT_USER_LOGIN.equals(SystemUtil.getProperty("persist.wp.supportuserrole"))){
				boolean result = iAdminManager.loginUser(passwd);
				Debug.debug("LoginDeviceImpl loginUser = "+result+">>>>>");
				return result;
			}
			return false;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		} 
	}

	@Override
	public boolean logoutAdmin() throws DeviceException {
		Debug.debug("<<<<<LoginDeviceImpl logoutAdmin");
		checkNotOpened();
		checkAidl(iPosSettings);
		checkAidl(iAdminManager);
		checkMethod(iAdminManager, "logoutAdmin" );
		try {
			boolean result = iAdminManager.logoutAdmin();
			Debug.debug("LoginDeviceImpl logoutAdmin = "+result+">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}

	@Override
	public boolean logoutUser() throws DeviceException {
		Debug.debug("<<<<<LoginDeviceImpl logoutUser");
		checkNotOpened();
		checkAidl(iPosSettings);
		checkAidl(iAdminManager);
		checkMethod(iAdminManager, "logoutUser" );
		try {
			boolean result = false;
			// Without user-role support, no logout is sent and false is returned.
			if(SUPPORT_USER_LOGIN.equals(SystemUtil.getProperty("persist.wp.supportuserrole"))){
				result = iAdminManager.logoutUser();
				Debug.debug("LoginDeviceImpl logoutUser = "+result+">>>>>");
			}
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}

	@SneakyThrows
	@Override
	public boolean open(Context mContext) {
		Debug.debug("<<<<<LoginDeviceImpl open");
		checkOpened();
		checkContext(mContext);
		checkThread();
		checkPackage(mContext, "com.brarovik.system.settings");
		// A connection left from an earlier open is unbound through the earlier stored context
		// before it is replaced.
		if(connection!=null){
			this.mContext.unbindService(connection);
		}
		this.connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				iPosSettings = IPOSSettings.Stub.asInterface(service);
				if(iPosSettings!=null){
					try {
						IBinder adminManagerBinder = iPosSettings.getApi("admin");
						// Without an admin binder the semaphore is never released, so open waits
						// the full 30 seconds and then fails.
						if(adminManagerBinder==null){
							return;
						}
						iAdminManager = IAdminManager.Stub.asInterface(adminManagerBinder);
						// isOpened is set before the release, so open reads true as soon as
						// tryAcquire returns.
						isOpened = true;
						semaphore.release();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onServiceDisconnected(ComponentName name) {
				// If the service goes away after opening, the interfaces are dropped and isOpened
				// becomes false.
				iPosSettings = null;
				iAdminManager = null;
				isOpened = false;
			}
		};
		this.mContext = mContext;
		try {
			// Discards any permit left from an earlier connection, so the wait below succeeds only
			// for this bind.
			semaphore.drainPermits();
			// wait up to 30 seconds for the admin API to be connected
			if(startConnectService(connection)){
				// Example: a callback after 2 seconds makes this return true; with no callback
				// within 30 seconds, the bind is undone and DeviceException(-11) is thrown.
				if(semaphore.tryAcquire(30, TimeUnit.SECONDS)){
					
				}else{
					mContext.unbindService(connection);
					connection = null;
					throw  new DeviceException(-11);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Restores the interrupt flag for the caller and undoes the bind, so open returns
			// false.
			Thread.currentThread().interrupt();
			mContext.unbindService(connection);
			connection = null;
			isOpened = false;
		}
		Debug.debug("LoginDeviceImpl open result = "+isOpened+" >>>>>");
		// If bindService returned false, no wait happened, and the result is whatever isOpened
		// already held.
		return isOpened;
	}

}
