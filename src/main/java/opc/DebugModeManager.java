/*
 * Switches a process-wide debug flag. Only on an actual change does it save the new value under
 * EnableDebugMode through MMKVHelper, write a file log, post DebugModeChangedEvent and then call
 * async() on the helper. The compare-and-set turns repeated or concurrent calls with the same
 * target into no-ops.
 */
package opc;

import app.log.files.FileLogger;

import com.brarovik.opc.event.DebugModeChangedEvent;
import com.brarovik.util.MMKVHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 调试模式管理：切换状态时持久化到 MMKV 并广播 DebugModeChangedEvent。
 */
public abstract class DebugModeManager {
    public static final AtomicBoolean debugEnabled = new AtomicBoolean(false);

    public static void enableDebugMode() {
        boolean wasEnabled = !debugEnabled.compareAndSet(false, true);
        if (wasEnabled) return;
        MMKVHelper.getInstance().put("EnableDebugMode", true);
        FileLogger.appendLog("DebugModeManager", "Debug mode enable");
        new DebugModeChangedEvent().post();
        MMKVHelper.getInstance().async();
    }

    public static void disableDebugMode() {
        boolean wasDisabled = !debugEnabled.compareAndSet(true, false);
        if (wasDisabled) return;
        MMKVHelper.getInstance().put("EnableDebugMode", false);
        FileLogger.appendLog("DebugModeManager", " Debug mode disabled");
        new DebugModeChangedEvent().post();
        MMKVHelper.getInstance().async();
    }
}
