package com.brarovik.opc;

import com.brarovik.opc.mqtt.mgr.MqttHelper;
import com.brarovik.opc.mqtt.mgr.MqttManager;
import com.brarovik.opc.mqtt.mgr.OnlineKeeper;
import com.brarovik.util.ActivityManager;
import com.brarovik.util.AirplaneModeWatcher;
import com.brarovik.util.ClickDebouncer;
import com.brarovik.util.KioskManager;
import com.brarovik.payment.components.serialport.jni.SerialPortInterface;
import com.meltatia.jniinterface.SerialPortMultiInterface;
import com.meltatia.sdk.hsm.impl.HSMDeviceImpl;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.hsm.HsmDeviceHelper;
import lifecycle.ActivityStack;

/**
 * What a test that starts App leaves behind in the process (and the vending link it started), which Robolectric keeps from one test
 * to the next: the subscribers and sticky events of the default EventBus, App's pending queue, the
 * activity stack App registers once a process and the activities ActivityManager tracks, the kiosk
 * state, the hotspot flag, the airplane-mode watcher's start, the click debouncer's last click, the MQTT singletons bound to that test's App, the uncaught-exception handler that
 * CrashHandler chains to, the HSM that the app keeps open, and the serial loopback (loops still
 * waiting in a read of it, bytes no peer read). Tests that start App call reset() in @After.
 */
public final class ProcessSingletons {
    private ProcessSingletons() {
    }

    public static void reset() {
        if (org.robolectric.RuntimeEnvironment.getApplication() instanceof App) {
            // the vending link App started keeps reading the shared serial loopback otherwise
            app.transaction.TransProcessor link = dagger.hilt.EntryPoints.get(org.robolectric.RuntimeEnvironment.getApplication(),
                    com.brarovik.opc.common.AppEntryPoint.class).transProcessorManager().currentProcessor;
            if (link != null) {
                stopAndWait(link);
            }
        }
        App.pendingQueue.clear();
        app.ui2.CloudLoadingDialogHelper.wifiApEnabled = false; // the home screen rebuilds its hotspot row only when the mode differs from it
        Thread.setDefaultUncaughtExceptionHandler(null); // CrashHandler.init chains to the handler it finds
        try {
            releaseSerialReads();
            set(EventBus.class, null, "defaultInstance", null);
            ((Map<?, ?>) field(ActivityManager.class, "map").get(ActivityManager.getInstance())).clear();
            ActivityManager.getInstance().setTopActivity(null);
            ActivityStack.instance = null;
            set(KioskManager.class, KioskManager.INSTANCE, "kioskFlag", false);
            set(KioskManager.class, KioskManager.INSTANCE, "lastStopTime", 0L);
            set(ClickDebouncer.class, ClickDebouncer.INSTANCE, "lastClickTime", 0L);
            set(AirplaneModeWatcher.class, null, "appContext", null); // init registers once a process, on that test's App
            set(AirplaneModeWatcher.class, null, "hasOpenedAirplaneMode", false); // read against each test's own clock
            set(MqttManager.class, null, "instance", null);
            set(MqttHelper.class, null, "instance", null);
            set(OnlineKeeper.class, null, "instance", null);
            AtomicBoolean hsmOpened = (AtomicBoolean) field(HsmDeviceHelper.class, "opened").get(null);
            if (hsmOpened.getAndSet(false)) {
                HSMDeviceImpl.getInstance().close();
            }
        } catch (ReflectiveOperationException | com.meltatia.DeviceException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stops the link and waits until its loop has ended (its end closes the ext board its monitor
     * opened): a loop stopped before it reached its first read would block in that read, so the
     * stop (which cancels the port's reads) is repeated until it is done.
     */
    private static void stopAndWait(app.transaction.TransProcessor link) {
        Object job = null;
        for (String name : new String[] { "processingJob", "readerJob" }) {
            try {
                job = job != null ? job : field(link.getClass(), name).get(link);
            } catch (ReflectiveOperationException e) {
                // the link keeps its loop under the other name
            }
        }
        link.stopProcessing();
        for (int i = 0; job instanceof kotlinx.coroutines.Job && !((kotlinx.coroutines.Job) job).isCompleted() && i < 250; i++) {
            link.stopProcessing();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Waits for App's own start of the vending link (run on the link's executor with the
     * ProtocolType stored then) and stops that loop for good. A test that stores another
     * ProtocolType and restarts the link calls it first, so that its link is the only loop on the
     * serial loopback.
     */
    public static void stopAppsOwnLink() throws Exception {
        app.transaction.TransactionManager manager = dagger.hilt.EntryPoints.get(org.robolectric.RuntimeEnvironment.getApplication(),
                com.brarovik.opc.common.AppEntryPoint.class).transProcessorManager();
        manager.transExecutor.submit(() -> { }).get(5, java.util.concurrent.TimeUnit.SECONDS);
        if (manager.currentProcessor != null) {
            stopAndWait(manager.currentProcessor);
        }
    }

    /**
     * Cancels the serial ports' reads until no loop of the app (one a restart left behind) still
     * waits in one, then gives the next test fresh ports (what a link wrote and no peer read stays
     * in a port's queue otherwise).
     */
    private static void releaseSerialReads() throws ReflectiveOperationException {
        Map<?, ?> ports = (Map<?, ?>) field(SerialPortMultiInterface.class, "PORTS").get(null);
        for (int i = 0; i < 250 && readingSerialPort(); i++) {
            java.util.List<Object> names;
            synchronized (SerialPortMultiInterface.class) {
                names = new java.util.ArrayList<>(ports.keySet());
            }
            for (Object name : names) {
                if (name.toString().startsWith("serial-")) {
                    SerialPortInterface.cancel(Integer.parseInt(name.toString().substring(7)));
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        synchronized (SerialPortMultiInterface.class) {
            ports.clear();
        }
    }

    private static boolean readingSerialPort() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(SerialPortInterface.class.getName()) && frame.getMethodName().equals("read")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        field(type, name).set(target, value);
    }
}
