/*
 * Builds MDB cashless frames directly from byte arrays, with the feature level passed in, and
 * checks the parsed fields and the encoded bytes; no Android runtime is needed.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** MDB cashless frames that the MDB processor reads: the frame length follows the level. */
public class MdbFramesTest {
    @Test
    public void beginSessionParsesTheFrameOfItsLevel() {
        // At level 2 the frame is ten bytes. After the start byte, 0x01 0x2C read big-endian give
        // the asserted 300, followed by the four media-ID bytes.
        byte[] level2 = {0x03, 0x01, 0x2C, 0x11, 0x22, 0x33, 0x44, 0x01, 0x00, 0x00};
        RBeginSession session = new RBeginSession(level2, (byte) 2, false);
        assertEquals(Long.valueOf(300), session.getFoundAvailable());
        assertArrayEquals(new byte[]{0x11, 0x22, 0x33, 0x44}, session.getPaymentMediaId());
        assertEquals(Long.valueOf(5), new RBeginSession(new byte[]{0x03, 0x00, 0x05}, (byte) 1, false).getFoundAvailable());
        // The same three-byte frame is complete at level 1, where 0x00 0x05 gives 5, but too short
        // at level 2, so that constructor throws.
        assertThrows(Exception.class, () -> new RBeginSession(new byte[]{0x03, 0x00, 0x05}, (byte) 2, false));
    }

    @Test
    public void outOfSequenceTakesAStatusByteAboveLevelOne() {
        new RCmdOutOfSequence(new byte[]{RCmdOutOfSequence.START, 0x01}, (byte) 2);
        assertThrows(Exception.class, () -> new RCmdOutOfSequence(new byte[]{RCmdOutOfSequence.START, 0x01}, (byte) 1));
    }

    @Test
    public void plainVendRequestIsStartPriceAndItemNumber() {
        // Price 300 and item 5 each encode as two big-endian bytes after the start byte. The null
        // and false arguments add no bytes to this plain request.
        assertArrayEquals(new byte[]{CVendRequest.START, 0x01, 0x2C, 0x00, 0x05},
                new CVendRequest(300, 5, null, null, false).getBytes());
    }
}
