/*
 * Represents a contactless CPU card found by an RFCardReaderDeviceImpl, keeping the ID bytes it
 * was created with and forwarding every card operation to that one reader object. connect attaches
 * through the reader and wraps the returned answer bytes in an ATR, pulling out historical bytes
 * for two recognised layouts; disconnect detaches again. transmit, the status queries and the ID
 * getters all go through the same device field, so the reader's state decides what each call sees.
 */
package com.meltatia.sdk.card.impl;

import com.meltatia.DeviceException;
import com.meltatia.card.ATR;
import com.meltatia.card.CPUCard;
import com.meltatia.sdk.rfcardreader.impl.RFCardReaderDeviceImpl;
import com.meltatia.sdk.util.ByteConvert2;
import com.meltatia.sdk.util.Debug;

public class CPUCardImpl implements CPUCard {
    /**
     * Returned unchanged by getID, as cardIDInfo is by getIDInfo; neither is re-read from the
     * card.
     */
    private byte[] cardID;
    private byte[] cardIDInfo;
    private RFCardReaderDeviceImpl device;

    @Override
    public byte[] transmit(byte[] command) {
        Debug.debug("<<<<< CPUCard transmit");

        byte[] ret;
        ret = this.device.transmit(command);

        Debug.debug(" CPUCard transmit>>>>>");
        return ret;
    }

    @Override
    public byte[] transmit(byte[] command, int mode)
            throws DeviceException {
        // The variant with a mode always fails with code -2 for this card type; only the
        // one-argument transmit reaches the reader.
        throw new DeviceException(-2);
    }

    public CPUCardImpl(byte[] cardID, byte[] cardIDInfo,
            RFCardReaderDeviceImpl device) {
        this.cardID = cardID;
        this.cardIDInfo = cardIDInfo;
        this.device = device;
    }

    @Override
    public ATR connect() throws DeviceException {
        Debug.debug("<<<<<CPUCard connect");
        byte[] t = this.device.attach();
        int i = 0;
        byte[] historicalBytes = null;
        try {
            // Historical bytes are only extracted for ATRs starting with TS 0x3B or 0x3F
            if ((t[0] == (byte) 0x3B) || (t[0] == (byte) 0x3F)) {
                // The high nibble of the second byte picks the layout and its low nibble gives the
                // history count i, 0 to 15. Example: a 14-byte answer with 0x6A gives i = 10, and
                // 14 - 10 = 4, so the trailing 10 bytes become the history; any other length
                // leaves historicalBytes null.
                if ((t[1] & ((byte) 0xF0)) == (byte) 0x60) {
                    i = t[1] & (byte) 0x0F;
                    if (t.length - i == 4) {
                        historicalBytes = ByteConvert2.subByteArray(t, t.length - i, i);
                    }
                } else if ((t[1] & ((byte) 0xF0)) == (byte) 0xE0) {
                    // Same rule for high nibble 0xE, but exactly 9 bytes must precede the history,
                    // e.g. 0xE3 with a 12-byte answer.
                    i = t[1] & (byte) 0x0F;
                    if (t.length - i == 9) {
                        historicalBytes = ByteConvert2.subByteArray(t, t.length - i, i);
                    }
                }
            }
        } catch (Exception e) {
        }
        // A null or too-short answer throws inside the try, the exception is swallowed, and the
        // ATR is still built with null history.
        ATR atr = new ATR(t, historicalBytes);

        Debug.debug("CPUCard connect>>>>>");
        return atr;
    }

    @Override
    public int detectCardStatus() {
        Debug.debug("<<<<<CPUCard detectCardStatus");
        int result;
        result = device.detectCardStatus();

        Debug.debug("CPUCard detectCardStatus>>>>>");
        return result;
    }

    @Override
    public void disconnect() throws DeviceException {
        Debug.debug("<<<<< CPUCard disconnect");
        this.device.detach();

        Debug.debug(" CPUCard disconnect>>>>>");

    }

    @Override
    public int getCardStatus() {
        Debug.debug("<<<<< CPUCard getCardStatus");
        int result;

        Debug.debug(" CPUCard getCardStatus>>>>>");
        // The exit trace is printed before this query, so it appears even if the query fails.
        result = device.getCardStatus();
        return result;
    }

    @Override
    public byte[] getID() {
        Debug.debug("<<<<<CPUCard getID");
        // The reader's checkNotOpened runs before the stored ID is handed back.
        device.checkNotOpened();
        Debug.debug("CPUCard getID>>>>>");
        return this.cardID;
    }

    @Override
    public byte[] getIDInfo() {
        Debug.debug("<<<<<CPUCard getIDInfo");
        device.checkNotOpened();
        Debug.debug("CPUCard getIDInfo>>>>>");
        return this.cardIDInfo;
    }

    @Override
    public int getProtocol() throws DeviceException {
        throw new DeviceException(-2);
    }
}
