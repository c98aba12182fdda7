/*
 * Presents one Mifare Classic card found by the reader. It keeps the ID bytes and ID detail bytes
 * it was built with. Every block, value, key and raw command call goes straight to the shared
 * RFCardReaderDeviceImpl, with a log line on entry and on exit. Sector and block indexes, amounts
 * and keys reach the device unchanged, so range checks and card errors come from the device layer.
 * On Mifare Classic cards a sector must pass verifyKeyA or verifyKeyB before its blocks can be
 * read or changed. Status and protocol queries always throw DeviceException with code -2.
 */
package com.meltatia.sdk.card.impl;

import com.meltatia.DeviceException;
import com.meltatia.card.MifareCard;
import com.meltatia.card.MoneyValue;
import com.meltatia.sdk.rfcardreader.impl.RFCardReaderDeviceImpl;
import com.meltatia.sdk.util.Debug;

public class MifareCardImpl implements MifareCard {
	
	/**
	 * Holds the same array that was passed to the constructor, and getID returns this reference,
	 * so callers share one buffer.
	 */
	private byte[] cardID;               //获取到的卡ID信息
	private byte[] cardIDInfo;           //获取到的卡ID详细信息

	/**
	 * Reader this card was found on; every operation and both ID getters go through it.
	 */
	private RFCardReaderDeviceImpl device;
	
	public MifareCardImpl(byte[] cardID, byte[] cardIDInfo, RFCardReaderDeviceImpl device) {
		this.cardID = cardID;
		this.cardIDInfo = cardIDInfo;
		this.device = device;
	}

	/**
	 * Returns the device's success flag; the amount is passed as given, with no sign or range
	 * check here.
	 */
	public boolean decreaseValue(int iSBNr, int iBlkNr, int amount) {
		Debug.debug("<<<<< MifareCardImpl decreaseValue,sectorIndex:"+iSBNr+"blockOfSector:"+iBlkNr);
		boolean res=device.decreaseValue(iSBNr, iBlkNr, amount);
		Debug.debug("MifareCardImpl decreaseValue >>>>>");
		return res;
	}

	public int getCardStatus() throws DeviceException {
		Debug.debug("<<<<< MifareCardImpl getCardStatus");
		throw new DeviceException(-2);
	}

	public byte[] getID() {
		Debug.debug("<<<<< MifareCardImpl getID");
		// Runs the reader's checkNotOpened before handing out the stored ID; the log line prints
		// the array object, not its bytes.
		device.checkNotOpened();
		Debug.debug("MifareCardImpl getID " + cardID + " >>>>>");
		return cardID;
	}

	public byte[] getIDInfo() {
		Debug.debug("<<<<< MifareCardImpl getIDInfo");
		device.checkNotOpened();
		Debug.debug("MifareCardImpl getIDInfo " + cardIDInfo + " >>>>>");
		return cardIDInfo;
	}

	public int getProtocol() throws DeviceException {
		Debug.debug("<<<<< MifareCardImpl getProtocol");
		throw new DeviceException(-2);
	}

	public boolean increaseValue(int iSBNr, int iBlkNr, int amount) {
		Debug.debug("<<<<< MifareCardImpl increaseValue,sectorIndex:"+iSBNr+"blockOfSector:"+iBlkNr);
		boolean res=device.increaseValue(iSBNr, iBlkNr, amount);
		Debug.debug("MifareCardImpl increaseValue >>>>>");
		return res;
	}

	public byte[] readBlock(int sectorIndex, int blockOfSector) {
		Debug.debug("<<<<< MifareCardImpl readBlock,sectorIndex:"+sectorIndex+"blockOfSector:"+blockOfSector);
		byte[] res=device.readBlock(sectorIndex, blockOfSector);
		Debug.debug("MifareCardImpl readBlock >>>>>");
		return res;
	}

	public MoneyValue readValue(int iSBNr, int iBlkNr) {
		Debug.debug("<<<<< MifareCardImpl readValue,sectorIndex:"+iSBNr+"blockOfSector:"+iBlkNr);
		MoneyValue res=device.readValue(iSBNr, iBlkNr);
		Debug.debug("MifareCardImpl readValue >>>>>");
		return res;
	}

	/**
	 * The method is void, so any failure can reach the caller only as an exception from the
	 * device.
	 */
	public void restoreValue(int iSBNr, int iBlkNr) {
		Debug.debug("<<<<< MifareCardImpl restoreValue");
		device.restoreValue(iSBNr, iBlkNr);
		Debug.debug("MifareCardImpl restoreValue >>>>>>");
	}

	public void transferValue(int iSBNr, int iBlkNr) {
		Debug.debug("<<<<< MifareCardImpl transferValue");
		device.transferValue(iSBNr, iBlkNr);
		Debug.debug("MifareCardImpl transferValue >>>>>");
	}

	/**
	 * Sends through the device's transmit_level3 path; responseLength is passed on as the expected
	 * reply size.
	 */
	public byte[] transmit(byte[] command, int responseLength) {
		Debug.debug("<<<<< MifareCardImpl transmit");
		byte[] res=device.transmit_level3(command, responseLength);
		Debug.debug(" MifareCardImpl transmit>>>>>");
		return res;
	}

	public boolean verifyKeyA(int sectorIndex, byte[] keys) {
		Debug.debug("<<<<< MifareCardImpl verifyKeyA");
		// verifyKeyA passes 0 and verifyKeyB passes 1 as the first argument; the sector and key
		// bytes go through unchanged.
		boolean res=device.verify(0,sectorIndex, keys);
		Debug.debug("MifareCardImpl verifyKeyA >>>>>");
		return res;
	}

	public boolean verifyKeyB(int sectorIndex, byte[] keys) {
		Debug.debug("<<<<< MifareCardImpl verifyKeyB");
		boolean res=device.verify(1,sectorIndex, keys);
		Debug.debug("MifareCardImpl verifyKeyB >>>>>");
		return res;
	}

	public void writeBlock(int sectorIndex, int blockOfSector, byte[] data) {
		Debug.debug("<<<<< MifareCardImpl writeBlock,sectorIndex:"+sectorIndex+"blockOfSector:"+blockOfSector);
		device.writeBlock(sectorIndex, blockOfSector,data);
		Debug.debug("MifareCardImpl writeBlock >>>>>");
	}

	public void writeValue(int iSBNr, int iBlkNr, MoneyValue value) {
		Debug.debug("<<<<< MifareCardImpl writeValue,sectorIndex:"+iSBNr+"blockOfSector:"+iBlkNr);
		device.writeValue(iSBNr, iBlkNr, value);
		Debug.debug("MifareCardImpl writeValue >>>>>");
	}

}
