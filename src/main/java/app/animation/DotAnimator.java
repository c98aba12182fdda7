package app.animation;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.dex.DexTask;

/**
 * Animates "waiting" text: while running, the tick (DexTask kind 20) appends 0 to 3 dots to the
 * base text every 500 ms. The owner starts it by posting tickRunnable and stops it by clearing
 * running, removing the tick and restoring the base text.
 */
public final class DotAnimator {
    public final TextView textView;
    public final String baseText;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tickRunnable = new DexTask(20, (Object) this);
    public volatile boolean running;
    public int dotIndex;

    public DotAnimator(TextView textView, String baseText) {
        this.textView = textView;
        this.baseText = baseText;
    }
}
