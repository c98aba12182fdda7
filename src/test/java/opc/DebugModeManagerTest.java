package opc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarovik.opc.event.DebugModeChangedEvent;
import com.brarovik.util.MMKVHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J87: debug mode on and off is stored and announced once per change. */
@RunWith(RobolectricTestRunner.class)
public class DebugModeManagerTest {
    private int changes;

    @Subscribe
    public void onChanged(DebugModeChangedEvent event) {
        changes++;
    }

    @Before
    public void setUp() {
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "DebugModeManagerTest");
        DebugModeManager.debugEnabled.set(false);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void enableAndDisableAreStoredAndPostedOncePerChange() {
        DebugModeManager.enableDebugMode();
        DebugModeManager.enableDebugMode();
        assertTrue(MMKVHelper.getInstance().getBoolean("EnableDebugMode"));
        assertEquals(1, changes);
        DebugModeManager.disableDebugMode();
        DebugModeManager.disableDebugMode();
        assertFalse(MMKVHelper.getInstance().getBoolean("EnableDebugMode"));
        assertEquals(2, changes);
    }
}
