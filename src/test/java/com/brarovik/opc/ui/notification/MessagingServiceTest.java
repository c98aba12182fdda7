/*
 * The test class subscribes itself to the default EventBus and collects each FCMEvent into a list.
 * It registers before and unregisters after each test, so the collected events belong to one test.
 * A push is delivered by starting MessagingService with a messaging-event intent carrying the data
 * as extras.
 */
package com.brarovik.opc.ui.notification;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarovik.opc.event.FCMEvent;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FCM trigger: a data push reaches MessagingService, which posts its data, reserved keys left out, as FCMEvent JSON. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    private final List<FCMEvent> events = new ArrayList<>();

    @Subscribe
    public void onFcm(FCMEvent event) {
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

    private static void push(Intent intent) {
        // create and then startCommand hand the intent to the service on the test thread; the
        // assertions right after rely on any event having been posted by then.
        Robolectric.buildService(MessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void dataPushPostsItsDataOnlyReservedKeysPostNothing() {
        // Five extras go in, but the posted data has only two keys, and orderNo must be one of
        // them.
        push(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("orderNo", "A100").putExtra("tranType", "1")
                .putExtra("google.sent_time", "1").putExtra("from", "x").putExtra("count", 3));
        assertEquals(1, events.size());
        JSONObject data = JSON.parseObject(events.get(0).getData());
        assertEquals(2, data.size());
        assertEquals("A100", data.getString("orderNo"));

        // A push whose only extra is gcm.n.e posts no event, so the count stays at one.
        push(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("gcm.n.e", "1"));
        assertEquals(1, events.size());
    }
}
