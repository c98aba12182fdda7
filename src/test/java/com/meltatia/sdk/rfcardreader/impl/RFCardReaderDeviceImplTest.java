/*
 * Drives the contactless reader from the POSTerminal registry against RFCardInterface, whose tap
 * and remove calls put a card into the field or take it out. Each test opens the reader, places or
 * removes a card, and then either waits with waitForCardPresent or registers listeners. It closes
 * the reader in a finally block so the next test can open it again. A card tapped with kind 0 is
 * read as a CPUCard and one tapped with kind 1 as a MifareCard; the second test checks that
 * present and absent listeners running together each get their own result.
 */
package com.meltatia.sdk.rfcardreader.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meltatia.POSTerminal;
import com.meltatia.card.CPUCard;
import com.meltatia.card.MifareCard;
import com.meltatia.card.MoneyValue;
import com.meltatia.jniinterface.RFCardInterface;
import com.meltatia.rfcardreader.RFCardReaderDevice;
import com.meltatia.rfcardreader.RFCardReaderOperationResult;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The contactless reader finds a tapped card: APDUs to a CPU card, value blocks of a Mifare card, a timeout with none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RFCardReaderDeviceImplTest {

    /**
     * A SELECT command with instruction byte 0xA4, which is the byte the tapped card's responder
     * checks before it answers 6F 00 90 00.
     */
    private static final byte[] SELECT_PPSE = { 0x00, (byte) 0xA4, 0x04, 0x00, 0x0E, '2', 'P', 'A', 'Y', '.', 'S', 'Y', 'S',
            '.', 'D', 'D', 'F', '0', '1', 0x00 };

    @Test
    public void readsTappedCardsAndTimesOutWithoutOne() throws Exception {
        RFCardReaderDevice reader = (RFCardReaderDevice) POSTerminal.getInstance(RuntimeEnvironment.getApplication())
                .getDevice("com.meltatia.device.rfcardreader");
        reader.open();
        try {
            byte[] uid = { 0x04, 0x11, 0x22, 0x33 };
            // The responder decides by the second command byte alone: SELECT_PPSE has 0xA4 there
            // and gets 6F 00 90 00, and any other command gets 6D 00.
            RFCardInterface.tap(0, uid, new byte[] { 0x3B, (byte) 0x81, (byte) 0x80, 0x01, (byte) 0x80, (byte) 0x80 },
                    command -> command[1] == (byte) 0xA4 ? new byte[] { 0x6F, 0x00, (byte) 0x90, 0x00 } : new byte[] { 0x6D, 0x00 });
            RFCardReaderOperationResult found = reader.waitForCardPresent(2000);
            assertEquals(1, found.getResultCode());
            CPUCard cpu = (CPUCard) found.getCard();
            assertArrayEquals(uid, cpu.getID());
            // connect returns the ATR that was passed to tap, so its first byte is the 0x3B given
            // above.
            assertEquals(0x3B, cpu.connect().getBytes()[0]);
            assertArrayEquals(new byte[] { 0x6F, 0x00, (byte) 0x90, 0x00 }, cpu.transmit(SELECT_PPSE));
            cpu.disconnect();

            // A null responder is passed, since the Mifare card below is used only through key and
            // value calls.
            RFCardInterface.tap(1, new byte[] { 0x0A, 0x0B, 0x0C, 0x0D }, new byte[] { 0x3B, 0x00 }, null);
            MifareCard mifare = (MifareCard) reader.waitForCardPresent(2000).getCard();
            assertTrue(mifare.verifyKeyA(1, new byte[] { -1, -1, -1, -1, -1, -1 }));
            // A value of 100 with user data 9, less 30, leaves 70, and the user data byte stays 9.
            mifare.writeValue(1, 2, new MoneyValue(new byte[] { 9 }, 100));
            assertTrue(mifare.decreaseValue(1, 2, 30));
            MoneyValue left = mifare.readValue(1, 2);
            assertEquals(70, left.getMoney());
            assertEquals(9, left.getUserData()[0]);

            // Once the card is taken away, a 100 ms wait ends with the timeout code -4.
            RFCardInterface.remove();
            assertEquals(-4, reader.waitForCardPresent(100).getResultCode());
        } finally {
            reader.close();
        }
    }

    @Test
    public void presentAndAbsentListenersEachGetTheirOwnResult() throws Exception {
        RFCardReaderDevice reader = (RFCardReaderDevice) POSTerminal.getInstance(RuntimeEnvironment.getApplication())
                .getDevice("com.meltatia.device.rfcardreader");
        // Removing first makes sure no card from an earlier test is still in the field, so the
        // absent listener can report within its 2 s poll.
        RFCardInterface.remove();
        reader.open();
        try {
            BlockingQueue<RFCardReaderOperationResult> present = new ArrayBlockingQueue<>(1);
            BlockingQueue<RFCardReaderOperationResult> absent = new ArrayBlockingQueue<>(1);
            // The present listener starts first, and the 200 ms sleep lets it begin waiting before
            // the absent listener is registered, so both waits run at the same time.
            reader.listenForCardPresent(result -> present.add((RFCardReaderOperationResult) result), 3000);
            Thread.sleep(200);
            reader.listenForCardAbsent(result -> absent.add((RFCardReaderOperationResult) result), 3000);
            // Taken before any tap, this result is kept so it can be compared later with the
            // present result.
            RFCardReaderOperationResult gone = absent.poll(2, TimeUnit.SECONDS);

            byte[] uid = { 0x04, 0x55, 0x66, 0x77 };
            RFCardInterface.tap(0, uid, new byte[] { 0x3B, 0x00 }, command -> new byte[] { (byte) 0x90, 0x00 });
            RFCardReaderOperationResult found = present.poll(3, TimeUnit.SECONDS);
            assertEquals(1, found.getResultCode());
            assertArrayEquals(uid, found.getCard().getID());
            // The two listeners must get distinct result objects; a shared object would show the
            // same card and code in both.
            assertNotSame(found, gone);
            assertEquals(1, gone.getResultCode());
            assertNull(gone.getCard());
        } finally {
            RFCardInterface.remove();
            reader.close();
        }
    }
}
