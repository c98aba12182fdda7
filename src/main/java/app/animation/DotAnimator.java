package app.animation;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import kotlin.text.StringsKt;

/**
 * Animates "waiting" text: while running, the tick (run, which the DexTask grab-bag held as its
 * kind 20) appends 0 to 3 dots to the base text every 500 ms. The owner starts it by posting tickRunnable and stops it by clearing
 * running, removing the tick and restoring the base text.
 */
public final class DotAnimator implements Runnable {
    public final TextView textView;
    public final String baseText;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tickRunnable = this;
    public volatile boolean running;
    public int dotIndex;

    public DotAnimator(TextView textView, String baseText) {
        this.textView = textView;
        this.baseText = baseText;
    }

    @Override
    public void run() {
        if (running) {
            // The index cycles 0, 1, 2, 3, 0, giving base text followed by 0 to 3 dots.
            dotIndex = (dotIndex + 1) % 4;
            textView.setText(baseText + StringsKt.repeat(".", dotIndex));
            handler.postDelayed(this, 500L);
        }
    }
}
