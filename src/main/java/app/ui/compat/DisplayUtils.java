/*
 * Static helpers that convert sp and dp values to pixels and toggle full-screen window flags on an
 * activity.
 */
package app.ui.compat;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public abstract class DisplayUtils {
    /**
     * Read once at class load from the system resources, so dpToPxDefault ignores any per-context
     * density that dpToPx would honour.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    public static int spToPx(int sp, Context context) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 sp at
        // scaledDensity 2.75 gives 27.5 + 0.5 = 28. Negative values are truncated toward zero
        // instead, so they are not rounded to nearest.
        return (int) ((sp * context.getResources().getDisplayMetrics().scaledDensity) + 0.5);
    }

    public static int dpToPxDefault(int dp) {
        return (int) (((float) dp * density) + 0.5f);
    }

    public static int dpToPx(int dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) ((dp * metrics.density) + 0.5);
    }

    public static void hideSystemUi(Activity activity) {
        Window wrap = activity.getWindow();
        wrap.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        wrap.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showSystemUi(Activity activity) {
        Window wrap = activity.getWindow();
        wrap.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        wrap.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /** A payment page takes the whole screen while it is on show (the pages call this on start). */
    public static void attach(Activity activity) {
        hideSystemUi(activity);
    }

    /** Gives the system bars back when the page stops. */
    public static void detach(Activity activity) {
        showSystemUi(activity);
    }
}
