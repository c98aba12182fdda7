package app.payment.response;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * Gives code without a Context of its own the application's: the process's Application object.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    /** The process's application, read each time (a test run starts a new one per test). */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application yet", e);
        }
    }

    /**
     * The application itself. Typed Application: App is not in the build with this class yet, so
     * a caller that needs App's members casts (App.instance is the same object).
     */
    public static Application getApp() {
        return getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static Context appContext() {
        return getApplication();
    }

    /** The map as a JSON object text. */
    public static String mapToString(Map<?, ?> map) {
        return new JSONObject(map).toString();
    }
}
