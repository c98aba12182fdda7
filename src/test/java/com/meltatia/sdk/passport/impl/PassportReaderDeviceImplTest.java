/*
 * Checks the e-passport reader against a simulated chip answering APDUs through
 * RFCardInterface.tap. The chip method keeps a map from file id to encoded file, plus a
 * one-element array holding the selected file id, which is shared across all APDUs of one tap. The
 * test encodes an EF.COM listing only DG1 and a DG1 holding the MRZ. It then expects
 * waitForPassport, given the matching document number, birth date and expiry date, to return the
 * document number and primary identifier from that MRZ.
 */
package com.meltatia.sdk.passport.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meltatia.POSTerminal;
import com.meltatia.jniinterface.RFCardInterface;
import com.meltatia.passport.MrzAccess;
import com.meltatia.passport.PassportReaderDevice;
import com.meltatia.passport.PassportReaderOperationResult;

import net.sf.scuba.data.Gender;

import org.jmrtd.lds.LDSFile;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The e-passport reader reads the MRZ of a tapped document (one without basic access
 * control: its EF.COM and DG1 read in the clear) through the contactless reader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassportReaderDeviceImplTest {

    /**
     * Status word 90 00, sent for a select that succeeds.
     */
    private static final byte[] OK = { (byte) 0x90, 0x00 };
    /**
     * Status word 6A 82, sent when a file id is not in the map.
     */
    private static final byte[] NOT_FOUND = { 0x6A, (byte) 0x82 };

    /** The chip: selects the applet and its files by id, reads them by offset or short file id. */
    private static byte[] chip(Map<Integer, byte[]> files, int[] selected, byte[] apdu) {
        // The command bytes are masked with 0xFF so values of 0x80 and above compare as unsigned.
        int ins = apdu[1] & 0xFF, p1 = apdu[2] & 0xFF, p2 = apdu[3] & 0xFF;
        if (ins == 0xA4) {
            // A select with P1 0x04 selects by name and is accepted for any name.
            if (p1 == 0x04) {
                return OK;
            }
            // Otherwise the file id is the two data bytes after Lc, so the command 00 A4 02 0C 02
            // 01 1E selects 0x011E.
            int fid = (apdu[5] & 0xFF) << 8 | apdu[6] & 0xFF;
            if (!files.containsKey(fid)) {
                return NOT_FOUND;
            }
            selected[0] = fid;
            return OK;
        }
        if (ins == 0xB0) {
            // If bit 7 of P1 is set, its low five bits are a short file id and P2 alone is the
            // offset. Otherwise P1:P2 form the offset, so P1 0x01 with P2 0x20 reads from offset
            // 288.
            int offset = (p1 & 0x80) != 0 ? p2 : p1 << 8 | p2;
            if ((p1 & 0x80) != 0) {
                // A short file id also selects its file: P1 0x81 gives short id 1 and selects
                // 0x0101.
                selected[0] = 0x0100 | (p1 & 0x1F);
            }
            byte[] file = files.get(selected[0]);
            if (file == null) {
                return NOT_FOUND;
            }
            // Le is the last byte when the command is longer than its four header bytes. A value
            // of 0, whether given or absent, asks for 256 bytes.
            int le = apdu.length > 4 ? apdu[apdu.length - 1] & 0xFF : 0;
            // The read is cut at the file's end; for a 90-byte file read from offset 0 with Le 0,
            // end is 90.
            int end = Math.min(file.length, offset + (le == 0 ? 256 : le));
            byte[] data = Arrays.copyOfRange(file, offset, end);
            // copyOf adds two zero bytes, and setting the first to 0x90 makes the tail 90 00.
            byte[] response = Arrays.copyOf(data, data.length + 2);
            response[data.length] = (byte) 0x90;
            return response;
        }
        // Any other instruction gets 6D 00.
        return new byte[] { 0x6D, 0x00 };
    }

    @Test
    public void readsTheMrzOfATappedPassport() throws Exception {
        // The document number, birth date and expiry date here are the three later passed to
        // MrzAccess.
        MRZInfo mrz = new MRZInfo("P<", "UTO", "ERIKSSON", "ANNA<MARIA", "L898902C3", "UTO", "740812", Gender.FEMALE,
                "120415", "ZE184226B");
        Map<Integer, byte[]> files = new HashMap<>();
        // The file ids follow the short id rule in chip: DG1 at 0x0101 is short id 1.
        files.put(0x011E, new COMFile("1.7", "4.0.0", new int[] { LDSFile.EF_DG1_TAG }).getEncoded());
        files.put(0x0101, new DG1File(mrz).getEncoded());
        // Shared by every APDU of the tap, so a select is remembered for the read that follows it.
        int[] selected = { 0 };

        PassportReaderDevice reader = (PassportReaderDevice) POSTerminal.getInstance(RuntimeEnvironment.getApplication())
                .getDevice(PassportReaderDevice.DEVICE_NAME);
        reader.open();
        try {
            // The last argument routes each APDU sent to the card through chip.
            RFCardInterface.tap(0, new byte[] { 0x08, 0x01, 0x02, 0x03 }, new byte[] { 0x3B, (byte) 0x80, (byte) 0x80, 0x01, 0x01 },
                    apdu -> chip(files, selected, apdu));
            PassportReaderOperationResult result = reader.waitForPassport(new MrzAccess("L898902C3", "740812", "120415"), 5000,
                    false);
            assertEquals(1, result.getResultCode());
            assertEquals("L898902C3", result.getPassport().getDocumentNumber());
            assertEquals("ERIKSSON", result.getPassport().getPrimaryIdentifier());
        } finally {
            // The card is removed before close, so no tapped card stays behind for later tests.
            RFCardInterface.remove();
            reader.close();
        }
    }
}
