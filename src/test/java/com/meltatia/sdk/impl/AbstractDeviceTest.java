/*
 * Checks two helpers that AbstractDevice gives every device, using the DexDeviceImpl singleton as
 * a concrete instance. throwsExceptionByErrorResult turns a native result into a DeviceException
 * code. checkAndTransferTimeout turns a timeout argument into the value a device waits with.
 */
package com.meltatia.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.meltatia.DeviceException;
import com.meltatia.sdk.dex.impl.DexDeviceImpl;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mapping of native result codes to DeviceException codes that every device uses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbstractDeviceTest {
    private final AbstractDevice device = DexDeviceImpl.getInstance();

    /**
     * fail() throws an AssertionError, which is an Error and not an Exception, so it escapes the
     * catch. The return 0 after it is never reached but is needed to compile.
     */
    private int codeOf(int nativeResult) {
        try {
            device.throwsExceptionByErrorResult(nativeResult);
            fail();
        } catch (Exception e) {
            return ((DeviceException) e).getCode();
        }
        return 0;
    }

    @Test
    public void nativeResultsMapToDeviceErrors() {
        // One native result per line with the DeviceException code it must map to, for example
        // -110 to -11.
        assertEquals(-11, codeOf(-110));
        assertEquals(-5, codeOf(-13));
        assertEquals(-7, codeOf(-22));
        assertEquals(-6, codeOf(-255));
        assertEquals(-8, codeOf(-76800));
        // -(5 << 8) is -1280, a result with no code of its own, which falls to GENERAL_EXCEPTION.
        assertEquals(DeviceException.GENERAL_EXCEPTION, codeOf(-(5 << 8)));
    }

    @Test
    public void timeoutMinusOneMeansForever() throws Exception {
        // -1 becomes Integer.MAX_VALUE, so a wait has no practical limit. A positive value such as
        // 500 passes through unchanged, and -2 is refused with code -7.
        assertEquals(Integer.MAX_VALUE, device.checkAndTransferTimeout(-1));
        assertEquals(500, device.checkAndTransferTimeout(500));
        try {
            device.checkAndTransferTimeout(-2);
            fail();
        } catch (Exception e) {
            assertEquals(-7, ((DeviceException) e).getCode());
        }
    }
}
