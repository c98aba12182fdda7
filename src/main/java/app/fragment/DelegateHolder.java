/*
 * Packs many small single-method roles into one class. Each constructor fixes kind and stores or
 * builds the object in delegate, and each interface method casts delegate to the type its role
 * expects. Some roles share code: the three task listeners all count down one latch, and build and
 * emit branch on kind. The notification parameter helpers read a Bundle delegate, map short
 * "gcm.n." keys to their long form and resolve localized strings from resources. Calling a method
 * whose role doesn't match how the instance was built fails at the cast.
 */
package app.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;

import app.accessibility.CommandArguments;
import app.accessibility.ViewCommand;
import app.account.AccountState;
import app.payment7.Notify;
import app.payment7.SelectAccount;
import app.batch2.MultiTypeWrapper;
import app.caltalix.BindActivityManager;
import app.binding.BindState;
import app.caltalix.NeedDeviceCode;
import app.caltalix.Unbound;
import app.cachekey.DigestUpdater;
import app.config.ConfigBuilder;
import app.core2.ObjectHolder;
import app.coroutines.Resumable;
import app.dbhelper.DbOpenHelper;
import app.dbsupport.OpenHelperConnection;
import app.dialog.AppDialog;
import app.dialog.DialogActionListener;
import app.flow.DataStream;
import app.flow.StateStream;
import app.flow.StreamCollector;
import app.handler.MessageCallback;
import app.keepalive.AppLogger;
import app.lang.EmptyResult;
import app.loader.AssetSourceFactory;
import app.loader.Loader;
import app.loader.LoaderFactory;
import app.loader.LoaderRegistry;
import app.loader.ResourceLoader;
import app.loader.ResourceMode;
import app.loader.UriLoader;
import app.loader.UriSourceFactory;
import app.menu.MenuCallback;
import app.menu.MenuModel;
import app.menu.SubMenuModel;
import app.modelloader.CachedModelLoader;
import app.parser.StreamParser;
import app.pool.PooledItem;
import app.reactive.ValueConsumer;
import app.reactive.ValueFilter;
import app.signal.ValueNotification;
import app.sqlite.DbConnection;
import app.sqlite.DbDriver;
import app.stream.SourceInputStream;
import app.support.Util;
import app.tasks.CancelListener;
import app.tasks.ErrorListener;
import app.tasks.ResultListener;
import kotlin.jvm.internal.Intrinsics;
import app.view.ViewTagStore;
import app.widget.ActionMenuHost;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.brarovik.opc.ui.SelectAccountActivity;

import java.io.BufferedInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.MissingFormatArgumentException;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multi-purpose delegate; {@code kind} selects the role and what {@code delegate} holds.
 */
public final class DelegateHolder implements DelegateCallback, ResultListener, CancelListener, ErrorListener, StreamCollector, ViewCommand, LoaderFactory, AssetSourceFactory, UriSourceFactory, DigestUpdater, DialogActionListener, MenuCallback, DbDriver, StateStream, DataStream, ValueFilter, ValueConsumer {
    public Object delegate;
    public final int kind;
    public static DelegateHolder sInstance;

    /**
     * Kinds that need no argument get a ready-made delegate; any kind not listed gets a one-count
     * latch for the task listeners.
     */
    public DelegateHolder(int i) {
        this.kind = i;
        switch (i) {
            case 11:
                this.delegate = new ObjectHolder(13);
                return;
            case 12:
                // Eight bytes hold exactly one long, and updateDigest reuses this buffer on every
                // call.
                this.delegate = ByteBuffer.allocate(8);
                return;
            case 18:
                char[] cArr = Util.CHARS;
                this.delegate = new ArrayDeque(0);
                return;
            case 22:
                this.delegate = new ArrayList();
                return;
            case 23:
                this.delegate = new Object();
                // The handler's callback receives this instance, but the handler itself is not
                // kept in a field.
                new Handler(Looper.getMainLooper(), new MessageCallback(1, this));
                return;
            default:
                this.delegate = new CountDownLatch(1);
                return;
        }
    }

    public static String stripGcmPrefix(String str) {
        // 6 is the length of "gcm.n.", so "gcm.n.title" becomes "title"; other keys come back
        // unchanged.
        return str.startsWith("gcm.n.") ? str.substring(6) : str;
    }

    public static boolean hasNotificationFlag(Bundle bundle) {
        // True when either the short key "gcm.n.e" or its long form "gcm.notification.e" holds the
        // string "1"; any other value or a missing key gives false.
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * Clears key and value before the item goes back to the deque, so idle pooled items hold no
     * references; synchronized on this because ArrayDeque is not thread-safe.
     */
    public synchronized void recycle(PooledItem pooledItem) {
        pooledItem.key = null;
        pooledItem.value = null;
        ((ArrayDeque) this.delegate).offer(pooledItem);
    }

    @Override
    public void onResult(Object obj) {
        ((CountDownLatch) this.delegate).countDown();
    }

    @Override
    public void accept(Object obj) {
        // Null is rejected before wrapping, so the downstream consumer only gets a
        // ValueNotification that carries a value.
        Intrinsics.requireNonNull(obj, "value is null");
        ValueNotification valueNotification = new ValueNotification(obj);
        ((ValueConsumer) this.delegate).accept(valueNotification);
    }

    @Override
    public void onMenuClosed(MenuModel menuModel, boolean z) {
        // Closing a submenu also closes the root of its parent menu; the close is then passed on
        // to the host's callback if one is set.
        if (menuModel instanceof SubMenuModel) {
            ((SubMenuModel) menuModel).parentMenu.getRootMenu().close(false);
        }
        MenuCallback menuCallback = ((ActionMenuHost) this.delegate).callback;
        if (menuCallback != null) {
            menuCallback.onMenuClosed(menuModel, z);
        }
    }

    @Override
    public DbConnection open(String str) {
        // The name argument is ignored; each call wraps the helper's writable database.
        return new OpenHelperConnection(((DbOpenHelper) this.delegate).openWritable());
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) this.delegate).countDown();
    }

    @Override
    public void updateDigest(byte[] bArr, Object obj, MessageDigest messageDigest) {
        Long l = (Long) obj;
        // The digest takes the key bytes first, then the long as eight big-endian bytes; for 1L
        // that is seven zero bytes followed by 0x01.
        messageDigest.update(bArr);
        ByteBuffer byteBuffer = (ByteBuffer) this.delegate;
        // The buffer is shared by all calls, so the reset and write happen under its lock; without
        // position(0), a second putLong would overflow the eight-byte buffer.
        synchronized (byteBuffer) {
            ((Buffer) byteBuffer).position(0);
            messageDigest.update(((ByteBuffer) this.delegate).putLong(l.longValue()).array());
        }
    }

    @Override
    public Object getValue() {
        return ((StateStream) this.delegate).getValue();
    }

    @Override
    public com.bumptech.glide.load.data.e_2 createUriFetcher(Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) this.delegate, uri, 1);
    }

    @Override
    public void onAction(AppDialog appDialog) {
        // The dialog is dismissed before the suspended caller resumes with an empty result.
        appDialog.dismiss();
        EmptyResult emptyResult = EmptyResult.INSTANCE;
        ((Resumable) this.delegate).resumeWith(emptyResult);
    }

    @Override
    public boolean test(Object obj) {
        // Passes only instances of the stored Class or its subclasses; null never passes.
        return ((Class) this.delegate).isInstance(obj);
    }

    @Override
    public Object collect(StreamCollector streamCollector, Resumable resumable) {
        return ((StateStream) this.delegate).collect(streamCollector, resumable);
    }

    @Override
    public com.bumptech.glide.load.data.e_2 createAssetFetcher(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.j_2(assetManager, str, 1);
    }

    @Override
    public Loader build(LoaderRegistry loaderRegistry) {
        // Kinds 8, 9 and 10 build a loader from what they were constructed with; any other kind
        // expects the ObjectHolder that kind 11 creates.
        switch (this.kind) {
            case 8:
                return new ResourceLoader((AssetManager) this.delegate, 0, this);
            case 9:
                return new ResourceLoader((Resources) this.delegate, ResourceMode.DEFAULT);
            case 10:
                return new UriLoader(this);
            default:
                return new CachedModelLoader((ObjectHolder) this.delegate);
        }
    }

    @Override
    public Object emit(Object obj, Resumable resumable) {
        switch (this.kind) {
            case 5:
                BindState bindState = (BindState) obj;
                bindState.getClass();
                // Only NeedDeviceCode and Unbound lead to the bind screen; every other state is
                // ignored, and the result is always EmptyResult.
                if ((bindState instanceof NeedDeviceCode) || (bindState instanceof Unbound)) {
                    BindActivityManager bindActivityManager = (BindActivityManager) this.delegate;
                    bindActivityManager.launched = false;
                    bindActivityManager.showBindActivityIfNeeded();
                }
                return EmptyResult.INSTANCE;
            default:
                AccountState accountState = (AccountState) obj;
                AppLogger.infoLogTagged("select account receive state:" + accountState, "PaymentFlow");
                boolean z = accountState instanceof Notify;
                EmptyResult emptyResult = EmptyResult.INSTANCE;
                // Notify and SelectAccount keep the account screen open; any other state closes it
                // unless it is already finishing, so finish is not called twice.
                if (!z && !(accountState instanceof SelectAccount)) {
                    SelectAccountActivity selectAccountActivity = (SelectAccountActivity) this.delegate;
                    if (!selectAccountActivity.isFinishing()) {
                        selectAccountActivity.finish();
                    }
                }
                return emptyResult;
        }
    }

    @Override
    public boolean perform(View view, CommandArguments commandArguments) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.delegate;
        // If the behavior's t check rejects the view, the command is not handled and nothing
        // moves.
        if (!swipeDismissBehavior.t(view)) {
            return false;
        }
        WeakHashMap weakHashMap = ViewTagStore.viewMap;
        boolean z = view.getLayoutDirection() == 1;
        int i = swipeDismissBehavior.d;
        // Slide the view fully out in the swipe direction, honouring RTL layouts.
        boolean z2 = (i == 0 && z) || (i == 1 && !z);
        // Example: a 300-px-wide view is moved by -300 when d is 0 in an RTL layout or 1 in an LTR
        // one, and by +300 otherwise; alpha 0 then hides it.
        int width = view.getWidth();
        if (z2) {
            width = -width;
        }
        view.offsetLeftAndRight(width);
        view.setAlpha(0.0f);
        return true;
    }

    @Override
    public boolean onSubMenuOpened(MenuModel menuModel) {
        ActionMenuHost actionMenuHost = (ActionMenuHost) this.delegate;
        // The host's own top menu is not forwarded; any other menu is cast to SubMenuModel and
        // passed on, with false returned when no callback is set.
        if (menuModel == actionMenuHost.menu) {
            return false;
        }
        ((SubMenuModel) menuModel).item.getClass();
        actionMenuHost.getClass();
        MenuCallback menuCallback = actionMenuHost.callback;
        return menuCallback != null ? menuCallback.onSubMenuOpened(menuModel) : false;
    }

    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.delegate).countDown();
    }

    public boolean getBooleanParam(String str) {
        String stringParam = getStringParam(str);
        // Accepts "1" or "true" in any casing; a missing key gives null, which parseBoolean treats
        // as false.
        return "1".equals(stringParam) || Boolean.parseBoolean(stringParam);
    }

    public Integer getIntegerParam(String str) {
        String stringParam = getStringParam(str);
        // A missing or empty value gives null with no warning; only text that fails to parse, such
        // as "12a", is logged.
        if (TextUtils.isEmpty(stringParam)) {
            return null;
        }
        try {
            return Integer.valueOf(Integer.parseInt(stringParam));
        } catch (NumberFormatException unused) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(str) + "(" + stringParam + ") into an int");
            return null;
        }
    }

    public JSONArray getJsonArrayParam(String str) {
        String stringParam = getStringParam(str);
        if (TextUtils.isEmpty(stringParam)) {
            return null;
        }
        // Text that isn't a JSON array is logged and also gives null, so callers cannot tell it
        // apart from a missing key.
        try {
            return new JSONArray(stringParam);
        } catch (JSONException unused) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(str) + ": " + stringParam + ", falling back to default");
            return null;
        }
    }

    public String getLocalizedParam(Resources resources, String str, String str2) {
        String[] strArr;
        String stringParam = getStringParam(str2);
        // A literal value under the key wins; otherwise the key plus "_loc_key" names a string
        // resource in package str, which is optionally formatted with the key plus "_loc_args"
        // array.
        if (!TextUtils.isEmpty(stringParam)) {
            return stringParam;
        }
        String stringParam2 = getStringParam(str2.concat("_loc_key"));
        if (TextUtils.isEmpty(stringParam2)) {
            return null;
        }
        // getIdentifier returns 0 when package str has no string of that name; this is logged and
        // gives null.
        int identifier = resources.getIdentifier(stringParam2, "string", str);
        if (identifier == 0) {
            Log.w("NotificationParams", stripGcmPrefix(str2.concat("_loc_key")) + " resource not found: " + str2 + " Default value will be used.");
            return null;
        }
        JSONArray jsonArrayParam = getJsonArrayParam(str2.concat("_loc_args"));
        if (jsonArrayParam == null) {
            strArr = null;
        } else {
            int length = jsonArrayParam.length();
            strArr = new String[length];
            // For example, an args value of ["3"] becomes a one-element array that fills %1$s in
            // the resource.
            for (int i = 0; i < length; i++) {
                strArr[i] = jsonArrayParam.optString(i);
            }
        }
        if (strArr == null) {
            // Without an args array, the resource is returned unformatted, even if it contains
            // placeholders.
            return resources.getString(identifier);
        }
        try {
            // Too few args for the resource's placeholders throws MissingFormatArgumentException;
            // it is logged and gives null instead of a half-formatted string.
            return resources.getString(identifier, strArr);
        } catch (MissingFormatArgumentException e) {
            StringBuilder sb = new StringBuilder("Missing format argument for ");
            sb.append(stripGcmPrefix(str2));
            sb.append(": ");
            sb.append(Arrays.toString(strArr));
            sb.append(" Default value will be used.");
            Log.w("NotificationParams", sb.toString(), e);
            return null;
        }
    }

    public String getStringParam(String str) {
        Bundle bundle = (Bundle) this.delegate;
        // Fall back to the long "gcm.notification." form of a "gcm.n." key.
        if (!bundle.containsKey(str) && str.startsWith("gcm.n.")) {
            String str2;
            if (!str.startsWith("gcm.n.")) {
                str2 = str;
            } else {
                str2 = str.replace("gcm.n.", "gcm.notification.");
            }
            // The long form is used only if it exists; when both forms exist, the short key wins,
            // and when neither does, getString returns null.
            if (bundle.containsKey(str2)) {
                str = str2;
            }
        }
        return bundle.getString(str);
    }

    public Bundle copyForwardableExtras() {
        // The copy is filtered while iterating the original's key set, so removals never touch the
        // set being walked; only "from" and keys starting with "google.c.a." remain.
        Bundle bundle = new Bundle((Bundle) this.delegate);
        for (String str : ((Bundle) this.delegate).keySet()) {
            if (!str.startsWith("google.c.a.") && !str.equals("from")) {
                bundle.remove(str);
            }
        }
        return bundle;
    }

    public void awaitLock() {
        // The block is empty and only waits until any other thread holding the delegate's monitor
        // releases it.
        synchronized (this.delegate) {
        }
    }

    /**
     * Stores obj as given; kind and obj's type must match the role methods that will be called.
     */
    public DelegateHolder(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    /**
     * The flag is ignored and delegate stays null.
     */
    public DelegateHolder(int i, boolean z) {
        this.kind = i;
    }

    public DelegateHolder(ConfigBuilder configBuilder) {
        this.kind = 14;
        // The builder's values are copied into a new map before wrapping, so later changes to the
        // builder are not seen here.
        this.delegate = Collections.unmodifiableMap(new HashMap(configBuilder.values));
    }

    public DelegateHolder(Context context) {
        this.kind = 7;
        this.delegate = new MultiTypeWrapper(context);
    }

    public DelegateHolder(Context context, GestureDetector.OnGestureListener onGestureListener) {
        this.kind = 4;
        this.delegate = new GestureDetector(context, onGestureListener, null);
    }

    public DelegateHolder(Bundle bundle) {
        this.kind = 2;
        // Works on a copy, so copyForwardableExtras and the param getters never change the
        // caller's bundle.
        this.delegate = new Bundle(bundle);
    }

    public DelegateHolder(SourceInputStream sourceInputStream) {
        this.kind = 13;
        // The source is wrapped in a 32768-byte (32 KiB) buffer before parsing.
        this.delegate = new StreamParser(new BufferedInputStream(sourceInputStream, 32768));
    }

    public DelegateHolder(DbOpenHelper dbOpenHelper) {
        this.kind = 25;
        // open casts delegate back to DbOpenHelper, so only this constructor or the two-argument
        // one suits that role.
        this.delegate = dbOpenHelper;
    }
}
