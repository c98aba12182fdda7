/*
 * Checks that DexDeviceImpl returns the audit loaded into DexInterface byte for byte, and that the
 * baud rate it is given reaches the native layer.
 */
package com.meltatia.sdk.dex.impl;

import static org.junit.Assert.assertEquals;

import com.meltatia.jniinterface.DexInterface;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The DEX audit of the vending machine is read as DexAuditManager reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DexDeviceImplTest {

    @Test
    public void readsTheMachinesAudit() {
        // A header record, one ID1 record and a trailer record, each ending in CR LF; the same 44
        // bytes are expected back below.
        DexInterface.setAudit("DXS*9252131001*VA*V0/6*1\r\nID1*123\r\nDXE*1*1\r\n".getBytes());
        DexDeviceImpl dex = DexDeviceImpl.getInstance();
        dex.open("WIZ0000001", "R00", "L06");
        try {
            dex.setBaudRate(9600);
            byte[] buffer = new byte[4096];
            // The 4096-byte buffer is far above the audit's size, and the returned length bounds
            // the string built from it.
            int length = dex.readAuditData(buffer, buffer.length, 60000);
            assertEquals("DXS*9252131001*VA*V0/6*1\r\nID1*123\r\nDXE*1*1\r\n", new String(buffer, 0, length));
            assertEquals(9600, DexInterface.baudRate);
        } finally {
            dex.close();
        }
    }
}
