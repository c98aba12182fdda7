package com.meltatia.advance.ext.sdk.system.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.brarovik.android.home.service.LauncherApiService;
import com.brarovik.wizarviewagentassistant.SilenceService;
import com.brarovik.wizarviewagentassistant.SystemExtApiService;
import com.meltatia.DeviceException;
import com.meltatia.advance.ext.system.admin.IAdminDevice;
import com.meltatia.advance.ext.system.app.IUpdateAppDevice;
import com.meltatia.advance.ext.system.battery.IBatteryDevice;
import com.meltatia.advance.ext.system.bluetooth.IBluetoothDevice;
import com.meltatia.advance.ext.system.home.IHomeDevice;
import com.meltatia.advance.ext.system.location.ILocationDevice;
import com.meltatia.advance.ext.system.security.IUserCredentials;
import com.meltatia.advance.ext.system.login.ILoginDevice;
import com.meltatia.advance.ext.system.network.IEthernetDevice;
import com.meltatia.advance.ext.system.network.INetworkDevice;
import com.meltatia.advance.ext.system.network.NetworkType;
import com.meltatia.advance.ext.system.network.IpBean;
import com.meltatia.sdk.DeviceStandIns;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The battery manager of the vendor agent reads the charge and switches the charging counter mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemAdvanceDeviceImplTest {

    @Test
    public void batteryManagerThroughTheAgent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceStandIns.install(app);
        SilenceService.batteryCapacity = 37;
        IBatteryDevice battery = SystemAdvanceDeviceImpl.getInstance().getBatteryManager();
        // An assertion that fails inside the callable is rethrown by the FutureTask as an
        // ExecutionException, which still fails the test.
        DeviceStandIns.offMainThread(() -> {
            assertTrue(battery.open(app));
            try {
                assertEquals(37, battery.getBatteryLevel());
                // Counter mode starts off; turning it on is read back, while auto counter mode
                // stays off.
                assertFalse(battery.isCounterMode());
                assertTrue(battery.setCounterMode(true));
                assertTrue(battery.isCounterMode());
                assertFalse(battery.isAutoCounterMode());
            } finally {
                battery.close();
            }
            // The Callable must return a value, and nothing is needed from it.
            return null;
        });
    }

    /** The other managers of the vendor agent keep what is set through them and read it back. */
    @Test
    public void agentManagersKeepWhatIsSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceStandIns.install(app);
        IAdminDevice admin = SystemAdvanceDeviceImpl.getInstance().getAdminManager();
        ILoginDevice login = SystemAdvanceDeviceImpl.getInstance().getLoginManager();
        IEthernetDevice ethernet = SystemAdvanceDeviceImpl.getInstance().getNetworkManager().getEthernetManager();
        IBluetoothDevice bluetooth = SystemAdvanceDeviceImpl.getInstance().getBluetoothManager();
        IHomeDevice home = SystemAdvanceDeviceImpl.getInstance().getHomeManager();
        ILocationDevice location = SystemAdvanceDeviceImpl.getInstance().getLocationManager();
        IUserCredentials credentials = SystemAdvanceDeviceImpl.getInstance().getUserCredentialsManager();
        // The permission and a simulated GPS fix are set up on the test thread before the location
        // manager opens, so getLocation below has a fix to report.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.52);
        here.setLongitude(13.405);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        DeviceStandIns.offMainThread(() -> {
            assertTrue(admin.open(app));
            assertTrue(login.open(app));
            assertTrue(ethernet.open(app));
            assertTrue(bluetooth.open(app));
            assertTrue(home.open(app));
            assertTrue(location.open(app));
            assertTrue(credentials.open(app));
            try {
                // Once the admin password is forced to "4711", only that value matches it, and
                // verifyUserPwd rejects it, so the user password is checked apart from it.
                assertTrue(admin.forceModifyAdminPwd("4711"));
                assertTrue(admin.isAdminPwd("4711"));
                assertFalse(admin.isAdminPwd("0000"));
                assertFalse(admin.verifyUserPwd("4711"));
                assertFalse(admin.isUserLoginMode());
                assertTrue(admin.setUserLoginMode(true));
                assertTrue(admin.isUserLoginMode());

                // The login and admin managers share one login state: a wrong password leaves both
                // logged out, the right one logs both in, and logging out clears both.
                assertFalse(login.loginAdmin("0000"));
                assertFalse(admin.isAdminLoggedIn());
                assertTrue(login.loginAdmin("4711"));
                assertTrue(login.isAdminLogin());
                assertTrue(admin.isAdminLoggedIn());
                assertTrue(login.logoutAdmin());
                assertFalse(admin.isAdminLoggedIn());

                ethernet.setEthernet(true);
                assertTrue(ethernet.isEnabledEthernet());
                IpBean ip = new IpBean();
                ip.setIpAddress("192.168.7.20");
                // The prefix length is passed as the string "24" and is read back as the same
                // string.
                ip.setPrefixLength("24");
                ip.setGateway("192.168.7.1");
                ip.setDnsServer("192.168.7.1");
                assertTrue(ethernet.setStaticIp(ip));
                // The static IP is stored first and enabled afterwards, and then both the flag and
                // the stored address are read back.
                ethernet.enableStaticIp(true);
                assertTrue(ethernet.isStaticIp());
                assertEquals("192.168.7.20", ethernet.getStaticIp().getIpAddress());
                assertEquals("24", ethernet.getStaticIp().getPrefixLength());

                assertTrue(bluetooth.pairBluetoothDevice("00:11:22:33:44:55", "1234"));
                assertTrue(bluetooth.cancelPairedBluetoothDevice("00:11:22:33:44:55"));
                // Cancelling the pairing a second time fails, since the address is no longer
                // paired.
                assertFalse(bluetooth.cancelPairedBluetoothDevice("00:11:22:33:44:55"));

                home.setNotificationBadge(true);
                assertTrue(LauncherApiService.notificationBadgeVisible);
                home.setNotificationBadge(false);
                assertFalse(LauncherApiService.notificationBadgeVisible);

                // The coordinates are compared within 1e-9 degrees, since they are doubles.
                assertEquals(52.52, location.getLocation().getLatitude(), 1e-9);
                assertEquals(13.405, location.getLocation().getLongitude(), 1e-9);

                byte[] cert = { 0x30, 0x03, 0x02, 0x01, 0x07 };
                // installCaCert returns the alias the certificate is kept under, and the checks
                // that follow use that alias.
                String alias = credentials.installCaCert(cert);
                assertTrue(credentials.existCaCert(alias));
                assertArrayEquals(cert, credentials.getCaCert(alias));
                // The same bytes are reused as the key pair's certificate; clearCredentials must
                // then remove both the CA certificate and the key pair.
                assertTrue(credentials.installKeyPair("client", 1000, new byte[] { 1 }, cert));
                assertTrue(credentials.existKeyPair("client"));
                assertTrue(credentials.clearCredentials());
                assertFalse(credentials.existCaCert(alias));
                assertFalse(credentials.existKeyPair("client"));
            } finally {
                // The managers are closed in the reverse of the order they were opened, all inside
                // finally so a failed assertion still closes all seven.
                credentials.close();
                location.close();
                home.close();
                bluetooth.close();
                ethernet.close();
                login.close();
                admin.close();
            }
            return null;
        });
    }

    /** The mobile data of a SIM slot is set through the network manager and read back. */
    @Test
    public void mobileDataThroughTheAgent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceStandIns.install(app);
        INetworkDevice network = SystemAdvanceDeviceImpl.getInstance().getNetworkManager();
        DeviceStandIns.offMainThread(() -> {
            assertTrue(network.open(app));
            try {
                // Index 1 of the supported types must be the one named "LTE only"; its type id,
                // not its index, is what is set and read back for SIM slot 1.
                NetworkType lteOnly = network.getSupportedNetworkTypes()[1];
                assertEquals("LTE only", lteOnly.getName());
                assertTrue(network.setPreferredNetworkType(1, lteOnly.getTypeId()));
                assertEquals(lteOnly.getTypeId(), network.getPreferredNetworkType(1));
                assertTrue(network.setMobileDataEnabled(1, true));
                assertEquals(Boolean.TRUE, SystemExtApiService.mobileDataEnabled.get(1));
                assertTrue(network.setMobileDataRoamingEnabled(1, 1));
                assertEquals(Integer.valueOf(1), SystemExtApiService.mobileDataRoaming.get(1));
            } finally {
                network.close();
            }
            return null;
        });
    }

    /** The update-app manager installs an APK through the agent and uninstalls it; a missing file fails. */
    @Test
    public void apkInstallThroughTheAgent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceStandIns.install(app);
        Properties build = new Properties();
        // Robolectric's generated test_config.properties names the build's resources APK under the
        // key android_resource_apk.
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            build.load(in);
        }
        // the build's resources APK, copied where the package manager knows no installed app by its path
        String apk = Files.copy(Paths.get(build.getProperty("android_resource_apk")),
                Files.createTempDirectory("apk").resolve("update.apk")).toString();
        IUpdateAppDevice update = SystemAdvanceDeviceImpl.getInstance().getUpdateAppManager();
        DeviceStandIns.offMainThread(() -> {
            assertTrue(update.open(app));
            try {
                assertTrue(update.installAndLaunchApkFile(apk, 0, "android.intent.category.HOME", "com.brarovik.opc.ui.MainActivity"));
                assertEquals(apk, SilenceService.installed.get("com.brarovik.opc"));
                assertEquals("com.brarovik.opc.ui.MainActivity", SilenceService.started.get("com.brarovik.opc").getClassName());
                assertTrue(update.uninstall("com.brarovik.opc"));
                assertFalse(SilenceService.installed.containsKey("com.brarovik.opc"));
                // Uninstall succeeds once and fails for a package that is already gone.
                assertFalse(update.uninstall("com.brarovik.opc"));
                // For a missing file installApkFile returns 0, while the rollback variant throws a
                // DeviceException with code -7; fail() catches the case where it returns normally.
                assertEquals(0, update.installApkFile(apk + ".missing"));
                try {
                    update.installApkFileForRollback(apk + ".missing");
                    fail();
                } catch (DeviceException e) {
                    assertEquals(-7, e.getCode());
                }
            } finally {
                update.close();
            }
            return null;
        });
    }
}
