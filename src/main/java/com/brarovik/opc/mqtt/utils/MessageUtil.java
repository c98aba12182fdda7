/*
 * Computes SHA256 digests and does RSA encryption and decryption with PKCS1 padding through the
 * "BC" provider. Every method catches its own exceptions, logs them and returns null, so callers
 * must null-check results.
 */
package com.brarovik.opc.mqtt.utils;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;

public class MessageUtil {
	
	public static byte[] getSHA256(byte[] pInput)
	{
		byte[] bSHA256 = null;
		try{
			MessageDigest oMd = MessageDigest.getInstance("SHA256");
			oMd.update(pInput);
			bSHA256 = oMd.digest();
		}catch(NoSuchAlgorithmException e){
			Logger.error("getSHA256 failed", e);
		}
		return bSHA256;
	}

    public static byte[] getSHA256(byte[]... pBytes){
        byte[] bSHA256 = null;
        try{
            MessageDigest oMd = MessageDigest.getInstance("SHA256");
            // Updating in order makes the digest equal to that of the arrays joined end to end.
            for(byte[] pInput : pBytes){
                oMd.update(pInput);
            }
            bSHA256 = oMd.digest();
        }catch(NoSuchAlgorithmException e){
            Logger.error("getSHA256 failed", e);
        }
        return bSHA256;
    }

	public static byte[] decryptByKey(byte[] pInput, Key pKey) {
		Logger.debug("decryptByKey(%s)", pInput);
		byte[] pOutput = null;
		try{
			// Needs a provider registered as "BC"; if it is missing, getInstance throws and the
			// catch makes the result null.
			Cipher oCipher = Cipher.getInstance("RSA/NONE/PKCS1Padding", "BC");
			oCipher.init(Cipher.DECRYPT_MODE, pKey);
			pOutput = oCipher.doFinal(pInput);
		} catch(Exception e) {
			Logger.error("decryptByKey failed", e);
		}
		return pOutput;
	}

	public static byte[] encryptByKey(byte[] pInput, Key pKey){
		byte[] pOutput = null;
		
		try {
			// PKCS1 padding limits one call to the key size in bytes minus 11, so a 2048-bit key
			// takes at most 245 input bytes; longer input yields null.
			Cipher oCipher = Cipher.getInstance("RSA/NONE/PKCS1Padding", "BC");
			oCipher.init(Cipher.ENCRYPT_MODE, pKey);
			pOutput = oCipher.doFinal(pInput);
		} catch(Exception e){
			Logger.error("encryptByKey failed", e);
		}
		return pOutput;
	}
}
