package com.brarovik.opc;

import app.payment7.StaffedAidlTaskRestorer;

import com.brarovik.opc.mqtt.mgr.MqttHelper;
import com.brarovik.opc.mqtt.mgr.MqttManager;
import com.brarovik.util.ActivityManager;
import com.brarovik.util.KioskManager;

import java.util.List;

import lifecycle.ActivityStack;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: forgets what a started App leaves in the process the tests share (one JVM): the
 * default EventBus with the subscribers each App start registers, the activities ActivityManager
 * holds, App's pending queue, the MQTT clients made for its context, the kiosk lock it took and a
 * staffed AIDL task it tracked. For the @After of tests whose run goes on in background work.
 */
public final class AppProcess {
    private AppProcess() {
    }

    public static void forget() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ActivityManager.getInstance().finishAll();
        ActivityManager.getInstance().setTopActivity(null);
        App.pendingQueue.clear();
        ReflectionHelpers.setStaticField(MqttManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MqttHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(KioskManager.class, "kioskFlag", false);
        StaffedAidlTaskRestorer.active = false;
        StaffedAidlTaskRestorer.awaitingResultUi = false;
        StaffedAidlTaskRestorer.inFlightCount = 0;
    }

    /**
     * App registers the process's activity stack (which keeps ActivityManager's top) once per
     * process; when an App of an earlier test in this JVM took it, this test's App joins it too.
     */
    public static void joinActivityStack(App app) {
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        if (ActivityStack.instance != null && !callbacks.contains(ActivityStack.instance)) {
            app.registerActivityLifecycleCallbacks(ActivityStack.instance);
        }
    }
}
