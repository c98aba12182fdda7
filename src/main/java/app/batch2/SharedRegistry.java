/*
 * A two-slot holder whose primary and secondary objects take a different role for each
 * constructor, and each method assumes the matching construction. Uses include a cross-process
 * file lock (channel plus lock) and a lazily built map from backend names to factory class names
 * read from service metadata. Others are a counted table of per-key locks, pairs of synchronized
 * maps of listeners, mapper pairs that fill a map, and a window-insets handler that pads a bottom
 * sheet view.
 */
package app.batch2;

import M.I0_2;
import M.K0_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.animation2.ResultCallback;
import rx.e0_2;

public final class SharedRegistry implements S1.I_2, M.x_2, o6.b_2, o6.n_2 {
    public final Object primary;
    public Object secondary;

    /**
     * Picks a preset pair by code: 11 gives two synchronized weak-key maps, 5 a plain HashMap with
     * a ResultCallback, and any other code a ConcurrentHashMap with a ReferenceQueue.
     */
    public SharedRegistry(int i5) {
        switch (i5) {
            case 11:
                this.primary = Collections.synchronizedMap(new WeakHashMap());
                this.secondary = Collections.synchronizedMap(new WeakHashMap());
                break;
            case 5:
                this.primary = new HashMap();
                this.secondary = new ResultCallback(7);
                break;
            default:
                this.primary = new ConcurrentHashMap();
                this.secondary = new ReferenceQueue();
                break;
        }
    }

    public static SharedRegistry createFileLock(Context context) {
        FileChannel channel = null;
        FileLock fileLockLock = null;
        try {
            // The lock file lives in the app's private files directory. FileChannel.lock blocks
            // until an exclusive lock on the whole file is granted, so a second process calling
            // this waits until the holder releases it through closeFileLock.
            channel = new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw").getChannel();
            fileLockLock = channel.lock();
            return new SharedRegistry(channel, fileLockLock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (fileLockLock != null) {
                try {
                    fileLockLock.release();
                } catch (IOException unused) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException unused2) {
                }
            }
            return null;
        }
    }

    @Override
    public M1.g_2 a(Type type) {
        return ((Y1.m_2) this.primary).b(null, type, (Y1.l_2) this.secondary);
    }

    @Override
    public Object apply(Object obj) {
        // The secondary object maps the input, and q6.f.b checks that result against null with the
        // given message. It is then combined with the primary object and the original input into
        // the returned e0_2.
        l6.p_2 p_2Var = (l6.p_2) ((o6.n_2) this.secondary).apply(obj);
        q6.f.b(p_2Var, "The mapper returned a null ObservableSource");
        return new e0_2(p_2Var, new ResultHandler((o6.c_2) this.primary, 12, obj), 3);
    }

    public CctBackendFactory createBackend(String str) {
        BaseBundle bundle;
        // The map is built only on the first call and cached in secondary. When the metadata
        // cannot be read an empty map is cached, so later calls return null without retrying.
        if (((Map) this.secondary) == null) {
            Context context = (Context) this.primary;
            try {
                PackageManager packageManager = context.getPackageManager();
                bundle = null;
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                } else {
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, (Class<?>) TransportBackendDiscovery.class), 128);
                    if (serviceInfo == null) {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                    } else {
                        bundle = serviceInfo.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
                Log.w("BackendRegistry", "Application info not found.");
                bundle = null;
            }
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                this.secondary = Collections.emptyMap();
            } else {
                HashMap map = new HashMap();
                // Only String values under keys starting with "backend:" count. A key
                // "backend:Foo" with value "cct, , alt" maps both "cct" and "alt" to the class
                // name "Foo": substring(8) drops the eight-character prefix, and pieces that are
                // blank after trimming are skipped. A name listed under two keys keeps whichever
                // key is visited last.
                for (String str2 : bundle.keySet()) {
                    Object obj = bundle.get(str2);
                    if ((obj instanceof String) && str2.startsWith("backend:")) {
                        for (String str3 : ((String) obj).split(",", -1)) {
                            String strTrim = str3.trim();
                            if (!strTrim.isEmpty()) {
                                map.put(strTrim, str2.substring(8));
                            }
                        }
                    }
                }
                this.secondary = map;
            }
        }
        String str4 = (String) ((Map) this.secondary).get(str);
        if (str4 == null) {
            return null;
        }
        try {
            // Every successful lookup creates a new instance through the class's no-argument
            // constructor. Each of the caught reflection failures is logged and yields null.
            return (CctBackendFactory) Class.forName(str4).asSubclass(CctBackendFactory.class).getDeclaredConstructor(null).newInstance(null);
        } catch (ClassNotFoundException e5) {
            StringBuilder sb = new StringBuilder();
            sb.append("Class ");
            sb.append(str4);
            sb.append(" is not found.");
            Log.w("BackendRegistry", sb.toString(), e5);
            return null;
        } catch (IllegalAccessException | InstantiationException e6) {
            Log.w("BackendRegistry", "Could not instantiate " + str4 + ".", e6);
            return null;
        } catch (NoSuchMethodException | InvocationTargetException e7) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(str4), e7);
            return null;
        }
    }

    public void releaseKeyLock(String str) {
        W0.b_2 b_2Var;
        synchronized (this) {
            // The key must be present in the primary HashMap, and its holder count must be at
            // least 1, or an exception is thrown.
            Object obj = ((HashMap) this.primary).get(str);
            n1.f.c(obj, "Argument must not be null");
            b_2Var = (W0.b_2) obj;
            int i5 = b_2Var.b;
            if (i5 < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + b_2Var.b);
            }
            int i6 = i5 - 1;
            b_2Var.b = i6;
            // When the last holder leaves, the entry is removed and handed to the secondary
            // ResultCallback's D. Removing a different object than the one looked up throws.
            if (i6 == 0) {
                W0.b_2 b_2Var2 = (W0.b_2) ((HashMap) this.primary).remove(str);
                if (!b_2Var2.equals(b_2Var)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + b_2Var + ", but actually removed: " + b_2Var2 + ", safeKey: " + str);
                }
                ((ResultCallback) this.secondary).D(b_2Var2);
            }
        }
        // Unlocking happens after the synchronized block ends, so the registry's monitor is not
        // held while the key's lock is released.
        b_2Var.a.unlock();
    }

    public void closeFileLock() {
        // Valid only for instances from createFileLock. The lock is released before its channel is
        // closed, and an IOException from either is logged and swallowed.
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException e5) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e5);
        }
    }

    public void notifyListeners(boolean z5, Status status) {
        Map map;
        Map map2;
        // Each map is copied while holding that map's own monitor, which is the lock a
        // synchronizedMap uses. The loops then run over the copies without holding it.
        synchronized (((Map) this.primary)) {
            map = new HashMap((Map) this.primary);
        }
        synchronized (((Map) this.secondary)) {
            map2 = new HashMap((Map) this.secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (z5 || ((Boolean) entry.getValue()).booleanValue()) {
                androidx.activity.result.d_2.B(entry.getKey());
                throw null;
            }
        }
        // When z5 is true, every listener in the second map is called; otherwise only those whose
        // stored Boolean is true. Each one receives a new I3.t_2 wrapping the status.
        for (Map.Entry entry2 : (Set<Map.Entry>) map2.entrySet()) {
            if (z5 || ((Boolean) entry2.getValue()).booleanValue()) {
                ((L2.i_2) entry2.getKey()).b(new I3.t_2(status));
            }
        }
    }

    /**
     * Adds one entry to the given map for obj2, with the key from the secondary mapper and the
     * value from the primary mapper.
     */
    @Override
    public void k(Object obj, Object obj2) {
        ((Map) obj).put(((o6.n_2) this.secondary).apply(obj2), ((o6.n_2) this.primary).apply(obj2));
    }

    @Override
    public K0_2 onApplyWindowInsets(View view, K0_2 k0_2) {
        // When a flag is set, the padding is rebuilt from the stored values in the secondary
        // object plus the inset, not from the view's current padding, so repeated passes do not
        // stack insets.
        W0.g_2 g_2Var = (W0.g_2) this.secondary;
        int i5 = g_2Var.a;
        K.j_2 j_2Var = (K.j_2) this.primary;
        j_2Var.getClass();
        I0_2 i0_2 = k0_2.a;
        E.e_2 e_2G = i0_2.g(7);
        E.e_2 e_2G2 = i0_2.g(32);
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) j_2Var.c;
        bottomSheetBehavior.w = e_2G.b;
        boolean zF = b3.k_2.f(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean z5 = bottomSheetBehavior.o;
        int i6 = g_2Var.c;
        // With the o flag on, the bottom padding is the stored c plus the value k0_2.a() returns,
        // which is also saved in v; for c 16 and 48 it becomes 64.
        if (z5) {
            bottomSheetBehavior.v = k0_2.a();
            paddingBottom = i6 + bottomSheetBehavior.v;
        }
        boolean z6 = bottomSheetBehavior.p;
        int i7 = e_2G.a;
        if (z6) {
            // The left base is g.b when b3.k_2.f(view) is true and g.a otherwise; the right side
            // below uses the opposite choice.
            paddingLeft = (zF ? g_2Var.b : i5) + i7;
        }
        boolean z7 = bottomSheetBehavior.q;
        int i8 = e_2G.c;
        if (z7) {
            int i9 = g_2Var.b;
            if (!zF) {
                i5 = i9;
            }
            paddingRight = i5 + i8;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean z8 = bottomSheetBehavior.s;
        int i10 = e_2G.b;
        // The s, t and u flags each replace the left, right or top margin with the matching inset,
        // and setLayoutParams is called only if one of them actually changed.
        boolean z9 = z8 && marginLayoutParams.leftMargin != i7;
        if (!z8) {
            i7 = marginLayoutParams.leftMargin;
        }
        marginLayoutParams.leftMargin = i7;
        boolean z10 = bottomSheetBehavior.t && marginLayoutParams.rightMargin != i8;
        if (!z10) {
            i8 = marginLayoutParams.rightMargin;
        }
        marginLayoutParams.rightMargin = i8;
        boolean z11 = bottomSheetBehavior.u && marginLayoutParams.topMargin != i10;
        if (!z11) {
            i10 = marginLayoutParams.topMargin;
        }
        marginLayoutParams.topMargin = i10;
        if (z9 || z10 || z11) {
            view.setLayoutParams(marginLayoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (j_2Var.b) {
            bottomSheetBehavior.m = e_2G2.d;
        }
        // K runs when the bottom padding was recomputed or when j_2Var.b caused m to be updated.
        if (z5 || j_2Var.b) {
            bottomSheetBehavior.K();
        }
        return k0_2;
    }

    public SharedRegistry(Context context) {
        // secondary starts null, so createBackend reads the metadata on first use.
        this.secondary = null;
        this.primary = context;
    }

    public SharedRegistry(j0.n_2 n_2Var, String[] strArr) {
        this.secondary = n_2Var;
        this.primary = strArr;
    }

    public SharedRegistry(androidx.room.RoomDatabase y_2Var) {
        this.primary = y_2Var;
        this.secondary = new PayDataUtil(1);
    }

    public SharedRegistry(Object obj, Object obj2) {
        this.primary = obj;
        this.secondary = obj2;
    }
}
