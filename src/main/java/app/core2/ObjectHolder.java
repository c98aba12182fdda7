package app.core2;

import android.net.Network;

import app.cashier.ConfigViewModel;
import app.home.SettingsFragment;
import app.home.StringCallback;

import com.bumptech.glide.util.LruCache;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * Each constructor picks the type stored in value, and every method casts value to the one type it
 * needs, so a holder only works through the methods that match how it was built; any other call
 * throws ClassCastException.
 */
public final class ObjectHolder implements Dns, StringCallback {
    public final int kind;
    public final Object value;

    public ObjectHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                this.value = new LruCache<>(500L);
                return;
            default:
                this.value = null;
                return;
        }
    }

    public ObjectHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public List<InetAddress> lookup(String str) throws UnknownHostException {
        // Resolves through this particular Network rather than the default one, and throws
        // UnknownHostException when nothing resolves.
        return Arrays.asList(((Network) this.value).getAllByName(str));
    }

    @Override
    public void onResult(String str) {
        ConfigViewModel configViewModel = ((SettingsFragment) this.value).getPrimaryViewModel();
        // Replaces any earlier value under this key.
        configViewModel.config.putString("AdminPass", str);
    }
}
