/*
 * Drives several LEDs at once through the native LEDInterface as one shared singleton, opened and
 * closed as a whole. Each logical ID has at most one BlinkThread, kept in blinkThreadMap.
 * startBlink replaces an existing thread, cancelBlink removes, interrupts and switches it off, and
 * close interrupts all of them. A thread ending on its own removes its map entry only if it is
 * still the current one, so a replacement is never dropped. open claims group mode in
 * LEDResourceManager and close releases it, so single-LED use is refused meanwhile.
 */
package com.meltatia.sdk.led.impl;

import com.meltatia.DeviceException;
import com.meltatia.jniinterface.LEDInterface;
import com.meltatia.led.LEDGroupDevice;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.util.Debug;

import logging.ErrorLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** 指示灯组操作接口<br>
 * 说明: 此指示灯组设备接口用来同时操作多个指示灯.<br>
 * 一般一个POS会包含多个指示灯,对应的逻辑ID为0，1，2...<br>
 * 继承自AbstractDevice */
public class LEDGroupDeviceImpl extends AbstractDevice implements LEDGroupDevice {

    // 单例实例
    private static volatile LEDGroupDeviceImpl instance;

    // 保存每个 LED 设备闪烁线程的 Map，key 为 logicalID，value 为对应的线程
    private final Map<Integer, BlinkThread> blinkThreadMap = new ConcurrentHashMap<Integer, BlinkThread>();

    /**
     * Guards compound updates to blinkThreadMap: the map is safe for single calls, but
     * lookup-then-replace and compare-then-remove need this lock.
     */
    private static final Object threadLock = new Object();// 锁对象，用于在并发访问 blinkThreadMap 时同步

    /** 取消指定逻辑设备闪烁
     * 
     * @param logicalID 逻辑设备ID */
    @Override
    public void cancelBlink(int logicalID) {
        Debug.debug("LEDGroupDeviceImpl cancelBlink for logicalID=" + logicalID);
        checkNotOpened();
        BlinkThread thread;
        synchronized (threadLock) {
            // Removing before interrupting means the ending thread's finally no longer finds
            // itself in the map, so it leaves any later entry alone.
            thread = blinkThreadMap.remove(Integer.valueOf(logicalID));
        }
        if (thread == null) {
            // Cancelling an ID with no thread only logs; the LED is not switched off in that case.
            ErrorLogger.log(logicalID, "No running blink thread found for logicalID=");
            return;
        }
        thread.interrupt();
        // The thread may have stopped while the LED was on, so it is switched off explicitly.
        turnOff(logicalID);
        Debug.debug("LEDGroupDeviceImpl cancelBlink<<<<<<<<<<<");
    }

    /** 指定逻辑设备闪烁
     * 
     * @param logicalID 逻辑设备ID
     * @param delayTurnOn点亮时间
     * @param delayTurnOff熄灭时间 */
    @Override
    public void startBlink(int logicalID, long delayTurnOn, long delayTurnOff) throws DeviceException {
        // Integer.MAX_VALUE cycles blinks in practice until cancelBlink or close.
        startBlink(logicalID, delayTurnOn, delayTurnOff, Integer.MAX_VALUE);
    }

    /** 指定逻辑设备闪烁
     * 
     * @param logicalID 逻辑设备ID
     * @param delayTurnOn点亮时间
     * @param delayTurnOff熄灭时间
     * @param counts闪烁次数 */
    @Override
    public void startBlink(int logicalID, long delayTurnOn, long delayTurnOff, int counts) throws DeviceException {
        Debug.debug("LEDGroupDeviceImpl startBlink>>>>>>");
        checkNotOpened();
        checkLongLessFrom0(delayTurnOn);
        checkLongLessFrom0(delayTurnOff);
        checkLongLessFrom0(counts);
        // 停止已有的线程
        synchronized (threadLock) {
            if (blinkThreadMap.containsKey(logicalID)) {
                // Cancelling also switches the LED off before the new thread starts from a known
                // state.
                cancelBlink(logicalID); // 停止已有的线程
            }
            // 创建新的线程
            BlinkThread newThread = new BlinkThread(logicalID, delayTurnOn, delayTurnOff, counts);
            blinkThreadMap.put(logicalID, newThread);
            newThread.start(); // 启动新线程
        }
        Debug.debug("<<<<<LEDGroupDeviceImpl startBlink");
    }

    private LEDGroupDeviceImpl() {

    }

    /**
     * Runs counts cycles of on, sleep, off, sleep, checking for interruption before each switch,
     * so cancelBlink or close stops it within one step.
     */
    private void doBlink(int logicalID, long delayTurnOn, long delayTurnOff, int counts) {
        try {
            for (int i = 0; i < counts; i++) {
                // 如果当前线程被中断，直接退出
                if (Thread.currentThread().isInterrupted() || Thread.interrupted()) {
                    break;
                }
                turnOnWithCheck(logicalID);
                // 开灯延时
                try {
                    Thread.sleep(delayTurnOn);
                } catch (InterruptedException e) {
                    // 如果在 sleep 时被中断，直接结束循环
                    Thread.currentThread().interrupt();
                    break;
                }
                // 在开灯和关灯之间检查是否被中断
                if (Thread.interrupted()) {
                    break;
                }
                turnOffWithCheck(logicalID);
                // 关灯延时
                try {
                    Thread.sleep(delayTurnOff);
                } catch (InterruptedException e) {
                    // 如果在 sleep 时被中断，直接结束循环
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        } catch (Exception e) {
            // A native error from switching on or off ends the loop and is only logged.
            Debug.level4("BlinkThread error: " + e.getMessage());
        } finally {
            // 线程退出时自动从 map 中移除
            synchronized (threadLock) {
                // Example: if thread A for ID 2 was cancelled and thread B put in its place, A
                // finds B here and leaves the entry in place.
                if (blinkThreadMap.get(Integer.valueOf(logicalID)) == Thread.currentThread()) {
                    blinkThreadMap.remove(Integer.valueOf(logicalID));
                }
            }
        }
    }

    public static LEDGroupDeviceImpl getInstance() {
        // Double-checked locking; instance is volatile so a thread that skips the lock still sees
        // a fully built object.
        if (instance == null) {
            synchronized (LEDGroupDeviceImpl.class) {
                if (instance == null) {
                    instance = new LEDGroupDeviceImpl();
                }
            }
        }
        return instance;
    }

    private void turnOffWithCheck(int logicalID) {
        int result = LEDInterface.turnOff(logicalID);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }
    }

    private void turnOnWithCheck(int logicalID) {
        int result = LEDInterface.turnOn(logicalID);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }
    }

    @Override
    public void cancelRequest() throws DeviceException {
        Debug.debug("<<<<<LEDGroupDeviceImpl cancelRequest");
        // Always throws DeviceException(-2); blinks are stopped per ID with cancelBlink.
        throw new DeviceException(-2, "please use cancelBlink method");
    }

    @Override
    public synchronized void close() {
        Debug.debug("LEDGroupDeviceImpl close>>>>>>>>");
        checkNotOpened();
        // Marked closed first, then every blink thread is interrupted and the map emptied before
        // the native close.
        this.isOpened = false;
        synchronized (threadLock) {
            for (BlinkThread t : blinkThreadMap.values()) {
                t.interrupt();
            }
            blinkThreadMap.clear();
        }
        try {
            int result = LEDInterface.close();
            if (result < 0) {
                throwsExceptionByErrorResult(result);
            }
        } finally {
            // Group mode is released even when the native close fails, so single-LED use can open
            // afterwards.
            LEDResourceManager.getInstance().release(LEDResourceManager.OWNER_GROUP_LED);
        }
        Debug.debug("<<<<<LEDGroupDeviceImpl close");
    }

    @Override
    public int getStatus(int logicalID) {
        Debug.debug("LEDGroupDeviceImpl getStatus>>>>>>>>>");
        checkNotOpened();
        int status = LEDInterface.getStatus(logicalID);
        if (status < 0) {
            throwsExceptionByErrorResult(status);
        }
        Debug.debug("<<<<<LEDGroupDeviceImpl getStatus");
        // 0 stays 0 and any positive status becomes 1; negatives have already thrown.
        return status == 0 ? 0 : 1;
    }

    @Override
    public void open() {
        Debug.debug("LEDGroupDeviceImpl open>>>>>>>>");
        checkOpened();
        // Claims group mode after the open check; this throws while single-LED mode holds the
        // LEDs, and a failed native open below gives the claim back.
        LEDResourceManager.getInstance().acquire(LEDResourceManager.OWNER_GROUP_LED);
        int result = LEDInterface.open();
        if (result < 0) {
            LEDResourceManager.getInstance().release(LEDResourceManager.OWNER_GROUP_LED);
            throwsExceptionByErrorResult(result);
        }
        this.isOpened = true;
        Debug.debug("<<<<<LEDGroupDeviceImpl open");
    }

    @Override
    public void turnOff(int logicalID) {
        Debug.debug("<<<<<LEDGroupDeviceImpl turnOff");
        checkNotOpened();
        turnOffWithCheck(logicalID);
        Debug.debug("LEDGroupDeviceImpl turnOff>>>>>");
    }

    @Override
    public void turnOn(int logicalID) {
        Debug.debug("<<<<<LEDGroupDeviceImpl turnOn");
        checkNotOpened();
        turnOnWithCheck(logicalID);
        Debug.debug("LEDGroupDeviceImpl turnOn>>>>>");
    }

    // 内部线程类
    public class BlinkThread extends Thread {
        private int logicalID;
        private int counts;
        private long delayTurnOn;
        private long delayTurnOff;

        public BlinkThread(int logicalID, long delayTurnOn, long delayTurnOff, int counts) {
            this.logicalID = logicalID;
            this.counts = counts;
            this.delayTurnOn = delayTurnOn;
            this.delayTurnOff = delayTurnOff;
            // The name carries the logical ID, for example LED-Blink-Thread-2, so threads can be
            // told apart.
            setName("LED-Blink-Thread-" + logicalID);
        }

        @Override
        public void run() {
            try {
                doBlink(logicalID, delayTurnOn, delayTurnOff, counts);
            } catch (Throwable t) {
                // 捕获所有异常，只记录日志
                Debug.level4("Uncaught exception in BlinkThread: " + t.getMessage());
            }
            // 这里不需要显式移除 map 条目，doBlink() 结束时会自动移除
        }
    }
}
