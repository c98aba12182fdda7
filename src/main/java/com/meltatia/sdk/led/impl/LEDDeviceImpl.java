/*
 * Drives single LEDs through the native LEDInterface, with one LEDDeviceImpl per logical ID held
 * in a fixed static array. open records the ID in the static openedDevice map and calls the native
 * open only while that map is empty. close removes the ID and calls the native close once the map
 * empties again. Both also claim or release single-LED mode in LEDResourceManager, which refuses
 * group mode meanwhile. blink runs the on/off loop on the caller's thread, while startBlink runs
 * it on a BlinkThread. Both set isRun and clear it with notifyAll on object, which is what close
 * waits for before switching the LED off.
 */
package com.meltatia.sdk.led.impl;

import com.meltatia.DeviceException;
import com.meltatia.jniinterface.LEDInterface;
import com.meltatia.led.LEDDevice;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.util.Debug;

import logging.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

/** LED Device implement class. To use class first call getInstance(), then
 * open() after use call close() */
public class LEDDeviceImpl extends AbstractDevice implements LEDDevice {

    /** constants for index. Please use those constants to get instance
     * 此处常量提供用来调用getInstance(int index)方法来获取特定LED的实例
     * */
    public static final int LED_INDEX_0 = 0;
    public static final int LED_INDEX_1 = 1;
    public static final int LED_INDEX_2 = 2;
    public static final int LED_INDEX_3 = 3;
    public static final int LED_INDEX_4 = 4;
    public static final int LED_INDEX_5 = 5;
    /**
     * Index 8 is the logical ID of the sixth prebuilt instance, which sits at array position 5;
     * LED_INDEX_5 has no instance of its own.
     */
    public static final int LED_INDEX_8 = 8;

    /**
     * Only stores the logical ID; nothing native is touched until open.
     */
    public LEDDeviceImpl(int currentID) {
        this.currentID = currentID;
    }

    private static LEDDevice instance0 = new LEDDeviceImpl(LED_INDEX_0);
    private static LEDDevice instance1 = new LEDDeviceImpl(LED_INDEX_1);
    private static LEDDevice instance2 = new LEDDeviceImpl(LED_INDEX_2);
    private static LEDDevice instance3 = new LEDDeviceImpl(LED_INDEX_3);
    private static LEDDevice instance4 = new LEDDeviceImpl(LED_INDEX_4);
    private static LEDDevice instance5 = new LEDDeviceImpl(LED_INDEX_8);

    /**
     * Array position is the getInstance index: positions 0-4 hold IDs 0-4 and position 5 holds ID
     * 8, so getInstance(5) returns the LED with logical ID 8 and getInstance(8) throws
     * ArrayIndexOutOfBoundsException.
     */
    private static LEDDevice[] instanceArr = {instance0, instance1, instance2, instance3, instance4,
            instance5};

    public static LEDDevice getInstance(int index) {
        return instanceArr[index];
    }

    public static LEDDevice getInstance() {
        return getInstance(LED_INDEX_0);
    }

    /**
     * Shared by every instance and guarded by the class lock; each opened logical ID is stored as
     * both key and value, and the map's size decides when the native device is opened (first
     * entry) and closed (last removal).
     */
    public static Map<Integer, Integer> openedDevice = new HashMap<Integer, Integer>();

    @Override
    public void blink(byte color, long delayTurnOn, long delayTurnOff, int counts)
            throws DeviceException {
        Debug.debug("<<<<<led blink");
        // The checks and setting isRun run under this instance's lock, the same lock startBlink
        // and close take; the loop runs after that lock is released, so those methods are not
        // blocked for the whole blink.
        synchronized (this) {
            checkNotOpened();
            checkPending();
            checkColor(color);
            checkLongLessFrom0(delayTurnOn);
            checkLongLessFrom0(delayTurnOff);
            // counts is an int here, widened to long for the same non-negative check.
            checkLongLessFrom0(counts);
            isRun = true;
        }
        blinkForSynBody(color, delayTurnOn, delayTurnOff, counts);

        // Wakes close, which waits on object while isRun is true; isRun is cleared inside the same
        // block so a woken waiter sees it false.
        synchronized (object) {
            object.notifyAll();
            isRun = false;
        }
        Debug.debug("led blink>>>>>");
    }

    @Override
    public void blink(long delayTurnOn, long delayTurnOff, int counts) throws DeviceException {
        // Uses colour code 16, one of the five codes checkColor accepts.
        blink((byte) 16, delayTurnOn, delayTurnOff, counts);
    }

    /** 各个LED灯之间没有特定关系，因此open方法需要指定开启哪一盏灯，即逻辑设备ID。 */
    @Override
    public void open() {
        open(currentID);
    }

    @Override
    public void open(int currentID) {
        try {
            ErrorLogger.log(currentID, "<<<<<led open :");
            // Only IDs 0 through 10 pass; for example 11 fails with DeviceException(-7) before any
            // mode is claimed.
            if (!isLegalLogicalID(currentID))
                throw new DeviceException(-7);
            // Claims single-LED mode first; this throws when group mode already owns the LEDs, so
            // the two modes never share the native device.
            LEDResourceManager.getInstance().acquire(LEDResourceManager.OWNER_SINGLE_LED);
            checkOpened();
            // The class lock makes the check-then-open on openedDevice atomic across all
            // instances, so only the first opener calls LEDInterface.open.
            synchronized (LEDDeviceImpl.class) {
                // 如果当前不存在已经开启的LED设备，则打开一个给予描述符。
                if (openedDevice.size() == 0) {
                    int result = LEDInterface.open();
                    // The map is empty here, so no other single LED is open, and releasing the
                    // claim before throwing leaves no owner behind.
                    if (result < 0) {
                        LEDResourceManager.getInstance().release(LEDResourceManager.OWNER_SINGLE_LED);
                        throwsExceptionByErrorResult(result);
                    }
                }
                // Opening an ID already in the map fails with DeviceException(-1), whichever
                // instance opened it.
                if (openedDevice.get(currentID) != null) {
                    LEDResourceManager.getInstance().release(LEDResourceManager.OWNER_SINGLE_LED);
                    throw new DeviceException(-1);
                }
                isOpened = true;
                // The ID passed in replaces the constructor's, so this instance now drives the LED
                // it opened.
                this.currentID = currentID;
                openedDevice.put(currentID, currentID);
            }
            Debug.debug("led open>>>>>");
        } catch (Throwable e) {
            // sneakyThrow rethrows the checked DeviceException unchanged even though open declares
            // no exceptions.
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns as soon as the thread starts, leaving isRun and isWaiting set until that thread
     * finishes.
     */
    @Override
    public synchronized void startBlink(byte color, long delayTurnOn, long delayTurnOff, int counts)
            throws DeviceException {
        Debug.debug("<<<<<led startBlink");
        checkNotOpened();
        checkPending();
        checkColor(color);
        checkLongLessFrom0(delayTurnOn);
        checkLongLessFrom0(delayTurnOff);
        checkLongLessFrom0(counts);
        isRun = true;
        // isWaiting marks an asynchronous blink that cancelBlink or close can stop; the
        // synchronous blink never sets it.
        isWaiting = true;
        new BlinkThread(color, delayTurnOn, delayTurnOff, counts).start();
        Debug.debug("led startBlink>>>>>");
    }

    @Override
    public void startBlink(long delayTurnOn, long delayTurnOff) throws DeviceException {
        // Integer.MAX_VALUE cycles means the blink in practice runs until cancelBlink or close
        // stops it or a native call fails.
        startBlink((byte) 16, delayTurnOn, delayTurnOff, Integer.MAX_VALUE);
    }

    @Override
    public synchronized void startBlink(long delayTurnOn, long delayTurnOff, int counts)
            throws DeviceException {
        startBlink((byte) 16, delayTurnOn, delayTurnOff, counts);
    }

    /**
     * Each cycle is on, sleep delayTurnOn, off, sleep delayTurnOff, with checkNotWaiting before
     * each switch so clearing isWaiting ends the loop at the next step; any exception from a
     * check, the native call or sleep is logged and ends the loop instead of escaping the thread.
     */
    private void blinkForAsynBody(byte color, long delayTurnOn, long delayTurnOff, int counts) {
        Debug.debug("<<<<<led blinkForAsynBody");
        for (int i = 0; i < counts; i++) {
            try {
                checkNotWaiting();
                turnOnWithoutCheck();
                sleep(delayTurnOn);

                checkNotWaiting();
                turnOffWithoutCheck();
                sleep(delayTurnOff);
            } catch (Exception e) {
                Debug.level4(e.getMessage());
                break;
            }
        }
        Debug.debug("led blinkForAsynBody>>>>>");
    }

    /**
     * Same cycle as the asynchronous body without the isWaiting checks, so it runs all counts
     * cycles unless a native call or sleep throws, which ends it quietly; blink reports no failure
     * from the loop.
     */
    private void blinkForSynBody(byte color, long delayTurnOn, long delayTurnOff, int counts) {
        Debug.debug("<<<<<led blinkForSynBody");
        for (int i = 0; i < counts; i++) {
            try {
                turnOnWithoutCheck();
                sleep(delayTurnOn);
                turnOffWithoutCheck();
                sleep(delayTurnOff);
            } catch (Exception e) {
                Debug.level4(e.getMessage());
                break;
            }
        }
        Debug.debug("led blinkForSynBody>>>>>");
    }

    /**
     * Accepts only the single codes 1, 2, 4, 8 and 16; any other value, such as 3, throws
     * DeviceException(-7).
     */
    private void checkColor(byte color) throws DeviceException {
        if ((color == 8) || (color == 4)
                || (color == 1) || (color == 16)
                || (color == 2))
            return;
		else
			throw new DeviceException(-7);
	}

    /**
     * Runs the asynchronous loop and then, under object, wakes waiters and clears isWaiting and
     * isRun, the two flags startBlink set.
     */
    public class BlinkThread extends Thread {
        private byte color;
        private int counts;
        private long delayTurnOn;
        private long delayTurnOff;

        public BlinkThread(byte color, long delayTurnOn, long delayTurnOff, int counts) {
            this.color = color;
            this.counts = counts;
            this.delayTurnOn = delayTurnOn;
            this.delayTurnOff = delayTurnOff;
        }

        @Override
        public void run() {
            blinkForAsynBody(color, delayTurnOn, delayTurnOff, counts);
            synchronized (object) {
                object.notifyAll();
                isWaiting = false;
                isRun = false;
            }
        }
    }

    // 确认ID合法
    private boolean isLegalLogicalID(int logicalID) {
        // 0-10
        return logicalID >= 0 && logicalID <= 10;
    }

    @Override
    public synchronized void close() {
        try {
            Debug.debug("<<<<<led close");
            try {
                checkNotOpened();
                // An active startBlink loop is stopped first; otherwise the wait below could last
                // up to Integer.MAX_VALUE cycles.
                if (isWaiting) {
                    cancelBlink();
                }
                synchronized (object) {
                    // Loops until a blink, synchronous or threaded, clears isRun and calls
                    // notifyAll on object; the while re-checks the flag after every wakeup.
                    while (isRun) {
                        try {
                            object.wait();
                        } catch (InterruptedException e) {
                            throw new DeviceException("opertation(wait) is interrupted!");
                        }
                    }
                }
                // 当没有已打开的LED灯的时候才真正去把適配层关闭
                turnOffIfOn();
                // The LED was switched off just above while the device still counted as open,
                // since turnOffIfOn goes through getStatus and turnOff and their open checks; only
                // now are the flags cleared.
                this.isOpened = false;
                this.isRun = false;
                this.isWaiting = false;
                synchronized (LEDDeviceImpl.class) {
                    openedDevice.remove(currentID);
                    // Removing the last ID closes the native device; while other IDs remain open
                    // it stays up for them.
                    if (openedDevice.size() <= 0) {
                        int result = LEDInterface.close();// 将所有占用資源全部清理。
                        if (result < 0) {
                            throwsExceptionByErrorResult(result);
                        }
                    }
                }
                Debug.debug("led close>>>>>");
            } finally {
                // The single-LED mode claim is released whether or not the steps above threw.
                LEDResourceManager.getInstance().release(LEDResourceManager.OWNER_SINGLE_LED);
            }
            Debug.debug("led close>>>>>");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void cancelBlink() {
        Debug.debug("<<<<<led cancelBlink");
        // Clearing isWaiting is the only stop signal: the blink thread sees it at its next
        // checkNotWaiting, so the current sleep may finish first. This method does not wait for
        // the thread to exit; close does that through isRun.
        checkNotOpened();
        checkNotRun();
        checkNotWaiting();
        isWaiting = false;
        Debug.debug("led cancelBlink>>>>>");
    }

    @Override
    public void cancelRequest() {
        cancelBlink();
    }

    @Override
    public int getLogicalID() {
        Debug.debug("<<<<<led getLogicalID");
        checkNotOpened();
        checkPending();
        Debug.debug("led getLogicalID>>>>>");
        return this.currentID;
    }

    @Override
    public int getStatus() {
        Debug.debug("<<<<<led getStatus");
        checkNotOpened();
        checkPending();
        // Negative native results throw; 0 maps to 0 and any positive value to 1, so a native
        // status of 3 returns 1.
        int status = LEDInterface.getStatus(currentID);
        int result = 1;
        if (status < 0) {
            throwsExceptionByErrorResult(status);
        } else if (status == 0) {
            result = 0;
        }
        Debug.debug("led getStatus>>>>>");
        return result;
    }

    @Override
    public void turnOff() {
        Debug.debug("<<<<<led turnOff");
        checkNotOpened();
        checkPending();
        turnOffWithoutCheck();
        Debug.debug("led turnOff>>>>>");
    }

    @Override
    public void turnOn() {
        Debug.debug("<<<<<led turnOn");
        checkNotOpened();
        checkPending();
        turnOnWithoutCheck();
        Debug.debug("led turnOn>>>>>");
    }

    private void turnOffIfOn() {
        // Relies on getStatus returning exactly 1 for any non-zero native status.
        if (getStatus() == 1) {
            turnOff();
        }
    }

    /**
     * Skips the open and pending checks; the blink loops call it after validating state once up
     * front.
     */
    private void turnOnWithoutCheck() {
        int result = LEDInterface.turnOn(currentID);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }
    }

    private void turnOffWithoutCheck() {
        int result = LEDInterface.turnOff(currentID);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
