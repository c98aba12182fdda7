/*
 * Keeps one owner mode for the LED hardware so single-LED and group use exclude each other.
 * acquire records the mode, or throws DeviceException(-1) when the other mode holds it. release
 * clears the mode only when called for the mode that holds it. Repeated acquires for the same mode
 * are not counted, so one release frees the claim.
 */
package com.meltatia.sdk.led.impl;

import com.meltatia.DeviceException;

/** LED资源管理器 - 采用双重检查锁定的单例模式 * <p>
 * 用于管理 LED 设备的资源占用，防止单指示灯模式和组指示灯模式的冲突。 */
public class LEDResourceManager {

    // 指示灯类型常量
    public static final int OWNER_SINGLE_LED = 1;
    public static final int OWNER_GROUP_LED = 2;

    private static volatile LEDResourceManager instance;

    // 锁对象，用于同步资源分配操作
    private static final Object lock = new Object();

    // 单例模式 - 双重检查锁定
    private LEDResourceManager() {
    }

    // 当前占用 LED 的模式：0=空闲，1=单灯，2=组灯
    private int ownerType = 0;

    public static LEDResourceManager getInstance() {
        if (instance == null) {
            synchronized (LEDResourceManager.class) {
                if (instance == null) {
                    instance = new LEDResourceManager();
                }
            }
        }
        return instance;
    }

    // 确保资源可用
    public void acquire(int type) {
        try {
            synchronized (lock) {
                // For example, with ownerType 1, acquire(2) throws while acquire(1) succeeds and
                // leaves it at 1.
                if (ownerType != 0 && ownerType != type) {
                    throw new DeviceException(-1, "LED device is already opened by another mode");
                }
                ownerType = type;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 判断是否已被占用
    public boolean isOwned() {
        synchronized (lock) {
            return ownerType != 0;
        }
    }

    // 释放资源
    public void release(int type) {
        synchronized (lock) {
            // A release by the mode that does not own the LEDs does nothing, for example
            // release(2) while ownerType is 1.
            if (ownerType == type) {
                ownerType = 0;
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
