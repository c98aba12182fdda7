/*
 * Checks that the POSTerminal singleton hands out devices by name and reports terminal data.
 * Unknown names give null, and the detached flag comes from MCUInterface. The self-reboot time
 * reaches SilenceService, while last access times need the agent package installed and are read
 * from system properties.
 */
package com.meltatia.sdk.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.brarovik.wizarviewagentassistant.SilenceService;
import com.meltatia.DeviceException;
import com.meltatia.POSTerminal;
import com.meltatia.extboard.ExtBoardDevice;
import com.meltatia.hsm.HSMDevice;
import com.meltatia.jniinterface.MCUInterface;
import com.meltatia.sdk.DeviceStandIns;
import com.meltatia.serialport.SerialPortDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

/** The terminal hands out its devices by name and reports its data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class POSTerminalTest {

    @Test
    public void devicesByNameAndTerminalData() throws Exception {
        POSTerminal terminal = POSTerminal.getInstance(RuntimeEnvironment.getApplication());
        // Names with and without the com. prefix are both in use, and each must yield its device
        // type.
        assertTrue(terminal.getDevice("com.meltatia.device.hsm") instanceof HSMDevice);
        assertTrue(terminal.getDevice("meltatia.device.extboard") instanceof ExtBoardDevice);
        assertTrue(terminal.getDevice("meltatia.device.serialport") instanceof SerialPortDevice);
        // An unknown name gives null, not an exception.
        assertNull(terminal.getDevice("com.meltatia.device.none"));
        assertTrue(terminal.isDeviceExist("com.meltatia.device.printer"));

        // detached is a static flag, and it is put back to false right after the check so later
        // tests see the default.
        MCUInterface.detached = true;
        assertTrue(terminal.getTerminalSpec().isDetachedFromVendingDevice());
        MCUInterface.detached = false;

        DeviceStandIns.install(RuntimeEnvironment.getApplication());
        // The call is expected to return true and to pass its hour, minute and second on
        // unchanged, in the same order, to SilenceService.deviceFlags.
        assertTrue(DeviceStandIns.offMainThread(() -> terminal.getTerminalSpec().setSelfRebootTime(3, 30, 0)));
        assertArrayEquals(new int[] { 3, 30, 0 }, SilenceService.deviceFlags);
    }

    @Test
    public void lastAccessTimeNeedsTheAgentApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        POSTerminal terminal = POSTerminal.getInstance(app);
        // Without the agent package installed, the call fails with code -2.
        try {
            terminal.getDeviceLastAccessTime("com.meltatia.device.msr");
            fail();
        } catch (DeviceException e) {
            assertEquals(-2, e.getCode());
        }
        PackageInfo agent = new PackageInfo();
        agent.packageName = "com.brarovik.wizarviewagent";
        agent.versionCode = 54041;
        // Installing a package info with this name and version code through the shadow package
        // manager makes the agent present for the calls below.
        shadowOf(app.getPackageManager()).installPackage(agent);
        ShadowSystemProperties.override("persist.wp.hw.msr.time", "1765950000000");
        // The time comes back exactly as the long held in the MSR's property.
        assertEquals(1765950000000L, terminal.getDeviceLastAccessTime("com.meltatia.device.msr"));
        // A device with no such property set gives -1.
        assertEquals(-1L, terminal.getDeviceLastAccessTime("com.meltatia.device.rfcardreader"));
    }
}
