/*
 * Drives a separate signature app by starting and binding its service by package and class name,
 * then forwards signing calls over the service's AIDL interface. open binds the service and, off
 * the main thread, waits up to 3 seconds on a semaphore that SignConnection releases when it
 * stores signService. waitSignature runs signatureBody on the caller's thread. listenSignature
 * runs it on a new thread and passes the result to the listener. isRun marks an operation in
 * progress, and close cancels it before stopping and unbinding the service.
 */
package com.meltatia.sdk.signature.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.meltatia.DeviceException;
import com.meltatia.OperationListener;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.impl.POSTerminalImpl;
import com.meltatia.sdk.util.Debug;
import com.meltatia.signature.SignatureDevice;
import com.meltatia.signature.SignatureOperationResult;
import com.meltatia.signature.aidl.ISignatureService;
import com.meltatia.signature.aidl.SignatureResult;

import logging.ErrorLogger;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class SignatureDeviceImpl extends AbstractDevice implements SignatureDevice{
    private static SignatureDeviceImpl instance;

    /**
     * Set only by onServiceConnected and cleared by close; null means no bound service.
     */
    private ISignatureService signService;
    private final String PACKAGE_NAME = "com.meltatia.signatureboard";
    private final String SERVICE_NAME = "com.meltatia.signatureboard.service.SignService";
    /**
     * Shared by both signing paths; each call replaces it with a new result object.
     */
    private SignatureOperationResultImpl operationResult;
    /**
     * Starts with no permits and is released only in onServiceConnected, so tryAcquire in open
     * blocks until the service connects or the wait times out.
     */
    private final Semaphore openSemaphore = new Semaphore(0);

    public static SignatureDeviceImpl getInstance(){
        if(instance == null){
            instance = new SignatureDeviceImpl();
        }
        return instance;
    }

    @Override
    public void open() {
        // Uses logical ID 0, the only ID checkLogicID accepts.
        open(0);
    }

    @Override
    public void open(int i) {
        try {
            ErrorLogger.log(i, "<<<<<signature open:");
            checkLogicID(i);
            checkOpened();
            // Marked open before binding; the code below clears this if no service arrives in
            // time.
            this.isOpened = true;
            Context context = POSTerminalImpl.getAndoridContext();
            Intent intent = new Intent();
            intent.setClassName(PACKAGE_NAME, SERVICE_NAME);
            context.startService(intent);
            if(conn == null){
                conn = new SignConnection();
            }
            // Drops any permit left from an earlier connection, so the wait below needs a new
            // onServiceConnected.
            openSemaphore.drainPermits();
            context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            // Android delivers ServiceConnection callbacks on the main thread, so waiting there
            // could only time out. On the main thread open returns with isOpened true and
            // signService still null, and checkNotOpened does the waiting later.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    // Waits at most 3 seconds. Without the service by then, isOpened is cleared
                    // and the check below fails the open.
                    openSemaphore.tryAcquire(3, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the signService check below still decides the
                    // outcome.
                    Thread.currentThread().interrupt();
                }
                if (signService == null) {
                    this.isOpened = false;
                }
            }
            if(!this.isOpened){
                throw new DeviceException(-6, "bind signatureservice failed");
            }
            Debug.debug("signature open>>>>>");
        } catch (Throwable thrown) {
            // Rethrows DeviceException and other checked throwables even though open declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    private void checkLogicID(int i) throws DeviceException {
        // For example, open(0) passes, open(1) throws -2 and open(3) throws -7.
        switch (i) {
            case 0:
                return;
            case 1:
                throw new DeviceException(-2);
            default:
                throw new DeviceException(-7);
        }
    }

    private void signatureBody(SignatureOperationResultImpl signatureOperationResult,
                               String transactionCode, int timeOut) throws RemoteException, DeviceException {
    	Debug.debug("<<<<<signature signatureBody");
    	checkNotOpened();
    	checkNotRun();
        SignatureResult signatureResult = null;
        // If the service is gone, the result object is returned without a result code set.
        if(signService != null){
            signatureResult = signService.sign(transactionCode, timeOut);
            signatureOperationResult.setResultCode(signatureResult.getResultCode());
            // Only result code 1 carries the bitmap, compressed data and length; for other codes
            // only the code is copied.
            if (signatureResult.getResultCode() == 1) {  
                signatureOperationResult.setSignature(signatureResult.getBitmap());
                signatureOperationResult.setSignatureCompressData(signatureResult.getSignatureData());
                signatureOperationResult.setSignatureLength(signatureResult.getLength());
            }
        }
        Debug.debug("signature signatureBody>>>>>");
    }

    private void cancel(){
        try {
            signService.cancelRequest();
        } catch (RemoteException e) {
        	Debug.level4(e.getMessage());
        }
    }

    @Override
    public void listenSignature(final String transactionCode, final OperationListener listener, final int timeOut) {
    	Debug.debug("<<<<<signature listenSignature");
        checkNotOpened();
        checkPending();
        checkNull(transactionCode);
        checkNull(listener);
        checkAndTransferTimeout(timeOut);
        // Set on the caller's thread before the worker starts, so the device already counts as
        // busy when this method returns.
        isRun = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                operationResult = new SignatureOperationResultImpl();
                try {
                    signatureBody(operationResult, transactionCode, timeOut);
                    isRun = false;
                    // isRun is cleared before the callback, so the listener sees no operation
                    // running.
                    listener.handleResult(operationResult);
                } catch (RemoteException e) {
                	Debug.level4(e.getMessage());
                    isRun = false;
                } catch (DeviceException e) {
					Debug.level4(e.getMessage());
                    isRun = false;
				}
            }
        }).start();
        Debug.debug("signature listenSignature>>>>>");
    }

    @Override
    public void cancelRequest() {
    	Debug.debug("<<<<<signature cancelRequest");
        checkNotOpened();
        checkNotRun();
        cancel();
        Debug.debug("signature cancelRequest>>>>>");
    }

    @Override
    public void close() {
    	Debug.debug("<<<<<signature close");
        checkNotOpened();
        // A running request is cancelled while the service is still bound.
        if(isRun){
            cancelRequest();
        }
        isRun = false;
        Context context = POSTerminalImpl.getAndoridContext();
        Intent intent = new Intent();
        intent.setClassName(PACKAGE_NAME, SERVICE_NAME);
        if(signService != null){
            // The service is stopped only when a binder was received, and unbound only when a
            // connection object exists.
            context.stopService(intent);
        }
        if(null != conn){
            context.unbindService(conn);
        }
        conn = null;
        signService = null;
        isOpened = false;
        Debug.debug("signature close>>>>>");
    }

    @Override
    public SignatureOperationResult waitSignature(String transactionCode, int timeOut) throws DeviceException {
    	Debug.debug("<<<<<signature waitSignature");
        checkNotOpened();
        checkPending();
        checkNull(transactionCode);
        checkAndTransferTimeout(timeOut);
        isRun = true;
        operationResult = new SignatureOperationResultImpl();
        try {
            signatureBody(operationResult, transactionCode, timeOut);
        } catch (RemoteException e) {
        	Debug.level4(e.getMessage());
            isRun = false;
            // RemoteException is rewrapped with its message; a DeviceException from signatureBody
            // passes through unchanged.
            throw new DeviceException(e.getMessage());
        }
        isRun = false;
        Debug.debug("signature waitSignature>>>>>");
        return operationResult;
    }

    /**
     * Created once by open, reused across reopenings while set, and cleared by close.
     */
    private SignConnection conn;
    public class SignConnection implements ServiceConnection{
        private SignConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            signService = ISignatureService.Stub.asInterface(iBinder);
            // Marks the device open and wakes any open call waiting on the semaphore.
            isOpened = true;
            openSemaphore.release();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

    @Override
    public void checkNotOpened() {
        try {
            super.checkNotOpened();
            // Covers an open made on the main thread. It waits up to 3000 ms for the binder and
            // throws -2 if it is still missing.
            if(signService == null){
            	waitUntilNotifyOrTimeout(3000);
                if(signService == null){
                	throw new DeviceException(-2,
        				"The exception that is thrown when an application attempts to "
        				+ "perform a Time-consuming operation on its main thread.");
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any throwable, checked or not, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so callers need no throws clause and
        // can write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
