/*
 * Represents a FeliCa card on an RFCardReaderDeviceImpl, keeping the ID bytes given at
 * construction and forwarding status queries and raw commands to that reader. There is no connect
 * step in this class; transmit goes straight to the reader.
 */
package com.meltatia.sdk.card.impl;

import com.meltatia.DeviceException;
import com.meltatia.card.FelicaCard;
import com.meltatia.sdk.rfcardreader.impl.RFCardReaderDeviceImpl;
import com.meltatia.sdk.util.Debug;

public class FelicaCardImpl implements FelicaCard {
	private byte[] cardID;
	private byte[] cardIDInfo;
	private RFCardReaderDeviceImpl device;

	public FelicaCardImpl(byte[] cardID, byte[] cardIDInfo,
			RFCardReaderDeviceImpl device) {
		this.cardID = cardID;
		this.cardIDInfo = cardIDInfo;
		this.device = device;
	}

	@Override
	public int getCardStatus() {
		int result;
		Debug.debug("<<<<< FelicaCard getCardStatus");

		// The exit trace is printed before the status query runs.
		Debug.debug(" FelicaCard getCardStatus>>>>>");
		result = device.getCardStatus();

		return result;
	}

	@Override
	public byte[] getID() {
		Debug.debug("<<<<< FelicaCardImpl getID");
		// The reader's checkNotOpened runs before the stored ID is returned.
		device.checkNotOpened();

		Debug.debug(" FelicaCardImpl getID>>>>>");
		return this.cardID;
	}

	@Override
	public byte[] getIDInfo() {
		Debug.debug("<<<<< FelicaCardImpl getIDInfo");
		device.checkNotOpened();

		Debug.debug(" FelicaCardImpl getIDInfo>>>>>");
		return this.cardIDInfo;
	}

	@Override
	public int getProtocol() throws DeviceException {
		// Always fails with code -2 for this card type.
		throw new DeviceException(-2);
	}

	@Override
	public byte[] transmit(byte[] command) {
		Debug.debug("<<<<< FelicaCard transmit");

		byte[] ret;
		ret = this.device.transmit(command);

		Debug.debug(" FelicaCard transmit>>>>>");
		return ret;
	}

}
