package com.meltatia.sdk.msr.impl;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.meltatia.DeviceException;
import com.meltatia.OperationListener;
import com.meltatia.advance.ext.IPOSTerminalExt;
import com.meltatia.advance.ext.msr.IMsrDevice;
import com.meltatia.advance.ext.msr.MsrResult;
import com.meltatia.jniinterface.MSRInterface;
import com.meltatia.jniinterface.PINPadInterface;
import com.meltatia.msr.MSRDevice;
import com.meltatia.msr.MSROperationResult;
import com.meltatia.pinpad.KeyInfo;
import com.meltatia.sdk.helper.ServiceHelper;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.impl.POSTerminalImpl;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.Logger;
import com.meltatia.sdk.util.SystemUtil;

/*
 * Public some interfaces to implement a MSRDevice
 */
public class MSRDeviceImpl extends AbstractDevice implements MSRDevice {
	// MSROperationResult for sync operation mode
	private MSROperationResultImpl operationResult;
	// Singleton object of MSRDeviceImpl
	private static MSRDevice instance = new MSRDeviceImpl();

	/**
	 * 获取硬件服务的Binder
	 */
	private IMsrDevice msrDevice = null;

	/**
	 * 设备名称
	 */
	private String MELTATIA_DEVICE_NAME_MSR = "com.meltatia.device.msr";

	/**
	 * Get the instance of the device
	 * 
	 * @return the instance of the device
	 */
	public static MSRDevice getInstance() {
		// The same object is always returned, created when the class loads; objects made through
		// the public constructor are separate and are not stored here.
		return instance;
	}

	public MSRDeviceImpl() {
	}

	/**
	 * Open the device with the default id
	 */
	public void open() {
		// Id 0 is the default id checked by checkDefaultID.
		this.open(0);
	}

	/**
	 * Get data for all tracks
	 * 
	 * @return MSRTrackDataImpl track info
	 */
	private MSRTrackDataImpl getTrackData() {
		// Reads every track in index order. A negative error from the reader is recorded for that
		// track, and the loop moves on without reading its data.
		int trackLen = 0;
		MSRTrackDataImpl trackData = new MSRTrackDataImpl();
		for (int i = 0; i < MSRInterface.TRACK_COUNT; i++) {
			int trackError = getTrackError(i);
			if (trackError < 0) {
				trackData.setTrackError(i, trackError);
				continue;
			}

			IMsrDevice lockDevice = msrDevice;
			if (lockDevice != null) {
				// Locks on the same binder object that close() locks before it closes and clears
				// it, so close() cannot drop the binder in the middle of a read.
				synchronized (lockDevice) {
					try {
						// The opened state is checked again here under the lock, because close()
						// clears it before it takes this lock.
						checkNotOpened();
						trackLen = msrDevice.getTrackDataLength(i);
						if (trackLen < 0) {
							trackData.setTrackError(i, trackLen);
							// This break ends the whole loop, not just this track, so tracks after
							// this one are left as they were.
							break;
						}

						Logger.debug("getTrackDataLength(%s)", trackLen);
						MsrResult result = msrDevice.getTrackData(i);
						// A result code of zero or less counts as no data, and the track gets
						// error -1.
						if (result == null || result.getResultCode() <= 0) {
							trackData.setTrackError(i, -1);
						} else {
							Logger.debug("getTrackData(%s):%s", i,
									result.getResultCode());
							trackData.setTrackData(i, result.getResult());
							// The truncated PAN is fetched only together with track index 1.
							if (i == 1) {
								trackData.setTruncatedPAN(msrDevice.getTruncatedPAN().getResult());
							}
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			} else {
				// On the native path, a negative length throws from getTrackDataLength, and a
				// length of 0 is recorded as error -1.
				trackLen = getTrackDataLength(i);
				if (trackLen > 0) {
					byte[] trackTmp = new byte[trackLen];
					getTrackDataByIndex(i, trackTmp);
					trackData.setTrackData(i, trackTmp);
				} else {
					trackData.setTrackError(i, -1);
				}
			}
		}
		return trackData;
	}

	/**
	 * Returns -1 when the remote call fails, so a failed call is reported like a track error.
	 */
	private int getTrackError(int index) {
		IMsrDevice device = msrDevice;
		if (device != null) {
			try {
				return device.getTrackError(index);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			return MSRInterface.getTrackError(index);
		}
		return -1;
	}

	/**
	 * Get authority to operate a device
	 * 
	 * @param currentDefaultID
	 *            device id
	 * @throws DeviceException
	 *             if the device is not valid
	 */
	public synchronized void open(int currentDefaultID) {
		Debug.level2("<<<<<msr open:" + currentDefaultID);
		checkDefaultID(currentDefaultID);
		checkOpened();
		// isOpened and currentID are set only after the native open succeeds.
		int resultCode = MSRInterface.open();
		if (resultCode < 0) {
			throwsExceptionByErrorResult(resultCode);
		} else {
			isOpened = true;
			currentID = currentDefaultID;
			// Cleared right after open so data left in the reader is not returned by the first
			// read.
			MSRInterface.clear();
		}
		Debug.level2("msr open>>>>>");
	}

	/**
	 * Get data of one track for sync operation
	 * 
	 * @throws DeviceException
	 *             if get no data
	 */
	private void getTrackDataByIndex(int i, byte[] data) {
		// The buffer is sized from getTrackDataLength; a negative result throws.
		int res = MSRInterface.getTrackData(i, data, data.length);
		if (res < 0) {
			throwsExceptionByErrorResult(res);
		}
	}

	/**
	 * get track data length for sync operation
	 * 
	 * @param i
	 *            track index
	 * @return data length
	 */
	private int getTrackDataLength(int i) {
		int dataLength = MSRInterface.getTrackDataLength(i);
		if (dataLength < 0) {
			throwsExceptionByErrorResult(dataLength);
		}
		return dataLength;
	}

	/**
	 * close the opened device
	 * 
	 * @throws DeviceException
	 *             if the device is not opened
	 */
	public synchronized void close() {
		Debug.level2("<<<<<msr close");
		checkNotOpened();
		// A pending wait is cancelled first, so the thread blocked in the wait is released before
		// the device goes away.
		if (isWaiting) {
			cancelRequest();
		}
		// The flags are cleared before closing, so the object counts as closed even if the close
		// call then throws.
		isOpened = false;
		isRun = false;
		isWaiting = false;
		int closeRes = 0;

		if (msrDevice != null) {
			synchronized (msrDevice) {
				try {
					closeRes = msrDevice.close();
				} catch (RemoteException e) {
					e.printStackTrace();
					closeRes = -1;
				}
				// The binder is dropped even when the remote close fails, so later calls take the
				// native MSRInterface path.
				msrDevice = null;
			}
		} else {
			closeRes = MSRInterface.close();
		}

		if (closeRes < 0) {
			throwsExceptionByErrorResult(closeRes);
		}
		Debug.level2("msr close>>>>>");
	}

	/**
	 * Listen whether to swipe card or not, it return nothing when none card
	 * swiped while the timeout is reached
	 * 
	 * @param listener
	 * @param timeout
	 * @throws DeviceException
	 *             If the pending operation already exist.
	 * @throws DeviceException
	 *             If the device is not opened
	 */
	public synchronized void listenForSwipe(OperationListener listener,
			int timeout) {
		Debug.level2("<<<<<msr listenForSwipe");
		checkNotOpened();
		checkPending();
		checkNull(listener);
		int utimeout = checkAndTransferTimeout(timeout);
		// The flags are set under the lock before the thread starts, so a second call fails in
		// checkPending.
		this.isRun = true;
		isWaiting = true;
		new ListenForSwipThread(listener, utimeout).start();
		Debug.level2("msr listenForSwipe>>>>>");
	}

	/**
	 * Swipe the card to get the information of all tracks in the card for sync
	 * operation
	 * 
	 * @param timeout
	 *            The time span that the method should be blocked before it
	 *            returns.
	 * 
	 * @return MSROperationResult reuslt of this operation.
	 * 
	 * @throws DeviceException
	 *             if the device is not opened
	 */
	public MSROperationResult waitForSwipe(int timeout) {
		Debug.level2("<<<<<msr waitForSwipe");
		int utimeout = 0;
		// The lock is held only to check and set the flags. The blocking wait runs outside it, so
		// the synchronized close() can cancel the wait.
		synchronized (this) {
			checkNotOpened();
			checkPending();
			utimeout = checkAndTransferTimeout(timeout);
			this.isRun = true;
			isWaiting = true;
		}
		waitForSwipBody(utimeout);
		synchronized (this) {
			isWaiting = false;
			isRun = false;
		}
		Debug.level2("msr waitForSwipe>>>>>");
		return operationResult;
	}

	/**
	 * get the card status for sync operation
	 * 
	 * @param timeout
	 *            The time span that the method should be blocked before it
	 *            returns.
	 */
	private void waitForSwipBody(int timeout) {
		Debug.level2("<<<<<msr waitForSwipBody");
		// A new result object is made on each call. ListenForSwipThread reads this field after the
		// body returns.
		operationResult = new MSROperationResultImpl();
		try {
			checkTimeoutBefore(timeout);
			checkNotWaiting();
			waitForCard(timeout);
			// reset Crpss process from Server to Local that used sdk
			resetCrossProcessPINPadCall();
			MSRTrackDataImpl trackData = getTrackData();
			operationResult.setResultCode(1);
			operationResult.setMSTrackData(trackData);
		} catch (DeviceException ex1) {
			// DeviceException codes are turned into result codes; an interrupt gives result code
			// -1.
			dealWithDeviceException(ex1);
		} catch (InterruptedException ex2) {
			Debug.level4(ex2.getMessage());
			operationResult.setResultCode(-1);
		}
		Debug.level2("msr waitForSwipBody>>>>>");
	}

	/**
	 * reset Crpss process from Server to Local that used sdk
	 */
	private void resetCrossProcessPINPadCall() {
		// Acts only when the PIN pad is already open: it is closed if a serial number can be read,
		// and then opened again.
		if (PINPadInterface.isOpened()) {
			byte[] serialNo = new byte[32];
			int len = PINPadInterface.getSerialNo(serialNo);
			if (len > 0) {
				PINPadInterface.close();
			}
			PINPadInterface.open();
		}
	}

	/**
	 * waiting for call back of swiping card
	 */
	private void waitForCard(int utimeout) throws InterruptedException,
			DeviceException {
		Debug.level2("<<<<<msr waitForCard");
		// The time is taken around the wait so that checkTimeout can compare the elapsed time with
		// the timeout.
		long bt = System.currentTimeMillis();

		if (msrDevice != null) {
			try {
				msrDevice.waitForSwipe(utimeout);
			} catch (RemoteException e) {
				e.printStackTrace();
				throwsExceptionByErrorResult(-255);
			}
		} else {
			MSRInterface.waitForSwipe(utimeout);
		}

		long et = System.currentTimeMillis();
		checkTimeout(bt, et, utimeout);
		// eventID is checked only on the native path.
		if (msrDevice == null) {
			checkEvent();
		}
		Debug.level2("msr waitForCard>>>>>");
	}

	/**
	 * Check which event occurs
	 * 
	 * @throws DeviceException
	 *             if the event is not expected
	 */
	private void checkEvent() throws DeviceException {
		if (MSRInterface.eventID == MSRInterface.MSR_CARD_EVENT_FOUND_CARD) {
			// card found, nothing to report
		} else if (MSRInterface.eventID == MSRInterface.MSR_CARD_EVENT_USER_CANCEL) {
			// A user cancel is -9, which dealWithDeviceException turns into result code 2; any
			// other event is -10.
			throw new DeviceException(-9);
		} else {
			throw new DeviceException(-10);
		}
	}

	/**
	 * Check the resultCode for the operation and deal with it
	 * 
	 * @param ex1
	 */
	private void dealWithDeviceException(DeviceException ex1) {
		// Example: -11 gives -4, -9 gives 2, -6 gives -1, and any other code gives -3.
		switch (ex1.getCode()) {
		case -11:
			operationResult.setResultCode(-4);
			break;
		case -9:
			operationResult.setResultCode(2);
			break;
		case -6:
			operationResult.setResultCode(-1);
			break;
		default:
			operationResult.setResultCode(-3);
			break;
		}
	}

	/**
	 * Cancel all the waiting for swipe
	 * 
	 * @throws DeviceException
	 *             If the device is not opened and there no any waiting request
	 *             exists now
	 */
	public void cancelRequest() {
		// Not synchronized, so it can be called while waitForSwipe is blocked. It needs the device
		// to be opened, running and waiting.
		Debug.level2("<<<<<msr cancelRequest");
		checkNotOpened();
		checkNotRun();
		checkNotWaiting();
		if (msrDevice != null) {
			try {
				msrDevice.cancelWait();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			MSRInterface.cancelWait();
		}
		Debug.level2("msr cancelRequest>>>>>");
	}

	/*
	 * Inner class for Listen thread
	 */
	public class ListenForSwipThread extends Thread {
		// OperationListener to deal with the result
		OperationListener listener;
		// Operation timeout
		int timeout;

		/**
		 * Constructs a ListenForSwipThread object
		 * 
		 * @param listener
		 * @param timeout
		 */
		public ListenForSwipThread(OperationListener listener, int timeout) {
			this.listener = listener;
			this.timeout = timeout;
		}

		@Override
		public void run() {
			waitForSwipBody(timeout);
			// The result comes from the outer operationResult field that waitForSwipBody has just
			// set.
			handleResult(listener, operationResult);
		}
	}

	@Override
	public void open(int logicalID, final KeyInfo keyInfo, final int algorithm,
			final byte[] data, final int mode) {
		// Must not run on the main thread, because it makes binder calls and may sleep for up to
		// about 5 s.
		if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("The exception that is thrown when an application attempts to perform a Time-consuming operation on its main thread.");
        }
        Context context = POSTerminalImpl.getAndoridContext();
        if (context == null) {
            Logger.debug("open failed! reason: context is null . (%s)" , context);
            throwsExceptionByErrorResult(-252);
        }
        // Checks run in this order: context, server app version of at least 37, native MSR not
        // already open, encrypted PAN supported, key present.
        int sdkVersionCode = SystemUtil.getAPPVersionCodeFromAPP(context, "com.meltatia.sdk.server");
        if(sdkVersionCode < 37) {
        	Logger.debug("open failed! reason: The sdkserver version is too low");
        	throwsExceptionByErrorResult(-253);
        }


		if (MSRInterface.isOpened()) {
            Logger.debug("open failed! reason: Other msr devices have been opened");
            throwsExceptionByErrorResult(-254);
        }

        try {
			if(!isEnabledEncryptedPan()){
	            Logger.error("open failed! reason: The System Version does not support");
	            throwsExceptionByErrorResult(-253);
	        }
	        if (!existKey(keyInfo)) {
	        	Logger.error("open failed! reason: Parameter error, key does not exist");
	            throwsExceptionByErrorResult(-252);
	        }
			IBinder bind = getDevice(MELTATIA_DEVICE_NAME_MSR);
			if(bind == null) {
	        	// Up to 5 tries. Each one sets up the service connection again and waits 1 s
	        	// before asking for the device again.
	        	int i=0;
	        	while(i<5) {
		        	try {
		        		ServiceHelper.initPOSTerminalService(context);
		        		Thread.sleep(1000);
		        		bind = getDevice(MELTATIA_DEVICE_NAME_MSR);
					} catch (Exception e) {
						e.printStackTrace();
					}
	        		if(bind != null) {break;}
	        		i++;
	        	}
	        	if (bind == null) {
	        		Logger.error("open failed! reason: get SdkServer api failed.");
	        		throwsExceptionByErrorResult(-253);
	        	}
	        }

	        if(bind != null) {
	        	msrDevice = IMsrDevice.Stub.asInterface(bind);
	        	if(msrDevice != null) {
	        		Logger.debug("msrDevice.isOpened(%s)", msrDevice.isOpened());
	        		if(msrDevice.isOpened()) {
	        			throwsExceptionByErrorResult(-254);
	        		}else {
	        			// The token is passed to the remote open. If the returned binder dies,
	        			// this device closes itself.
	        			IBinder mOpenToken = new Binder();
	        			IBinder bindOpen = msrDevice.open(mOpenToken);
						bindOpen.linkToDeath(() -> {
							try {
								MSRDeviceImpl.this.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}, 0);

	        			Logger.debug("open(%s)", bindOpen);
	        			try {
	        				Logger.debug("isOpened(%s)", msrDevice.isOpened());
	        				int ret = msrDevice.setParam(keyInfo, algorithm, data, mode);
	        				Logger.debug("open(%s)", ret);
	        				// If setParam fails, the remote device is closed and the binder is
	        				// dropped before the exception.
	        				if (ret < 0) {
	        					msrDevice.close();
	        					msrDevice = null;
	        					throwsExceptionByErrorResult(-253);
	        					return;
	        				}
						} catch (Exception e) {
							e.printStackTrace();
							if (msrDevice != null) {
								try {
									msrDevice.close();
								} catch (RemoteException re) {
									re.printStackTrace();
								}
								msrDevice = null;
							}
							if (e instanceof DeviceException) {
								throw e;
							}
							throwsExceptionByErrorResult(-255);
						} finally {
							// isOpened follows the remote state after setParam. A failed setParam has dropped
							// the binder by now, so isOpened stays false.
							if(msrDevice != null) {isOpened = msrDevice.isOpened();}
						}
				   }
	        	} else {
	        		throwsExceptionByErrorResult(-253);
	        	}
	        }
		} catch (RemoteException e) {
			e.printStackTrace();
			// The binder is dropped so later calls fall back to the native path.
			msrDevice = null;
			throwsExceptionByErrorResult(-255);
		}
	}


	public  static boolean isEnabledEncryptedPan(){
        // The property is trimmed and compared without regard to case; if it is missing, the
        // default "false" is used.
        String systemProperty = SystemUtil.getProperty("ro.wp.pan.enc", "false");
        systemProperty = systemProperty.trim();

        return "true".equalsIgnoreCase(systemProperty);
    }

	/**
	 * Returns null when the terminal service binder is not available or has no device of this
	 * name.
	 */
	private IBinder getDevice(String name) throws RemoteException {
		IBinder binder = ServiceHelper.getPOSTerminalService();
		Logger.debug("bindSDKServerApi(%s)", binder);
		if (binder != null) {
			IPOSTerminalExt stub = IPOSTerminalExt.Stub.asInterface(binder);
			IBinder device = stub.getDevice(name);
			if (device != null) {
				return device;
			}
		}
		return null;
	}

	/**
	 * The PIN pad is opened only if it is closed, and in that case it is closed again in finally,
	 * so a PIN pad the caller had open stays open. Any exception makes the result false.
	 */
	private boolean existKey(KeyInfo keyInfo) {
		boolean exist = false;
		boolean needNewOpen = false;

		if (!PINPadInterface.isOpened()) {
			needNewOpen = true;
		} else {
			needNewOpen = false;
		}

		try {
			if (needNewOpen) {
				PINPadInterface.open();
			}
			if (PINPadInterface.isOpened()) {
				// check key
				if (keyInfo.keyType == 2) {
					// keyType 2 counts as present only when the status is exactly 1; other key
					// types need a DUKPT status above 0, read with a 10-byte KSN buffer.
					int skStatus = PINPadInterface.getSkStatus(keyInfo.masterKeyID, keyInfo.keyID);
					Logger.debug("skStatus(%s)", skStatus);
					if (skStatus == 1) {
						exist =  true;
					}
				} else {
					byte[] ksn = new byte[10];
					int dukptStatus = PINPadInterface.getDukptStatus(keyInfo.keyID, ksn);
					Logger.debug("dukptStatus(%s)", dukptStatus);
					if (dukptStatus > 0) {
						exist = true;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (needNewOpen) {
				PINPadInterface.close();
			}
		}
		return exist;
	}
}
