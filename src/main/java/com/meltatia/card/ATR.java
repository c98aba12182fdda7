package com.meltatia.card;

/**
 * The answer to reset of a card, with its historical bytes (null when the answer holds none).
 */
public class ATR {
    private final byte[] atr;
    private final byte[] historicalBytes;

    public ATR(byte[] atr, byte[] historicalBytes) {
        this.atr = atr;
        this.historicalBytes = historicalBytes;
    }

    public byte[] getBytes() {
        return atr;
    }

    public byte[] getHistoricalBytes() {
        return historicalBytes;
    }
}
