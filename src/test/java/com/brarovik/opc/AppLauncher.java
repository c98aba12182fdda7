package com.brarovik.opc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.ComponentName;
import backend.BackendServer;
import com.brarovik.util.MMKVHelper;
import com.meltatia.sdk.DeviceStandIns;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import java.net.ServerSocket;
import java.util.Properties;
import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Starts the hosts a run needs (the backend stand-in on 127.0.0.1:9001, the real MQTT broker on a free
 * port of this machine, Paho's MQTT service, the terminal maker's service apps of the device stand-in), points the app's own settings at them (UrlType 10, the
 * push account) before App's onCreate builds its clients (HostsFirst), starts the app (its Application,
 * then the LAUNCHER activity of the manifest) under Robolectric and prints what is on the screen.
 * -Dapp.OperatingMode=N stores the setting OperatingMode (2: the staffed screens) before the app starts. Not a test: the name matches none of Surefire's default includes
 * (Test*, *Test, *Tests, *TestCase), so `mvn test` skips it. Run it with
 *   mvn -q test -Dtest=AppLauncher [-Dapp.activity=com.brarovik.opc.ui.MainActivity]
 * (Surefire hands -D properties of the mvn command line to the test JVM.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, shadows = AppLauncher.HostsFirst.class)
public class AppLauncher {
  private static final BackendServer backend = new BackendServer();
  private static final Server broker = new Server();

  /** Does the host's part at the start of App's onCreate (its super.onCreate reaches Application's). */
  @Implements(Application.class)
  public static class HostsFirst extends ShadowApplication {
    @RealObject Application app;

    @Implementation
    protected void onCreate() throws Exception {
      startHosts(app);
    }
  }

  @Test
  public void start() throws InterruptedException {
    launch();
    networkUp();
    for (int i = 0; i < 100 && backend.requests("init/v2").isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    System.out.println("== backend received: " + backend.received.stream().map(r -> r.path).distinct().toList());
  }

  /** The system's part: it reports the default network, validated, to the callbacks the app registered. */
  public static void networkUp() {
    ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
      callback.onAvailable(cm.getActiveNetwork());
    }
  }

  @After
  public void stopHosts() {
    broker.stopServer();
    backend.stop();
  }

  /** The backend stand-in, the MQTT broker and Paho's service; the app's settings point at them. */
  static void startHosts(Application context) throws Exception {
    backend.start(BackendServer.PORT);
    int port;
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    Properties props = new Properties();
    props.setProperty("host", "127.0.0.1");
    props.setProperty("port", String.valueOf(port));
    props.setProperty("websocket_port", "disabled");
    props.setProperty("allow_anonymous", "true");
    props.setProperty("persistence_enabled", "false");
    broker.startServer(new MemoryConfig(props));
    backend.setPushAccount("tcp://127.0.0.1:" + port, "launcher", "launcher");
    ComponentName paho = new ComponentName(context, MqttService.class);
    shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(paho),
        paho, Robolectric.setupService(MqttService.class).onBind(new Intent()));
    DeviceStandIns.install(context);
    DeviceStandIns.terminalIdentity("T000001");
    ShadowSystemProperties.override("ro.serialno", "T000001"); // the device's serial, as the HSM's certificate names it
    MMKVHelper.initialize(context, "CashierConfig");
    MMKVHelper.getInstance().put("UrlType", 10);
    String mode = System.getProperty("app.OperatingMode", "");
    if (!mode.isEmpty()) MMKVHelper.getInstance().put("OperatingMode", Integer.parseInt(mode));
    System.out.println("== hosts: backend http://127.0.0.1:" + backend.port() + "/, MQTT broker tcp://127.0.0.1:" + port);
  }

  static Activity launch() {
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    String name = System.getProperty("app.activity", "");
    if (!name.isEmpty()) intent = new Intent().setClassName(context, name);
    if (intent == null) {
      System.out.println("== app started: " + context.getClass().getName() + " / no launcher activity in the build yet");
      return null;
    }
    Class<? extends Activity> main;
    try {
      main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    Activity activity = Robolectric.buildActivity(main, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("== app started: " + context.getClass().getName() + " / " + activity.getClass().getName()
        + " / title=" + activity.getTitle());
    dump(activity.getWindow().getDecorView(), "");
    return activity;
  }

  static void dump(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) return;
    String id = "";
    if (v.getId() != View.NO_ID) {
      try {
        id = " #" + v.getResources().getResourceEntryName(v.getId());
      } catch (RuntimeException e) {
        id = " #" + Integer.toHexString(v.getId());
      }
    }
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println(indent + v.getClass().getSimpleName() + id + text);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }
}
