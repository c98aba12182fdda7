/*
 * Holds a kind code and a single value object, and implements many callback interfaces by casting
 * that value to whatever type each one needs. The caller must therefore use only the method that
 * matches how the instance was built. The kind constructor creates an empty container for kinds
 * 13, 16, 24 and 28. The Context constructor, for kind 3, opens a preferences file and clears it
 * after a restore. The other constructors wrap a given object or a copy of it.
 */
package app.core2;

import app.cashier.ConfigViewModel;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import app.home.BaseFragment;
import app.home.StringCallback;
import app.keepalive.AppLogger;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Option;
import app.payment.XmlNode;
import app.payment7.Notify;
import app.payment7.PaymentUiResult;
import app.payment7.SelectApp;
import com.bumptech.glide.load.engine.Resource;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import androidx.core.view.inputmethod.InputContentInfoCompat;


import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.gson.internal.ObjectConstructor;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import okhttp3.Dns;

public final class ObjectHolder implements Dns, Option.CacheKeyUpdater<Integer>, FlowCollector<Object>, ResourceTranscoder<Bitmap, BitmapDrawable>, StringCallback, QMUIDialogAction.ActionListener, ObjectConstructor<Object> {
    public static ObjectHolder instance;
    public final int kind;
    public final Object value;

    /**
     * Any kind other than the four cases leaves value null, so the casting methods cannot be used
     * on it.
     */
    public ObjectHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                this.value = new LruCache<>(500L);
                return;
            case 16:
                // Four bytes hold exactly one int for update.
                this.value = ByteBuffer.allocate(4);
                return;
            case 24:
                this.value = new ArrayList<>();
                return;
            case 28:
                // Access order true makes iteration run from least to most recently used entry.
                this.value = new LinkedHashMap<>(0, 0.75F, true);
                return;
            default:
                this.value = null;
                return;
        }
    }

    /**
     * Files in the no-backup directory are not restored from backup. A missing marker together
     * with non-empty preferences therefore means the preferences came back from a restore, and
     * they are cleared. If createNewFile returns false, nothing is checked.
     */
    public ObjectHolder(int kind, Context context) {
        this.kind = kind;
        switch (kind) {
            case 3:
                SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                this.value = preferences;
                File dataDir = ContextCompat.getNoBackupFilesDir(context);
                File noBackupFile = new File(dataDir, "com.google.android.gms.appid-no-backup");
                if (!noBackupFile.exists()) {
                    try {
                        if (noBackupFile.createNewFile()) {
                            boolean empty = false;
                            // Locks on this, the same monitor as the synchronized clearState.
                            synchronized (this) {
                                empty = preferences.getAll().isEmpty();
                            }
                            if (!empty) {
                                Log.i("FirebaseMessaging", "App restored, clearing state");
                                clearState();
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (IOException e) {
                        // Level 3 is Log.DEBUG; a failure to create the marker is only logged, and
                        // value stays set.
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                            return;
                        }
                        return;
                    }
                }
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

    /**
     * Null-safe: a null key matches when value is also null.
     */
    public boolean matchesValue(Object key) {
        return Intrinsics.areEqual(key, this.value);
    }

    @Override
    public Object construct() {
        Constructor<?> constructor = (Constructor<?>) this.value;
        try {
            // A null argument array is accepted for a no-argument constructor. The target's own
            // exception is unwrapped into the RuntimeException, and an access failure is treated
            // as impossible.
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e.getTargetException());
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void update(byte[] id, Integer data, MessageDigest messageDigest) {
        Integer size = (Integer) data;
        // A null size adds nothing to the digest, not even id.
        if (size != null) {
            messageDigest.update(id);
            ByteBuffer buffer = (ByteBuffer) this.value;
            // The buffer is shared by every caller of this instance, so the position reset and
            // putInt must not interleave. Without the reset, a second putInt would overflow the
            // four bytes. A size of 500 writes 00 00 01 F4 in the default big-endian order.
            synchronized (buffer) {
                ((Buffer) buffer).position(0);
                messageDigest.update(((ByteBuffer) this.value).putInt(size.intValue()).array());
            }
        }
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        PaymentUiResult state = (PaymentUiResult) obj;
        AppLogger.infoLogTagged("select app receive state:" + state, "PaymentFlow");
        // Notify and SelectApp states keep the activity open; any other state finishes it unless
        // it is already finishing.
        if (!(state instanceof Notify) && !(state instanceof SelectApp)) {
            Activity activity = (Activity) this.value;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public List<InetAddress> lookup(String str) throws UnknownHostException {
        // Resolves the name through the held Network, so DNS goes over that network rather than
        // the default.
        return Arrays.asList(((Network) this.value).getAllByName(str));
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> resource, Options options) {
        return resource == null ? null : LazyBitmapDrawableResource.obtain((Resources) this.value, resource);
    }

    /**
     * The key is copied, so later changes to the caller's array do not reach this holder.
     */
    public ObjectHolder(byte[] key) {
        this.kind = 25;
        int length = key.length;
        this.value = new byte[length];
        System.arraycopy(key, 0, this.value, 0, length);
    }

    public XmlNode findFolder(String path) {
        List segments;
        Stack stack = new Stack();
        // Empty segments are kept, so "/a" yields "" then "a". For "Root/Sub", the list is
        // reversed to Sub, Root and then pushed, so pop yields Root first, then Sub.
        Collection collection = StringsKt.split(path, new String[]{"/"}, false, 0);
        if (collection.size() <= 1) {
            segments = CollectionsKt.toList(collection);
        } else {
            segments = CollectionsKt.toMutableList(collection);
            Collections.reverse(segments);
        }
        Iterator it = segments.iterator();
        while (it.hasNext()) {
            stack.push((String) it.next());
        }
        // Walks the path segments level by level, ignoring case
        List nodes = (List) this.value;
        outer:
        while (!stack.isEmpty()) {
            String currentName = (String) stack.pop();
            Iterator nodeIterator = nodes.iterator();
            while (nodeIterator.hasNext()) {
                XmlNode node = (XmlNode) nodeIterator.next();
                // The first sibling whose tag matches wins; one missing segment at any level
                // returns null.
                if (StringsKt.equals(currentName, node.tag, true)) {
                    if (stack.isEmpty()) {
                        return node;
                    }
                    nodes = node.children;
                    continue outer;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public void onResult(String str) {
        // Stores the entered string as AdminPass in the fragment's config.
        ConfigViewModel configViewModel = ((BaseFragment) this.value).getPrimaryViewModel();
        configViewModel.config.putString("AdminPass", str);
    }

    /**
     * commit writes synchronously before returning.
     */
    public synchronized void clearState() {
        ((SharedPreferences) this.value).edit().clear().commit();
    }

    public ObjectHolder(Uri uri, ClipDescription description, Uri uri2) {
        this.kind = 8;
        this.value = new InputContentInfoCompat(uri, description, uri2);
    }

    public ObjectHolder(File file) {
        this.kind = 2;
        // Only the path string is kept, not the File.
        this.value = file.getPath();
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        // The index is ignored; the waiting coroutine resumes with a null result once the dialog
        // is dismissed.
        dialog.dismiss();
        ((Continuation) this.value).resumeWith(null);
    }

}
