/*
 * Checks the contact IC reader in two ways: slot 0 is opened directly, with SmartCardInterface
 * inserting and removing cards, and slot 1 is sent to the PSAM service. A chip card inserted with
 * an APDU responder is read as a CPUCard. A card inserted without a responder is read as an
 * SLE4442Card, whose writes fail until verify accepts a PIN. The reader is closed in finally so
 * that later tests can open slot 0 again.
 */
package com.meltatia.sdk.smartcardreader.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.fail;

import android.app.Application;

import com.meltatia.DeviceException;
import com.meltatia.POSTerminal;
import com.meltatia.card.CPUCard;
import com.meltatia.card.SLE4442Card;
import com.meltatia.jniinterface.SmartCardInterface;
import com.meltatia.smartcardreader.SmartCardReaderDevice;
import com.meltatia.smartcardreader.SmartCardReaderOperationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The contact IC reader powers an inserted chip card for APDUs; a memory card is written only after its PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartCardReaderDeviceImplTest {

    @Test
    public void readsInsertedCards() throws Exception {
        SmartCardReaderDevice reader = (SmartCardReaderDevice) POSTerminal.getInstance(RuntimeEnvironment.getApplication())
                .getDevice("com.meltatia.device.smartcardreader");
        reader.open(0);
        try {
            // An empty slot, waited on for 100 ms, ends with code -4.
            assertEquals(-4, reader.waitForCardPresent(100).getResultCode());

            byte[] atr = { 0x3B, 0x65, 0x00, 0x00, (byte) 0x80, 0x31, (byte) 0x80, 0x65, (byte) 0xB0 };
            // This responder answers every command with 90 00.
            SmartCardInterface.insert(0, atr, command -> new byte[] { (byte) 0x90, 0x00 });
            SmartCardReaderOperationResult found = reader.waitForCardPresent(2000);
            assertEquals(1, found.getResultCode());
            CPUCard chip = (CPUCard) found.getCard();
            // connect gives back exactly the ATR that was passed to insert.
            assertArrayEquals(atr, chip.connect().getBytes());
            assertArrayEquals(new byte[] { (byte) 0x90, 0x00 }, chip.transmit(new byte[] { 0x00, (byte) 0xA4, 0x04, 0x00 }));
            chip.disconnect();

            SmartCardInterface.insert(0, new byte[] { (byte) 0xA2, 0x13, 0x10, (byte) 0x91 }, null);
            SLE4442Card memory = (SLE4442Card) reader.waitForCardPresent(2000).getCard();
            ((CPUCard) memory).connect();
            try {
                // This write comes before verify, so it has to throw DeviceException; if it
                // returns normally, fail() is reached.
                memory.write(0, 32, new byte[] { 1, 2, 3 });
                fail();
            } catch (DeviceException expected) {
            }
            // After three 0xFF bytes are given as the PIN, the same write succeeds and reads back
            // 1, 2, 3.
            memory.verify(new byte[] { -1, -1, -1 });
            memory.write(0, 32, new byte[] { 1, 2, 3 });
            assertArrayEquals(new byte[] { 1, 2, 3 }, memory.read(0, 32, 3));
            ((CPUCard) memory).disconnect();
            // The card is taken out so none is left in slot 0 for the next test.
            SmartCardInterface.remove(0);
        } finally {
            reader.close();
        }
    }

    /** Slot 1 is the PSAM service's (checkQ2PSolt1), so an open with an auth method goes there as open(1) does. */
    @Test
    public void authOpenOfSlotOneGoesToThePsamService() {
        SmartCardReaderDevice psam = (SmartCardReaderDevice) POSTerminal.getInstance(RuntimeEnvironment.getApplication())
                .getDevice("com.meltatia.device.smartcardreader", 1);
        // this host has no PSAM service: both opens fail alike instead of opening the native slot
        DeviceException plain = assertThrows(DeviceException.class, () -> psam.open(1));
        DeviceException withAuth = assertThrows(DeviceException.class, () -> psam.open(1, 0));
        // Matching messages, and not only both opens throwing DeviceException, show that the two
        // opens took the same path.
        assertEquals(plain.getMessage(), withAuth.getMessage());
    }
}
