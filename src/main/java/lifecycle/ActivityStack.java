/*
 * Application lifecycle callbacks that mirror activity state into ActivityManager. Creating an
 * activity pushes it onto stack and adds it there; resuming one records it as current and as the
 * top activity; destroying one removes it from both places. The other callbacks do nothing.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brarovik.util.ActivityManager;

import java.util.Stack;

/**
 * Keeps the live activities in creation order and the resumed one, and hands both to
 * ActivityManager, which the screens ask for the top activity.
 */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {
    public static ActivityStack instance;

    public Stack<Activity> stack;
    public Activity current;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.push(activity);
        ActivityManager.getInstance().add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
        ActivityManager.getInstance().setTopActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
        // current is cleared only when the destroyed activity is the resumed one, so destroying a
        // background activity leaves current pointing at the screen in front.
        if (current == activity) {
            current = null;
        }
        ActivityManager.getInstance().remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
