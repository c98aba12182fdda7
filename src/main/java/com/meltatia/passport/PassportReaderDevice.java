package com.meltatia.passport;

import com.meltatia.Device;
import com.meltatia.OperationListener;
import com.meltatia.TimeConstants;

/**
 * Reads a passport using a PassportAccess, such as a CanAccess or an MrzAccess, to reach the chip.
 * All timeouts in this interface are in milliseconds. The listen form reports through the
 * listener, while both wait forms return null when no result is read.
 */
public interface PassportReaderDevice extends Device, TimeConstants {
	/**
	 * Fixed name that identifies this kind of device; code that refers to the device by this
	 * string stops matching if it changes.
	 */
	public static final String DEVICE_NAME = "com.meltatia.device.passportreader";

	/**open the passportReader, after initialization.
     * @eparam saType
	 */
	void open(int saType);

	/** listen for the card, the listener will be callback when a passport is found.
	 * the callback on the listener will be called when operation success or exception occurs.
	 * @eparam access
	 * @eparam listener
	 * @eparam timeout wait for passport max time in milliseconds
	 * @eparam beep when callback is success, if true, buzz machine's buzzer.
	 * @throws DeviceException for device inaccessible or IO problem, ArgumentNullPointException
	 * for listener == null or TimeoutException for device timed out.
	 */
	void listenForPassport(PassportAccess access, OperationListener listener, int timeout, boolean beep);

	/**wait for the card, wait for max time in milliseconds,
     * when a card appear, return a PassportReaderOperationResult.
	 * @eparam access
	 * @eparam timeout wait for passport max time in milliseconds
	 * @eparam beep when callback is success, if true, buzz machine's buzzer.
	 * @return PassportReaderOperationResult if success, the result will contain information of the passport. else null returned.
	 * @see com.meltatia.passport.PassportReaderOperationResult
	 * @throws DeviceException for device inaccessible or IO problem, TimeoutException for device timed out.
	 */
	PassportReaderOperationResult waitForPassport(PassportAccess access, int timeout, boolean beep);

    /**wait for the card, wait for max time in milliseconds,
     * when a card appear, callback and return a PassportReaderOperationResult.
     * @eparam access
     * @eparam timeout wait for passport max time in milliseconds
     * @eparam readyListener callback when passport is found
     * @eparam beep when callback is success, if true, buzz machine's buzzer.
     * @return PassportReaderOperationResult if success, the result will contain information of the passport. else null returned.
     * @see com.meltatia.passport.PassportReaderOperationResult
     * @throws DeviceException for device inaccessible or IO problem, TimeoutException for device timed out.
     */
    PassportReaderOperationResult waitForPassport(PassportAccess access, int timeout, PassportReadyListener readyListener, boolean beep);
}
