package com.meltatia.card;

import com.meltatia.DeviceException;

/**
 * CPUCard provides the communication process with the integrated chip card<br>
 */
public interface CPUCard extends Card
{

    /**
     * Check the card.
     *
     * @return card status
     */
    int detectCardStatus() throws DeviceException;

    /**
     * connect the card
     *
     * @return ATR
     * @throws DeviceException
     */
    ATR connect() throws DeviceException;

    /**
     * disconnect the card
     *
     * @throws DeviceException
     */
    void disconnect() throws DeviceException;

    /**
     * Send APDU to card
     *
     * @param command Commands to send to the card
     * @param timeout Maximum wait response time, in milliseconds
     *
     * @return response APDU
     */
    byte[] transmit(byte[] command, int timeout) throws DeviceException;


    /**
     * Send APDU to card
     *
     * @param command Commands to send to the card
     *
     * @return response APDU
     */
    byte[] transmit(byte[] command);
}
