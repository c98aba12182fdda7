package app.core2;

import app.batch2.InitCallback;
import app.bitmap.BitmapLayer;
import app.cache.ClassCodecEntry;
import app.cashier.ConfigViewModel;
import app.checks.NullChecks;
import app.compare.Equality;
import app.compat.ActivityDelegate;
import app.content.ContentInfoApi25;
import app.convert.ResourceConverter;
import app.core.ColorCompat;
import app.core.ContextFiles;
import app.coroutine.Resumable;
import app.dialog.DialogHandle;
import app.dialog.DismissListener;
import app.factory.InstanceFactory;
import app.flow.StateCollector;
import app.graphics.InsetValues;
import app.home.SettingsFragment;
import app.home.StringCallback;
import app.keepalive.AppLogger;
import app.loader.DataFetcherFactory;
import app.match.ValueMatcher;
import app.menu.MenuCallback;
import app.menu.MenuModel;
import app.menu.ResultCallback;
import app.models.BackStackEditor;
import app.models.CacheBackedHandler;
import app.models.HandleRefund;
import app.models.InFlightTracker;
import app.models.MerchantInfoCoroutine;
import app.models.PaymentProvider;
import app.models.PaymentProviderFactory;
import app.models.SizedCache;
import app.net.HostResolver;
import app.options.CacheKey;
import app.options.CacheWriter;
import app.options.DigestUpdater;
import app.payment.XmlNode;
import app.payment7.Notify;
import app.payment7.PaymentState;
import app.payment7.SelectApp;
import app.query.QueryArgs;
import app.resolve.ItemResolver;
import app.resolve.ResolveKey;
import app.resolve.ResolverHost;
import app.resource.ResourceHolder;
import app.result.Done;
import app.sqlite.StatementBinder;
import app.text2.StringUtils;
import app.text2.StringUtils2;
import app.ui.support.ListUtils;
import app.view.ExecuteOperationCoroutine;
import app.view.InsetsBuilder;
import app.view.InsetsBuilderApi29;
import app.view.InsetsBuilderApi30;
import app.view.InsetsBuilderLegacy;
import app.view.MenuItemHandler;
import app.view.NormalTransProcessor;
import app.view.ViewTagStore;
import app.view.WindowInsetsHolder;
import app.widget.FitSystemWindowsHelper;
import app.widget.MenuItemClickListener;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.load.data.e_2;
import com.bumptech.glide.load.data.m_2;
import com.google.android.material.appbar.AppBarLayout;
import com.brarovik.opc.ui.SelectAppActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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
import java.util.Objects;
import java.util.Stack;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Each constructor picks the type stored in value, and every method casts value to the one type it
 * needs, so a holder only works through the methods that match how it was built; any other call
 * throws ClassCastException.
 */
public final class ObjectHolder implements HostResolver, NormalTransProcessor, DataFetcherFactory, ItemResolver, ValueMatcher, BackStackEditor, PaymentProvider, DigestUpdater, StateCollector, ResourceConverter, DismissListener, StringCallback, MenuCallback, InstanceFactory {
    public static ObjectHolder instance;
    public final int kind;
    public final Object value;

    public ObjectHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                this.value = new SizedCache(500L);
                return;
            case 16:
                this.value = ByteBuffer.allocate(4);
                return;
            case 24:
                this.value = new ArrayList<>();
                return;
            case 28:
                // Access-ordered map: reads move an entry to the end, so iteration starts at the
                // least recently used entry.
                this.value = new LinkedHashMap<>(0, 0.75F, true);
                return;
            default:
                this.value = new InFlightTracker(7);
                return;
        }
    }

    /**
     * Static and synchronized, so only one caller at a time can swap the shared instance.
     */
    public static synchronized ObjectHolder renew(Context context) {
        ObjectHolder backgroundLoop = instance;
        if (backgroundLoop != null) {
            ManagedResource resource = (ManagedResource) backgroundLoop.value;
            System.currentTimeMillis();
            // Waits until the worker thread has drained the queue before stopping it
            while (!((ArrayBlockingQueue) resource.state).isEmpty()) {
            }
            ((QueueDrainThread) resource.owner).interrupt();
            resource.active = false;
        }
        // Kind 0 reaches the default branch of the Context constructor, which starts a fresh
        // queue-draining worker.
        instance = new ObjectHolder(0, context);
        return instance;
    }

    /**
     * Kind 3 keeps the shared preferences; any other kind builds a ManagedResource with a running
     * worker thread.
     */
    public ObjectHolder(int kind, Context context) {
        this.kind = kind;
        switch (kind) {
            case 3:
                SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                this.value = preferences;
                // The marker file lives in the no-backup directory, which a backup restore does
                // not bring back. A missing marker next to non-empty preferences therefore means
                // the preferences came from a restore.
                File dataDir = ContextFiles.noBackupFilesDir(context);
                File noBackupFile = new File(dataDir, "com.google.android.gms.appid-no-backup");
                if (!noBackupFile.exists()) {
                    try {
                        // False means the file appeared in the meantime; nothing is cleared then.
                        if (noBackupFile.createNewFile()) {
                            boolean empty = false;
                            // Locks the same monitor as clearState so the read does not overlap a
                            // clear.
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
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                            return;
                        }
                        return;
                    }
                }
                return;
            default:
                this.value = new ManagedResource(0, context);
                return;
        }
    }

    public ObjectHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public boolean matchesValue(Object key) {
        return Equality.areEqual(key, this.value);
    }

    @Override
    public HandleRefund createTransformer(MerchantInfoCoroutine lifecycle) {
        switch (this.kind) {
            case 12:
                return new CacheBackedHandler(1, (InFlightTracker) this.value);
            default:
                return new PaymentProviderFactory(this);
        }
    }

    /**
     * value must be a Constructor that takes no parameters; the null array is passed as an empty
     * argument list.
     */
    @Override
    public Object newInstance() {
        Constructor<?> constructor = (Constructor<?>) this.value;
        try {
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e.getTargetException());
        } catch (IllegalAccessException e) {
            // Treated as unreachable: the constructor is expected to be accessible.
            throw new AssertionError(e);
        }
    }

    /**
     * A null size leaves the digest untouched, and the id is not added either.
     */
    @Override
    public void updateDigest(byte[] id, Object data, MessageDigest messageDigest) {
        Integer size = (Integer) data;
        if (size != null) {
            messageDigest.update(id);
            ByteBuffer buffer = (ByteBuffer) this.value;
            // The four-byte buffer is shared by every call, so the write and the read of its array
            // stay under one lock.
            synchronized (buffer) {
                ((Buffer) buffer).position(0);
                // Rewinding first means putInt always fills bytes 0 to 3. In the default
                // big-endian order, size 256 adds 00 00 01 00.
                messageDigest.update(((ByteBuffer) this.value).putInt(size.intValue()).array());
            }
        }
    }

    @Override
    public Object handlePaymentState(Object obj, Resumable continuation) {
        PaymentState state = (PaymentState) obj;
        AppLogger.infoLogTagged("select app receive state:" + state, "PaymentFlow");
        // Any state other than Notify or SelectApp closes the activity. The isFinishing check
        // keeps finish from being called twice, and the result is always Done.
        if (!(state instanceof Notify) && !(state instanceof SelectApp)) {
            Activity activity = (SelectAppActivity) this.value;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        return Done.INSTANCE;
    }

    @Override
    public List resolveHosts(String str) throws UnknownHostException {
        // Resolves through this particular Network rather than the default one, and throws
        // UnknownHostException when nothing resolves.
        return Arrays.asList(((Network) this.value).getAllByName(str));
    }

    @Override
    public ResourceHolder transcode(ResourceHolder resource, CacheKey options) {
        // A null resource gives null instead of a wrapped layer.
        return resource == null ? null : new BitmapLayer((Resources) this.value, resource);
    }

    @Override
    public e_2 createDataFetcher(Uri uri) {
        return new m_2(1, uri, (ContentResolver) this.value);
    }

    @Override
    public Object resolveItem(ResolveKey key) {
        return ((ResolverHost) this.value).delegate.resolve(key);
    }

    /**
     * Bind positions are 1-based, so slot 0 of each value array is never read, and the last
     * position bound is types.length - 1.
     */
    public void writeValues(StatementBinder entry) {
        QueryArgs entryReader = (QueryArgs) this.value;
        int entryCount = entryReader.types.length;
        for (int index = 1; index < entryCount; index++) {
            int type = entryReader.types[index];
            // Type 1 binds a long, 2 a double, 3 text, 4 a blob and 5 null; any other code leaves
            // the position unbound.
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            if (type == 5) {
                                entry.bindNull(index);
                            }
                        } else {
                            byte[] bytes = entryReader.blobValues[index];
                            // Text and blob slots must be non-null for their type.
                            NullChecks.checkNotNull(bytes);
                            entry.bindBlob(index, bytes);
                        }
                    } else {
                        String str = entryReader.textValues[index];
                        NullChecks.checkNotNull(str);
                        entry.bindText(index, str);
                    }
                } else {
                    entry.bindDouble(index, entryReader.doubleValues[index]);
                }
            } else {
                entry.bindLong(index, entryReader.longValues[index]);
            }
        }
    }

    public ObjectHolder(byte[] key) {
        this.kind = 25;
        int length = key.length;
        // Copies the key so that later changes to the caller's array do not reach this holder.
        this.value = new byte[length];
        System.arraycopy(key, 0, this.value, 0, length);
    }

    public XmlNode findFolder(String str) {
        List list;
        Stack stack = new Stack();
        Collection collection = StringUtils.split(str, new String[]{"/"});
        // Segments are reversed before being pushed so the first segment pops first. For "a/b/c"
        // the push order is c, b, a, and "a" is matched first.
        if (collection.size() <= 1) {
            list = ListUtils.toList(collection);
        } else {
            list = ListUtils.toMutableList(collection);
            Collections.reverse(list);
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            stack.push((String) it.next());
        }
        // Walks the path segments level by level, ignoring case
        List list2 = (List) this.value;
        while (!stack.isEmpty()) {
            String currentName = (String) stack.pop();
            Iterator it2 = list2.iterator();
            while (it2.hasNext()) {
                XmlNode fileTreeNode2 = (XmlNode) it2.next();
                if (StringUtils2.textEquals(currentName, fileTreeNode2.tag, true)) {
                    // Only a match on the last segment is returned. If the segments run out
                    // without that, the result is null.
                    if (stack.isEmpty()) {
                        return fileTreeNode2;
                    }
                    list2 = fileTreeNode2.children;
                    break;
                }
            }
        }
        return null;
    }

    @Override
    public void onResult(String str) {
        ConfigViewModel configViewModel = ((SettingsFragment) this.value).getPrimaryViewModel();
        // Replaces any earlier value under this key.
        configViewModel.config.values.put("AdminPass", str);
    }

    /**
     * Synchronized with the read in the constructor. commit writes synchronously before returning.
     */
    public synchronized void clearState() {
        ((SharedPreferences) this.value).edit().clear().commit();
    }

    public ObjectHolder(Uri uri, ClipDescription description, Uri uri2) {
        this.kind = 8;
        // The platform-backed content info is used from API 25; older releases get the compat
        // holder.
        this.value = Build.VERSION.SDK_INT >= 25 ? new ContentInfoApi25(uri, description, uri2) : new InitCallback(uri, description, uri2, 4);
    }

    public ObjectHolder(File file) {
        this.kind = 2;
        this.value = file.getPath();
    }

    /**
     * Entries are checked in insertion order, and the first one whose type is cls or a supertype
     * of it wins. Registering a broad type early therefore hides more specific ones. No match
     * gives null.
     */
    public synchronized CacheWriter findFactory(Class<?> cls) {
        int count = ((ArrayList) this.value).size();
        for (int i = 0; i < count; i++) {
            ClassCodecEntry classCodecEntry = (ClassCodecEntry) ((ArrayList) this.value).get(i);
            if (classCodecEntry.type.isAssignableFrom(cls)) {
                return classCodecEntry.codec;
            }
        }
        return null;
    }

    @Override
    public void onDismiss(DialogHandle dialog) {
        // The dialog is dismissed before the suspended caller resumes with a null result.
        dialog.dismiss();
        ((Resumable) this.value).resumeWith(null);
    }

    @Override
    public void prepareMenu(MenuModel menu) {
        MenuCallback callback = ((ActionMenuView) this.value).A;
        if (callback != null) {
            callback.prepareMenu(menu);
        }
    }

    @Override
    public boolean dispatchMenuItem(MenuModel menu, MenuItem menuItem) {
        // Without a listener the click is not handled. Otherwise providers are asked in order, and
        // the first one that returns true stops the search.
        MenuItemClickListener listener = ((ActionMenuView) this.value).F;
        if (listener != null) {
            Toolbar toolbar = (Toolbar) ((ResultCallback) listener).owner;
            Iterator it = toolbar.L.providers.iterator();
            while (it.hasNext()) {
                if (((MenuItemHandler) it.next()).onMenuItemSelected(menuItem)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        WindowInsetsHolder windowInsetsCompat = insets;
        Object obj = this.value;
        boolean changed = true;
        boolean show = false;
        switch (this.kind) {
            case 6:
                AppBarLayout appBarLayout = (AppBarLayout) obj;
                WeakHashMap tagMap = ViewTagStore.tagMap;
                // Without fitsSystemWindows the app bar stores null insets, so it ignores them.
                if (!appBarLayout.getFitsSystemWindows()) {
                    windowInsetsCompat = null;
                }
                // Relayout and the draw flag are updated only when the stored insets actually
                // change. The original insets are returned unconsumed.
                if (!Objects.equals(appBarLayout.l, windowInsetsCompat)) {
                    appBarLayout.l = windowInsetsCompat;
                    appBarLayout.setWillNotDraw((appBarLayout.A == null || appBarLayout.getTopInset() <= 0) ? true : false);
                    appBarLayout.requestLayout();
                }
                return insets;
            default:
                int systemWindowInsetTop = insets.topInset();
                ActivityDelegate delegate = (ActivityDelegate) obj;
                int systemWindowInsetTop2 = windowInsetsCompat.topInset();
                View view2 = delegate.actionModeView;
                if (view2 != null && (view2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) delegate.actionModeView.getLayoutParams();
                    if (delegate.actionModeView.isShown()) {
                        if (delegate.tempRect1 == null) {
                            delegate.tempRect1 = new Rect();
                            delegate.tempRect2 = new Rect();
                        }
                        Rect tempRect1 = delegate.tempRect1;
                        Rect tempRect2 = delegate.tempRect2;
                        tempRect1.set(windowInsetsCompat.leftInset(), windowInsetsCompat.topInset(), windowInsetsCompat.rightInset(), windowInsetsCompat.bottomInset());
                        ViewGroup viewGroup = delegate.subDecor;
                        Method method = FitSystemWindowsHelper.computeMethod;
                        // If the reflective method is missing or fails, tempRect1 keeps the raw
                        // window insets and those become the margins.
                        if (method != null) {
                            try {
                                method.invoke(viewGroup, tempRect1, tempRect2);
                            } catch (Exception e) {
                                Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                            }
                        }
                        int fitSystemWindowInsetTop = tempRect1.top;
                        int fitSystemWindowInsetLeft = tempRect1.left;
                        int fitSystemWindowInsetRight = tempRect1.right;
                        ViewGroup viewGroup2 = delegate.subDecor;
                        WeakHashMap rootTagMap = ViewTagStore.tagMap;
                        WindowInsetsHolder rootWindowInsets = ExecuteOperationCoroutine.rootInsets(viewGroup2);
                        int leftMarginInParent = rootWindowInsets == null ? 0 : rootWindowInsets.leftInset();
                        int rightMarginInParent = rootWindowInsets == null ? 0 : rootWindowInsets.rightInset();
                        if (lp.topMargin != fitSystemWindowInsetTop || lp.leftMargin != fitSystemWindowInsetLeft || lp.rightMargin != fitSystemWindowInsetRight) {
                            lp.topMargin = fitSystemWindowInsetTop;
                            lp.leftMargin = fitSystemWindowInsetLeft;
                            lp.rightMargin = fitSystemWindowInsetRight;
                        } else {
                            changed = false;
                        }
                        Context context = delegate.context;
                        // The status guard view is created once, the first time a positive top
                        // inset appears, and starts hidden. Later passes only resize it to the
                        // current top margin and parent side insets.
                        if (fitSystemWindowInsetTop > 0 && delegate.statusGuard == null) {
                            View view3 = new View(context);
                            delegate.statusGuard = view3;
                            view3.setVisibility(8);
                            FrameLayout.LayoutParams lpStatus = new FrameLayout.LayoutParams(-1, lp.topMargin, 51);
                            lpStatus.leftMargin = leftMarginInParent;
                            lpStatus.rightMargin = rightMarginInParent;
                            delegate.subDecor.addView(delegate.statusGuard, -1, lpStatus);
                        } else {
                            View view4 = delegate.statusGuard;
                            if (view4 != null) {
                                ViewGroup.MarginLayoutParams lpStatus2 = (ViewGroup.MarginLayoutParams) view4.getLayoutParams();
                                if (lpStatus2.height != lp.topMargin || lpStatus2.leftMargin != leftMarginInParent || lpStatus2.rightMargin != rightMarginInParent) {
                                    lpStatus2.height = lp.topMargin;
                                    lpStatus2.leftMargin = leftMarginInParent;
                                    lpStatus2.rightMargin = rightMarginInParent;
                                    delegate.statusGuard.setLayoutParams(lpStatus2);
                                }
                            }
                        }
                        View view5 = delegate.statusGuard;
                        boolean hasGuard = view5 != null ? true : false;
                        if (hasGuard && view5.getVisibility() != 0) {
                            View view6 = delegate.statusGuard;
                            // Picks the colour resource by the light status bar flag
                            view6.setBackgroundColor(ColorCompat.getColor(context, (view6.getWindowSystemUiVisibility() & 8192) != 0 ? 2131034118 : 2131034117));
                        }
                        // When action mode does not overlay and a guard exists, the guard takes
                        // the top inset, so zero is passed on to the content.
                        if (!delegate.overlayActionMode && hasGuard) {
                            systemWindowInsetTop2 = 0;
                        }
                        show = hasGuard;
                    } else if (lp.topMargin != 0) {
                        lp.topMargin = 0;
                        show = false;
                    } else {
                        show = false;
                        changed = false;
                    }
                    // Layout params are reapplied only when a margin changed, to avoid an extra
                    // layout pass.
                    if (changed) {
                        delegate.actionModeView.setLayoutParams(lp);
                    }
                }
                View view7 = delegate.statusGuard;
                if (view7 != null) {
                    view7.setVisibility(show ? 0 : 8);
                }
                // Insets are rebuilt only when the top inset changed. The builder is chosen by API
                // level, and left, right and bottom are kept.
                if (systemWindowInsetTop != systemWindowInsetTop2) {
                    int systemWindowInsetLeft = insets.leftInset();
                    int systemWindowInsetRight = insets.rightInset();
                    int systemWindowInsetBottom = insets.bottomInset();
                    InsetsBuilder modifier;
                    if (Build.VERSION.SDK_INT >= 30) {
                        modifier = new InsetsBuilderApi30(insets);
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        modifier = new InsetsBuilderApi29(insets);
                    } else {
                        modifier = new InsetsBuilderLegacy(insets);
                    }
                    modifier.setSystemInsets(InsetValues.of(systemWindowInsetLeft, systemWindowInsetTop2, systemWindowInsetRight, systemWindowInsetBottom));
                    windowInsetsCompat = modifier.build();
                }
                return ViewTagStore.dispatchInsets(view, windowInsetsCompat);
        }
    }

}
