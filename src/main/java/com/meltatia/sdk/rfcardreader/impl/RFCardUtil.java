/*
 * Extracts card bytes from reader event data, returning new arrays from Arrays.copyOfRange rather
 * than the input array.
 */
package com.meltatia.sdk.rfcardreader.impl;

import com.meltatia.sdk.util.Debug;

import java.util.Arrays;

public class RFCardUtil {
	public static byte[] getCardID(byte[] eventData) {
		Debug.debug("<<<<< RFCardUtil getCardID");
		byte[] cardID = null;
		Debug.debug("ATSLength", "eventData.length = " + eventData.length);
		// The first three bytes are skipped, so 7 bytes give a 4-byte ID, and 3 or fewer give
		// null.
		if (eventData.length > 3) {
			cardID = Arrays.copyOfRange(eventData, 3, eventData.length);
		}
		Debug.debug(" RFCardUtil getCardID>>>>>");
		return cardID;
	}
	
	public static byte[] getCardIDInfo(byte[] eventData) {
		Debug.debug("<<<<< RFCardUtil getCardIDInfo");
		byte[] cardIDInfo = null;
		if (eventData != null) {
			Debug.debug("FullLength", "eventData.length = " + eventData.length);
			// A full-length copy, so changes to the result do not touch eventData.
			cardIDInfo = Arrays.copyOfRange(eventData, 0, eventData.length);
		} else {
			Debug.debug("FullLength", "eventData.length = null");
		}
		Debug.debug(" RFCardUtil getCardIDInfo>>>>>");
		return cardIDInfo;
	}
}
