package com.meltatia.card;

import com.meltatia.DeviceException;

/**
 * A card found by a card reader.
 */
public interface Card {

    int getCardStatus() throws DeviceException;

    byte[] getID();

    byte[] getIDInfo();

    int getProtocol() throws DeviceException;
}
