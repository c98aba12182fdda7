/*
 * Presents a Mifare Ultralight card found by the reader. It keeps the ID bytes from construction
 * and maps address-based read and write calls onto the reader's sector and block methods, with the
 * sector fixed at 0. Raw commands and key checks go straight to the shared RFCardReaderDeviceImpl.
 * Status and protocol queries always throw DeviceException with code -2.
 */
package com.meltatia.sdk.card.impl;

import com.meltatia.DeviceException;
import com.meltatia.card.MifareUltralightCard;
import com.meltatia.sdk.rfcardreader.impl.RFCardReaderDeviceImpl;
import com.meltatia.sdk.util.Debug;

public class MifareUltralightCardImpl implements MifareUltralightCard {

	public static final int BLOCK_NUMBER = 16;

	private byte[] cardID; // 获取到的卡ID信息
	private byte[] cardIDInfo; // 获取到的卡ID详细信息
	/**
	 * Never reassigned, so read and write always use sector 0 and the caller's address picks the
	 * block within it.
	 */
	private int sectorIndex = 0; // 扇区号固定为0

	private RFCardReaderDeviceImpl device;

	public MifareUltralightCardImpl(byte[] cardID, byte[] cardIDInfo, RFCardReaderDeviceImpl device) {
		this.cardID = cardID;
		this.cardIDInfo = cardIDInfo;
		this.device = device;
	}

	/**
	 * 返回刷卡的状态
	 * 
	 * @return 目前不支持该操作
	 */
	public int getCardStatus() throws DeviceException {
		throw new DeviceException(-2, "NO_IMPLEMENT");
	}

	/**
	 * 返回ID码
	 * 
	 * @return byte[] 字节数组格式的ID码
	 */
	public byte[] getID() {
		Debug.debug("<<<<< MifareUltralightCardImpl getID");
		// Runs the reader's checkNotOpened before returning the stored ID reference.
		device.checkNotOpened();
		Debug.debug(" MifareUltralightCardImpl getID>>>>>");
		return cardID;
	}

	/**
	 * 返回刷卡的卡片信息
	 * 
	 * @return 字节数组格式的卡片信息
	 */
	public byte[] getIDInfo() {
		Debug.debug("<<<<< MifareUltralightCardImpl getIDInfo");
		device.checkNotOpened();
		Debug.debug(" MifareUltralightCardImpl getIDInfo>>>>>");
		return cardIDInfo;
	}

	/**
	 * 获取刷卡的协议类型
	 * 
	 * @return 目前不支持该操作
	 */
	public int getProtocol() throws DeviceException {
		throw new DeviceException(-2);
	}

	/**
	 * 读取指定块的数据
	 * 
	 * @param address
	 *            指定的块号
	 */
	public byte[] read(int address) {
		Debug.debug("<<<<< MifareUltralightCardImpl read");
		// Reads through readUCBlock rather than the Classic readBlock, with sector 0 and the
		// address as block.
		byte[] recvBuffer = device.readUCBlock(sectorIndex, address);
		Debug.debug(" MifareUltralightCardImpl read>>>>>");
		return recvBuffer;
	}

	/**
	 * 向卡发送命令，并接收返回的数据
	 * 
	 * @param command
	 *            要发送的命令，字节数组格式
	 * @param responseLength
	 *            期望接收的响应数据的长度
	 * @return 接收到的响应数据
	 */
	public byte[] transmit(byte[] command, int responseLength) {
		Debug.debug("<<<<< MifareUltralightCardImpl transmit");
		byte[] recvBuffer = device.transmit_level3(command, responseLength);
		Debug.debug(" MifareUltralightCardImpl transmit>>>>>");
		return recvBuffer;
	}

	/**
	 * 校验刷卡使用的密钥是否与指定值相同
	 * 
	 * @param key
	 *            密钥，字节数组格式
	 * @return 密钥是否一致
	 */
	public boolean verifyKey(byte[] key) {
		Debug.debug("<<<<< CPUOrMifareCardImpl verifyKey");
		// Passes 2 where the Classic card passes 0 or 1 for keys A and B, together with sector 0.
		boolean res = device.verify(2, 0, key);
		Debug.debug(" CPUOrMifareCardImpl verifyKey>>>>>");
		return res;
	}

	/**
	 * 向指定的块写入数据
	 * 
	 * @param address
	 *            指定的块号
	 * @param data
	 *            要写入的内容，字节数组格式
	 */
	public void write(int address, byte[] data) {
		Debug.debug("<<<<< MifareUltralightCardImpl write");
		// Writes through the same writeBlock call as the Classic card, sector 0 with the address
		// as block; the data length is not checked here.
		device.writeBlock(sectorIndex, address, data);
		Debug.debug(" MifareUltralightCardImpl write>>>>>");
	}

}
