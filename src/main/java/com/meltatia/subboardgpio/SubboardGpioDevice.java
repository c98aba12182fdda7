package com.meltatia.subboardgpio;

import com.meltatia.Device;

/**
 * <p>This interface defined interfaces of subboard GPIO Device.</p>
 */
public interface SubboardGpioDevice extends Device {

	/**
	 * Set GPIO direction.
	 *
	 * @param pin
	 * @param dir
	 * @category GPIO
	 */
	public void setDirection(int pin, int dir);

	/**
	 * Get GPIO direction.
	 *
	 * @param pin
	 * @return the GPIO direction
	 * @category GPIO
	 */
	public int getDirection(int pin);

	/**
	 * Set GPIO value.
	 *
	 * @param pin
	 * @param value
	 * @category GPIO
	 */
	public void setValue(int pin, int value);

	/**
	 * Get GPIO value.
	 *
	 * @param pin
	 * @return the GPIO value
	 * @category GPIO
	 */
	public int getValue(int pin);
}
