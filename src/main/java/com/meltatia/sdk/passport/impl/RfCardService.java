/*
 * Lets JMRTD talk to an Rf CPUCard through the scuba CardService interface. transmit checks the
 * open and cancel state, then sends the command bytes through exchange, which requires a status
 * word and counts and logs each round trip. When a SELECT with P2=0C is rejected with 6A86, it is
 * resent once with P2=00. open and close only toggle local state and never connect or disconnect
 * the card; isConnectionLost reports true once cancelled or when a DeviceException is in the cause
 * chain.
 */
package com.meltatia.sdk.passport.impl;

import com.meltatia.DeviceException;
import com.meltatia.card.CPUCard;

import logging.ErrorLogger;

import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;

/**
 * JMRTD 使用的 CardService：经 Rf CPU 卡收发 APDU，并记录命令和状态字日志。
 */
final class RfCardService extends CardService {
	private static final int INS_SELECT = 0xA4;
	private static final int P2_NO_RESPONSE = 0x0C;
	private static final int SW_INCORRECT_P1P2 = 0x6A86;

	private final CPUCard card;
	private final CancelFlag cancelFlag;
	private boolean open;
	private int apduCount;
	/**
	 * -1 means no exchange has completed yet; close logs it as "none".
	 */
	private int lastSw = -1;

	public RfCardService(CPUCard card, CancelFlag cancelFlag) {
		this.card = card;
		this.cancelFlag = cancelFlag;
	}

	@Override
	public void open() {
		if (open) {
			return;
		}
		open = true;
		// state is the field inherited from CardService, kept at 1 while open and reset to 0 by
		// close.
		state = 1;
		PassportLog.rf("CardService open");
	}

	@Override
	public boolean isOpen() {
		return open;
	}

	@Override
	public void close() {
		PassportLog.rf("CardService close apduCount=" + apduCount
				+ " lastSw=" + (lastSw < 0 ? "none" : hex4(lastSw)));
		open = false;
		state = 0;
	}

	@Override
	public byte[] getATR() {
		return null;
	}

	public int getApduCount() {
		return apduCount;
	}

	@Override
	public boolean isConnectionLost(Exception e) {
		Throwable cause = e;
		if (cancelFlag.cancelled) {
			return true;
		}
		while (cause != null) {
			if (cause instanceof DeviceException) {
				return true;
			}
			cause = cause.getCause();
		}
		return false;
	}

	@Override
	public ResponseAPDU transmit(CommandAPDU capdu) throws CardServiceException {
		if (!open) {
			throw new CardServiceException("Rf CardService is closed");
		}
		// Checked before each APDU, so a cancel stops a multi-command read at the next command
		// boundary.
		if (cancelFlag.cancelled) {
			PassportLog.rf("transmit cancelled before APDU");
			throw new CardServiceException("cancelled");
		}
		byte[] command = capdu.getBytes();
		try {
			byte[] response = exchange(command, capdu);
			// Example: 00 A4 02 0C answered with 6A86 is resent as 00 A4 02 00; the copy leaves
			// the caller's bytes untouched, and the retry counts as a second APDU.
			if (rejectedSelectParameters(command, response)) {
				byte[] retry = command.clone();
				retry[3] = 0x00;
				PassportLog.rf("SELECT P2=0C sw=6A86, retry P2=00");
				response = exchange(retry, capdu);
			}
			return new ResponseAPDU(response);
		} catch (DeviceException e) {
			PassportLog.fail("Rf", "transmit DeviceException code=" + e.getCode(), e);
			throw new CardServiceException("Rf transmit failed code=" + e.getCode(), e);
		}
	}

	private byte[] exchange(byte[] command, CommandAPDU capdu) throws CardServiceException, DeviceException {
		byte[] response = card.transmit(command);
		if (response == null || response.length < 2) {
			PassportLog.rf("transmit returned " + (response == null ? "null" : ErrorLogger.appendAndBuild(new StringBuilder(), response.length, " bytes")));
			throw new CardServiceException("Rf response shorter than status word");
		}
		// The status word is the last two bytes, big-endian; a response ending in 90 00 gives
		// 0x9000.
		int sw = ((response[response.length - 2] & 0xFF) << 8)
				| (response[response.length - 1] & 0xFF);
		apduCount++;
		lastSw = sw;
		PassportLog.apdu("n=" + apduCount
				+ " cla=" + hex(command[0])
				+ " ins=" + hex(command[1])
				+ " p1=" + hex(command[2])
				+ " p2=" + hex(command[3])
				+ " nc=" + capdu.getNc()
				+ " ne=" + capdu.getNe()
				+ " sw=" + hex4(sw)
				+ " rsp=" + response.length);
		return response;
	}

	// 卡以 6A86 拒绝 P2=0C 的 SELECT 时返回 true
	private static boolean rejectedSelectParameters(byte[] command, byte[] response) {
		// Guards the P2 index and the status word read against short arrays.
		if (command.length < 4 || response.length < 2) {
			return false;
		}
		int sw = ((response[response.length - 2] & 0xFF) << 8)
				| (response[response.length - 1] & 0xFF);
		return command[0] == 0x00
				&& (command[1] & 0xFF) == INS_SELECT
				&& (command[3] & 0xFF) == P2_NO_RESPONSE
				&& sw == SW_INCORRECT_P1P2;
	}

	/**
	 * Masks to the low byte first, so a negative byte such as (byte) 0xA4 prints as "A4".
	 */
	private static String hex(int value) {
		return String.format("%02X", value & 0xFF);
	}

	private static String hex4(int value) {
		return String.format("%04X", value & 0xFFFF);
	}
}
