/*
 * Drives the ID-card reader through IDCardInterface, where lay puts a card's text fields and photo
 * on the reader and remove takes it away. That card state lives outside the test instance, so an
 * @After hook removes the card after every test. One test reads a laid card and then expects a
 * timeout with code -4 once it is gone. The other starts a listen with no time limit and expects
 * cancelRequest to end it with code 2.
 */
package com.meltatia.sdk.idcardreader.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;

import com.meltatia.OperationResult;
import com.meltatia.POSTerminal;
import com.meltatia.jniinterface.IDCardInterface;
import com.unionpay.meltatia.idcardreader.IDCard;
import com.unionpay.meltatia.idcardreader.IDCardReaderDevice;
import com.unionpay.meltatia.idcardreader.IDCardReaderOperationResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The ID-card reader reads the card laid on it (text fields and photo); a wait with no card times out, a cancel ends a listen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IDCardReaderDeviceImplTest {

    /**
     * Runs after each test, even a failed one, so a card laid by one test cannot answer a wait in
     * the next.
     */
    @After
    public void takeCardAway() {
        IDCardInterface.remove();
    }

    @Test
    public void readsTheCardLaidOnTheReaderAndTimesOutWithoutOne() throws Exception {
        IDCardReaderDevice reader = (IDCardReaderDevice) POSTerminal.getInstance(RuntimeEnvironment.getApplication())
                .getDevice("meltatia.device.idcardreader");
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // The photo is a 4 by 5 bitmap stored as PNG at quality 100, and its width of 4 is checked
        // after the reader decodes it.
        Bitmap.createBitmap(4, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        reader.open();
        try {
            // Ten text fields, with the name first and the ID number seventh; these two are
            // checked below.
            IDCardInterface.lay(new String[] { "Li Wei", "1", "01", "19900101", "1 Main Street", "City Police",
                    "110101199001011234", "20200101", "20400101", "" }, photo.toByteArray());
            // The card is already laid, so the wait returns at once with code 1 instead of using
            // its 3000 ms.
            IDCardReaderOperationResult read = reader.waitForCardPresent(3000);
            assertEquals(1, read.getResultCode());
            IDCard card = read.getIDCard();
            assertEquals("Li Wei", card.getName());
            assertEquals("110101199001011234", card.getIDCardNo());
            assertNotNull(card.getPhoto());
            assertEquals(4, card.getPhoto().getWidth());

            IDCardInterface.remove();
            // With no card, the 1500 ms wait runs out and gives code -4 and a null card.
            IDCardReaderOperationResult none = reader.waitForCardPresent(1500);
            assertEquals(-4, none.getResultCode());
            assertNull(none.getIDCard());
        } finally {
            reader.close();
        }
    }

    @Test
    public void cancelEndsAListenWithResultTwo() throws Exception {
        // This name carries the com. prefix that the first test leaves out; both are expected to
        // yield the reader, as the cast shows.
        IDCardReaderDevice reader = (IDCardReaderDevice) POSTerminal.getInstance(RuntimeEnvironment.getApplication())
                .getDevice("com.meltatia.device.idcardreader");
        CompletableFuture<OperationResult> heard = new CompletableFuture<>();
        reader.open();
        try {
            // heard::complete becomes the listener, and the -1 timeout means no limit, so only the
            // cancel can end the listen.
            reader.listenForCardPresent(heard::complete, -1);
            // The pause lets the listen start before it is cancelled.
            Thread.sleep(300);
            reader.cancelRequest();
            // get waits at most 5 seconds, so a listener that is never called fails the test with
            // a TimeoutException instead of hanging it.
            assertEquals(2, heard.get(5, TimeUnit.SECONDS).getResultCode());
        } finally {
            reader.close();
        }
    }
}
