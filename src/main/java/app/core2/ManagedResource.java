package app.core2;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.dex.DexTask;

/**
 * Shows the time, HH:mm, in a TextView and updates it at each full minute while scheduled. While
 * active is set, the text is left unchanged.
 */
public final class ManagedResource {
    public final Object owner;
    public Object state;
    public Object target;
    public boolean active;

    public void cancelUpdate() {
        ((Handler) this.state).removeCallbacks((DexTask) this.target);
    }

    /**
     * The text is updated right away, and then the task is posted to the main looper.
     */
    public void scheduleUpdate() {
        updateTimeText();
        ((Handler) this.state).post((DexTask) this.target);
    }

    public void updateTimeText() {
        // While active is true, the text is left unchanged.
        if (this.active) {
            return;
        }
        ((TextView) this.owner).setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
    }

    public ManagedResource(TextView textView) {
        this.owner = textView;
        // Bound to the main looper, so posted updates touch the TextView on the UI thread.
        this.state = new Handler(Looper.getMainLooper());
        this.target = new DexTask(16, this);
    }
}
