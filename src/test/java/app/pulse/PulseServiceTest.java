/*
 * Checks that PulseService opens the pulse output at the voltage stored under PulseDeviceVoltage
 * and takes a new stored value when a remote parameter update arrives. It also checks that the
 * service is registered with the default EventBus only between openDevice and closeDevice.
 */
package app.pulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.cashier.config.AppSettings;

import com.brarovik.util.MMKVHelper;
import com.meltatia.jniinterface.ExtBoardInterface;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pulse output's device: opened with the configured voltage, which follows remote parameter updates. */
@RunWith(RobolectricTestRunner.class)
public class PulseServiceTest {
    @Before
    public void setUp() {
        // The settings store has to exist before the service is built, because the test writes the
        // voltage into it first.
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "PulseServiceTest");
    }

    @Test
    public void theDeviceOpensWithTheConfiguredVoltageAndFollowsUpdates() {
        MMKVHelper.getInstance().put("PulseDeviceVoltage", 12);
        PulseService service = new PulseService(new AppSettings());
        service.openDevice();
        assertEquals(12, ExtBoardInterface.getPulseVoltage());
        assertTrue(EventBus.getDefault().isRegistered(service));

        MMKVHelper.getInstance().put("PulseDeviceVoltage", 24);
        // The update event is passed as null, so the new voltage of 24 can only come from the
        // service reading the store again.
        service.onRemoteParamUpdated(null);
        assertEquals(24, ExtBoardInterface.getPulseVoltage());

        service.closeDevice();
        // This must be false after closing, or the default bus would keep delivering events to a
        // closed service.
        assertFalse(EventBus.getDefault().isRegistered(service));
    }
}
