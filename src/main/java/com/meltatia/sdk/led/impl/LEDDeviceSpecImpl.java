/*
 * Answers capability queries about the LEDs from fixed data, with no native calls: IDs 0 to 10 can
 * blink quickly or slowly, the count is 4, and each index has a colour code.
 */
package com.meltatia.sdk.led.impl;

import com.meltatia.led.LEDDeviceSpec;

/** 请参考LEDDeviceSpec的文档
 * 
 *  */
public class LEDDeviceSpecImpl implements LEDDeviceSpec {
    private static final int LED_COUNTS = 4;
    private static final byte[] COLOR_RED = { 1 };
    private static final byte[] COLOR_GREEN = { 4 };
    private static final byte[] COLOR_BLUE = { 8 };
    private static final byte[] COLOR_YELLOW = { 2 };

    @Override
    public boolean canQuickBlink(int index) {
        return isLegalLogicalID(index);
    }

    @Override
    public boolean canSlowBlink(int index) {
        return isLegalLogicalID(index);
    }

    @Override
    public byte[] getColors(int index) {
        // Indexes 0 to 4 each map to one colour code, with 0 and 4 both blue; index 8 and all
        // others return null. The same static array is returned on every call.
        switch (index) {
            case LEDDeviceImpl.LED_INDEX_0:
                return COLOR_BLUE;

            case LEDDeviceImpl.LED_INDEX_1:
                return COLOR_YELLOW;

            case LEDDeviceImpl.LED_INDEX_2:
                return COLOR_GREEN;

            case LEDDeviceImpl.LED_INDEX_3:
                return COLOR_RED;

            case LEDDeviceImpl.LED_INDEX_4:
                return COLOR_BLUE;

            default:
                break;
        }
        return null;
    }

    @Override
    public int getCounts() {
        return LED_COUNTS;
    }

    private boolean isLegalLogicalID(int logicalID) {
        // 0-10
        return logicalID >= 0 && logicalID <= 10;
    }
}
