package com.meltatia.msr;

import com.meltatia.Device;
import com.meltatia.OperationListener;
import com.meltatia.TimeConstants;
import com.meltatia.pinpad.KeyInfo;

/**
 *
 * This interface defines the common functions for different kind of MSR devices
 * 
 */
public interface MSRDevice extends Device, TimeConstants {
	
	/**
	 * Specify the type of MSR device passed to the open method.
	 * @eparam
	 */
    int TYPE_F6L4 = 0;
	
    /**
     * Specify the type of MSR device passed to the open method.
     * @eparam
     */
	int TYPE_F8L4 = 1;

	/**open the MSR Device based on the specific type
	 * @eparam type
	 * @see TYPE_F6L4
	 * @see TYPE_F8L4
	 * @throws DeviceException for device not found or clearance denied. 
	 */
	void open(int type);
	
	/**listening for the swiping action to begin the MSR and perform the callback action.
	 * @eparam ol
	 * @eparam timeout
	 * @throws DeviceException for device inaccessible or IO problem, ArgumentNullPointException 
	 * for ol == null or TimeoutException for device timed out. 
	 */
	void listenForSwipe(OperationListener ol, int timeout);
	
	/**waiting for the swiping action to begin the MSR.
	 * @eparam timeout
	 * @return MSROperationResult
	 * @throws DeviceException for device inaccessible or IO problem, TimeoutException for device
	 * timed out. 
	 */
	MSROperationResult waitForSwipe(int timeout);
    
	/**open the MSR Device based on the specific type, with key information.
	 *
	 * @eparam ik
	 * @eparam keyInfo
	 * @eparam keyIndex
	 * @eparam format
	 * @eparam swipeMode
	 */
	void open(int ik, KeyInfo keyInfo, int keyIndex,
			byte[] format, int swipeMode);

}
