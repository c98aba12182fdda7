/*
 * Keeps a connected flag for each smart card slot, from 0 to 5, in a concurrent map held by a
 * lazily created singleton. The set of slots is fixed when the map is filled at construction.
 * isConnected and setConnected reject any other slot ID, and resetAll clears all six slots back to
 * false.
 */
package com.meltatia.sdk.smartcardreader.impl;


import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 智能卡设备管理器，记录各插槽的连接状态
 *
 */
public class SmartCardDeviceManager {

    private static final String TAG = "SmartCardDeviceManager";
    private static volatile SmartCardDeviceManager instance;

    private SmartCardDeviceManager() {
        initMap();
    }

    /**
     * 获取单例实例
     */
    public static SmartCardDeviceManager getInstance() {
        if (instance == null) {
            synchronized (SmartCardDeviceManager.class) {
                if (instance == null) {
                    instance = new SmartCardDeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers run before the constructor body, so the map already exists when initMap
     * fills it.
     */
    private final ConcurrentHashMap<Integer, Boolean> deviceStateMap = new ConcurrentHashMap<Integer, Boolean>();

    private void initMap() {
        for (int slotId = 0; slotId <= 5; slotId++) {
            // Fills all six slots, 0 to 5, with false; no other keys are ever added.
            deviceStateMap.putIfAbsent(slotId, false);
        }
    }

    /**
     * 获取插槽的连接状态
     * 
     * @param slotId
     *            插槽ID
     */
    public boolean isConnected(int slotId) {
        final Boolean res = deviceStateMap.get(slotId);
        // A missing key means a slot outside 0 to 5; for example slot 6 or -1 throws here.
        if (res == null) {
            throw new IllegalArgumentException("Illegal slotId: " + slotId + " , valid range is 0~5");
        }
        return res;
    }

    /**
     * 设置插槽的连接状态
     * 
     * @param slotId
     *            插槽ID
     * @param connect
     *            是否已连接
     */
    public void setConnected(int slotId, boolean connect) {
        // Checking the key first keeps put from adding a seventh slot; a valid slot's value is
        // simply replaced.
        if (!deviceStateMap.containsKey(slotId)) {
            throw new IllegalArgumentException("Illegal slotId: " + slotId + " , valid range is 0~5");
        }
        deviceStateMap.put(slotId, connect);
        Log.d(TAG, "slotId " + slotId + " connection state = " + connect);
    }

    /**
     * 重置所有插槽的连接状态为false
     */
    public void resetAll() {
        for (int slotId = 0; slotId <= 5; slotId++) {
            // Writes false to all six slots one by one, so a concurrent reader may see some slots
            // cleared before others.
            deviceStateMap.put(slotId, false);
        }
        Log.d(TAG, "resetAll device states");
    }
}
