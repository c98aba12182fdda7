/*
 * Declares the system-level control surface of a device, mostly setter and query pairs for radios,
 * time, locks, wake-up, screen and kiosk settings, plus accessors that hand out narrower managers
 * for admin, location, battery, app updates, credentials, login, network, Bluetooth and home. Most
 * operations declare DeviceException, so callers must handle a checked failure even where a
 * boolean result also reports success. A few setters and getters, such as setStatusBarLocked,
 * getMID, getTID, setLanguage, getMerchantName and disableNavigationBarButton, and all the manager
 * accessors declare no checked exception.
 */
package com.meltatia.advance.ext.system;

import android.graphics.Bitmap;

import com.meltatia.DeviceException;
import com.meltatia.advance.ext.IAdvanceDevice;
import com.meltatia.advance.ext.system.admin.IAdminDevice;
import com.meltatia.advance.ext.system.app.IUpdateAppDevice;
import com.meltatia.advance.ext.system.battery.IBatteryDevice;
import com.meltatia.advance.ext.system.bluetooth.IBluetoothDevice;
import com.meltatia.advance.ext.system.home.IHomeDevice;
import com.meltatia.advance.ext.system.location.ILocationDevice;
import com.meltatia.advance.ext.system.login.ILoginDevice;
import com.meltatia.advance.ext.system.network.INetworkDevice;
import com.meltatia.advance.ext.system.network.IpBean;
import com.meltatia.advance.ext.system.security.IUserCredentials;

public interface ISystemDevice extends IAdvanceDevice {

    void setStatusBarLocked(boolean locked);

    void setAirplaneMode(boolean enabled) throws DeviceException;

    boolean setWifi(boolean enabled) throws DeviceException;

    /**
     * setWifiStaticIp, setWifiDHCP and isWifiStaticIp all address the Wi-Fi interface by name, so
     * callers pass the same string to each, and the static addressing itself travels in an IpBean.
     */
    boolean setWifiStaticIp(String interfaceName, IpBean ip) throws DeviceException;

    boolean setWifiDHCP(String interfaceName) throws DeviceException;

    boolean isWifiStaticIp(String interfaceName) throws DeviceException;

    boolean setBluetooth(boolean enabled) throws DeviceException;

    boolean setRestrictBackground(boolean enabled) throws DeviceException;

    boolean setSystemOrientation(int orientation) throws DeviceException;

    void setAutoTime(boolean isAuto) throws DeviceException;

    boolean isEnableAutoTime() throws DeviceException;

    /**
     * The GUI variants form a separate setter and query pair from setAutoTime, so each pair is
     * read back through its own is-method.
     */
    void setAutoTimeGUI(boolean isAuto) throws DeviceException;

    boolean isEnableAutoTimeGUI() throws DeviceException;

    void setAutoTimezone(boolean isAuto) throws DeviceException;

    boolean isEnableAutoTimezone() throws DeviceException;

    void setAutoTimezoneGUI(boolean isAuto) throws DeviceException;

    boolean isEnableAutoTimezoneGUI() throws DeviceException;

    boolean shutdown(boolean confirm, String reason, boolean wait) throws DeviceException;

    boolean setCustomAttribute(String sysPropName, String value) throws DeviceException;

    boolean isTerminalRooted() throws DeviceException;

    boolean setScreenOffTimeout(int dormancyDelayTime) throws DeviceException;

    boolean setCamera(boolean enabled) throws DeviceException;

    boolean isEnableCamera() throws DeviceException;

    boolean isEnableBluetooth() throws DeviceException;

    /**
     * The pattern, PIN and password lock setters share one shape: an enabled flag plus the secret
     * as a string.
     */
    void setPatternLock(boolean enabled, String unlockPattern) throws DeviceException;

    void setPinLock(boolean enabled, String pin) throws DeviceException;

    void setPasswordLock(boolean enabled, String password) throws DeviceException;

    boolean setUsb(boolean enabled) throws DeviceException;

    boolean isEnableUsb() throws DeviceException;

    /**
     * The lock-task allow list can be changed one package at a time, replaced wholesale with an
     * array, or cleared with cleanLockTaskAllowedPackages.
     */
    boolean removeFromLockTaskAllowList(String packageName) throws DeviceException;

    boolean addToLockTaskAllowList(String packageName) throws DeviceException;

    boolean setLockTaskAllowedPackages(String[] packages) throws DeviceException;

    boolean cleanLockTaskAllowedPackages() throws DeviceException;

    boolean setUnknownSources(String packageName, boolean confirm) throws DeviceException;

    boolean isEnableWifi() throws DeviceException;

    boolean reboot() throws DeviceException;

    boolean setDeviceOwner(String packageName, String ownerName) throws DeviceException;

    boolean disableDeviceOwner(String packageName, String ownerName) throws DeviceException;

    void lockNow() throws DeviceException;

    /**
     * setMID and setTID report failure both by boolean and by DeviceException, while getMID and
     * getTID declare no checked exception.
     */
    boolean setMID(String mid) throws DeviceException;

    boolean setTID(String tid) throws DeviceException;

    String getMID();

    String getTID();

    boolean setLanguage(String language, String country, String variant);

    String getMerchantName();

    boolean setMerchantName(String name) throws DeviceException;

    String getTouchScreenWakeupValue() throws DeviceException;

    boolean setTouchScreenWakeupValue(String value) throws DeviceException;

    boolean isButtonWakeup() throws DeviceException;

    boolean setButtonWakeup(boolean enable) throws DeviceException;

    boolean isEnabledShowBatteryPercent() throws DeviceException;

    void setShowBatteryPercent(boolean enable) throws DeviceException;

    /**
     * The screenshot comes in two forms, a Bitmap or the same capture encoded as PNG bytes.
     */
    Bitmap screenshot() throws DeviceException;

    byte[] getScreenshotInPNG() throws DeviceException;

    boolean setMobileDNS(String value) throws DeviceException;

    boolean setMobileDNSOverrideEnabled(boolean enable) throws DeviceException;

    boolean stopApp(String packageName) throws DeviceException;

    boolean isAccessibilityDisplayInversion() throws DeviceException;

    void setAccessibilityDisplayInversion(boolean enable) throws DeviceException;

    /**
     * The MAC address is returned as raw bytes rather than a formatted string.
     */
    byte[] getEth0Mac() throws DeviceException;

    boolean isPowerKeyBlocked() throws DeviceException;

    void setPowerKeyBlocked(boolean blocked) throws DeviceException;

    void setMtp(boolean enable) throws DeviceException;

    boolean getMtpStatus() throws DeviceException;

    void setShowTouches(boolean show) throws DeviceException;

    boolean getShowTouchesState() throws DeviceException;

    /**
     * The reboot schedule is set from separate hour, minute and count integers but read back as a
     * single String, which callers must parse themselves.
     */
    boolean setRebootTimeByEveryDay(int hour, int minute, int count) throws DeviceException;

    String getRebootTimeByEveryDay() throws DeviceException;

    void setStatusbarSettingsButtonVisibility(boolean visible) throws DeviceException;

    boolean getStatusbarSettingsButtonVisibility() throws DeviceException;

    void disableNavigationBarButton(int appType,boolean enable);

    void setDefaultLauncher(String className) throws DeviceException;

    /**
     * The notification type is a plain int that getLockScreenShowNotification returns unchanged in
     * form.
     */
    void setLockScreenShowNotification(int type) throws DeviceException;

    int getLockScreenShowNotification() throws DeviceException;

    void setTextOnLockScreen(String text) throws DeviceException;

    String getTextOnLockScreen() throws DeviceException;

    /**
     * Each accessor returns a sub-manager interface; the admin, location, battery and update
     * managers shown here extend IAdvanceDevice like this interface does.
     */
    IAdminDevice getAdminManager();

    ILocationDevice getLocationManager();

    IBatteryDevice getBatteryManager();

    IUpdateAppDevice getUpdateAppManager();

    IUserCredentials getUserCredentialsManager();

    ILoginDevice getLoginManager();

    INetworkDevice getNetworkManager();

    IBluetoothDevice getBluetoothManager();

    IHomeDevice getHomeManager();
}
