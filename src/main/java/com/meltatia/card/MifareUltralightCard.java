package com.meltatia.card;

/**
 * A Mifare Ultralight card: pages of four bytes.
 */
public interface MifareUltralightCard extends MemoryCard {

    byte[] read(int address);

    void write(int address, byte[] data);

    boolean verifyKey(byte[] key);

    byte[] transmit(byte[] command, int responseLength);
}
