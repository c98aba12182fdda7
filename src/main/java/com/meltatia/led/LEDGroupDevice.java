package com.meltatia.led;

import com.meltatia.Device;
import com.meltatia.DeviceException;

/**
 *	
 * 
 * Management function for Dual-Color LED device 
 * 
 */
public interface LEDGroupDevice extends Device {
	
	/**
	 * Turn off the LED
	 */
	int STATUS_OFF = 0;
	
	/**
	 * Turn on the LED
	 */
	int STATUS_ON = 1;
	
	
	/**
	 * Blinks the selected LED group, which became OFF if ON and vice versa.
	 * In this case, user should call blink function again to close the LED.
	 * 
	 * @eparam logicalId
	 * @eparam onTime
	 * @eparam periodTime
	 * @eparam times
	 * @throws DeviceException
	 */
	void startBlink(int logicalId, long onTime, long periodTime, int times) throws DeviceException;
	
	/**
	 * Blinks the selected LED group under the cycle-task, open LED here, which will be closed after
	 * some-time later.
	 * User can use cancelBlink to close the LED before the time is out.
	 * In this case, user should call cancelBlink function to close the LED.
	 * 
	 * @eparam logicalId
	 * @eparam onTime
	 * @eparam periodTime
	 * @throws DeviceException
	 */
	void startBlink(int logicalId, long onTime, long periodTime) throws DeviceException;
	
	/**
	 * Sets the status of the indicated LED group
	 * @eparam logicalId
	 */
	void turnOn(int logicalId);

	/**
	 * Closes the LED group
	 * @eparam logicalId
	 */
	void cancelBlink(int logicalId);

	/**
	 * Turns the indicated LED to OFF in the condition of normal state.
	 * In this case, user should call blink function again to close the LED.
	 * When the LED is in the condition of cycle-task, this function will make the LED become OFF when the ON-time is out.
	 * After this function completed, the cycle-task still exists, but the LED has been OFF.
	 * @eparam logicalId
	 */
	void turnOff(int logicalId);


	/**
	 * Gets the status of the LED group
	 * @eparam logicalId
	 * @return
	 * STATUS_OFF - Turn off the LED
	 * STATUS_ON - Turn on the LED
	 */
	int getStatus(int logicalId);
}
