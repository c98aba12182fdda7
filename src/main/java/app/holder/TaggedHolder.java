package app.holder;

import app.tls.CertificateRequestInfo;
import app.tls.CredentialEntry;
import app.tls.DialogCallbackAdapter;
import app.tls.HandshakeKind;
import app.tls.HandshakeState;
import app.tls.KeyChooser;
import app.tls.SelectedKey;
import app.tls.SignatureScheme;
import app.tls.SignatureUtils;

import app.batch2.DialogCallback;

import app.provider.CredentialSource;

import app.view.ContentInfoHelper;
import app.view.ContentInfoWrapper;
import app.view.InsetsHelper;
import app.view.StateReceiver;

import app.config.ConfigProvider;

import app.request.RequestHandler;
import app.request.Request;
import app.request.ResponseHolder;

import app.client.ClientBundle;
import app.client.Connector;
import app.client.Transport;

import app.loader.ModelDecoder;
import app.loader.ModelLoader;
import app.loader.ModelLoaderFactory;
import app.loader.LoaderFactory;
import app.loader.ResourceLoader;

import app.fragment.DeferredFragment;
import app.fragment.SwipeBackHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import com.brarovik.opc.ui.InputPinActivity;
import com.brarovik.opc.ui.TransactionWaitingActivity;
import com.brarovik.util.MMKVHelper;

import app.window.WindowHolder;

import app.dialog.ConfirmListener;
import app.dialog.ServiceMenuDialog;
import app.dialog.TextInputListener;

import app.home.BindEmailCoroutine;
import app.home.ReceiptCountdownFragment;

import app.staffed.TransactionDetailFragment;

import app.menu.MenuHandle;
import app.menu.LoaderHost;

import app.api.RetrofitClient;

import app.settings.ClientSettings;

import app.coroutine.CoroutineUtils;
import app.coroutine.CoroutineDispatchers;

import app.popup.DialogHandle;
import app.popup.DismissListener;

import app.cashier.PendingMenuPrint;
import app.cashier.ProcessPaymentCoroutine;
import app.cashier.StaffedViewModel;

import app.tls.core.SignatureSource;
import app.tls.core.SignatureException2;
import app.tls.core.StreamUtils;
import app.tls.core.SignatureVerifier;
import app.tls.core.HandshakeMessage;

import app.tls.signer.SignerCredentials;

import app.payment7.InputPin;
import app.payment7.Notify;
import app.payment7.DismissedResult;
import app.payment7.PaymentState;

import app.tls.crypto.KeyUsage;
import app.tls.crypto.SelectedCredentials;

import app.encoding.Encodable;
import app.encoding.HashUtils;

import app.core.DispatchRunnable;

import app.core2.LogEntry;

import app.arrays.ArrayUtils;

import app.api.OpenApiClient;

import app.keys.KeyParams;

import app.keepalive.AppLogger;

import app.drawable.LazyFactory;

import app.frames.FrameSet;
import app.frames.SingleFrameSet;
import app.frames.MultiFrameSet;

import app.ui.PinBinding;
import app.ui.WaitingBinding;

import app.util.Checks;

import app.credentials.CryptoContext;

import app.content.ContentInfoImpl;

import app.types.TypeException;

import app.codec.Codec;

import app.cache.CacheKey;
import app.cache.ResultSink;

import app.pool.BufferPool;

import app.factory.ClientFactory;

import app.textview.TextViewBinder;

import text.FontTarget;

import app.flow.Defaults;

import app.tables.IntArrayRef;
import app.tables.TableSource;

import app.animation.DotAnimator;

import app.prefs.TypedValue;

import app.textappearance.FontApplyCallback;

import app.files.FileResolver;

import app.sink.Sink;

import app.actions.ActionHandler;

import app.binding.ItemBinder;

import app.registry.Registry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.x500.X500Principal;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.T_2;

/**
 * Multi-purpose holder; what {@link #value} holds and how the methods behave depends on {@link #kind}.
 */
public final class TaggedHolder
        implements CredentialSource, Sink, StateReceiver, ConfigProvider,
                   ActionHandler, ResponseHolder, ItemBinder,
                   ModelDecoder, ModelLoaderFactory, ResultSink,
                   Registry, FontApplyCallback, TableSource, LoaderHost,
                   FileResolver, DismissListener, TextInputListener,
                   ConfirmListener {
    public static volatile TaggedHolder instance;

    public final int kind;
    public Object value;

    /**
     * Kind 8 holds a byte stream, kind 27 an insertion-ordered map, and every other kind a
     * HashSet. The capacity is (int) (12 / 0.75 + 1) = 17, so 12 entries fit at the default load
     * factor without resizing.
     */
    public TaggedHolder(byte unused, int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.value = new ByteArrayOutputStream();
                return;
            case 27:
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
     * Returns one side unchanged when the other is null or empty. When both are non-empty, a new
     * kind 9 holder is built in which cur overrides prev for the same annotation type. Keys are
     * rebuilt from annotationType(), not copied from the old maps.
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

    /**
     * True only for a single-element list whose codec is enabled.
     */
    @Override
    public boolean isSingleEnabled() {
        List list = (List) value;
        return list.size() == 1 && ((Codec) list.get(0)).isEnabled();
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) value, flags);
    }

    /**
     * OutputStream.write(byte[]) declares IOException, so it is rethrown unchecked to keep the
     * signature free of it.
     */
    public void writeEncoded(Encodable encodable) {
        try {
            ((ByteArrayOutputStream) value).write(encodable.getEncoded());
        } catch (Exception e4) {
            throw new RuntimeException(e4.getMessage(), e4);
        }
    }

    public void writeBytes(byte[] bArr) {
        try {
            ((ByteArrayOutputStream) value).write(bArr);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Removals are only staged in the given editor; the caller decides when to apply them. The
     * keys come from this holder's SharedPreferences, not from the editor.
     */
    public void removeWithPrefix(SharedPreferences.Editor editor, String str) {
        for (String str2 : ((SharedPreferences) value).getAll().keySet()) {
            if (str2.startsWith(str)) {
                editor.remove(str2);
            }
        }
    }

    /**
     * Picks client credentials for the certificate request and returns null when none are chosen.
     * There are three paths: the one logged as (1.3) when isPss holds, the one logged as (1.2)
     * when the verifier is legacy, and otherwise a fallback driven only by the requested
     * certificate types. The peer's scheme lists are stored in the crypto context before any early
     * return, so they are recorded even when this method returns null.
     */
    public SignerCredentials chooseCredentials(CertificateRequestInfo request) throws IOException {
        HandshakeState handshakeState = (HandshakeState) value;
        LogEntry array = handshakeState.keyChooser.getLogEntry();
        HandshakeMessage message = ((SignatureSource) handshakeState.signatureSource).getMessage();
        SignatureVerifier signatureVerifier = message.verifier;
        boolean isPss = StreamUtils.isPss(signatureVerifier);
        Vector vector = message.peerSchemes;
        Vector vector2 = message.peerSchemesCert;
        List schemes = array.selectSchemes(vector);
        // The comparison is by reference. The cert list is filtered only when it is a separate
        // Vector object; when both fields point to the same Vector, null is stored.
        List schemes2 = vector2 != vector ? array.selectSchemes(vector2) : null;
        CryptoContext espCandidates = handshakeState.credentials;
        CryptoContext peerState = (CryptoContext) espCandidates.state;
        ((AtomicReference) peerState.peerSchemes).set(schemes);
        ((AtomicReference) peerState.peerSchemesCert).set(schemes2);
        Logger logger = HandshakeState.LOG;
        boolean loggable = logger.isLoggable(Level.FINEST);
        String str = handshakeState.logPrefix;
        if (loggable) {
            logger.finest(SignatureUtils.logSchemes(str + " peer signature_algorithms", schemes));
            if (schemes2 != null) {
                logger.finest(SignatureUtils.logSchemes(str + " peer signature_algorithms_cert", schemes2));
            }
        }
        // A NONE key usage returns before the request is inspected, so a request that breaks the
        // checks below raises no error here.
        if (HandshakeKind.NONE == (KeyUsage) array.keyUsage) {
            return null;
        }
        X500Principal[] x500PrincipalArr = SignatureUtils.toPrincipals((Vector) request.authorities);
        byte[] bArr = StreamUtils.nonEmpty((byte[]) request.context);
        // A context must be present exactly when isPss holds; a mismatch in either direction
        // throws with code 80.
        if (isPss != (bArr != null)) {
            throw new SignatureException2((short) 80, null, null);
        }
        short[] sArr = (short[]) request.certificateTypes;
        // Certificate types must be absent exactly when isPss holds. The two non-isPss paths
        // therefore always see a non-null sArr.
        if (isPss != (sArr == null)) {
            throw new SignatureException2((short) 80, null, null);
        }
        KeyChooser keyChooser = handshakeState.keyChooser;
        int i2 = 0;
        if (isPss) {
            CryptoContext cryptoContext = (CryptoContext) espCandidates.state;
            // Keyed by scheme name in peer order. The first accepted entry for a name wins, and
            // the chooser receives the names in that same order.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (CredentialEntry credentialEntry : (List<CredentialEntry>) ((AtomicReference) cryptoContext.peerSchemes).get()) {
                String str2 = credentialEntry.scheme.name;
                // An entry counts only if it is not disabled, its scheme allows this path, and it
                // also appears in the local credentialList.
                if (!linkedHashMap.containsKey(str2)
                        && !credentialEntry.disabled
                        && credentialEntry.scheme.tls13Allowed
                        && ((List<CredentialEntry>) cryptoContext.credentialList).contains(credentialEntry)) {
                    linkedHashMap.put(str2, credentialEntry);
                }
            }
            if (linkedHashMap.isEmpty()) {
                if (!logger.isLoggable(Level.FINE)) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append(" (1.3) found no usable signature schemes");
                logger.fine(sb.toString());
                return null;
            }
            String[] strArr = StreamUtils.EMPTY_STRINGS;
            SelectedCredentials selectedCredentials = keyChooser.chooseKey(
                    (String[]) linkedHashMap.keySet().toArray(strArr),
                    x500PrincipalArr);
            if (selectedCredentials != null) {
                String keyType = ((SelectedKey) selectedCredentials).keyType;
                // The selection is recorded before keyType is validated. An invalid type is
                // therefore still recorded when the check below throws.
                handshakeState.recordSelection(linkedHashMap, keyType);

                CredentialEntry credentialEntry2 = (CredentialEntry) linkedHashMap.get(keyType);
                // The chooser may only return one of the offered names. Any other keyType aborts
                // with code 80 rather than signing with an unmatched scheme.
                if (credentialEntry2 == null) {
                    throw new SignatureException2(
                            (short) 80,
                            "Key manager returned invalid key type",
                            null);
                }

                if (logger.isLoggable(Level.FINE)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(str);
                    sb.append(" (1.3) selected credentials for signature scheme '");
                    sb.append(credentialEntry2);
                    sb.append("' (keyType '");
                    sb.append(keyType);
                    sb.append("'), with private key algorithm '");
                    sb.append(SignatureUtils.algorithmName(((SelectedKey) selectedCredentials).keyMaterial));
                    sb.append("'");
                    logger.fine(sb.toString());
                }
                return SignatureUtils.signTls13(
                        handshakeState.signatureSource,
                        handshakeState.getSignatureContext(),
                        selectedCredentials, credentialEntry2.getCredential(), bArr);
            }
            // A failed choice is recorded as null so the attempt is still noted.
            handshakeState.recordSelection(linkedHashMap, null);
            if (!logger.isLoggable(Level.FINE)) {
                return null;
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(str);
            sb2.append(" (1.3) did not select any credentials");
            logger.fine(sb2.toString());
            return null;
        }
        if (StreamUtils.isLegacy(signatureVerifier)) {
            CryptoContext cryptoContext2 = (CryptoContext) espCandidates.state;
            LinkedHashMap linkedHashMap2 = new LinkedHashMap();
            for (CredentialEntry credentialEntry3 : (List<CredentialEntry>) ((AtomicReference) cryptoContext2.peerSchemes).get()) {
                // Keyed by legacyName, so schemes sharing a legacy name collapse to the first one
                // that passes the checks below. A rejected earlier entry does not block a later
                // one with the same name.
                String str3 = credentialEntry3.scheme.legacyName;
                if (linkedHashMap2.containsKey(str3)) {
                    continue;
                }

                // Certificate type required by the scheme's signature algorithm, -1 if none
                int schemeConfiguration = -1;
                SignatureScheme signatureScheme = credentialEntry3.scheme;
                // Only the low byte of the scheme code picks the required certificate type. For
                // example, a code of 0x0403 has low byte 3 and needs type 64. Types 1, 2 and 64
                // are the same values the fallback path below maps to RSA, DSA and EC. Unlisted
                // bytes leave -1 and the scheme is skipped.
                switch ((short) (signatureScheme.code & 255)) {
                    case 1:
                    case 4:
                    case 5:
                    case 6:
                    case 9:
                    case 10:
                    case 11:
                        schemeConfiguration = 1;
                        break;
                    case 2:
                        schemeConfiguration = 2;
                        break;
                    case 3:
                    case 7:
                    case 8:
                        schemeConfiguration = 64;
                        break;
                    case 64:
                        schemeConfiguration = 67;
                        break;
                    case 65:
                        schemeConfiguration = 68;
                        break;
                }

                // A scheme qualifies only if the peer asked for its certificate type, it allows
                // this path, and it is in the local credentialList.
                if (schemeConfiguration >= 0
                        && HashUtils.contains(
                        sArr, (short) schemeConfiguration)
                        && signatureScheme.tls12Allowed
                        && ((List<CredentialEntry>) cryptoContext2.credentialList).contains(credentialEntry3)) {
                    linkedHashMap2.put(str3, credentialEntry3);
                }

            }
            if (linkedHashMap2.isEmpty()) {
                if (!logger.isLoggable(Level.FINE)) {
                    return null;
                }
                StringBuilder sb3 = new StringBuilder();
                sb3.append(str);
                sb3.append(" (1.2) found no usable signature schemes");
                logger.fine(sb3.toString());
                return null;
            }
            String[] strArr2 = StreamUtils.EMPTY_STRINGS;
            SelectedCredentials selectedCredentials2 = keyChooser.chooseKey(
                    (String[]) linkedHashMap2.keySet().toArray(strArr2),
                    x500PrincipalArr);
            if (selectedCredentials2 != null) {
                String keyType2 = ((SelectedKey) selectedCredentials2).keyType;
                handshakeState.recordSelection(linkedHashMap2, keyType2);

                CredentialEntry credentialEntry2 = (CredentialEntry) linkedHashMap2.get(keyType2);
                if (credentialEntry2 == null) {
                    throw new SignatureException2(
                            (short) 80,
                            "Key manager returned invalid key type",
                            null);
                }

                if (logger.isLoggable(Level.FINE)) {
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append(str);
                    sb4.append(" (1.2) selected credentials for signature scheme '");
                    sb4.append(credentialEntry2);
                    sb4.append("' (keyType '");
                    sb4.append(keyType2);
                    sb4.append("'), with private key algorithm '");
                    sb4.append(SignatureUtils.algorithmName(
                            ((SelectedKey) selectedCredentials2)
                                    .keyMaterial));
                    sb4.append("'");
                    logger.fine(sb4.toString());
                }
                return SignatureUtils.signTls12(
                        handshakeState.signatureSource,
                        handshakeState.getSignatureContext(),
                        selectedCredentials2, credentialEntry2.getCredential());
            }
            handshakeState.recordSelection(linkedHashMap2, null);
            if (!logger.isLoggable(Level.FINE)) {
                return null;
            }
            StringBuilder sb5 = new StringBuilder();
            sb5.append(str);
            sb5.append(" (1.2) did not select any credentials");
            logger.fine(sb5.toString());
            return null;
        }
        // The fallback turns each requested certificate type into a key algorithm name, position
        // by position; for example {1, 64} becomes {"RSA", "EC"}. Any other type throws
        // IllegalArgumentException and aborts the whole selection.
        String[] strArr3 = new String[sArr.length];
        while (i2 < sArr.length) {
            short s = sArr[i2];
            boolean flag = SignatureUtils.flag;
            String keyAlgorithm;
            if (s != 1) {
                if (s == 2) {
                    keyAlgorithm = "DSA";
                } else {
                    if (s != 64) {
                        throw new IllegalArgumentException();
                    }
                    keyAlgorithm = "EC";
                }
            } else {
                keyAlgorithm = "RSA";
            }
            strArr3[i2] = keyAlgorithm;
            i2++;
        }
        int length = strArr3.length;
        // An empty type list skips the chooser and returns null. A successful choice is signed
        // with a null credential, because no scheme was negotiated.
        if (length >= 1) {
            SelectedCredentials selectedCredentials3 = keyChooser.chooseKey(strArr3, x500PrincipalArr);
            if (selectedCredentials3 != null) {
                return SignatureUtils.signTls12(
                        handshakeState.signatureSource,
                        handshakeState.getSignatureContext(),
                        selectedCredentials3,
                        null);
            }
        }
        return null;
    }

    /**
     * Reads an absolute big-endian short at i2 and returns -1 when fewer than two bytes remain
     * from i2. For example, with 10 bytes remaining, i2 = 8 reads bytes 8 and 9, while i2 = 9
     * gives -1.
     */
    public short getShortAt(int i2) {
        ByteBuffer r = (ByteBuffer) value;
        return (r.remaining() - i2 >= 2) ? r.getShort(i2) : -1;
    }

    /**
     * The unmodifiable view still reflects later changes to the set. The lock covers only the
     * creation of the view, not reads made through it.
     */
    public Set getItems() {
        synchronized ((HashSet<Object>) value) {
            return Collections.unmodifiableSet((HashSet<Object>) value);
        }
    }

    /**
     * A null map means no annotations.
     */
    public boolean hasAnnotation(Class cls) {
        HashMap<Class, Annotation> map = (HashMap<Class, Annotation>) value;
        return map == null ? false : map.containsKey(cls);
    }

    /**
     * Copy-on-write compare-and-set loop. A new array is built with every listed index bumped by
     * one, and the loop retries if another thread swapped the array in the meantime. Ids outside
     * 0..length-1 are ignored. For example, ids {1} turn [3, 5] into [3, 6].
     */
    public void incrementTables(Set<Integer> tableIds) {
        Intrinsics.checkNotNullParameter(tableIds, "tableIds");
        if (tableIds.isEmpty())
            return;
        IntArrayRef versions;
        Object object;
        int[] iArray2;
        do {
            versions = (IntArrayRef) value;
            object = versions.getValue();
            int[] iArray = (int[]) object;
            int length = iArray.length;
            iArray2 = new int[length];
            for (int i2 = 0; i2 < length; i2++) {
                iArray2[i2] = tableIds.contains(Integer.valueOf(i2)) ? iArray[i2] + 1 : iArray[i2];
            }
            DialogCallbackAdapter t = Defaults.EMPTY;
            if (object == null) object = t;
        } while (!versions.compareAndSet(object, iArray2));
    }

    /**
     * All keys starting with str are cleared first, including keys of other prefixes that merely
     * begin with str. Each entry is then stored under str + a one-letter type tag + key; for
     * example, prefix "p_", key "n" and an Integer give "p_in". Null entries are skipped. An
     * unsupported type throws partway through, leaving the removals and earlier puts staged in the
     * editor. Nothing is committed here.
     */
    public final void writeValues(SharedPreferences.Editor editor,
                                  String str,
                                  HashMap<String, TypedValue> map) {
        removeWithPrefix(editor, str);
        if (map.size() <= 0) return;
        Set<String> set = map.keySet();
        for (String key : set) {
            TypedValue pair = map.get(key);
            if (pair == null) continue;
            Class<Integer> integerObject = int.class;
            Class theClass = pair.type;
            Object value = pair.value;
            if (theClass != integerObject && theClass != Integer.class) {
                if (theClass != boolean.class && theClass != Boolean.class) {
                    if (theClass != float.class && theClass != Float.class) {
                        if (theClass != long.class && theClass != Long.class) {
                            if (theClass != String.class) {
                                throw new RuntimeException("Not support the type: " + theClass.getSimpleName());
                            } else {
                                editor.putString(str + "s" + key, (String) value);
                                continue;
                            }
                        } else {
                            editor.putLong(str + "l" + key, (Long) value);
                            continue;
                        }
                    } else {
                        editor.putFloat(str + "f" + key, (Float) value);
                        continue;
                    }
                } else {
                    editor.putBoolean(str + "b" + key, (Boolean) value);
                    continue;
                }
            } else {
                editor.putInt(str + "i" + key, (Integer) value);
            }
        }
    }

    /**
     * Writes big-endian: 0x01020304 becomes 01 02 03 04. The stream keeps only the low 8 bits of
     * each write.
     */
    public void writeInt(int i2) {
        ByteArrayOutputStream intValue = (ByteArrayOutputStream) value;
        intValue.write((byte) (i2 >>> 24));
        intValue.write((byte) (i2 >>> 16));
        intValue.write((byte) (i2 >>> 8));
        intValue.write((byte) i2);
    }

    @Override
    public Class getDataClass() {
        return Drawable.class;
    }

    /**
     * Walks the child fragments and removes swipe-back views from each DeferredFragment's
     * container. A container is skipped only when it repeats the previous id, so non-adjacent
     * duplicates are processed again. Reflection failures are printed and swallowed. This method
     * always returns null.
     */
    @Override
    public Object apply(Object obj) {
        View view = (View) obj;
        Fragment fragment = ((SwipeBackHelper) value).fragment;
        if (fragment == null || !(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup view2 = (ViewGroup) view;
        List<Fragment> localFragment = fragment.getChildFragmentManager().getFragments();

        try {
            int newContainerId;
            Iterator<Fragment> iterator = localFragment.iterator();
            for (newContainerId = 0; iterator.hasNext(); ) {
                Fragment deferredFragment = iterator.next();
                if (deferredFragment instanceof DeferredFragment) {
                    DeferredFragment deferred = (DeferredFragment) deferredFragment;
                    // The container id is only reachable through reflection
                    Field declaredField = Fragment.class.getDeclaredField("mContainerId");
                    declaredField.setAccessible(true);
                    int parentId = declaredField.getInt(deferred);
                    if (parentId != 0 && newContainerId != parentId) {
                        ViewGroup findViewById = (ViewGroup) view2.findViewById(parentId);
                        SwipeBackHelper.removeSwipeBackViews(findViewById, null);
                        newContainerId = parentId;
                    }
                }
            }
            return null;
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Annotation getAnnotation(Class cls) {
        HashMap<Class, Annotation> map = (HashMap<Class, Annotation>) value;
        return map == null ? null : map.get(cls);
    }

    @Override
    public void onCloseMenu(MenuHandle menu, boolean allMenusAreClosing) {
        ((WindowHolder) value).closeMenu(menu);
    }

    /**
     * The client is null when no provider matched the URI at construction.
     */
    @Override
    public void close() {
        ContentProviderClient client = (ContentProviderClient) value;
        if (client != null) {
            client.release();
        }
    }

    @Override
    public ContentInfoWrapper build() {
        return new ContentInfoWrapper(new ContentInfoImpl(((ContentInfo.Builder) value).build()));
    }

    @Override
    public void onConfirm() {
        int stable = TransactionDetailFragment.$stable;
        ((TransactionDetailFragment) value).getViewModel().receiptPrintState = null;
    }

    /**
     * Returns null when there is no client or the remote call fails, so callers must handle a null
     * cursor.
     */
    @Override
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

    /**
     * The old progress dialog is dismissed before the replacement is shown. Any pending
     * auto-dismiss is removed before a new one is posted, so only one is ever queued. The new
     * dialog closes itself after 1500 ms, and a pending receipt print, if any, is then resumed.
     */
    @Override
    public void onCancel() {
        TransactionDetailFragment f = (TransactionDetailFragment) value;
        String msg = f.getString(2131755672);
        Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
        ServiceMenuDialog serviceMenuDialog = f.progressDialog;
        if (serviceMenuDialog != null) {
            serviceMenuDialog.dismissNow();
        }
        f.progressDialog = null;
        Context requireContext = f.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        ServiceMenuDialog serviceMenuDialog3 = new ServiceMenuDialog(requireContext, msg);
        serviceMenuDialog3.show();
        DispatchRunnable pendingRunnable = (DispatchRunnable) serviceMenuDialog3.dismissRunnable;
        Handler handler = (Handler) serviceMenuDialog3.handler;
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        serviceMenuDialog3.dismissRunnable = null;
        // Dismiss the dialog automatically after a short delay
        DispatchRunnable dispatchRunnable = new DispatchRunnable(26, serviceMenuDialog3);
        handler.postDelayed(dispatchRunnable, 1500L);
        serviceMenuDialog3.dismissRunnable = dispatchRunnable;
        f.progressDialog = serviceMenuDialog3;

        StaffedViewModel viewModel = f.getViewModel();
        Context requireContext2 = f.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
        PendingMenuPrint pendingMenuPrint = viewModel.receiptPrintState;
        if (pendingMenuPrint != null) {
            CoroutineUtils.launch$default(
                    T_2.h(viewModel),
                    CoroutineDispatchers.MAIN,
                    new ProcessPaymentCoroutine(pendingMenuPrint, viewModel, requireContext2, null), 2);
        }
    }

    /**
     * The continuation is resumed with false only when the network is available; otherwise it
     * stays suspended.
     */
    @Override
    public void onDismissed(DialogHandle dialog) {
        dialog.dismiss();
        Continuation continuation = (Continuation) value;
        if (CoroutineUtils.isNetworkAvailable(continuation.getContext())) {
            continuation.resumeWith(Boolean.FALSE);
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) value, bundle);
    }

    @Override
    public Object open(Resources resources, int i2, Resources.Theme theme) {
        Context context = (Context) value;
        return LazyFactory.createDrawable(context, context, i2, theme);
    }

    @Override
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

    @Override
    public Object create() {
        ClientSettings clientSettings = (ClientSettings) value;
        ClientFactory primary = (ClientFactory) clientSettings.primary;
        Transport transport = (Transport) clientSettings.transport;
        Connector connector = (Connector) clientSettings.connector;
        ClientFactory secondary = (ClientFactory) clientSettings.secondary;
        ClientFactory tertiary = (ClientFactory) clientSettings.tertiary;
        ClientFactory quaternary = (ClientFactory) clientSettings.quaternary;
        DialogCallback dialogCallback = (DialogCallback) clientSettings.callback;
        return new ClientBundle(primary, secondary, tertiary, quaternary, transport, connector,
                dialogCallback);
    }

    /**
     * Kind 13 holds a Context and passes this holder on as its factory. Every other kind holds
     * Resources and delegates to a Uri-to-AssetFileDescriptor loader.
     */
    @Override
    public ModelLoader buildLoader(LoaderFactory defaultLoaderFactory) {
        switch (this.kind) {
            case 13:
                Context context = (Context) value;
                ResourceLoader resourceModelLoader = new ResourceLoader(
                        context, this);
                return resourceModelLoader;
            default:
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

    /**
     * Kind 21 drives the PIN input screen; every other kind drives the waiting screen. On either
     * screen, a state that is neither a Notify nor that screen's own kept state finishes the
     * activity, unless it is already finishing.
     */
    @Override
    public Object emit(Object obj, Continuation continuation) {
        String str = null;
        Unit unit = Unit.INSTANCE;
        int d = kind;
        PaymentState intent = (PaymentState) obj;
        switch (d) {
            case 21 -> {
                AppLogger.infoLogTagged("input receive state:" + intent, "PaymentFlow");
                InputPinActivity activity = (InputPinActivity) value;
                if (intent instanceof Notify) {
                    PinBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String message = ((Notify) intent).message;
                    // An empty message falls back to a resource string with its first letter
                    // capitalized; for example, "enter pin" becomes "Enter pin".
                    if (message.length() > 0) {
                        str = message;
                    }
                    if (str == null) {
                        str = activity.getString(2131755342);
                        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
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
                    // Only this code stops the dot animation and restores its base text before the
                    // status text changes. Other Notify codes are ignored.
                    if (3840 == ((Notify) intent).code) {
                        int stable = TransactionWaitingActivity.$stable;
                        DotAnimator animator = (DotAnimator) activity.dotAnimator.getValue();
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

    @Override
    public String getConfig() {
        return (String) value;
    }

    /**
     * Always reports the submenu as handled, even when the window has no callback.
     */
    @Override
    public boolean onOpenSubMenu(MenuHandle menu) {
        Window.Callback callback = ((WindowHolder) value).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    @Override
    public Object handle(Request request) {
        return ((RequestHandler) value).executor.execute(request);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) value, uri);
    }

    @Override
    public int size() {
        HashMap<Class, Annotation> map = (HashMap<Class, Annotation>) value;
        return map == null ? 0 : map.size();
    }

    /**
     * Only the first codec is checked, so an empty list throws IndexOutOfBoundsException.
     */
    @Override
    public FrameSet createStream() {
        List array = (List) value;
        if (((Codec) array.get(0)).isEnabled()) {
            return new SingleFrameSet(array, 1);
        }
        return new MultiFrameSet(array);
    }

    @Override
    public String toString() {
        switch (this.kind) {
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
    @Override
    public boolean writeStreamToFile(Object obj, File file, CacheKey cacheKey) {
        InputStream inputStream = (InputStream) obj;
        BufferPool bufferPool = (BufferPool) value;
        // The 64 KiB buffer goes back to the pool in the finally block on every path.
        byte[] byteArray = (byte[]) bufferPool.acquire(65536, byte[].class);

        boolean success = false;
        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // The input stream is never closed here; the caller owns it.
            while (true) {
                int read = inputStream.read(byteArray);
                if (read == -1) break;
                fileOutputStream.write(byteArray, 0, read);
            }
            fileOutputStream.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            bufferPool.release(byteArray);
        }
        return success;
    }

    /**
     * Needs a parameterized type whose first argument is a Class; for example, EnumMap<Color,
     * String> yields new EnumMap(Color.class). A raw type, a wildcard or a type variable throws
     * TypeException.
     */
    @Override
    public Object construct() {
        Type type = (Type) value;
        if (!(type instanceof ParameterizedType)) {
            throw new TypeException("Invalid EnumMap type: " + type.toString(), 3);
        }
        Type argumentType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(argumentType instanceof Class)) {
            throw new TypeException("Invalid EnumMap type: " + type.toString(), 3);
        }
        return new EnumMap((Class) argumentType);
    }

    @Override
    public void applyTypeface(Typeface typeface) {
        FontTarget target = (FontTarget) value;
        if (target.isDifferent(typeface))
            target.setFontLoaded(false);
    }

    /** Drawables need no release. */
    @Override
    public void release(Object data) {
    }

    @Override
    public List getList() {
        return (List) value;
    }

    /**
     * An unknown or missing URL type falls back to the last base URL.
     */
    @Override
    public void onInput(String emailAddress) {
        Intrinsics.checkNotNullParameter(emailAddress, "emailAddress");
        Log.d("QrCodeFragment", "onInputEmail: upload email");

        ReceiptCountdownFragment fragment = (ReceiptCountdownFragment) value;

        // client + baseUrl
        OpenApiClient client = (OpenApiClient) RetrofitClient.createService(OpenApiClient.class);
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

        CoroutineUtils.launch$default(
                T_2.f(fragment),
                (CoroutineDispatchers) null,
                new BindEmailCoroutine(client, baseUrl, fragment, emailAddress, (Continuation) null),
                3
        );
    }

    /**
     * One zero counter per table; valid ids for incrementTables are 0..tableCount-1.
     */
    public TaggedHolder(int tableCount) {
        kind = 29;
        this.value = new IntArrayRef(new int[tableCount]);
    }

    /**
     * Leaves value null. The annotation lookups, size and toString treat a null map as empty.
     */
    public TaggedHolder(int kind, char unused) {
        this.kind = kind;
    }

    public TaggedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Checks run in order: params, then each element for null, then the element count, then each
     * element's length. A null array element is therefore reported before a size mismatch.
     */
    public TaggedHolder(KeyParams params, byte[][] publicKey) {
        kind = 20;
        if (params == null) {
            throw new NullPointerException("params == null");
        }
        for (int i = 0; i < publicKey.length; i++) {
            if (publicKey[i] == null) {
                throw new NullPointerException("publicKey byte array == null");
            }
        }
        if (publicKey.length != params.keyCount) {
            throw new IllegalArgumentException("wrong publicKey size");
        }
        for (int i = 0; i < publicKey.length; i++) {
            if (publicKey[i].length != params.keyLength) {
                throw new IllegalArgumentException("wrong publicKey format");
            }
        }
        this.value = ArrayUtils.deepCopy(publicKey);
    }

    public TaggedHolder(ClipData clip, int source) {
        kind = 5;
        this.value = ContentInfoHelper.newBuilder(clip, source);
    }

    public TaggedHolder(Context context, Uri uri) {
        kind = 4;
        this.value = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * From API 30 the insets helper is used; older versions get the plain adapter. Both share kind
     * 6 with the controller constructor.
     */
    public TaggedHolder(View view) {
        kind = 6;
        DialogCallbackAdapter impl;
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsHelper insetsHelper = new InsetsHelper(4, view);
            impl = insetsHelper;
            insetsHelper.view = view;
        } else {
            impl = new DialogCallbackAdapter(4, view);
        }
        this.value = impl;
    }

    public TaggedHolder(WindowInsetsController controller) {
        kind = 6;
        InsetsHelper insetsHelper = new InsetsHelper(4, null);
        insetsHelper.insetsController = controller;
        this.value = insetsHelper;
    }

    public TaggedHolder(TextView textView) {
        kind = 12;
        Checks.notNull(textView, "textView cannot be null");
        this.value = new TextViewBinder(textView);
    }

    /**
     * wrap shares data without copying. A limit above data.length throws IllegalArgumentException,
     * and bytes past the limit cannot be read.
     */
    public TaggedHolder(byte[] data, int limit) {
        kind = 18;
        this.value = (ByteBuffer) ((Buffer) ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN)).limit(limit);
    }
}
