package com.meltatia.led;

import com.meltatia.Device;
import com.meltatia.DeviceException;

/**
 *
 * 
 * Single-color LED control device passing one logical ID 
 */
public interface LEDDevice extends Device {
	/**
	 * Specify RED LED.
	 * @eparam
	 */
	int ID_RED = 3;
	
	/**
	 * Specify YELLOW LED.
	 * @eparam
	 */
	int ID_YELLOW = 1;
	
	/**
	 * Specify GREEN LED.
	 * @eparam
	 */
	int ID_GREEN = 2;
	
	/**
	 * Specify BLUE LED.
	 * @eparam
	 */
	int ID_BLUE = 0;
	
	/**
	 * Specify status LED index.
	 * @eparam
	 */
	int ID_SUB_BOARD_LED = 8;
	
	/**
	 * Specify other LED index.
	 * @eparam
	 */
	int ID_AUX = 4; 
	
	/**
	 * Turn off the LED
	 * @eparam
	 */
	int STATUS_OFF = 0;
	
	/**
	 * Turn on the LED
	 * @eparam
	 */
	int STATUS_ON = 1;
	
	/**
	 * Blinks the selected LED, which became OFF if ON and vice versa. In this case,
	 * user should call blink function again to close the LED. 
	 * //onTime the on-time of the LED
	 * //periodTime the peroid-time of the LED
	 * //times the number for the LED to blink
	 * @eparam onTime
	 * @eparam periodTime
	 * @eparam times
	 * @throws com.meltatia.DeviceException
	 */
	void blink(long onTime, long periodTime, int times) throws DeviceException;
	
	/**
	 * Blinks the selected LED, which became OFF if ON and vice versa. In this case,
	 * user should call blink function again to close the LED. 
	 * @eparam logicalId
	 * @eparam onTime
	 * @eparam periodTime
	 * @eparam times
	 * @throws com.meltatia.DeviceException
	 */
	void blink(byte logicalId, long onTime, long periodTime, int times) throws DeviceException;

	
	/**
	 * Blinks the selected LED under the cycle-task, open LED here, which
	 * became OFF there and vice versa. In this case, user should call cancelBlink
	 * function to close the LED.
	 * //onTime the on-time of the led
	 * //periodTime the peroid-time of the led
	 * //times the number for the led to blink
	 * @eparam onTime
	 * @eparam periodTime
	 * @eparam times
	 * @throws com.meltatia.DeviceException
	 */
	void startBlink(long onTime, long periodTime, int times) throws DeviceException;
	
	/**
	 * Blinks the selected LED under the cycle-task, open LED here, which
	 * became OFF there and vice versa. In this case, user should call cancelBlink
	 * function to close the LED.
	 * @eparam logicalId
	 * @eparam onTime
	 * @eparam periodTime
	 * @eparam times
	 * @throws com.meltatia.DeviceException
	 */
	void startBlink(byte logicalId, long onTime, long periodTime, int times) throws DeviceException;
	
	/**
	 * Blinks the selected LED under the cycle-task, open LED here, which will be closed after some-time later
	 * User can used cancelBlink to close the LED before the time is out. In this case, user should call cancelBlink
	 * function to close the LED.
	 * //onTime the on-time of the led
	 * //periodTime the peroid-time of the led
	 * @eparam onTime
	 * @eparam periodTime
	 * @throws com.meltatia.DeviceException
	 */
	void startBlink(long onTime, long periodTime) throws DeviceException;
	
	/**Closes the indicated LED
	 */
	void cancelBlink();

	/**
	 * Opens the indicated LED with logicalId
	 * @eparam logicalId
	 */
	void open(int logicalId);
	
	
	/**
	 * Turns the indicated LED to OFF in the condition of normal state.
	 * In this case, 
	 * user should call blink function again to close the LED. 
	 * 
	 * When the LED is in the condition of cycle-task,
	 * this function will make the LED become OFF when the ON-time is out. 
	 * After this function completed,
	 * the cycle-task still exists, but the LED has been OFF. 
	 */
	void turnOff();
	
	
	/**
	 * Returns the logical ID of the LED.
	 * @return
	 * 0 - ID_BLUE
	 * 1 - ID_YELLOW
	 * 2 - ID_GREEN
	 * 3 - ID_RED
	 */
	int getLogicalID();
	
	/**Turns on the indicated LED
	 */
	void turnOn();
	
	/**
	 * Gets the status of the indicated LED
	 * @return
	 * STATUS_OFF - Turn off the LED
	 * STATUS_ON - Turn on the LED
	 */
	int getStatus();
	
}
