/*
 * Keeps one mutable value whose runtime type depends on an integer kind, and exposes methods that
 * each cast that value to the type they need. A method called on a holder of the wrong kind fails
 * with ClassCastException. The constructors fix the pairing: annotation maps (kind 9), byte output
 * buffers (kind 8), a ByteBuffer reader (kind 18), a ContentInfo builder (kind 5), a content
 * provider client (kind 4) and a StateFlow of table versions (kind 29). The same class also serves
 * as dialog, text-input and flow-collector callback, with value pointing at the fragment, activity
 * or continuation that the callback acts on.
 */
package app.holder;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import com.brarovik.opc.ui.InputPinActivity;
import com.brarovik.opc.ui.TransactionWaitingActivity;
import com.brarovik.util.MMKVHelper;

import app.dialog.ConfirmListener;
import app.dialog.ServiceMenuDialog;
import app.dialog.TextInputListener;

import app.home.BindEmailCoroutineKt;
import app.home.ReceiptCountdownFragment;

import app.staffed.TransactionDetailFragment;

import app.api.ApiClientFactory;

import app.cashier.PendingMenuPrint;
import app.cashier.ProcessPaymentCoroutine;
import app.cashier.StaffedViewModel;

import app.payment7.InputPin;
import app.payment7.Notify;
import app.payment7.DismissedResult;

import app.core.DispatchRunnable;

import app.api.OpenApiClient;

import app.keepalive.AppLogger;

import app.ui.WaitingBinding;

import app.animation.DotAnimator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;

import app.payment7.PaymentUiResult;
import app.ui.InputPinBinding;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.DirectResourceLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.resource.drawable.DrawableDecoderCompat;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import org.bouncycastle.util.Encodable;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import androidx.core.view.ContentInfoCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

/**
 * Multi-purpose holder; what {@link #value} holds and how the methods behave depends on {@link #kind}.
 */
public final class TaggedHolder
        implements FlowCollector<Object>, ObjectConstructor<Object>,
                   QMUIDialogAction.ActionListener, TextInputListener,
                   ConfirmListener {
    public static volatile TaggedHolder instance;

    /**
     * Selects behaviour only in the byte constructor, buildLoader, emit and toString. Every other
     * method ignores it and relies on the runtime type of value.
     */
    public final int kind;
    /**
     * Not final. The (int, char) constructor leaves it null, which only the annotation-map methods
     * check for.
     */
    public Object value;

    /**
     * Kind 8 gets an empty ByteArrayOutputStream for the write methods, kind 27 a LinkedHashMap,
     * and any other kind a HashSet that getItems exposes.
     */
    public TaggedHolder(byte unused, int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.value = new ByteArrayOutputStream();
                return;
            case 27:
                // (int)(12 / 0.75 + 1) = (int)17.0 = 17, so 12 entries fit under the default 0.75
                // load factor without a resize.
                this.value = new LinkedHashMap<>(
                        (int) (12 / 0.75F + 1.0F)   // capacity
                );
                return;
            default:
                this.value = new HashSet<>();
                return;
        }
    }

    /**
     * Returns prev when cur is null or its map is null or empty, and cur when prev's map is null
     * or empty; both may be null. Only when both hold entries is a new kind-9 holder built, and
     * neither input is modified. Keys are rebuilt from annotationType() rather than copied.
     */
    public static TaggedHolder mergeAnnotations(TaggedHolder cur,
                                                TaggedHolder prev) {
        if (cur != null) {
            HashMap<Class, Annotation> curMap = (HashMap<Class, Annotation>) cur.value;
            if (curMap != null && !curMap.isEmpty()) {
                if (prev != null) {
                    HashMap<Class, Annotation> prevMap =
                            (HashMap<Class, Annotation>) prev.value;
                    if (prevMap != null && !prevMap.isEmpty()) {
                        HashMap<Class, Annotation> m =
                                new HashMap<Class, Annotation>();
                        for (Annotation a : (Collection<Annotation>) ((HashMap<Class, Annotation>) prev.value).values()) {
                            m.put(a.annotationType(), a);
                        }
                        // Entries from cur are put last, so cur wins on a shared type: prev {A:a1,
                        // B:b1} and cur {A:a2} give {A:a2, B:b1}.
                        for (Annotation a : (Collection<Annotation>) ((HashMap<Class, Annotation>) cur.value).values()) {
                            m.put(a.annotationType(), a);
                        }
                        return new TaggedHolder(9, m);
                    }
                }
                return cur;
            }
        }
        return prev;
    }

    public boolean isSingleEnabled() {
        List list = (List) value;
        // An empty list gives false through the size check before get(0) is reached.
        return list.size() == 1 && ((Keyframe) list.get(0)).isStatic();
    }

    public void setFlags(int flags) {
        ((ContentInfo.Builder) value).setFlags(flags);
    }

    /**
     * getEncoded() and OutputStream.write(byte[]) both declare IOException. It is rethrown
     * unchecked with the same message, so callers need no throws clause.
     */
    public void writeEncoded(Encodable encodable) {
        try {
            ((ByteArrayOutputStream) value).write(encodable.getEncoded());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public void writeBytes(byte[] bytes) {
        try {
            ((ByteArrayOutputStream) value).write(bytes);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Keys come from the held preferences' current snapshot, but removals are only staged on the
     * given editor. Nothing changes until the caller commits or applies it.
     */
    public void removeWithPrefix(SharedPreferences.Editor editor, String prefix) {
        for (String key : ((SharedPreferences) value).getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
    }

    /**
     * Reads an absolute big-endian short at index and returns -1 when fewer than two bytes remain
     * from index. For example, with 10 bytes remaining, index = 8 reads bytes 8 and 9, while index = 9
     * gives -1.
     */
    public short getShortAt(int index) {
        ByteBuffer buffer = (ByteBuffer) value;
        // remaining() counts from the current position, while getShort(index) addresses from the
        // start of the buffer. With position 0, as the byte[]/limit constructor leaves it, the two
        // agree. The absolute read does not move the position.
        return (buffer.remaining() - index >= 2) ? buffer.getShort(index) : -1;
    }

    public Set getItems() {
        // The lock covers only wrapping the set. The returned view is read-only but not a copy, so
        // later changes show through it, and reads through it are not synchronized.
        synchronized ((HashSet<Object>) value) {
            return Collections.unmodifiableSet((HashSet<Object>) value);
        }
    }

    public boolean hasAnnotation(Class cls) {
        HashMap<Class, Annotation> map = (HashMap<Class, Annotation>) value;
        // A null map counts as holding no annotations, as in getAnnotation, size and
        // hasAnyAnnotation.
        return map == null ? false : map.containsKey(cls);
    }

    /**
     * Bumps the version of each listed table with an optimistic retry loop. It snapshots the
     * array, builds a new one and publishes it with compareAndSet against that snapshot. If
     * another thread swapped the array in between, the loop rereads and retries, so no increment
     * is lost.
     */
    public void incrementTables(Set<Integer> tableIds) {
        Intrinsics.checkNotNullParameter(tableIds, "tableIds");
        // Returning early leaves the flow untouched, so an empty set emits nothing to collectors.
        if (tableIds.isEmpty())
            return;
        MutableStateFlow versions;
        Object object;
        int[] newVersions;
        do {
            versions = (MutableStateFlow) value;
            object = versions.getValue();
            int[] oldVersions = (int[]) object;
            int length = oldVersions.length;
            // A fresh array is built on every attempt instead of editing the old one in place.
            // StateFlow compares values by equals, which for arrays is identity, so a new instance
            // is what lets collectors see the change.
            newVersions = new int[length];
            for (int tableId = 0; tableId < length; tableId++) {
                // Example: versions [0,3,5] and ids {1,2,7} give [0,4,6]. Ids outside 0..length-1
                // have no effect.
                newVersions[tableId] = tableIds.contains(Integer.valueOf(tableId)) ? oldVersions[tableId] + 1 : oldVersions[tableId];
            }
        } while (!versions.compareAndSet(object, newVersions));
    }

    /**
     * All keys starting with prefix are cleared first, including keys of other prefixes that merely
     * begin with prefix. Each entry is then stored under prefix + a one-letter type tag + key; for
     * example, prefix "p_", key "n" and an Integer give "p_in". Null entries are skipped. An
     * unsupported type throws partway through, leaving the removals and earlier puts staged in the
     * editor. Nothing is committed here.
     */
    public final void writeValues(SharedPreferences.Editor editor,
                                  String prefix,
                                  HashMap<String, Pair<Class, Object>> map) {
        removeWithPrefix(editor, prefix);
        // An empty map still clears every key under the prefix.
        if (map.size() <= 0) return;
        Set<String> set = map.keySet();
        for (String key : set) {
            Pair<Class, Object> pair = map.get(key);
            if (pair == null) continue;
            Class<Integer> integerObject = int.class;
            Class theClass = pair.getFirst();
            Object value = pair.getSecond();
            // Each type is matched in both its primitive and boxed form. The numeric and boolean
            // branches unbox value, so a null second element throws NullPointerException there,
            // while putString accepts null.
            if (theClass != integerObject && theClass != Integer.class) {
                if (theClass != boolean.class && theClass != Boolean.class) {
                    if (theClass != float.class && theClass != Float.class) {
                        if (theClass != long.class && theClass != Long.class) {
                            if (theClass != String.class) {
                                throw new RuntimeException("Not support the type: " + theClass.getSimpleName());
                            } else {
                                editor.putString(prefix + "s" + key, (String) value);
                                continue;
                            }
                        } else {
                            editor.putLong(prefix + "l" + key, (Long) value);
                            continue;
                        }
                    } else {
                        editor.putFloat(prefix + "f" + key, (Float) value);
                        continue;
                    }
                } else {
                    editor.putBoolean(prefix + "b" + key, (Boolean) value);
                    continue;
                }
            } else {
                editor.putInt(prefix + "i" + key, (Integer) value);
            }
        }
    }

    /**
     * Appends the int as four bytes, most significant first. ByteArrayOutputStream.write(int)
     * keeps only the low eight bits of each shift: 0x01020304 gives 01 02 03 04, and -1 gives FF
     * FF FF FF.
     */
    public void writeInt(int number) {
        ByteArrayOutputStream stream = (ByteArrayOutputStream) value;
        stream.write((byte) (number >>> 24));
        stream.write((byte) (number >>> 16));
        stream.write((byte) (number >>> 8));
        stream.write((byte) number);
    }

    /**
     * Matches open, which decodes drawables, and release, which has nothing to free for them.
     */
    public Class getDataClass() {
        return Drawable.class;
    }

    public Annotation getAnnotation(Class cls) {
        HashMap<Class, Annotation> map = (HashMap<Class, Annotation>) value;
        // Null both when the map is null and when the type is absent.
        return map == null ? null : map.get(cls);
    }

    public void close() {
        ContentProviderClient client = (ContentProviderClient) value;
        // The client is null when the provider could not be acquired in the (Context, Uri)
        // constructor.
        if (client != null) {
            client.release();
        }
    }

    public ContentInfoCompat build() {
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) value).build());
    }

    @Override
    public void onConfirm() {
        ((TransactionDetailFragment) value).getViewModel().receiptPrintState = null;
    }

    /**
     * The selection is fixed as "query = ?", so selectionArgs supplies the value for that single
     * placeholder. Returns null when there is no client or the provider call throws
     * RemoteException, which is logged as a warning. The caller owns and must close a returned
     * cursor.
     */
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) value;
        if (client == null) {
            return null;
        }
        try {
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public void onCancel() {
        TransactionDetailFragment f = (TransactionDetailFragment) value;
        String msg = f.getString(2131755672);
        Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
        ServiceMenuDialog serviceMenuDialog = f.progressDialog;
        // The previous dialog is dismissed and the field cleared before the new one is shown, so
        // at most one is referenced at a time.
        if (serviceMenuDialog != null) {
            serviceMenuDialog.dismissNow();
        }
        f.progressDialog = null;
        Context requireContext = f.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        ServiceMenuDialog serviceMenuDialog3 = new ServiceMenuDialog(requireContext, msg);
        serviceMenuDialog3.show();
        // The dialog keeps its pending runnable and handler in these two fields. Removing the old
        // runnable first leaves only one delayed dismissal scheduled.
        DispatchRunnable pendingRunnable = (DispatchRunnable) serviceMenuDialog3.technicianModeView;
        Handler handler = (Handler) serviceMenuDialog3.operationView;
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        serviceMenuDialog3.technicianModeView = null;
        // Dismiss the dialog automatically after a short delay
        DispatchRunnable dispatchRunnable = new DispatchRunnable(26, serviceMenuDialog3);
        handler.postDelayed(dispatchRunnable, 1500L);
        // Stored back so the next reschedule can cancel this timer.
        serviceMenuDialog3.technicianModeView = dispatchRunnable;
        f.progressDialog = serviceMenuDialog3;

        StaffedViewModel viewModel = f.getViewModel();
        Context requireContext2 = f.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
        // The print state is only read here, not cleared. Clearing happens in onConfirm.
        PendingMenuPrint pendingMenuPrint = viewModel.receiptPrintState;
        if (pendingMenuPrint != null) {
            // viewModelScope ties the coroutine to the view model, not the fragment, so it keeps
            // running if the fragment goes away and is cancelled when the view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new ProcessPaymentCoroutine(pendingMenuPrint, viewModel, requireContext2, null));
        }
    }

    /**
     * The continuation is resumed with false only while its coroutine is still active; otherwise
     * it stays suspended.
     */
    @Override
    public void onClick(QMUIDialog dialog, int index) {
        // The dialog closes whether or not the continuation is still waiting.
        dialog.dismiss();
        Continuation continuation = (Continuation) value;
        if (JobKt.isActive(continuation.getContext())) {
            // The suspended caller receives false as its result.
            continuation.resumeWith(Boolean.FALSE);
        }
    }

    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) value).setExtras(bundle);
    }

    /**
     * The Resources argument is ignored. The drawable is decoded from the held Context with the
     * given theme through Glide's DrawableDecoderCompat.
     */
    public Object open(Resources resources, int resId, Resources.Theme theme) {
        Context context = (Context) value;
        return DrawableDecoderCompat.getDrawable(context, resId, theme);
    }

    /**
     * Stops at the first type found. An empty array or a null map gives false.
     */
    public boolean hasAnyAnnotation(Class[] clsArr) {
        if ((HashMap<Class, Annotation>) value != null) {
            for (Class cls : clsArr) {
                if (((HashMap<Class, Annotation>) value).containsKey(cls)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Kind 13 holds a Context and builds Glide's direct drawable loader on it, which opens an id
     * as {@link #open} does. Every other kind holds Resources and delegates to a
     * Uri-to-AssetFileDescriptor loader.
     */
    public ModelLoader buildLoader(MultiModelLoaderFactory defaultLoaderFactory) {
        switch (this.kind) {
            case 13:
                Context context = (Context) value;
                return DirectResourceLoader.drawableFactory(context).build(defaultLoaderFactory);
            default:
                // ResourceLoader turns a resource id into a Uri based on the held Resources and
                // passes it to this Uri-to-AssetFileDescriptor loader.
                ModelLoader parcelFileDescriptorPath = defaultLoaderFactory.build(
                        Uri.class, AssetFileDescriptor.class
                );
                Resources resources = (Resources) value;
                ResourceLoader openResConnection = new ResourceLoader(
                        resources, parcelFileDescriptorPath
                );
                return openResConnection;
        }
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        String str = null;
        Unit unit = Unit.INSTANCE;
        int d = kind;
        // The cast happens before the switch. A null state passes it, matches no instanceof test
        // and so finishes the activity.
        PaymentUiResult intent = (PaymentUiResult) obj;
        switch (d) {
            case 21 -> {
                AppLogger.infoLogTagged("input receive state:" + intent, "PaymentFlow");
                InputPinActivity activity = (InputPinActivity) value;
                if (intent instanceof Notify) {
                    InputPinBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String message = ((Notify) intent).message;
                    // An empty message leaves str null, which selects the resource fallback below.
                    if (message.length() > 0) {
                        str = message;
                    }
                    if (str == null) {
                        str = activity.getString(2131755342);
                        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                        // Only the first character is upper-cased, so a fallback "abc" shows as
                        // "Abc". An empty fallback is shown unchanged.
                        if (str.length() > 0) {
                            char upperCase = Character.toUpperCase(str.charAt(0));
                            String rest = str.substring(1);
                            Intrinsics.checkNotNullExpressionValue(rest, "substring(...)");
                            str = upperCase + rest;
                        }
                    }
                    binding.messageView.setText(str);
                } else if (!(intent instanceof InputPin) && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            default -> {
                AppLogger.infoLogTagged("waiting receive state:" + intent, "PaymentFlow");
                TransactionWaitingActivity activity = (TransactionWaitingActivity) value;
                if (intent instanceof Notify) {
                    // Only this one code changes the waiting screen. Notify with any other code is
                    // ignored.
                    if (3840 == ((Notify) intent).code) {
                        DotAnimator animator = (DotAnimator) activity.dotAnimatorLazy.getValue();
                        // Stops the animation and restores its base text before the status line is
                        // replaced.
                        animator.running = false;
                        animator.handler.removeCallbacks(animator.tickRunnable);
                        animator.textView.setText(animator.baseText);
                        WaitingBinding binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String string = activity.getString(2131755801);
                        binding.statusView.setText(string);
                    }
                } else if (!(intent instanceof DismissedResult) && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        return unit;
    }

    public String getConfig() {
        return (String) value;
    }

    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) value).setLinkUri(uri);
    }

    public int size() {
        HashMap<Class, Annotation> map = (HashMap<Class, Annotation>) value;
        // A null map reports zero entries.
        return map == null ? 0 : map.size();
    }

    public BaseKeyframeAnimation createStream() {
        List array = (List) value;
        // The first keyframe alone decides the animation type. An empty list throws
        // IndexOutOfBoundsException.
        if (((Keyframe) array.get(0)).isStatic()) {
            return new PointKeyframeAnimation(array);
        }
        return new PathKeyframeAnimation(array);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Kind 9 prints its annotation map, or "[null]" for a missing one. Every other kind
            // falls back to Object.toString.
            case 9 -> {
                HashMap<Class, Annotation> map = (HashMap<Class, Annotation>) value;
                if (map == null) {
                    return "[null]";
                } else {
                    return map.toString();
                }
            }
            default -> {
                return super.toString();
            }
        }

    }

    /** Copies the stream into the file through a pooled buffer. */
    public boolean writeStreamToFile(Object obj, File file, Options cacheKey) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool bufferPool = (ArrayPool) value;
        // The pooled array is at least 65536 bytes. It goes back to the pool in finally, on
        // success and failure alike.
        byte[] byteArray = (byte[]) bufferPool.get(65536, byte[].class);

        boolean success = false;
        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(byteArray);
                if (read == -1) break;
                // Only the bytes actually read are written, so a short final read leaves no stale
                // data from the reused buffer.
                fileOutputStream.write(byteArray, 0, read);
            }
            fileOutputStream.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // Closes the stream on the failure path. After a successful close, closing a
            // FileOutputStream again has no effect.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            bufferPool.put(byteArray);
        }
        return success;
    }

    @Override
    public Object construct() {
        // The value must be a parameterized type such as EnumMap<Color, String>. A raw EnumMap
        // class fails the first check, and a type variable as key fails the second.
        Type type = (Type) value;
        if (!(type instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumMap type: " + type.toString());
        }
        Type argumentType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(argumentType instanceof Class)) {
            throw new JsonIOException("Invalid EnumMap type: " + type.toString());
        }
        // The key class from the first type argument is what EnumMap needs to size and check its
        // keys.
        return new EnumMap((Class) argumentType);
    }

    /** Drawables need no release. */
    public void release(Object data) {
    }

    public List getList() {
        return (List) value;
    }

    @Override
    public void onInput(String emailAddress) {
        Intrinsics.checkNotNullParameter(emailAddress, "emailAddress");
        Log.d("QrCodeFragment", "onInputEmail: upload email");

        // The email is bound through a coroutine in the fragment's lifecycle scope, so it is
        // cancelled once that lifecycle is destroyed.
        ReceiptCountdownFragment fragment = (ReceiptCountdownFragment) value;

        // client + baseUrl
        OpenApiClient client = (OpenApiClient) ApiClientFactory.createService(OpenApiClient.class);
        // Values 1, 2 and 3 each pick a specific base URL. Any other stored value falls through to
        // the last branch.
        int urlType = MMKVHelper.getInstance().getInt("senseTimeUrlType");

        String baseUrl;
        if (urlType == 1) {
            baseUrl = "https://test.gateway.example/api";
        } else if (urlType == 2) {
            baseUrl = "https://api-prod.kiosk.example";
        } else if (urlType == 3) {
            baseUrl = "https://api-test.kiosk.example";
        } else {
            baseUrl = "https://api.kiosk-main.example";
        }

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> BindEmailCoroutineKt.bindEmail(client, baseUrl, fragment, emailAddress, cont));
    }

    /**
     * Kind 29. Every table starts at version 0, and incrementTables replaces this array on each
     * change. A negative count throws NegativeArraySizeException.
     */
    public TaggedHolder(int tableCount) {
        kind = 29;
        this.value = StateFlowKt.MutableStateFlow(new int[tableCount]);
    }

    /**
     * Leaves value null, which the annotation-map methods treat as empty.
     */
    public TaggedHolder(int kind, char unused) {
        this.kind = kind;
    }

    public TaggedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind 5. The setters modify this one builder, and build converts its result to the compat
     * type. The platform ContentInfo class exists from API level 31.
     */
    public TaggedHolder(ClipData clip, int source) {
        kind = 5;
        this.value = new ContentInfo.Builder(clip, source);
    }

    /**
     * Kind 4. The client may be null when no provider matches the Uri. close releases it.
     */
    public TaggedHolder(Context context, Uri uri) {
        kind = 4;
        this.value = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Kind 18. The array is wrapped, not copied, so later writes to data show through. A limit
     * beyond data.length throws IllegalArgumentException. Buffer.limit returns Buffer, so the
     * result is cast back to ByteBuffer.
     */
    public TaggedHolder(byte[] data, int limit) {
        kind = 18;
        this.value = (ByteBuffer) ((Buffer) ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN)).limit(limit);
    }
}
