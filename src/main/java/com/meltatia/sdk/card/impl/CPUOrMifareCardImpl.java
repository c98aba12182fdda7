/*
 * Represents a contactless card that may be used either as a CPU card or as a Mifare card,
 * forwarding APDU traffic and Mifare block, value and key operations to one shared
 * RFCardReaderDeviceImpl. connect attaches through the reader and builds an ATR with the same
 * historical-byte rules as the CPU card classes; disconnect detaches. The Mifare methods pass
 * sector and block numbers through unchanged, so addressing and authentication order are left to
 * the reader. The ID bytes are fixed at construction and returned as stored.
 */
package com.meltatia.sdk.card.impl;

import com.meltatia.DeviceException;
import com.meltatia.card.ATR;
import com.meltatia.card.CPUCard;
import com.meltatia.card.MifareCard;
import com.meltatia.card.MoneyValue;
import com.meltatia.sdk.rfcardreader.impl.RFCardReaderDeviceImpl;
import com.meltatia.sdk.util.ByteConvert2;
import com.meltatia.sdk.util.Debug;

public class CPUOrMifareCardImpl implements CPUCard, MifareCard {
	private byte[] cardID;
	private byte[] cardIDInfo;
	private RFCardReaderDeviceImpl device;

	@Override
	public byte[] transmit(byte[] command) {
		Debug.debug("<<<<< CPUOrMifareCardImpl transmit");

		byte[] ret;
		ret = this.device.transmit(command);

		Debug.debug(" CPUOrMifareCardImpl transmit>>>>>");
		return ret;
	}

	@Override
	public byte[] transmit(byte[] command, int mode){
		Debug.debug("<<<<< CPUOrMifareCardImpl transmit_level3");

		byte[] ret;
		// The variant with a mode goes to the reader's transmit_level3 with the mode unchanged,
		// where the other card classes throw instead.
		ret = this.device.transmit_level3(command, mode);

		Debug.debug(" CPUOrMifareCardImpl transmit_level3>>>>>");
		return ret;
	}

	public CPUOrMifareCardImpl(byte[] cardID, byte[] cardIDInfo,
			RFCardReaderDeviceImpl device) {
		this.cardID = cardID;
		this.cardIDInfo = cardIDInfo;
		this.device = device;
	}

	@Override
	public ATR connect() throws DeviceException {
		Debug.debug("<<<<<CPUOrMifareCardImpl connect");
		byte[] t = this.device.attach();
		// Empty by default: a matching first byte with a second-byte high nibble other than 0x6 or
		// 0xE yields a zero-length history, whereas a wrong length or another first byte yields
		// null.
		byte[] candidate = new byte[0];
		int i = 0;
		byte[] historicalBytes = null;
		try {
			if ((t[0] == (byte) 0x3B) || (t[0] == (byte) 0x3F)) {
				if ((t[1] & ((byte) 0xF0)) == (byte) 0x60) {
					// The low nibble is the history count, 0 to 15; e.g. 0x64 with an 8-byte
					// answer leaves 4 leading bytes and takes the last 4.
					i = t[1] & (byte) 0x0F;
					if (t.length - i != 4) {
						candidate = null;
					} else {
						candidate = ByteConvert2.subByteArray(t, t.length - i, i);
					}
				} else if ((t[1] & ((byte) 0xF0)) == (byte) 0xE0) {
					i = t[1] & (byte) 0x0F;
					// Needs exactly 9 bytes before the history, e.g. 0xE2 with an 11-byte answer
					// gives the last 2 bytes.
					if (t.length - i != 9) {
						candidate = null;
					} else {
						candidate = ByteConvert2.subByteArray(t, t.length - i, i);
					}
				}
			} else {
				candidate = null;
			}
			historicalBytes = candidate;
		} catch (Exception e) {
		}

		// A null or one-byte answer throws inside the try; it is swallowed and the ATR carries
		// null history.
		ATR atr = new ATR(t, historicalBytes);
		Debug.debug("CPUOrMifareCardImpl connect>>>>>");
		return atr;
	}

	@Override
	public boolean decreaseValue(int sector, int block, int value) {
		Debug.debug("<<<<< CPUOrMifareCardImpl decreaseValue");
		// The reader's boolean is returned as the outcome; no exception is declared.
		boolean result = this.device.decreaseValue(sector, block, value);

		Debug.debug(" CPUOrMifareCardImpl decreaseValue>>>>>");
		return result;
	}

	@Override
	public int detectCardStatus() {
		Debug.debug("<<<<<CPUOrMifareCardImpl detectCardStatus");
		int result;
		result = device.detectCardStatus();

		Debug.debug("CPUOrMifareCardImpl detectCardStatus>>>>>");
		return result;
	}

	@Override
	public void disconnect() throws DeviceException {
		Debug.debug("<<<<< CPUOrMifareCardImpl disconnect");
		device.detach();

		Debug.debug(" CPUOrMifareCardImpl disconnect>>>>>");

	}

	@Override
	public int getCardStatus() {
		Debug.debug("<<<<< CPUOrMifareCardImpl getCardStatus");

		int result;

		// The exit trace is printed before the status query runs.
		Debug.debug(" CPUOrMifareCardImpl getCardStatus>>>>>");
		result = device.getCardStatus();

		return result;
	}

	@Override
	public byte[] getID() {
		Debug.debug("<<<<< CPUOrMifareCardImpl getID");
		device.checkNotOpened();

		Debug.debug(" CPUOrMifareCardImpl getID>>>>>");
		return this.cardID;
	}

	@Override
	public byte[] getIDInfo() {
		Debug.debug("<<<<< CPUOrMifareCardImpl getIDInfo");

		device.checkNotOpened();

		Debug.debug(" CPUOrMifareCardImpl getIDInfo>>>>>");
		return this.cardIDInfo;
	}

	@Override
	public int getProtocol() throws DeviceException {
		// Always fails with code -2 for this card type.
		throw new DeviceException(-2);
	}

	@Override
	public boolean increaseValue(int sector, int block, int value) {
		Debug.debug("<<<<< CPUOrMifareCardImpl increaseValue");
		boolean result = this.device.increaseValue(sector, block, value);

		Debug.debug(" CPUOrMifareCardImpl increaseValue>>>>>");
		return result;
	}

	@Override
	public byte[] readBlock(int sector, int block) {
		Debug.debug("<<<<< CPUOrMifareCardImpl readBlock");
		byte[] result = this.device.readBlock(sector, block);

		Debug.debug(" CPUOrMifareCardImpl readBlock>>>>>");
		return result;
	}

	@Override
	public MoneyValue readValue(int sector, int block) {
		Debug.debug("<<<<< CPUOrMifareCardImpl readValue");
		MoneyValue mv = this.device.readValue(sector, block);

		Debug.debug(" CPUOrMifareCardImpl readValue>>>>>");
		return mv;
	}

	@Override
	public void restoreValue(int sector, int block) {
		Debug.debug("<<<<< CPUOrMifareCardImpl restoreValue");
		this.device.restoreValue(sector, block);
		Debug.debug("CPUOrMifareCardImpl restoreValue >>>>>>");
	}

	@Override
	public void transferValue(int sector, int block) {
		Debug.debug("<<<<< CPUOrMifareCardImpl transferValue");
		this.device.transferValue(sector, block);
		Debug.debug("CPUOrMifareCardImpl transferValue >>>>>");
	}

	@Override
	public boolean verifyKeyA(int sector, byte[] keyA) {
		Debug.debug("<<<<< CPUOrMifareCardImpl verifyKeyA");
		// Key A is chosen by passing 0 as the reader's first verify argument; verifyKeyB passes 1
		// for key B.
		boolean result = this.device.verify(0, sector, keyA);

		Debug.debug(" CPUOrMifareCardImpl verifyKeyA>>>>>");
		return result;
	}

	@Override
	public boolean verifyKeyB(int sector, byte[] keyB) {
		Debug.debug("<<<<< CPUOrMifareCardImpl verifyKeyB");

		boolean result = this.device.verify(1, sector, keyB);

		Debug.debug(" CPUOrMifareCardImpl verifyKeyB>>>>>");

		return result;
	}

	@Override
	public void writeBlock(int sector, int block, byte[] data) {
		Debug.debug("<<<<< CPUOrMifareCardImpl writeBlock");
		// The data array goes to the reader without any length check at this level.
		this.device.writeBlock(sector, block, data);
		Debug.debug(" CPUOrMifareCardImpl writeBlock>>>>>");
	}

	@Override
	public void writeValue(int sector, int block, MoneyValue mv) {
		Debug.debug("<<<<< CPUOrMifareCardImpl writeValue");
		// The MoneyValue is handed over as is; readValue returns the reader's own object.
		this.device.writeValue(sector, block, mv);
		Debug.debug(" CPUOrMifareCardImpl writeValue>>>>>");

	}

}
