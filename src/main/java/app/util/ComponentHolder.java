package app.util;

import app.R;

import app.callback.DialogCallbackAdapter;

import app.resources.ResHelper;

import app.batch2.InitCallback;
import app.batch2.PayDataUtil;

import app.credentials.CashChangeDialog;

import app.asn1.ConstructedSequence;
import app.asn1.TaggedObject;
import app.asn1.Asn1BitString;
import app.asn1.DerTaggedObject;
import app.asn1.DefiniteInputStream;
import app.asn1.Asn1Convertible;
import app.asn1.IndefiniteInputStream;
import app.asn1.Asn1Reader;
import app.asn1.Asn1Set;
import app.asn1.Asn1Sequence;
import app.asn1.Asn1Tagged;
import app.asn1.DerSequence;
import app.asn1.Asn1EncodableVector;
import app.asn1.Asn1Constants;
import app.asn1.Asn1Exception;

import app.fragment.BackStackEditor;
import app.fragment.FragmentBackStackHelper;
import app.fragment.DeferredFragment;
import app.fragment.DragStateView;
import app.fragment.SwipeBackHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;

import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.spec.PSSParameterSpec;
import java.util.ArrayList;
import java.util.WeakHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.tint.TintSpec;
import app.tint.DrawableFixes;
import app.tint.DrawableTintHelper;

import org.bouncycastle.asn1.ASN1Encodable;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.protocol.PaymentMode;

import app.signature.SignatureInfo;
import app.signature.SignatureException2;
import app.signature.SignatureUtils;

import app.crypto.Listener;
import app.crypto.Signer;
import app.crypto.Verifier;

import app.token.TokenInfo;
import app.payment.PaymentSource;
import app.arrays.ArrayHelper;
import app.payment2.PaymentHelper;
import app.color.AttributeParser;
import app.color.ColorStateListParser;
import app.styleable.ColorStyleable;
import app.imagestyle.ImageStyleable;
import app.style.DialogListener;
import app.style.StyleBuilder;
import app.style.StyleApplier;
import app.dialog.LoadingDialog;
import app.dialog.DialogContainer;
import app.view.ViewTagStore;
import app.animation2.TapAnimationController;
import app.compat.ImageTintCompat;
import app.pool.ObjectPoolFactory;
import app.runtime.NullChecks;

/**
 * One class plays unrelated roles picked by kind. Each method reads target, extra and count with
 * the meaning of its own role and casts them without checking kind, so calling a method meant for
 * another role can fail with ClassCastException.
 */
public final class ComponentHolder implements BackStackEditor, Signer, Verifier {
    // Selects which of the roles below this holder plays.
    public final int kind;
    public int count;
    public Object target;
    public Object extra;

    public ComponentHolder(int kind, Mac mac, String algorithm) {
        // The kind argument only chooses the block size. The holder always takes role 12, with
        // target the Mac and extra the key algorithm name.
        this.kind = 12;
        this.target = mac;
        this.extra = algorithm;
        int blockSize;
        switch (kind) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
                // count keeps the block size in bytes reported by getCount: 128 for kinds 5 and 6,
                // 64 for kinds 1 to 4, 7 and 8. Any other kind is rejected before count is set.
                blockSize = 64;
                break;
            case 5:
            case 6:
                blockSize = 128;
                break;
            default:
                throw new IllegalArgumentException();
        }
        this.count = blockSize;
    }

    public ComponentHolder(CashChangeDialog crypto, PublicKey publicKey, int signatureScheme) {
        this.kind = 11;
        if (crypto == null) {
            throw new NullPointerException("crypto");
        }
        if (publicKey == null) {
            throw new NullPointerException("publicKey");
        }
        // Both arguments are null-checked first, then only these six scheme codes are accepted.
        // The code is kept in count, and signPss later requires the digest id of the signed data
        // to equal it.
        switch (signatureScheme) {
            case 2052:
            case 2053:
            case 2054:
            case 2057:
            case 2058:
            case 2059:
                this.target = crypto;
                this.extra = publicKey;
                this.count = signatureScheme;
                return;
            default:
                throw new IllegalArgumentException("signatureScheme");
        }
    }


    public ComponentHolder(PaymentSource source) {
        this.kind = 6;
        this.extra = ObjectPoolFactory.create(150, new DialogCallbackAdapter(9, this));
        this.target = source;
    }

    public ComponentHolder(SwipeBackHelper helper, FragmentContainerView container, int offset, int flags) {
        this.kind = 7;
        this.extra = helper;
        this.target = container;
        this.count = offset;
    }

    public ComponentHolder(Shader shader, ColorStateList colorStateList, int color) {
        this.kind = 3;
        this.target = shader;
        this.extra = colorStateList;
        this.count = color;
    }

    /**
     * Used for nested ASN.1 parsers: count is the length limit, target the stream and extra the
     * shared buffers.
     */
    public ComponentHolder(int count, Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.count = count;
        this.extra = extra;
    }

    public ComponentHolder(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.count = 0;
        this.target = callback;
    }

    @Override
    public void initMac(int offset, int length, byte[] key) {
        try {
            ((Mac) this.target).init(new SecretKeySpec(key, offset, length, (String) this.extra));
        } catch (InvalidKeyException e) {
            // Only the message of the InvalidKeyException is carried over; the cause is not
            // attached.
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    @Override
    public void updateMac(int offset, int length, byte[] data) {
        ((Mac) this.target).update(data, offset, length);
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public byte[] finishMac() {
        return ((Mac) this.target).doFinal();
    }

    @Override
    public boolean equals(Object o) {
        switch (this.kind) {
            case 8:
                boolean result = true;
                if (o != this) {
                    mismatch:
                    {
                        // Kind 8 equality requires o to be an array of the target class with
                        // exactly count elements, each matching the element of extra by identity
                        // or equals.
                        if (ArrayHelper.isArrayOf((Class) this.target, o)) {
                            int length = Array.getLength(o);
                            int size = this.count;
                            if (length == size) {
                                for (int index = 0; index < size; index++) {
                                    Object mine = Array.get(this.extra, index);
                                    Object other = Array.get(o, index);
                                    if (mine != other && mine != null && !mine.equals(other)) {
                                        break mismatch;
                                    }
                                }
                                return result;
                            }
                        }
                    }
                    result = false;
                }
                return result;
            default:
                return super.equals(o);
        }
    }

    @Override
    public int getMacLength2() {
        return ((Mac) this.target).getMacLength();
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public Listener signPss(TapAnimationController signed) throws SignatureException2 {
        SignatureInfo info = (SignatureInfo) signed.primary;
        if (info != null) {
            int scheme = SignatureUtils.getDigestId(info);
            int expected = this.count;
            // A missing SignatureInfo, or a digest id different from the scheme fixed at
            // construction, ends in IllegalStateException; no signature is produced.
            if (scheme == expected) {
                int digest = SignatureUtils.getSaltLength(expected);
                CashChangeDialog crypto = (CashChangeDialog) this.target;
                crypto.getClass();
                String digestName = CashChangeDialog.getAlgorithmName(digest);
                String algorithm = PaymentHelper.normalizeAlgorithm(digestName) + "WITHRSAANDMGF1";
                PSSParameterSpec spec = PaymentHelper.createPssParams(digest, digestName);
                PublicKey publicKey = (PublicKey) this.extra;
                return crypto.signPssWithSpec(algorithm, spec, (byte[]) signed.secondary, publicKey);
            }
        }
        throw new IllegalStateException("Invalid algorithm: " + info);
    }

    public void applyDrawableTint() {
        ImageView imageView = (ImageView) this.target;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            DrawableFixes.wrap(drawable);
        }
        if (drawable != null) {
            TintSpec tint = (TintSpec) this.extra;
            if (tint != null) {
                DrawableTintHelper.applyTint(drawable, tint, imageView.getDrawableState());
            }
        }
    }

    @Override
    public boolean verifySignature(TapAnimationController signed, byte[] signature) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean handleFragment(Object o) {
        // Reflection tries mCmd then cmd, and mFragment then fragment. A missing field, a
        // non-deferred fragment or an inaccessible value gives false.
        ViewGroup container = (FragmentContainerView) this.target;
        SwipeBackHelper helper = (SwipeBackHelper) this.extra;
        Field cmdField = FragmentBackStackHelper.findFieldWithFallback(o, "mCmd", "cmd");
        if (cmdField == null) {
            return false;
        } else {
            try {
                cmdField.setAccessible(true);
                // Only the "replace" operation (3) is handled here.
                if (((Integer) cmdField.get(o)).intValue() != 3) {
                    return false;
                } else {
                    Field fragmentField = FragmentBackStackHelper.findFieldWithFallback(o, "mFragment", "fragment");
                    if (fragmentField == null) {
                        return false;
                    } else {
                        fragmentField.setAccessible(true);
                        Object value = fragmentField.get(o);
                        if (!(value instanceof DeferredFragment)) {
                            return false;
                        } else {
                            DeferredFragment fragment = (DeferredFragment) value;
                            helper.fragment = fragment;
                            Fragment owner = helper.owner;
                            try {
                                // pending is true only while onCreateView runs. It is cleared
                                // through helper.fragment, which was just set to the same
                                // fragment.
                                fragment.pending = true;
                                View view = fragment.onCreateView(LayoutInflater.from(owner.getContext()), container, null);
                                helper.fragment.pending = false;
                                if (container != null) {
                                    // The tag marks the inserted view, and adding it at index 0
                                    // draws it beneath the container's existing children.
                                    view.setTag(R.id.swipe_back_view_tag, "swipe_back_view");
                                    container.addView(view, 0);
                                }
                                SwipeBackHelper.attachSwipeBackViews(helper.fragment, view);
                                int offset = this.count;
                                view.getContext();
                                owner.getClass();
                                DragStateView.setDragOffset(view, offset, Math.abs(0));
                                // Returns false on every path, including after the view is
                                // attached.
                                return false;
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                                return false;
                            }
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public TokenInfo build() {
        String missing;
        // The expiration timestamp is required. When it is null the message lists the missing
        // property, e.g. "Missing required properties: tokenExpirationTimestamp".
        if ((Long) this.target == null) {
            missing = " tokenExpirationTimestamp";
        } else {
            missing = "";
        }
        if (!missing.isEmpty()) {
            String message = "Missing required properties:".concat(missing);
            throw new IllegalStateException(message);
        } else {
            String token = (String) this.extra;
            long expiration = (Long) this.target;
            int status = this.count;
            return new TokenInfo(expiration, token, status);
        }
    }

    public LoadingDialog createLoadingDialog() {
        LoadingDialog dialog = new LoadingDialog(2131820940, (Context) this.target);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // Any previous dismiss listener is notified once and cleared before the content is built.
        DialogListener listener = dialog.listener;
        if (listener != null) {
            listener.onDismiss(dialog);
        }
        dialog.listener = null;
        dialog.isShowing();
        Context context = dialog.getContext();
        ViewGroup group = new DialogContainer(context);
        StyleBuilder style = StyleBuilder.obtain();
        // count picks the indicator: 1 gives a loading spinner, 2 to 4 a themed icon, and any
        // other value none.
        int type = this.count;
        if (type == 1) {
            QMUILoadingView view = new QMUILoadingView(context, null);
            view.setColor(ResHelper.resolveThemeColor(context.getTheme(), 2130904347));
            view.setSize(ResHelper.resolveDimen(2130904395, context));
            style.attributes.put("tintColor", String.valueOf(2130904347));
            StyleApplier.apply(view, style.serialize());
            // -2 is WRAP_CONTENT for both width and height.
            group.addView(view, new LinearLayout.LayoutParams(-2, -2));
        } else {
            if (type == 2 || type == 3 || type == 4) {
                AppCompatImageView view = new AppCompatImageView(context, null);
                style.attributes.clear();
                int iconType = this.count;
                Resources.Theme theme;
                int iconAttr;
                if (iconType == 2) {
                    theme = context.getTheme();
                    iconAttr = 2130904346;
                } else if (iconType == 3) {
                    theme = context.getTheme();
                    iconAttr = 2130904344;
                } else {
                    theme = context.getTheme();
                    iconAttr = 2130904345;
                }
                Drawable drawable = ResHelper.resolveDrawable(iconAttr, context, theme);
                style.setSrc(iconAttr);
                view.setImageDrawable(drawable);
                StyleApplier.apply(view, style.serialize());
                group.addView(view, new LinearLayout.LayoutParams(-2, -2));
            }
        }
        CharSequence message = (CharSequence) this.extra;
        // The text view is added only for a non-null, non-empty message.
        if (message != null && message.length() > 0) {
            QMUISpanTouchFixTextView view = new QMUISpanTouchFixTextView(context, null);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setId(R.id.common_loading_text);
            // 17 is Gravity.CENTER. The text size unit 0 below is COMPLEX_UNIT_PX.
            view.setGravity(17);
            view.setTextSize(0, ResHelper.resolveDimen(2130904403, context));
            view.setTextColor(ResHelper.resolveThemeColor(context.getTheme(), 2130904348));
            view.setText((CharSequence) this.extra);
            style.attributes.clear();
            style.setTextColor(2130904348);
            StyleApplier.apply(view, style.serialize());
            int iconType = this.count;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            // The top margin is added whenever count is non-zero, so it also applies to counts
            // that drew no indicator.
            if (iconType != 0) {
                params.topMargin = ResHelper.resolveDimen(2130904402, context);
            }
            group.addView(view, params);
        }
        // The pooled StyleBuilder goes back to the pool only after its last serialize call.
        StyleBuilder.recycle(style);
        dialog.setContentView(group);
        return dialog;
    }

    public ASN1Encodable readAsn1Object(int tagByte) throws IOException {
        InputStream in = (InputStream) this.target;
        boolean isIndefinite = in instanceof IndefiniteInputStream;
        boolean defaultConstructed = false;
        // An indefinite-length stream has eofOn cleared and is checked for its end before a new
        // tag is read.
        if (isIndefinite) {
            IndefiniteInputStream stream = (IndefiniteInputStream) in;
            stream.eofOn = false;
            stream.checkEof();
        }
        int tagNo = Asn1Reader.readTag(in, tagByte);
        boolean isParsedType = tagNo == 3 || tagNo == 4 || tagNo == 16 || tagNo == 17 || tagNo == 8;
        int limit = this.count;
        int length = Asn1Reader.readLength(in, limit, isParsedType);
        byte[][] buffers = (byte[][]) this.extra;
        // A negative length marks the indefinite form, which X.690 allows only for constructed
        // encodings, so bit 0x20 must be set.
        if (length < 0) {
            if ((tagByte & 0x20) == 0) {
                throw new IOException("indefinite-length primitive encoding encountered");
            } else {
                IndefiniteInputStream stream = new IndefiniteInputStream(in, limit);
                // Child parsers take role 5 and inherit the same limit and buffers, so nested
                // objects are bounded the same way.
                ComponentHolder parser = new ComponentHolder(limit, stream, buffers, 5);
                // The top two bits of the tag byte are the class. Any non-zero class yields a
                // tagged object that wraps the child parser instead of a universal type.
                int tagClass = tagByte & 0xc0;
                if (tagClass != 0) {
                    return new TaggedObject(tagClass, tagNo, parser);
                } else {
                    ASN1Encodable encodable;
                    if (tagNo != 3) {
                        if (tagNo != 4) {
                            if (tagNo != 8) {
                                Asn1Tagged tagged;
                                if (tagNo != 16) {
                                    if (tagNo != 17) {
                                        throw new Asn1Exception("unknown BER object encountered: 0x" + Integer.toHexString(tagNo));
                                    } else {
                                        tagged = new Asn1Tagged(1);
                                        encodable = tagged;
                                        tagged.source = parser;
                                    }
                                } else {
                                    tagged = new Asn1Tagged(0);
                                    encodable = tagged;
                                    tagged.source = parser;
                                }
                            } else {
                                encodable = new Asn1Tagged(parser);
                            }
                        } else {
                            encodable = new Asn1Sequence(parser);
                        }
                    } else {
                        encodable = new Asn1Set(parser);
                    }
                    return encodable;
                }
            }
        } else {
            // The child stream ends after exactly length bytes, so a nested read cannot run past
            // this object.
            DefiniteInputStream stream = new DefiniteInputStream(in, length, limit);
            // A clear 0xe0 means universal class and primitive form, and these are built at once.
            // Tags 8, 16 and 17 are rejected here because they must be constructed.
            if ((tagByte & 0xe0) == 0) {
                ASN1Encodable encodable;
                if (tagNo != 3) {
                    if (tagNo != 4) {
                        if (tagNo == 8) {
                            throw new Asn1Exception("externals must use constructed encoding (see X.690 8.18)");
                        } else if (tagNo == 16) {
                            throw new Asn1Exception("sets must use constructed encoding (see X.690 8.11.1/8.12.1)");
                        } else if (tagNo == 17) {
                            throw new Asn1Exception("sequences must use constructed encoding (see X.690 8.9.1/8.10.1)");
                        } else {
                            try {
                                encodable = Asn1Reader.createPrimitive(tagNo, stream, buffers);
                            } catch (IllegalArgumentException e) {
                                // A primitive that the reader rejects with
                                // IllegalArgumentException is reported as a corrupted stream.
                                throw new Asn1Exception("corrupted stream detected", e, 0);
                            }
                        }
                    } else {
                        Asn1Sequence sequence = new Asn1Sequence();
                        encodable = sequence;
                        sequence.source = stream;
                    }
                } else {
                    encodable = new Asn1BitString(stream);
                }
                return encodable;
            }
            // Constructed definite-length content is parsed through a child parser limited to this
            // object's bytes.
            ComponentHolder parser = new ComponentHolder(stream.limit, stream, buffers, 5);
            int tagClass = tagByte & 0xc0;
            if (tagClass != 0) {
                // The constructed flag comes from bit 0x20 of the tag byte; without that bit the
                // tagged object is marked primitive.
                boolean isConstructed = (tagByte & 0x20) != 0 ? true : defaultConstructed;
                return new DerTaggedObject(tagClass, tagNo, isConstructed, parser);
            } else {
                ASN1Encodable encodable;
                if (tagNo != 3) {
                    if (tagNo != 4) {
                        if (tagNo != 8) {
                            Asn1Tagged tagged;
                            if (tagNo != 16) {
                                if (tagNo != 17) {
                                    throw new Asn1Exception("unknown DL object encountered: 0x" + Integer.toHexString(tagNo));
                                } else {
                                    tagged = new Asn1Tagged(4);
                                    encodable = tagged;
                                    tagged.source = parser;
                                }
                            } else {
                                tagged = new Asn1Tagged(3);
                                encodable = tagged;
                                tagged.source = parser;
                            }
                        } else {
                            encodable = new Asn1Tagged(parser);
                        }
                    } else {
                        encodable = new Asn1Sequence(parser);
                    }
                } else {
                    encodable = new Asn1Set(parser);
                }
                return encodable;
            }
        }
    }

    public boolean hasStatefulTint() {
        // Only a plain color list can be stateful; a shader-backed color always reports false.
        if ((Shader) this.target == null) {
            ColorStateList colorStateList = (ColorStateList) this.extra;
            if (colorStateList != null && colorStateList.isStateful()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void reset() {
        ((Mac) this.target).reset();
    }

    public void applyImageAttributes(AttributeSet set, int defStyleAttr) {
        ImageView imageView = (ImageView) this.target;
        Context context = imageView.getContext();
        int[] attrs = ImageStyleable.imageViewAttrs;
        InitCallback init = InitCallback.obtain(context, set, attrs, defStyleAttr, 0);
        ViewTagStore.applyAttributes(imageView, imageView.getContext(), attrs, set, (TypedArray) init.target, defStyleAttr);
        try {
            Drawable drawable = imageView.getDrawable();
            TypedArray typedArray = (TypedArray) init.target;
            if (drawable == null) {
                // Falls back to the resource id at index 1 only when the view has no drawable; -1
                // marks an absent id.
                int resourceId = typedArray.getResourceId(1, -1);
                if (resourceId != -1) {
                    drawable = PayDataUtil.getIconDrawable(imageView.getContext(), resourceId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            // wrap applies whether the drawable came from the view or from the fallback.
            if (drawable != null) {
                DrawableFixes.wrap(drawable);
            }
            if (typedArray.hasValue(2)) {
                ImageTintCompat.setTintList(imageView, init.getString(2));
            }
            if (typedArray.hasValue(3)) {
                ImageTintCompat.setTintMode(imageView, DrawableFixes.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            // Recycled in finally so the styled attributes are released even when tinting throws.
            init.recycle();
        }
    }

    public ConstructedSequence readConstructed(int tagClass, int tagNo) throws IOException {
        ConstructedSequence result;
        Asn1EncodableVector vector = readAllObjects();
        int size = vector.size;
        // A single element is wrapped as it is (variant 3). Zero elements reuse the shared empty
        // sequence, and more than one are wrapped in a DerSequence (variant 4).
        if (size == 1) {
            ASN1Encodable encodable = vector.get(0);
            result = new ConstructedSequence(3, tagClass, tagNo, encodable, 0);
        } else {
            DerSequence sequence = size < 1 ? Asn1Constants.EMPTY_SEQUENCE : new DerSequence(vector);
            result = new ConstructedSequence(4, tagClass, tagNo, sequence, 0);
        }
        return result;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder builder = new StringBuilder();
                PaymentMode http10 = PaymentMode.HTTP_1_0;
                // Any mode other than HTTP_1_0 prints as HTTP/1.1. For example, HTTP_1_0 with
                // count 404 and extra "Not Found" gives "HTTP/1.0 404 Not Found".
                String result = builder.append((PaymentMode) this.target == http10 ? "HTTP/1.0" : "HTTP/1.1")
                        .append(' ')
                        .append(this.count)
                        .append(' ')
                        .append((String) this.extra)
                        .toString();
                NullChecks.checkExpressionNotNull(result, "StringBuilder().apply(builderAction).toString()");
                return result;
            default:
                return super.toString();
        }
    }

    public Asn1EncodableVector readAllObjects() throws IOException {
        InputStream in = (InputStream) this.target;
        int tagByte = in.read();
        // An empty stream gives an empty vector of capacity 0 instead of an error.
        if (tagByte < 0) {
            return new Asn1EncodableVector(0);
        } else {
            Asn1EncodableVector vector = new Asn1EncodableVector();
            do {
                ASN1Encodable encodable = readAsn1Object(tagByte);
                vector.add(encodable instanceof Asn1Convertible ? ((Asn1Convertible) encodable).toPrimitive() : encodable.toASN1Primitive());
                // Reading one byte ahead detects the end: a negative read stops the loop, and any
                // other byte is passed on as the next tag.
                tagByte = in.read();
            } while (tagByte >= 0);
            return vector;
        }
    }

    /**
     * Synchronized because the map entry, the ring slot and count must change together; without it
     * two callers could write the same slot.
     */
    public synchronized void addSerial(BigInteger integer) {
        ((WeakHashMap) this.target).put(integer, Boolean.TRUE);
        BigInteger[] ring = (BigInteger[]) this.extra;
        int index = this.count;
        ring[index] = integer;
        // The ring wraps after its last slot: with 8 slots, writing at count 7 sets count back to
        // 0, so the ninth serial overwrites the first.
        this.count = (index + 1) % ring.length;
    }

    public void append2(Object o) {
        int index = this.count;
        // The last slot of each block links to the next block.
        if (index == 4) {
            Object[] next = new Object[5];
            ((Object[]) this.extra)[4] = next;
            this.extra = next;
            index = 0;
        }
        ((Object[]) this.extra)[index] = o;
        index++;
        this.count = index;
    }

    public ComponentHolder(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 2:
                // Head and current block start as the same array; append2 moves only extra
                // forward.
                this.extra = this.target = new Object[5];
                break;
            case 4:
                break;
            default:
                this.target = new WeakHashMap<>();
                // Any kind other than 2 and 4 sets up the ring of 8 serials used by addSerial.
                this.extra = new BigInteger[8];
                this.count = 0;
        }
    }

    public static ComponentHolder parseGradientColor(Resources resources, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        XmlResourceParser xml = resources.getXml(resId);
        AttributeSet set = Xml.asAttributeSet(xml);
        int next;
        // Skips everything up to the first start tag; reaching the end of the document first is an
        // error.
        do {
            next = xml.next();
        } while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT);
        if (next != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        } else {
            String name = xml.getName();
            name.getClass();
            if (!name.equals("gradient")) {
                // A selector yields a holder with no shader, the color list in extra and its
                // default color in count.
                if (!name.equals("selector")) {
                    String s = xml.getPositionDescription() + ": unsupported complex color tag " + name;
                    throw new XmlPullParserException(s);
                }
                ColorStateList list = ColorStateListParser.parse(resources, xml, set, theme);
                int defaultColor = list.getDefaultColor();
                return new ComponentHolder(null, list, defaultColor);
            }

            String gradientName = xml.getName();
            if (!gradientName.equals("gradient")) {
                String s = xml.getPositionDescription() + ": invalid gradient color tag " + gradientName;
                throw new XmlPullParserException(s);
            } else {
                TypedArray array = AttributeParser.obtainStyledAttributes(resources, theme, set, ColorStyleable.gradientAttrs);
                // Each attribute is read only when present in the XML; absent ones default to 0.
                float startX = !AttributeParser.hasAttribute(xml, "startX") ? 0.0F : array.getFloat(8, 0.0F);
                float startY;
                if (!AttributeParser.hasAttribute(xml, "startY")) {
                    startY = 0.0F;
                } else {
                    startY = array.getFloat(9, 0.0F);
                }

                float endX = !AttributeParser.hasAttribute(xml, "endX") ? 0.0F : array.getFloat(10, 0.0F);
                float endY = !AttributeParser.hasAttribute(xml, "endY") ? 0.0F : array.getFloat(11, 0.0F);
                float centerX;
                if (!AttributeParser.hasAttribute(xml, "centerX")) {
                    centerX = 0.0F;
                } else {
                    centerX = array.getFloat(3, 0.0F);
                }

                float centerY = !AttributeParser.hasAttribute(xml, "centerY") ? 0.0F : array.getFloat(4, 0.0F);
                int type;
                if (!AttributeParser.hasAttribute(xml, "type")) {
                    type = 0;
                } else {
                    type = array.getInt(2, 0);
                }

                int startColor;
                if (!AttributeParser.hasAttribute(xml, "startColor")) {
                    startColor = 0;
                } else {
                    startColor = array.getColor(0, 0);
                }

                boolean hasCenterColor = AttributeParser.hasAttribute(xml, "centerColor");
                int centerColor = !AttributeParser.hasAttribute(xml, "centerColor") ? 0 : array.getColor(7, 0);
                int endColor;
                if (!AttributeParser.hasAttribute(xml, "endColor")) {
                    endColor = 0;
                } else {
                    endColor = array.getColor(1, 0);
                }

                int tileModeIndex;
                if (!AttributeParser.hasAttribute(xml, "tileMode")) {
                    tileModeIndex = 0;
                } else {
                    tileModeIndex = array.getInt(6, 0);
                }

                float gradientRadius;
                if (!AttributeParser.hasAttribute(xml, "gradientRadius")) {
                    gradientRadius = 0.0F;
                } else {
                    gradientRadius = array.getFloat(5, 0.0F);
                }

                array.recycle();
                // Only item tags directly below gradient are collected. The loop ends at the
                // gradient's own end tag or at the end of the document (events 1 END_DOCUMENT, 2
                // START_TAG, 3 END_TAG).
                int innerDepth = xml.getDepth() + 1;
                ArrayList offsets = new ArrayList(20);
                ArrayList colors = new ArrayList(20);

                while (true) {
                    int event = xml.next();
                    if (event == 1) {
                        break;
                    }

                    int depth = xml.getDepth();
                    if (depth < innerDepth && event == 3) {
                        break;
                    }

                    if (event == 2 && depth <= innerDepth && xml.getName()
                            .equals("item")) {
                        TypedArray itemArray = AttributeParser.obtainStyledAttributes(resources, theme, set, ColorStyleable.itemAttrs);
                        boolean hasColor = itemArray.hasValue(0);
                        boolean hasOffset = itemArray.hasValue(1);
                        // Each item needs both a color and an offset; an item lacking either
                        // aborts parsing.
                        if (!hasColor || !hasOffset) {
                            String s = xml.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!";
                            throw new XmlPullParserException(s);
                        }

                        int color = itemArray.getColor(0, 0);
                        float offset = itemArray.getFloat(1, 0.0F);
                        itemArray.recycle();
                        colors.add(color);
                        offsets.add(offset);
                    }
                }

                TapAnimationController stops;
                // Item stops, when present, replace startColor, centerColor and endColor entirely.
                if (colors.size() > 0) {
                    stops = new TapAnimationController();
                    int size = colors.size();
                    stops.primary = new int[size];
                    stops.secondary = new float[size];

                    for (int index = 0; index < size; ++index) {
                        ((int[]) stops.primary)[index] = (Integer) colors.get(index);
                        ((float[]) stops.secondary)[index] = (Float) offsets.get(index);
                    }
                } else {
                    stops = null;
                }

                if (stops == null) {
                    // Without items, a center color gives three even stops at 0, 0.5 and 1;
                    // otherwise there are two stops at 0 and 1. An unset color stays 0.
                    if (hasCenterColor) {
                        stops = new TapAnimationController();
                        stops.primary = new int[]{startColor, centerColor, endColor};
                        stops.secondary = new float[]{0.0F, 0.5F, 1.0F};
                    } else {
                        stops = new TapAnimationController();
                        stops.primary = new int[]{startColor, endColor};
                        stops.secondary = new float[]{0.0F, 1.0F};
                    }
                }

                Shader shader;
                // Type 0 and unknown values draw a linear gradient, 1 a radial one and 2 a sweep,
                // which ignores tileMode.
                switch (type) {
                    case 0:
                    default:
                        Shader.TileMode mode;
                        // Tile mode 1 repeats and 2 mirrors; 0 and unknown values clamp.
                        switch (tileModeIndex) {
                            case 0:
                            default:
                                mode = Shader.TileMode.CLAMP;
                                break;
                            case 1:
                                mode = Shader.TileMode.REPEAT;
                                break;
                            case 2:
                                mode = Shader.TileMode.MIRROR;
                                break;
                        }

                        shader = new LinearGradient(startX, startY, endX, endY, (int[]) stops.primary, (float[]) stops.secondary, mode);
                        break;
                    case 1:
                        // A radial gradient needs a positive radius; a missing gradientRadius
                        // reads as 0 and fails here.
                        if (gradientRadius <= 0.0F) {
                            throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                        }

                        Shader.TileMode radialMode;
                        switch (tileModeIndex) {
                            case 0:
                            default:
                                radialMode = Shader.TileMode.CLAMP;
                                break;
                            case 1:
                                radialMode = Shader.TileMode.REPEAT;
                                break;
                            case 2:
                                radialMode = Shader.TileMode.MIRROR;
                        }

                        shader = new RadialGradient(centerX, centerY, gradientRadius, (int[]) stops.primary, (float[]) stops.secondary, radialMode);
                        break;
                    case 2:
                        shader = new SweepGradient(centerX, centerY, (int[]) stops.primary, (float[]) stops.secondary);
                }
                // The shader holder keeps no color list and has count 0.
                return new ComponentHolder(shader, null, 0);
            }
        }
    }
}
