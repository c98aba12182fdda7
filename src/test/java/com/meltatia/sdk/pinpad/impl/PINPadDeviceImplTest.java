/*
 * Checks PIN entry on the PIN pad. A master key is loaded with its check value, and a PIN key is
 * loaded encrypted under it. A customer enters a PIN or presses cancel through PINPadInterface
 * while waitForPinBlock runs on its own thread. The returned block is decrypted with a DESede copy
 * of the PIN key and compared with the ISO 9564 format 0 block for the PIN and PAN. A cancel,
 * whether from the customer or the app, is expected to give code 2 without spoiling the next
 * entry.
 */
package com.meltatia.sdk.pinpad.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.meltatia.POSTerminal;
import com.meltatia.jniinterface.PINPadInterface;
import com.meltatia.pinpad.KeyInfo;
import com.meltatia.pinpad.PINPadDevice;
import com.meltatia.pinpad.PINPadOperationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The PIN pad takes a master key and a PIN key under it, and hands back the customer's PIN
 * as an ISO 9564 format 0 block under the PIN key; a customer who cancels gives result 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PINPadDeviceImplTest {

    /**
     * ECB with no padding, so data must be a whole number of 8-byte blocks.
     */
    private static byte[] des(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
    }

    /**
     * copyOf pads the 16-byte key to 24 bytes with zeros, and the first 8 bytes are copied over
     * bytes 16 to 23, giving K1 K2 K1 for DESede.
     */
    private static byte[] twoKey(byte[] key) {
        byte[] k = Arrays.copyOf(key, 24);
        System.arraycopy(key, 0, k, 16, 8);
        return k;
    }

    /**
     * The wait uses a 5000 ms timeout and runs on its own thread. The 300 ms pause lets it start
     * waiting before the customer action runs, and get returns its result.
     */
    private static PINPadOperationResult enter(PINPadDevice pad, KeyInfo pinKey, Runnable customer) throws Exception {
        FutureTask<PINPadOperationResult> entry = new FutureTask<>(
                (Callable<PINPadOperationResult>) () -> pad.waitForPinBlock(pinKey, "4761739001010119", false, 5000));
        new Thread(entry).start();
        Thread.sleep(300);
        customer.run();
        return entry.get();
    }

    @Test
    public void pinBlockUnderTheLoadedPinKey() throws Exception {
        PINPadDevice pad = (PINPadDevice) POSTerminal.getInstance(RuntimeEnvironment.getApplication())
                .getDevice("com.meltatia.device.pinpad");
        byte[] masterKey = "0123456789ABCDEF".getBytes();
        byte[] pinKey = "FEDCBA9876543210".getBytes();
        pad.open();
        try {
            // The check value is 8 zero bytes encrypted under the master key, with its 8 bytes
            // padded by copyOf with 8 zeros to 16.
            byte[] check = Arrays.copyOf(des(Cipher.ENCRYPT_MODE, twoKey(masterKey), new byte[8]), 16);
            pad.updateMasterKey(1, masterKey, check);
            // The 16-byte PIN key is sent as two ECB blocks encrypted under the master key.
            pad.updateUserKey(1, 0, des(Cipher.ENCRYPT_MODE, twoKey(masterKey), pinKey));
            // Its second and third values equal the two indexes passed to updateUserKey just
            // above.
            KeyInfo pinKeyInfo = new KeyInfo(2, 1, 0, 4);

            PINPadOperationResult result = enter(pad, pinKeyInfo, () -> PINPadInterface.enterPin("1234"));
            assertEquals(1, result.getResultCode());
            // Dropping the check digit 9 from the PAN leaves 476173900101011, and its last 12
            // digits make up the PAN field compared below.
            byte[] clear = des(Cipher.DECRYPT_MODE, twoKey(pinKey), result.getEncryptedPINBlock());
            // PIN field 04 12 34 FF.. xor PAN field 0000 173900101011 (the 12 digits before the check digit)
            assertArrayEquals(new byte[] { 0x04, 0x12, 0x34 ^ 0x17, (byte) (0xFF ^ 0x39), (byte) 0xFF,
                    (byte) (0xFF ^ 0x10), (byte) (0xFF ^ 0x10), (byte) (0xFF ^ 0x11) }, clear);

            // A customer cancel gives code 2 and no PIN block.
            result = enter(pad, pinKeyInfo, PINPadInterface::pressCancel);
            assertEquals(2, result.getResultCode());
            assertNull(result.getEncryptedPINBlock());
        } finally {
            pad.close();
        }
    }

    /**
     * A cancel from the app ends the wait with code 2 even though a PIN is typed right after it,
     * and the next wait must still return code 1.
     */
    @Test
    public void entryAfterAnAppCancelGivesThePinBlock() throws Exception {
        PINPadDevice pad = (PINPadDevice) POSTerminal.getInstance(RuntimeEnvironment.getApplication())
                .getDevice("com.meltatia.device.pinpad");
        byte[] masterKey = "0123456789ABCDEF".getBytes();
        pad.open();
        try {
            pad.updateMasterKey(1, masterKey, Arrays.copyOf(des(Cipher.ENCRYPT_MODE, twoKey(masterKey), new byte[8]), 16));
            pad.updateUserKey(1, 0, des(Cipher.ENCRYPT_MODE, twoKey(masterKey), "FEDCBA9876543210".getBytes()));
            KeyInfo pinKeyInfo = new KeyInfo(2, 1, 0, 4);

            assertEquals(2, enter(pad, pinKeyInfo, () -> {
                ((PINPadDeviceImpl) pad).cancelRequest();
                PINPadInterface.enterPin("1234");
            }).getResultCode());
            assertEquals(1, enter(pad, pinKeyInfo, () -> PINPadInterface.enterPin("1234")).getResultCode());
        } finally {
            pad.close();
        }
    }
}
