package com.brarovik.opc.apn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;

import app.aidl.ApnManagerProxy;
import app.aidl.ApnManagerStub;

import binder.ApnManagerBinder;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import telephony.CarriersProvider;

/**
 * The APN service's binder answers the agent's IAPNManagerService calls (through the tree's
 * own client, ApnManagerProxy): add an APN, make it the preferred one, read the preferred one back.
 * The service is declared for the agent, another app, to bind.
 */
@RunWith(RobolectricTestRunner.class)
public class ApnManagerBinderTest {

    @Test
    public void theServiceIsOpenToOtherApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app.getPackageManager().getServiceInfo(new ComponentName(app, APNManagerService.class), 0).exported);
    }

    @Test
    public void addsSelectsAndReportsTheApn() throws Exception {
        Robolectric.setupContentProvider(CarriersProvider.class, "telephony");
        ApnManagerBinder binder = new ApnManagerBinder();
        // as APNManagerService registers it
        binder.attachInterface(binder, ApnManagerStub.DESCRIPTOR);
        ApnManagerProxy agent = new ApnManagerProxy();
        agent.remote = binder;

        assertTrue(agent.getApnInfo().isEmpty());
        String id = agent.sendApnCommand("LF vdf", "internet4gd.gdsp", "204", "04", null, null, null, null,
                "", null, "", "", null, "IPV4", "IPV4", "default,supl,dun", null, null, "");
        assertNotNull(id);
        assertFalse(agent.enableApn("unknown"));
        assertTrue(agent.enableApn("LF vdf"));

        HashMap info = agent.getApnInfo();
        assertEquals(id, info.get("_id"));
        assertEquals("internet4gd.gdsp", info.get("apn"));
        assertEquals("20404", info.get("numeric"));
        assertEquals("default,supl,dun", info.get("type"));
        assertEquals("IPV4", info.get("protocol"));
    }
}
