/*
 * Counts UsbDisconnectedEvent posts on EventBus. A real ACTION_USB_DEVICE_DETACHED broadcast, sent
 * through the application context and delivered by idling the main looper, must produce exactly
 * one event. Direct onReceive calls with an attach action and with a null intent must add none.
 */
package com.brarovik.opc.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.brarovik.opc.event.UsbDisconnectedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The system's USB detach broadcast reaches the manifest receiver, which posts UsbDisconnectedEvent. */
@RunWith(RobolectricTestRunner.class)
public class UsbStateReceiverTest {
    /**
     * A plain list is enough: delivery runs while the test thread idles the main looper, and the
     * list is read on that same thread.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onUsbDisconnected(UsbDisconnectedEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void deviceDetachedPostsEventOtherActionsDoNot() {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app, so the receiver that matches is the one declared
        // in the manifest.
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).setPackage(context.getPackageName()));
        // Robolectric queues the broadcast on the paused main looper; idling it is what delivers
        // the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());

        new UsbStateReceiver().onReceive(context, new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
        // A null intent must neither throw nor post an event.
        new UsbStateReceiver().onReceive(context, null);
        assertEquals(1, events.size());
    }
}
