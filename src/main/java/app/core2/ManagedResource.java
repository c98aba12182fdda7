/*
 * Drives a minute clock on a TextView, or holds a network callback for connectivity changes,
 * through three untyped slots whose meaning depends on how the object was set up. The TextView
 * constructor puts the view in owner, a main-looper Handler in state and the object itself in
 * target. scheduleUpdate then writes the time and posts run, which rewrites the text and reposts
 * itself at each minute boundary until cancelUpdate removes it. b and a need state to hold a
 * GlideSupplier of a ConnectivityManager and target a NetworkCallback.
 */
package app.core2;

import com.bumptech.glide.util.GlideSuppliers.GlideSupplier;

import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;



public final class ManagedResource implements Runnable {
    public final Object owner;
    public Object state;
    public Object target;
    public boolean active;

    /**
     * Fills the slots with a lock and two arrays of the given length, a layout none of the other
     * methods cast to.
     */
    public ManagedResource(int size) {
        this.owner = new ReentrantLock();
        this.state = new long[size];
        this.target = new boolean[size];
    }

    public void a() {
        ((ConnectivityManager) ((GlideSupplier) this.state).get()).unregisterNetworkCallback((ConnectivityManager.NetworkCallback) this.target);
    }

    /**
     * active is set before registering, so it reflects the current network even when registration
     * throws; the result is true only when registration succeeded.
     */
    public boolean b() {
        GlideSupplier holder = (GlideSupplier) this.state;
        this.active = ((ConnectivityManager) holder.get()).getActiveNetwork() != null;
        try {
            ((ConnectivityManager) holder.get()).registerDefaultNetworkCallback((ConnectivityManager.NetworkCallback) this.target);
            return true;
        } catch (RuntimeException e) {
            // Level 5 is Log.WARN, so the failure is logged only when warnings are enabled for the
            // tag.
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e);
            }
            return false;
        }
    }

    public void cancelUpdate() {
        ((Handler) this.state).removeCallbacks((Runnable) this.target);
    }

    /**
     * Each call posts another run, and each run reposts itself, so two calls give two chains;
     * removeCallbacks in cancelUpdate drops every pending post of target.
     */
    public void scheduleUpdate() {
        updateTimeText();
        ((Handler) this.state).post((Runnable) this.target);
    }

    public void updateTimeText() {
        // While active is true the text is left as it is, though run still reschedules.
        if (this.active) {
            return;
        }
        ((TextView) this.owner).setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
    }

    /**
     * The clock tick of the TextView constructor: updates the text and runs again at the start of
     * the next full minute.
     */
    @Override
    public void run() {
        updateTimeText();
        // The delay is the time left in the current minute: at 45,300 ms past a minute, 60000 -
        // 45300 = 14700 ms brings the next tick to the next :00.
        long currentTimeMillis = System.currentTimeMillis();
        ((Handler) this.state).postDelayed(this, 60000 - (currentTimeMillis % 60000));
    }

    public ManagedResource(TextView textView) {
        this.owner = textView;
        this.state = new Handler(Looper.getMainLooper());
        this.target = this;
    }
}
