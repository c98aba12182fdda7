/*
 * Small helpers that hex-dump byte arrays and search a name list.
 */
package com.meltatia.sdk.util;

public class StringUtil {
	public static String getFormatString(byte[] data){
		String result = "";
		for(byte a : data){
			// Each byte becomes two uppercase hex digits plus a space, so {0x0A, (byte)0xFF} gives
			// "0A FF " with a trailing space.
			result += String.format("%02X ", a);
		}
		return result;
	}
	
	public static String getFormatString(byte[] data,int len){
		String result = "";
		for(int i = 0;i < len;i++){
			result += String.format("%02X ", data[i]);
		}
		return result;
	}
	
	public static byte[] convert2ByteArray(String msg){
		return msg.getBytes();
	}
	
	public static boolean isExist(String[] devices,String deviceName){
		boolean result = false;
		for(int i = 0;i < devices.length;i++){
			if(deviceName.equals(devices[i].toString())){
				result = true ;
				break;
			}
		}
		return result;
	}
	
	
}
