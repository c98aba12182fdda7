/*
 * Provides a base for device drivers: argument checks that throw DeviceException, translation of
 * native result codes into DeviceException codes and messages, and shared run/wait/open state
 * flags. Asynchronous operations finish through handleResult, handlePresentResult or
 * handleAbsentResult, which give the result to an OperationListener on a new thread and clear the
 * matching run and waiting flags. A caller thread can block in waitUntilNotify or
 * waitUntilNotifyOrTimeout on the shared monitor object until another thread calls notifyForWait.
 * The methods marked @SneakyThrows throw the checked DeviceException without declaring it.
 */
package com.meltatia.sdk.impl;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.SparseArray;

import com.meltatia.Device;
import com.meltatia.DeviceException;
import com.meltatia.OperationListener;
import com.meltatia.OperationResult;
import com.meltatia.sdk.helper.TerminalHelper;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.ErrorCode;

import logging.ErrorLogger;

import lombok.SneakyThrows;

public abstract class AbstractDevice implements Device{

	/**
	 * These public codes are used as DeviceException codes. ERR_TIME_OUT matches the -11 thrown by
	 * the timeout checks below.
	 */
	public final static int ERR_CANCEL = -9;
	public final static int ERR_NO_INFO = -10;
	public final static int ERR_TIME_OUT = -11;

	/**
	 * Native result codes compared against the raw result and against
	 * ErrorCode.transfer2SoftWareErrorCode output in throwsExceptionByErrorResult.
	 */
	protected static final int DEVICE_NOT_OPENED_CODE = -255;
	protected static final int DEVICE_HAS_OPENED_CODE = -254;
	protected static final int ARGUMENT_CODE = -22;
	protected static final int TIMEOUT_CODE = -110;
	protected static final int TIMEOUT_CODE_2 = -202;
	protected static final int PERMISSION_CODE = -13;
	protected static final int INVALID_ARGUMENT_CODE = -252;
	protected static final int NO_IMPLEMENT_CODE = -253;
	protected static final int INTERRUPTED_CODE = -4;
	public static final int DEFAULT_ID = 0;

	/*********************************************************************/

	public void checkByte(byte[] data) throws DeviceException {
		if (data == null || data.length == 0) {
			throw new DeviceException(-7);
		}
	}

	/**
	 * Returns 0 for null instead of throwing, so callers can size buffers without a null check.
	 */
	public int getArryLength(byte[] val) {
		if (val == null || val.length == 0) {
			return 0;
		}

		return val.length;
	}

	/**
	 * Uses String.getBytes(), which encodes with the platform default charset. A null input gives
	 * null, not an empty array.
	 */
	public byte[] string2ByteArray(String val) {
		if (val == null) {
			return null;
		}

		return val.getBytes();
	}

	@Override
	public long getUsageCount() {
		// By default, 0 is returned. Different drivers may override this method in different ways.
		return 0;
	}

	@Override
	public long getFailCount() {
		// By default, 0 is returned. Different drivers may override this method in different ways.
		return 0;
	}

	// --------------------------------------------------
	// --------------------------------------------------
	// ----- Exception
	// --------------------------------------------------
	// --------------------------------------------------

	

	public void checkIntRange(int val) throws DeviceException {
		// Only 0, 3, 4 and 5 are accepted. Every other value, including 1 and 2, throws -7.
		switch (val) {
		case 0:
		case 3:
		case 4:
		case 5:
			break;
		default:
			throw new DeviceException(-7);
		}
	}

	public void checkKeyVar(int keyId, int keyVar) throws DeviceException {
		// keyVar is only checked when keyId is 15. For any other keyId, every keyVar passes.
		if (keyId == 15) {
			switch (keyVar) {
			case 0:
			case 1:
			case 2:
				break;
			default:
				throw new DeviceException(-7);
			}
		}
	}

	public void checkKeyID(int keyID, int algorithm, int flag) throws DeviceException {

		// The range is inclusive: 3 and 50 pass, 2 and 51 throw -7.
		if (keyID < 3 || keyID > 50) {
			Debug
					.debug("hsm updateKey keyID invalid, must should use index from 3 to 50..>>>>>");
			throw new DeviceException(-7,
					"keyID invalid, must 3-50.");
		}

	}

	

	public void checkMasterKeyLength(byte[] key) throws DeviceException {
		Debug.debug("<<<<<AbstractDevice checkMasterKeyLength ");
		// key must be non-null, because key.length is read without a check. Only lengths 8, 16 and
		// 24 pass.
		int length = key.length;
		if (length != 8 && length != 16 && length != 24) {
			throw new DeviceException(-7);
		}
		Debug.debug("AbstractDevice checkMasterKeyLength>>>>>");
	}

	
	public final void checkSendControlCommandByteArray(byte[] commandData)
			throws DeviceException {
		// The command must be exactly one byte with a value from 0 to 7. For example, {8} or {0,
		// 1} throws -7.
		if (commandData.length != 1) {
			throw new DeviceException(-7);
		}
		switch (commandData[0]) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			break;
		default:
			throw new DeviceException(-7);
		}
	}

	public final void checkSendControlCommandCmdID(int cmdID) throws DeviceException {
		// Only command ID 0x80 (128) is accepted.
		switch (cmdID) {
		case 0x80:
			break;
		default:
			throw new DeviceException(-7);
		}
	}

	/**
	 * Throws -11 once elapsed time reaches the timeout. For example, startTime 1000, currentTime
	 * 1500 and timeout 500 gives 500 >= 500, so it throws. Both times must use the same clock and
	 * unit as timeout.
	 */
	public void checkTimeout(long startTime, long currentTime, int timeout) throws DeviceException {
		if ((currentTime - startTime) >= timeout) {
			throw new DeviceException(-11);
		}
	}

	/**
	 * A zero timeout fails immediately with -11, before any operation starts.
	 */
	public void checkTimeoutBefore(int timeout) throws DeviceException {
		if (timeout == 0) {
			throw new DeviceException(-11);
		}
	}

	@SneakyThrows
	public final int checkAndTransferTimeout(int timeout) {
		int tmp;

		// -1 means wait forever and becomes Integer.MAX_VALUE. Values of 0 or more pass through
		// unchanged, for example 500 gives 500. Anything below -1, such as -2, throws -7.
		if (timeout >= -1) {
			tmp = (timeout == -1) ? Integer.MAX_VALUE : timeout;
		} else {
			throw new DeviceException(-7);
		}

		return tmp;
	}

	// --------------------------------------------------
	// --------------------------------------------------
	// ----- Operation Listener handle
	// --------------------------------------------------
	// --------------------------------------------------

	public class HandleResultThread extends Thread {

		/**
		 * Set once in the constructor and read only by run on the new thread.
		 */
		OperationListener listener;
		OperationResult result;

		public HandleResultThread(OperationListener listener,
				OperationResult result) {
			this.listener = listener;
			this.result = result;
		}

		@Override
		public void run() {
			listener.handleResult(result);
		}
	}

	/**
	 * The listener runs on its own thread, so a slow handleResult in the listener does not block
	 * this call or the lock on this device. The flags are cleared right after start, so the
	 * listener may still be running when a new operation sees isRun as false.
	 */
	public synchronized void handleResult(OperationListener listener,
			OperationResult result) {
		new HandleResultThread(listener, result).start();
		isWaiting = false;
		isRun = false;
	}

	/**
	 * Same as handleResult, but for the present-detection operation and its own pair of flags.
	 */
	public synchronized void handlePresentResult(OperationListener listener,
			OperationResult result) {
		new HandleResultThread(listener, result).start();
		isWaitingPresent = false;
		isRunPresent = false;
	}

	/**
	 * Same as handleResult, but for the absent-detection operation and its own pair of flags.
	 */
	public synchronized void handleAbsentResult(OperationListener listener,
			OperationResult result) {
		new HandleResultThread(listener, result).start();
		isWaitingAbsent = false;
		isRunAbsent = false;
	}

	@SneakyThrows
	public void sleep(long timeout) {
		try {
			// An interrupt is turned into a DeviceException thrown without declaration. The
			// thread's interrupt status is not restored.
			Thread.sleep(timeout);
		} catch (InterruptedException e) {
			throw new DeviceException("opertation(sleep) is interrupted!");
		}
	}

	public void waitUntilNotify() throws DeviceException {
		try {
			// wait must be called while holding the object monitor, or Java throws
			// IllegalMonitorStateException. Only a notifyForWait made after this thread has begun
			// waiting wakes it.
			synchronized (object) {
				object.wait();
			}
		} catch (InterruptedException e) {
			throw new DeviceException("opertation(wait) is interrupted!");
		}
	}

	public void waitUntilNotifyOrTimeout(int timeout) throws DeviceException {
		try {
			synchronized (object) {
				// Per Object.wait, a timeout of 0 waits with no limit, like waitUntilNotify. A
				// negative timeout makes wait throw IllegalArgumentException.
				object.wait(timeout);
			}
		} catch (InterruptedException e) {
			throw new DeviceException("opertation(wait) is interrupted!");
		}
	}

	public void notifyForWait() {
		synchronized (object) {
			// notify wakes at most one waiting thread. If none is waiting, the signal is not
			// stored.
			object.notify();
		}
	}

	public void checkNotWaiting(boolean isCancel) throws DeviceException {
		// Passes if an operation is waiting, or if the call is a cancel. It throws -1 only when
		// neither is true.
		if (!isWaiting && !isCancel) {
			throw new DeviceException(-1);
		}
	}

	@SneakyThrows
	public void checkNotWaiting() {
		if (!isWaiting) {
			throw new DeviceException(-1);
		}
	}

	@SneakyThrows
	public void checkNotRun() {
		// Throws INTERRUPTED_CODE (-4) when no operation is marked running.
		if (!isRun) {
			throw new DeviceException(INTERRUPTED_CODE);
		}
	}

	@SneakyThrows
	public void checkNotOpened() {
		// Throws -1 when the device is not marked open.
		if (!isOpened) {
			throw new DeviceException(-1);
		}
	}

	@SneakyThrows
	public final void checkOpened() {
		// This throws when isOpened is true, so it passes only for a device that is not yet open.
		if (isOpened) {
			throw new DeviceException(-1);
		}
	}

	@SneakyThrows
	public void checkIntLess0(int val) {
		// Zero passes; only negative values throw -7.
		if (val < 0) {
			throw new DeviceException(-7);
		}
	}

	@SneakyThrows
	public void checkDefaultID(int deviceID) {
		// Only DEFAULT_ID (0) is accepted as a device ID.
		if (deviceID != DEFAULT_ID) {
			throw new DeviceException(-7);
		}
	}

	@SneakyThrows
	public final void checkNull(Object obj) {
		String tmp = null;
		// tmp is null, so the equals call compares obj with null.
		if (obj == null || obj.equals(tmp)) {
			throw new DeviceException(-7);
		}

	}

	public final void checkBrightness(int brightness) throws DeviceException {
		// Accepts the inclusive range 0 to 255.
		if (brightness < 0
				|| brightness > 255) {
			throw new DeviceException(-7);
		}
	}

	@SneakyThrows
	public void checkPending() {
		// Throws -3 if an operation is already running, which keeps a second operation from
		// starting over it.
		if (isRun) {
			throw new DeviceException(-3);
		}
	}

	public void checkIntLessFrom0(int val) throws DeviceException {
		// Unlike checkIntLess0, zero is rejected here too, so only positive values pass.
		if (val <= 0) {
			throw new DeviceException(-7);
		}
	}

	public void checkLongLessFrom0(long val) throws DeviceException {
		if (val <= 0) {
			throw new DeviceException(-7);
		}
	}

	public void checkIntLessFromMinus1And0(int val) throws DeviceException {
		// Accepts -1 or any positive value. For example, -1 and 5 pass, while 0 and -2 throw -7.
		if (val < -1 || val == 0) {
			throw new DeviceException(-7);
		}
	}

	public void requestAlertWindowPermission(final Context context) {
		// The settings intent is only started when the overlay permission is missing. The cast
		// requires context to be an Activity, or it throws ClassCastException, and the result
		// arrives with request code 1.
		boolean canDraw = Settings.canDrawOverlays(context);
		Intent intent = new Intent(
				Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
		if (!canDraw) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Activity activity = (Activity) context;
			activity.startActivityForResult(intent,1);
		}
	}

	/**
	 * Set true once the device is open. checkNotOpened and checkOpened test it.
	 */
	protected boolean isOpened = false;

	/**
	 * Marks a running main operation. checkPending rejects new work while it is set, and
	 * handleResult clears it.
	 */
	protected boolean isRun = false;

	protected boolean isWaiting = false;

	protected boolean isRunPresent = false;

	protected boolean isRunAbsent = false;

	protected boolean isWaitingPresent = false;

	protected boolean isWaitingAbsent = false;
	
	protected boolean isEnableLowPowerCardDetect = false;

	/**
	 * The monitor shared by the wait and notify helpers. It is separate from the lock on this
	 * device used by the synchronized handle*Result methods.
	 */
	protected Object object = new Object();

	/**
	 * Starts at -1 before any ID is assigned.
	 */
	protected int currentID = -1;

	/**
	 * Hardware error messages keyed by the negated hardware code. It is null until assigned, so
	 * throwsExceptionByErrorResult checks for null first.
	 */
	public static SparseArray<String> ERROR_HARD_INFOS;

	/**
	 * Filled by an instance initializer of an anonymous subclass when the class loads. It is keyed
	 * by positive codes 1 to 124 and looked up with the negated software error code.
	 */
	protected static final SparseArray<String> ERROR_INFOS = new SparseArray<String>() {

		{
			put(1, "Operation not permitted");
			put(2, "No such file or directory");
			put(3, "No such process");
			put(4, "Interrupted system call");
			put(5, "I/O error");
			put(6, "No such device or address");
			put(7, "Arg list too long");
			put(8, "Exec format error");
			put(9, "Bad file number");
			put(10, "No child processes");
			put(11, "Try again");
			put(12, "Out of memory");
			put(13, "Permission denied");
			put(14, "Bad address");
			put(15, "Block device required");
			put(16, "Device or resource busy");
			put(17, "File exists");
			put(18, "Cross-device link");
			put(19, "No such device");
			put(20, "Not a directory");
			put(21, "Is a directory");
			put(22, "Invalid argument");
			put(23, "File table overflow");
			put(24, "Too many open files");
			put(25, "Not a typewriter");
			put(26, "Text file busy");
			put(27, "File too large");
			put(28, "No space left on device");
			put(29, "Illegal seek");
			put(30, "Read-only file system");
			put(31, "Too many links");
			put(32, "Broken pipe");
			put(33, "Math argument out of domain of func");
			put(34, "Math result not representable");
			put(35, "Resource deadlock would occur");
			put(36, "File name too long");
			put(37, "No record locks available");
			put(38, "Function not implemented");
			put(39, "Directory not empty");
			put(40, "Too many symbolic links encountered");
			put(41, " Operation would block");
			put(42, "No message of desired type");
			put(43, "Identifier removed");
			put(44, "Channel number out of range");
			put(45, "Level 2 not synchronized");
			put(46, "Level 3 halted");
			put(47, "Level 3 reset");
			put(48, "Link number out of range");
			put(49, "Protocol driver not attached");
			put(50, "No CSI structure available");
			put(51, "Level 2 halted");
			put(52, "Invalid exchange");
			put(53, "Invalid request descriptor");
			put(54, "Exchange full");
			put(55, "No anode");
			put(56, "Invalid request code");
			put(57, "Invalid slot");
			put(58, "Dead lock");
			put(59, "Bad font file format");
			put(60, "Device not a stream");
			put(61, "No data available");
			put(62, "Timer expired");
			put(63, "Out of streams resources");
			put(64, "Machine is not on the network");
			put(65, "Package not installed");
			put(66, "Object is remote");
			put(67, "Link has been severed");
			put(68, "Advertise error");
			put(69, "Srmount error");
			put(70, "Communication error on send");
			put(71, "Protocol error");
			put(72, "Multihop attempted");
			put(73, "RFS specific error");
			put(74, "Not a data message");
			put(75, "Value too large for defined data type");
			put(76, "Name not unique on network");
			put(77, "File descriptor in bad state");
			put(78, "Remote address changed");
			put(79, "Can not access a needed shared library");
			put(80, "Accessing a corrupted shared library");
			put(81, ".lib section in a.out corrupted");
			put(82, "Attempting to link in too many shared libraries");
			put(83, "Cannot exec a shared library directly");
			put(84, "Illegal byte sequence");
			put(85, "Interrupted system call should be restarted");
			put(86, "Streams pipe error");
			put(87, "Too many users");
			put(88, "Socket operation on non-socket");
			put(89, "Destination address required");
			put(90, "Message too long");
			put(91, "Protocol wrong type for socket");
			put(92, "Protocol not available");
			put(93, "Protocol not supported");
			put(94, "Socket type not supported");
			put(95, "Operation not supported on transport endpoint");
			put(96, "Protocol family not supported");
			put(97, "Address family not supported by protocol");
			put(98, "Address already in use");
			put(99, "Cannot assign requested address");
			put(100, "Network is down");
			put(101, "Network is unreachable");
			put(102, "Network dropped connection because of reset");
			put(103, "Software caused connection abort");
			put(104, "Connection reset by peer");
			put(105, "No buffer space available");
			put(106, "Transport endpoint is already connected");
			put(107, "Transport endpoint is not connected");
			put(108, "Cannot send after transport endpoint shutdown");
			put(109, "Too many references: cannot splice");
			put(110, "Connection timed out");
			put(111, "Connection refused");
			put(112, "Host is down");
			put(113, "No route to host");
			put(114, "Operation already in progress");
			put(115, "Operation now in progress");
			put(116, "Stale NFS file handle");
			put(117, "Structure needs cleaning");
			put(118, "Not a XENIX named type file");
			put(119, "No XENIX semaphores available");
			put(120, "Is a named type file");
			put(121, "Remote I/O error");
			put(122, "Quota exceeded");
			put(123, "No medium found");
			put(124, "Wrong medium type");
		}
	};

	/**
	 * Always throws. A permission failure becomes code -5, and any other result gets a message
	 * built by ErrorLogger.describe from the raw code and the prefix.
	 */
	public void dealWithErrorResultInOpen(int errorResult)
			throws DeviceException {
		Debug.debug("<<<<<AbstractDevice dealWithErrorResultInOpen ");

		if (ErrorCode.transfer2SoftWareErrorCode(errorResult) == PERMISSION_CODE) {
			throw new DeviceException(-5);
		} else {
			Debug.debug("AbstractDevice dealWithErrorResultInOpen>>>>>");

			String errMsg = "open error! Error code = ";
			errMsg = ErrorLogger.describe(errorResult, errMsg);

			throw new DeviceException(errMsg);
		}
	}

	public int getDeviceType() {
		// The type comes from TerminalHelper and is logged before it is returned.
		int type = TerminalHelper.getTerminalType();
		
		ErrorLogger.log(type, "AbstractDevice getDeviceType>>>>>");
		
		return type;
	}

	/**
	 * Always throws, so callers use it only after a native call has failed. The raw result is
	 * first checked against exact values, then its ErrorCode software code picks a case. For
	 * example, a software code of -5 with no exact match finds ERROR_INFOS entry 5 and reports
	 * "I/O error".
	 */
	@SneakyThrows
	public final void throwsExceptionByErrorResult(int errorResult) {
		Debug.debug("<<<<<"+"  AbstractDevice throwsExceptionByErrorResult" + errorResult);
		String errMsg;
		int errorCode = ErrorCode.transfer2SoftWareErrorCode(errorResult);

		// These exact raw values are checked before the software code is used, so they win even if
		// the ErrorCode mapping would give another case. Note that both constants and literals
		// appear here.
		if(errorResult == -251){
			errMsg =
					"Error from JNI! Error normal, Native result code = " + errorResult + ".";
			throw new DeviceException(-6, errMsg);
		}else if(errorResult == INVALID_ARGUMENT_CODE){
			errMsg =
					"Error from JNI! Invalid argument, Native result code = " + errorResult + ".";
			throw new DeviceException(-7, errMsg);
		}else if(errorResult == NO_IMPLEMENT_CODE){
			errMsg =
					"Error from JNI! Method not implement, Native result code = " + errorResult + ".";
			throw new DeviceException(-6, errMsg);
		}else if(errorResult == DEVICE_HAS_OPENED_CODE){
			errMsg =
					"Error from JNI! Device has opened, Native result code = " + errorResult + ".";
			throw new DeviceException(-6, errMsg);
		}else if(errorResult == DEVICE_NOT_OPENED_CODE){
			errMsg =
					"Error from JNI! Device not open, Native result code = " + errorResult + ".";
			throw new DeviceException(-6, errMsg);
		}else if(errorResult == -76800){
			errMsg =
					"Error from JNI! Duplicate user key, Native result code = " + errorResult + ".";
			throw new DeviceException(-8, errMsg);
		}else if(errorResult == -262190){
			errMsg =
					"Error from JNI! Level 3 halted, Native result code = " + errorResult + ".";
			throw new DeviceException(-46, errMsg);
		}
		switch (errorCode) {

		// A software code of 0 means the result was not recognized as a software error, so the
		// hardware mapping is tried. Both branches throw, so control never falls into the next
		// case.
		case 0:

			// Judgment belong to hardware error code or not
			int hardcode = ErrorCode.transfer2HardWareErrorCode(errorResult);

			// Neither a software nor a hardware error code
			if (hardcode == 0) {
				Debug.debug("AbstractDevice throwsExceptionByErrorResult>>>>>");
				String errorMessage = "Operation error! Native result code = ";
				errorMessage = ErrorLogger.describe(errorResult, errorMessage);
				throw new DeviceException(errorMessage);
			} else {// Hard Error code

				// The table is keyed by positive numbers, so the hardware code is negated. For
				// example, a hardcode of -3 looks up key 3.
				if (ERROR_HARD_INFOS != null && ERROR_HARD_INFOS.get(-hardcode) != null) {

					errMsg = String.format("Operation error! Hard Error code = %s, Hard Error message = %s,Native result code = %s", hardcode,ERROR_HARD_INFOS.get(-hardcode),errorResult);

					throw new DeviceException(errMsg);
				} else {
					errMsg = "Operation error! Hard Error code = " + hardcode + ", Native result code = " + errorResult + ".";
					throw new DeviceException(errMsg);
				}
			}

		case PERMISSION_CODE:
			errMsg = "Native result code = " + errorResult + ".";
			throw new DeviceException(-5, errMsg);

		case NO_IMPLEMENT_CODE:
			errMsg = "Native result code = " + errorResult + ".";
			throw new DeviceException(-2, errMsg);

		// Both timeout codes map to -11, the same code that checkTimeout uses.
		case TIMEOUT_CODE:
		case TIMEOUT_CODE_2:
			errMsg = "time out, Native result code = " + errorResult + ".";
			throw new DeviceException(-11, errMsg);
		case INTERRUPTED_CODE:
			errMsg = "Native result code = " + errorResult + ".";
			throw new DeviceException(-4, errMsg);
		case DEVICE_HAS_OPENED_CODE:
		case DEVICE_NOT_OPENED_CODE:
			errMsg = "Native result code = " + errorResult + ".";
			throw new DeviceException(-1, errMsg);
		case INVALID_ARGUMENT_CODE:
		case ARGUMENT_CODE:
			errMsg = "Native result code = " + errorResult + ".";
			throw new DeviceException(-7, errMsg);
		default:
			// A negative software code such as -13 would have matched PERMISSION_CODE already, so
			// only codes not listed above reach this ERROR_INFOS lookup. Codes with no entry get a
			// message with only the native result.
			errMsg = ERROR_INFOS.get(-errorCode);
			if (errMsg != null) {
				errMsg = "Operation error! Error code = " + errorCode + ", Error message = " + errMsg + ", Native result code = " + errorResult;
				throw new DeviceException(errMsg);
			} else {
				errMsg = "Operation error! Native result code = " + errorResult + ".";
				throw new DeviceException(errMsg);
			}
		}

	}
	
	public int convertAlgorithm(int algorithm) {
		// 4 is the result for any algorithm not listed. The mapping is 4 to 1, 5 to 2, 8 to 0 and
		// 9 to 3, so for example 7 gives 4.
		int dest = 4;

		switch (algorithm) {
		case 4:
			dest = 1;
			break;
		case 5:
			dest = 2;
			break;
		case 8:
			dest = 0;
			break;
		case 9:
			dest = 3;
			break;
		}

		return dest;
	}

	

}
