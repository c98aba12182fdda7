/*
 * Drives one serial port per logical ID through the native SerialPortMultiInterface. open maps the
 * ID and terminal type to a port name and keeps the native handle in deviceFdId, which later calls
 * pass down. Reads go through waitForReadBody, either on the caller's thread via waitForRead or on
 * a ListenForReadThread via listenForRead, and both publish into the shared operationResult field.
 * isRun, isWaiting and isCancel coordinate a pending read with cancelRequest and close. Opens and
 * closes are reported to SerialPortDeviceManager, whose count decides when close destroys the
 * shared native interface.
 */
package com.meltatia.sdk.serialport.impl;

import android.util.Log;

import com.meltatia.DeviceException;
import com.meltatia.OperationListener;
import com.meltatia.jniinterface.SerialPortMultiInterface;
import com.meltatia.sdk.helper.SystemPropertyHelper;
import com.meltatia.sdk.helper.TerminalHelper;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.util.ByteConvert2;
import com.meltatia.sdk.util.Debug;
import com.meltatia.serialport.SerialPortDevice;
import com.meltatia.serialport.SerialPortOperationResult;

import lombok.SneakyThrows;

public class SerialPortDeviceImpl extends AbstractDevice implements SerialPortDevice{

	private static final String PORT_NAME_SERIAL_EXT = "SERIAL_EXT";
	private static final String PORT_NAME_SERIAL_EXT2 = "SERIAL_EXT2";
	private static final String PORT_NAME_USB_CDC = "USB_CDC";
	private static final String PORT_NAME_USB_GPRINTER = "USB_GPRINTER";
	private static final String PORT_NAME_Q1_USB_1 = "Q1_USB_SERIAL";
	private static final String PORT_NAME_Q2_HOST = "USB_HOST_SERIAL";
	private static final String PORT_NAME_Q2_SLAVE = "USB_SLAVE_SERIAL";
	private static final String PORT_NAME_W1_USB_1 = "GS0_Q1";
	private static final String PORT_NAME_W1_USB_2 = "PRINTER_WARNING_2";
	private static final String PORT_NAME_DEFAULT = "DB9";
	private static final String PORT_NAME_Q1_DEFAULT="WIZARHANDQ1";
	private static final String PORT_NAME_SERIAL_VENDOR = "SERIAL_VENDOR";
	private static final String PORT_NAME_SERIAL_VP_0 = "SERIAL_VP_0";
	private static final String PORT_NAME_SERIAL_VP_1 = "SERIAL_VP_1";
	private static final int USB_1 = 1;
	private static final int USB_2 = 2;

	private static final int BAUDRATE_NONE = 0;
	/**
	 * Reset to BAUDRATE_NONE on each successful open, so getBaudRate throws -1 until
	 * changeSerialPortParams succeeds again.
	 */
	private int baudrate = BAUDRATE_NONE;

	/**
	 * Sentinel for flowControlMode; unlike baudrate it is not reset by open, so a mode set before
	 * a close survives a reopen.
	 */
	private static final int LOGICALID_NONE = -1;
	private int flowControlMode = LOGICALID_NONE;
	private boolean isCancel = false;
	/**
	 * ID this instance was created with; open() with no argument uses it, and open(int) overwrites
	 * it with the ID passed.
	 */
	private int managerLogicalID = 0;
	/**
	 * -1 when no port is open; set from the native open result and reset to -1 in close.
	 */
	private int deviceFdId = -1;
	/**
	 * True only while the native close call runs, so a read that starts in that window throws
	 * instead of using the handle.
	 */
	private boolean isClosed = false;

	/**
	 * Replaced by each waitForReadBody call; waitForRead and ListenForReadThread return or report
	 * this field after the body finishes, so overlapping reads would share it.
	 */
	SerialPortOperationResultImpl operationResult;

	private SerialPortDeviceImpl() {
	}

	public SerialPortDeviceImpl(int managerLogicalID) {
		this.managerLogicalID = managerLogicalID;
	}

	/**
	 * Keeps managerLogicalID in step with the ID actually opened, so a later no-argument open()
	 * reuses it.
	 */
	private void checkManagerLogicalID(int logicalID){
		Log.d("SerialPortDeviceManager","checkManagerLogicalID--> logicalID: " + logicalID + " managerLogicalID: " +managerLogicalID);
		if(logicalID != managerLogicalID){
			managerLogicalID = logicalID;
			Log.d("SerialPortDeviceManager","open method logicalID is not equals getSerialPortDevice logicalID");
		}
	}
	public static SerialPortDevice getInstance() {
		return SerialPortDeviceManager.getInstance()
				.getSerialPortDevice(0);
	}
	@Override
	public void open(){
		this.open(managerLogicalID);
	}


	public static SerialPortDevice getInstance(int logicalID) {
		return SerialPortDeviceManager.getInstance()
				.getSerialPortDevice(logicalID);
	}

	@Override
	public synchronized void open(int logicalId) {
		Debug.debug("<<<<<serial open:" + logicalId);
		checkOpened();
		checkLogicalID(logicalId);
		checkManagerLogicalID(logicalId);
		// The native interface is shared by all devices; it is created here when absent and
		// destroyed in close once the manager's count drops to zero.
		if (!SerialPortMultiInterface.isCreated()) {
			SerialPortMultiInterface.create();
			Debug.debug("serial open SerialPortMultiInterface.create()");
		}
		deviceFdId = SerialPortMultiInterface
				.open(getSerialPortName(logicalId));
		Debug.debug("serial open deviceFdId : " + deviceFdId);
		if (deviceFdId < 0) {
			throwsExceptionByErrorResult(deviceFdId);
		} else {
			// Success path: per-open state is reset, discarding a cancel flag and baud rate left
			// from an earlier session.
			isOpened = true;
			currentID = logicalId;
			isCancel = false;
			baudrate = BAUDRATE_NONE;
		}
		SerialPortDeviceManager.onDeviceOpened();
		Debug.debug("serial open>>>>>");
	}

	@SneakyThrows
	private void checkLogicalID(int logicalId) {
		if (logicalId == 0
				|| logicalId == 1
				|| logicalId == 2
				|| logicalId == 3
				|| logicalId == 4
				|| logicalId == 5
				|| logicalId == 6
				|| logicalId == 7
				|| logicalId == 8) {
			return;
		}
		throw new DeviceException(-7);
	}

	/**
	 * Translates device error codes into result codes: -5 to -2, -9 to 2, -11 to -4 with data
	 * attached, -46 to ERR_ISRUN, anything else to -3. From waitForReadBody the data argument is
	 * still null, because read threw before its return value was assigned.
	 */
	private void dealWithDeviceException(DeviceException e, byte[] data) {
		switch (e.getCode()) {
		case -5:
			operationResult.setResultCode(-2);
			break;

		case -9:
			operationResult.setResultCode(2);
			break;

		case -11:
			operationResult.setData(data);
			operationResult.setResultCode(-4);
			break;

		case -46:
			operationResult.setResultCode(SerialPortOperationResultImpl.ERR_ISRUN);
			break;

		default:
			operationResult.setResultCode(-3);
			break;
		}
	}

	/**
	 * IDs 0 to 2 also depend on TerminalHelper's terminal type; e.g. ID 1 gives Q1_USB_SERIAL on
	 * type 1, GS0_Q1 on type 0 and USB_HOST_SERIAL on any other type. IDs 3 to 8 ignore the
	 * terminal type.
	 */
	private String getSerialPortName(int logicalId) {
	    // This initial value survives only when case 6 does not switch to the vendor port.
	    String portName = PORT_NAME_SERIAL_EXT2;
		int terminalType = TerminalHelper.getTerminalType();
		switch (logicalId) {
		case 1:
			if (terminalType == 1) {
				portName = PORT_NAME_Q1_USB_1;
			} else if (terminalType == 0) {
				portName = PORT_NAME_W1_USB_1;
			} else {
				portName = PORT_NAME_Q2_HOST;
			}
			break;
		case 0:
			if (terminalType == 1) {
				portName = PORT_NAME_Q1_DEFAULT;
			} else if(terminalType == 0) {
			    portName = PORT_NAME_DEFAULT;
			}else {
				portName = PORT_NAME_Q2_SLAVE;
			}
			break;
		case 2:
			if (terminalType == 0) {
				portName = PORT_NAME_W1_USB_2;
			} else {
				portName = PORT_NAME_SERIAL_EXT;
			}
			break;
		case 3:
			portName = PORT_NAME_USB_CDC;
			break;
		case 4:
			portName =PORT_NAME_USB_GPRINTER;
			break;

		case 5:
			portName =PORT_NAME_Q2_SLAVE;
			break;

		case 6:
			// system versions up to 770 use the vendor port, later ones keep SERIAL_EXT2
			try {
				// The second '-'-separated field is compared; e.g. a value whose second field is
				// 765 selects SERIAL_VENDOR, 800 does not. No '-', a null value or a non-integer
				// field is caught and leaves SERIAL_EXT2.
				String s = SystemPropertyHelper.get("ro.wp.system.ver");
				String[] tt = s.split("-");
				if (tt.length > 1) {
					if (Integer.parseInt(tt[1]) <= 770)
						portName =PORT_NAME_SERIAL_VENDOR;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 7:
			portName =PORT_NAME_SERIAL_VP_0;
			break;

		case 8:
			portName =PORT_NAME_SERIAL_VP_1;
			break;

		default:
			portName =PORT_NAME_DEFAULT;
			break;
		}
		Log.d("serial_name", "serialName: " + portName);
		return portName;
	}

	/**
	 * Allocates length bytes, lets the native read fill up to that many within timeout, and trims
	 * to the count returned; e.g. length 64 with 10 bytes received returns a 10-byte array. A
	 * count of 0 or less goes to throwsExceptionByErrorResult.
	 */
	private byte[] read(int length, int timeout) throws DeviceException {
		if (isClosed) {
			Debug.debug("device isClosed return");
			throw new DeviceException("device isClosed");
		}
		byte[] data = new byte[length];
		int dataLength = SerialPortMultiInterface.read(deviceFdId, data,
				length, timeout);
		if (dataLength <= 0) {
			throwsExceptionByErrorResult(dataLength);
		} else {
			data = ByteConvert2.subByteArray(data, dataLength);
		}
		return data;
	}

	/**
	 * Records code 1 with the data on success, or the code mapped by dealWithDeviceException. The
	 * timeout and waiting checks sit inside the try, so their DeviceExceptions also become result
	 * codes rather than propagating.
	 */
	private void waitForReadBody(int expectedLength, int timeout) {
		operationResult = new SerialPortOperationResultImpl();
		byte[] data = null;
		try {
			checkTimeoutBefore(timeout);
			checkNotWaiting();
			data = read(expectedLength, timeout);
			operationResult.setResultCode(1);
			operationResult.setData(data);
		} catch (DeviceException e) {
			Debug.level4(e.getMessage());
			dealWithDeviceException(e, data);
		}
		// A cancel overrides whatever the read produced, even received data, with code 2. It is
		// cleared once applied, so it affects only this read.
		if (isCancel) {
			operationResult.setResultCode(2);
			isCancel = false;
		}
	}

	@Override
	public void cancelRequest() {
		// Only sets a flag; the native read is not interrupted, and the flag takes effect when
		// waitForReadBody finishes.
		checkNotOpened();
		checkNotRun();
		checkNotWaiting();
		isCancel = true;
	}

	@Override
	public void changeFlowControlMode(int modeConstant) throws DeviceException {
		checkNotOpened();
		checkPending();
		// Only modes 0 and 3 are accepted; anything else fails with -7 before reaching the native
		// layer.
		if (modeConstant != 0
				&& modeConstant != 3) {
			throw new DeviceException(-7);
		}

		// Public mode 3 is sent to the native layer as 1 but stored as 3, so getFlowControlMode
		// then returns 3. Before any successful change, getFlowControlMode throws -1.
		int flowControl = modeConstant;
		if (modeConstant == 3) {
			flowControl = 1;
		}
		int result = SerialPortMultiInterface.setFlowControl(deviceFdId,
				flowControl);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		} else {
			this.flowControlMode = modeConstant;
		}
	}

	@Override
	public void changeRTS(boolean RTSListenEnable) throws DeviceException {
		throw new DeviceException(-2);
	}

	/**
	 * Only baudrate reaches the native layer. The rest must be dataBit 3, parity 0 and stopBit 0:
	 * another in-range value (e.g. dataBit 2) fails with -2, an out-of-range one (e.g. dataBit 5)
	 * with -7. The stored baudrate changes only on native success.
	 */
	@Override
	public void changeSerialPortParams(int baudrate, int dataBit, int parity,
			int stopBit) throws DeviceException {
		checkNotOpened();
		checkPending();
		checkIntLess0(baudrate);
		if (dataBit != 0 && dataBit != 1
				&& dataBit != 2 && dataBit != 3) {
			throw new DeviceException(-7);
		}
		if (dataBit != 3) {
			throw new DeviceException(-2);
		}
		if (parity != 0 && parity != 2
				&& parity != 1) {
			throw new DeviceException(-7);
		}
		if (parity != 0) {
			throw new DeviceException(-2);
		}
		if (stopBit != 2 && stopBit != 1
				&& stopBit != 0) {
			throw new DeviceException(-7);
		}
		if (stopBit != 0) {
			throw new DeviceException(-2);
		}

		int result = SerialPortMultiInterface.setBaudrate(deviceFdId, baudrate);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		} else {
			this.baudrate = baudrate;
		}
	}

	/**
	 * Flags are cleared and isClosed raised before the native close so a concurrent read refuses
	 * the handle; the device is counted closed and the shared interface destroyed when none
	 * remain, and only then is a native close error reported, so local state is reset even when
	 * closing fails.
	 */
	@Override
	public synchronized void close() {
		Debug.debug("<<<<<serial close");
		checkNotOpened();
		// A read still waiting is flagged as cancelled and given time via sleep(200) to finish
		// before the handle goes away.
		if (this.isWaiting) {
			cancelRequest();
			sleep(200);
		}
		isOpened = false;
		isRun = false;
		isWaiting = false;
		isClosed = true;
		int result = SerialPortMultiInterface.close(deviceFdId);
		isClosed = false;
		deviceFdId = -1;
		SerialPortDeviceManager.onDeviceClosed();
		if (SerialPortDeviceManager.areAllDevicesClosed()) {
			SerialPortMultiInterface.destroy();
			Debug.debug("serial close SerialPortMultiInterface.destroy()");
		}
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.debug("serial close>>>>>");
	}

	@Override
	public int getBaudRate() throws DeviceException {
		checkNotOpened();
		checkPending();
		if (baudrate == BAUDRATE_NONE) {
			throw new DeviceException(-1);
		}
		return baudrate;
	}

	@Override
	public int getDataBits() {
		checkNotOpened();
		checkPending();
			return 3;
		}

	@Override
	public int getFlowControlMode() throws DeviceException {
		checkNotOpened();
		checkPending();
		if (flowControlMode == LOGICALID_NONE) {
			throw new DeviceException(-1);
		}
		return flowControlMode;
	}

	@Override
	public int getParity() {
		checkNotOpened();
		checkPending();

			return 0;
		}

	@Override
	public int getStopBits() {
		checkNotOpened();
		checkPending();

			return 0;


	}

	/**
	 * Validation and the busy flags happen on the caller's thread inside the monitor, then the
	 * call returns at once; the read runs on a new ListenForReadThread and its outcome reaches
	 * listener through handleResult.
	 */
	@Override
	public synchronized void listenForRead(int expectedLength,
			OperationListener listener, int timeout) throws DeviceException {
		checkNotOpened();
		checkPending();
		checkIntLessFrom0(expectedLength);
		checkNull(listener);
		timeout = checkAndTransferTimeout(timeout);
		isRun = true;
		isWaiting = true;
		new ListenForReadThread(expectedLength, listener, timeout).start();
	}

	@Override
	public void resetUsbHub() {
		checkNotOpened();
		checkPending();
		int result = SerialPortMultiInterface.resetUsbHub(deviceFdId);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
	}

	@Override
	public boolean retrieveCTS() throws DeviceException {
		throw new DeviceException(-2);
	}

	@Override
	public boolean retrieveRTS() throws DeviceException {
		throw new DeviceException(-2);
	}

	/**
	 * Only the checks and flag setting hold the monitor; the blocking read runs outside it, so
	 * synchronized close can proceed and cancel a waiting read. The flags are cleared after the
	 * read and the shared operationResult is returned.
	 */
	@Override
	public SerialPortOperationResult waitForRead(int expectedLength, int timeout)
			throws DeviceException {
		synchronized (this) {
			checkNotOpened();
			checkPending();
			checkIntLessFrom0(expectedLength);
			timeout = checkAndTransferTimeout(timeout);
			isRun = true;
			isWaiting = true;
		}
		waitForReadBody(expectedLength, timeout);
		isWaiting = false;
		isRun = false;
		return operationResult;
	}

	@Override
	public void write(byte[] data, int offset, int length) throws DeviceException {
		checkNotOpened();
		checkNull(data);
		checkIntLess0(offset);
		checkIntLess0(length);
		if (offset >= length) {
			throw new DeviceException(-7);
		}
		int result = SerialPortMultiInterface.write(deviceFdId, data, offset,
				length);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
	}

	/**
	 * Carries one listenForRead call's arguments to a background read; the result it reports is
	 * taken from the shared operationResult field after the body completes.
	 */
	public class ListenForReadThread extends Thread {

		private int length;
		private int timeout;
		private OperationListener listener;

		public ListenForReadThread(int length, OperationListener listener, int timeout) {
			super();
			this.length = length;
			this.timeout = timeout;
			this.listener = listener;
		}

		@Override
		public void run() {
			waitForReadBody(length, timeout);
			handleResult(listener, operationResult);
		}
	}
}
