/*
 * Wraps a card in a contact smart-card reader so it can be driven either as a CPU card through
 * transmit or as an SLE4442 memory card through read, verify and write, all forwarded to one
 * SmartCardReaderDeviceImpl. connect powers the card on, parses the answer into an ATR and keeps
 * it, and getProtocol later hands that kept ATR to the reader, so connect should run first.
 * disconnect powers the card off.
 */
package com.meltatia.sdk.card.impl;

import com.meltatia.DeviceException;
import com.meltatia.card.ATR;
import com.meltatia.card.CPUCard;
import com.meltatia.card.SLE4442Card;
import com.meltatia.sdk.smartcardreader.impl.SmartCardReaderDeviceImpl;
import com.meltatia.sdk.util.ByteConvert2;
import com.meltatia.sdk.util.Debug;

public class CPUOrMemoryCardImpl implements CPUCard,SLE4442Card {
	/**
	 * Answer bytes given at construction; getID and getIDInfo both return this same array.
	 */
	private byte[] atr;
	/**
	 * Null until connect runs; getProtocol passes whatever is here to the device.
	 */
	private ATR connectedAtr;
	private SmartCardReaderDeviceImpl device;

	
	public CPUOrMemoryCardImpl(byte[] atr,SmartCardReaderDeviceImpl device){
		this.atr = atr;
		this.device = device;
	}
	
	@Override
	public ATR connect() throws DeviceException {
		Debug.level2("<<<<<CPUOrMemoryCard connect");
		byte[] t = device.powerOn();
		// Starts empty, not null: when the first byte matches but the second byte's high nibble is
		// neither 0x6 nor 0xE, no branch assigns it and the ATR gets a zero-length history. A
		// wrong length or an unmatched first byte gives null instead.
		byte[] candidate = new byte[0];
		int i = 0;
		byte[] historicalBytes = null;
		try{
			if ((t[0] == (byte) 0x3B) || (t[0] == (byte) 0x3F)) {
				if ((t[1] & ((byte) 0xF0)) == (byte) 0x60) {
					i = t[1] & (byte) 0x0F;
					// Exactly 4 bytes must precede the i historical bytes, e.g. 0x65 with a 9-byte
					// answer gives the last 5 bytes.
					if (t.length - i != 4) {
						candidate = null;
					} else {
						candidate = ByteConvert2.subByteArray(t, t.length - i, i);
					}
				} else if ((t[1] & ((byte) 0xF0)) == (byte) 0xE0) {
					i = t[1] & (byte) 0x0F;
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
		}catch(Exception e){
		}
		// If t is null or shorter than two bytes, the caught exception leaves historicalBytes
		// null.
		ATR atr = new ATR(t, historicalBytes);
		this.connectedAtr = atr;
		Debug.level2("CPUOrMemoryCard connect>>>>>");
		return atr;
	}

	@Override
	public int detectCardStatus() throws DeviceException {
		// Always fails with code -2 for this card type.
		throw new DeviceException(-2);
	}

	@Override
	public void disconnect() throws DeviceException {
		Debug.level2("<<<<< CPUOrMemoryCard disconnect");
		device.powerOff();
		Debug.level2("CPUOrMemoryCard disconnect >>>>>");
	}

	@Override
	public int getCardStatus() throws DeviceException {
		Debug.level2("<<<<< CPUOrMemoryCard getCardStatus");
		return device.getCardStatus();
	}

	@Override
	public byte[] getID() {
		device.checkNotOpened();
		return this.atr;
	}

	@Override
	public byte[] getIDInfo() {
		device.checkNotOpened();
		return this.atr;
	}

	@Override
	public int getProtocol() throws DeviceException{
		Debug.level2("<<<<< CPUOrMemoryCard getProtocol");
		// With no prior connect this passes null.
		int result = device.getProtocol(connectedAtr);
		Debug.level2("CPUOrMemoryCard getProtocol >>>>>");
		return result;
	}

	@Override
	public byte[] read(int area,int address,int length) throws DeviceException{
		Debug.level2("<<<<< CPUOrMemoryCard read");
		byte[] result = device.read(area, address, length);
		Debug.level2("CPUOrMemoryCard read >>>>>");
		return result;
	}

	@Override
	public boolean verify(byte[] key) throws DeviceException{
		Debug.level2("<<<<< CPUOrMemoryCard verify");
		boolean result = device.verify(key);
		Debug.level2("CPUOrMemoryCard verify >>>>>");
		return result;
	}

	@Override
	public void write(int area,int address,byte[] data) throws DeviceException{
		Debug.level2("<<<<< CPUOrMemoryCard write");
		device.write(area, address, data);
		Debug.level2("CPUOrMemoryCard write >>>>>");
	}

	@Override
	public byte[] transmit(byte[] command, int mode) throws DeviceException {
		// Always fails with code -2; the one-argument transmit is the one that reaches the reader.
		throw new DeviceException(-2);
	}

	@Override
	public byte[] transmit(byte[] command) {
		Debug.level2("<<<<< CPUOrMemoryCard transmit");
		byte[] ret;
		ret = this.device.transmit(command);
		Debug.level2("CPUOrMemoryCard transmit >>>>>");
		return ret;
	}

}
