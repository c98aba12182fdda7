package com.meltatia.card;

import com.meltatia.DeviceException;

/**
 * An SLE4442 memory card: areas of bytes, written after the card's PIN is verified.
 */
public interface SLE4442Card extends MemoryCard {

    byte[] read(int area, int address, int length) throws DeviceException;

    void write(int area, int address, byte[] data) throws DeviceException;

    boolean verify(byte[] key) throws DeviceException;
}
