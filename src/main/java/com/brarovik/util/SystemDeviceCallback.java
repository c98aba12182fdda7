/*
 * Turns one of two ISystemDevice settings into the l_2 invoke shape. Selector 0 applies the
 * status-bar lock, and any other value applies the navigation-button disable; each uses the
 * boolean fixed at construction and the device passed to invoke.
 */
package com.brarovik.util;

import b7.l_2;

import com.meltatia.advance.ext.system.ISystemDevice;

public final class SystemDeviceCallback implements l_2 {
    public final int selector;
    public final boolean flag;

    /**
     * The parameter order is flag first, then selector, which is the reverse of the field order.
     */
    public SystemDeviceCallback(boolean flag, int selector) {
        this.selector = selector;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return DeviceStatusBarHelper.applyStatusBarLock(this.flag, (ISystemDevice) obj);
            default:
                return NavigationButtonsGuard.applyNavigationButtonsDisabled(this.flag, (ISystemDevice) obj);
        }
    }
}
