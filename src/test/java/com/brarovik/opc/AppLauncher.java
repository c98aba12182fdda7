package com.brarovik.opc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app (its Application, then the LAUNCHER activity of the manifest) under Robolectric and
 * prints what is on the screen. Not a test: the name matches none of Surefire's default includes
 * (Test*, *Test, *Tests, *TestCase), so `mvn test` skips it. Run it with
 *   mvn -q test -Dtest=AppLauncher [-Dapp.activity=com.brarovik.opc.ui.MainActivity]
 * (Surefire hands -D properties of the mvn command line to the test JVM.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
  @Test
  public void start() {
    launch();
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
