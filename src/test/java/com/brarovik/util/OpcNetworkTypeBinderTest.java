/*
 * Checks that OpcNetworkTypeBinder binds the whole process to the network that matches the
 * "OpcNetworkType" setting, with a single ethernet network faked in Robolectric's
 * ConnectivityManager. In these tests the value 2 binds to that ethernet network, 0 unbinds, and 1
 * finds no matching network and leaves the process unbound.
 */
package com.brarovik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The OPC traffic follows the network type of the "OpcNetworkType" setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpcNetworkTypeBinderTest {
    private ConnectivityManager cm;
    private Network ethernet;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        MMKVHelper.initialize(context, "CashierConfig");
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All default networks are cleared so the ethernet network added below is the only one the
        // binder can find.
        shadowOf(cm).clearAllNetworks();
        ethernet = ShadowNetwork.newInstance(7);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        // The network is added with a null NetworkInfo, so the ethernet transport set next on its
        // capabilities is all that marks its type.
        shadowOf(cm).addNetwork(ethernet, null);
        shadowOf(cm).setNetworkCapabilities(ethernet, caps);
    }

    @Test
    public void aParameterPushBindsToTheNamedTypeAndZeroUnbinds() throws Exception {
        MMKVHelper.getInstance().put("OpcNetworkType", 2);
        OpcNetworkTypeBinder.INSTANCE.onConfigChanged();
        // onConfigChanged hands its work to the light executor; the test waits on an empty task
        // there, so the assertion relies on that queued work having run first.
        AppThreadExecutors.Companion.getInstance().light().submit(() -> { }).get();
        assertEquals(ethernet, cm.getBoundNetworkForProcess());

        MMKVHelper.getInstance().put("OpcNetworkType", 0);
        // runInitialSync is checked right after it returns, with no wait on an executor.
        OpcNetworkTypeBinder.runInitialSync();
        assertNull(cm.getBoundNetworkForProcess());
    }

    @Test
    public void aTypeWithNoNetworkLeavesTheProcessUnbound() {
        MMKVHelper.getInstance().put("OpcNetworkType", 1);
        OpcNetworkTypeBinder.runInitialSync();
        assertNull(cm.getBoundNetworkForProcess());
    }
}
