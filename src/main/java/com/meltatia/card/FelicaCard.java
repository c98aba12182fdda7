package com.meltatia.card;

/**
 * FelicaCard provides the communication process with the Felica contactless card<br>
 * Card supported: Felica<br>
 */
public interface FelicaCard extends Card
{
    /**
     * Send a command to the card
     *
     * @param command command to send
     * @return response data
     */
    byte[] transmit(byte[] command);
}
