/*
 * Keeps one int slot (count) and two Object slots (target and extra), whose meaning depends on
 * which constructor built the instance, plus methods that cast those slots to the types their role
 * stores there. The roles include a Mac wrapper that records a hash block size, a complex color
 * carrying either a gradient Shader or a ColorStateList with its default color, and an array
 * snapshot compared element by element. Other roles are a status line printed by toString, a tip
 * dialog built from a Context and a message, an image view attribute reader, a ring of recent
 * BigIntegers, and a growing chain of five-slot blocks. Only equals and toString branch on kind,
 * and the static parseGradientColor reads a color resource and returns the complex-color form.
 */
package app.util;

import app.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import android.graphics.drawable.Drawable;

import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialogView;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import java.io.IOException;
import java.lang.reflect.Array;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.WeakHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import okhttp3.Protocol;

import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.core.content.res.TypedArrayUtils;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ComponentHolder {
    // Selects which of the roles below this holder plays.
    public final int kind;
    /**
     * Block size for the Mac role, default color for a selector color, array length, dialog icon
     * type, the number printed after the protocol, or the next write position for the ring and the
     * block chain.
     */
    public int count;
    public Object target;
    public Object extra;

    /**
     * The argument only picks the block size: 1, 2, 3, 4, 7 and 8 give 64, 5 and 6 give 128, and
     * anything else throws IllegalArgumentException. The stored kind is 12 whatever is passed, so
     * kind 5 yields kind 12 with count 128.
     */
    public ComponentHolder(int kind, Mac mac, String algorithm) {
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

    /**
     * Complex color form: parseGradientColor builds (shader, null, 0) for a gradient and (null,
     * list, default color) for a selector.
     */
    public ComponentHolder(Shader shader, ColorStateList colorStateList, int color) {
        this.kind = 3;
        this.target = shader;
        this.extra = colorStateList;
        this.count = color;
    }

    /**
     * count, target and extra as given; kind 8 wraps an array: its length, its class and the
     * array.
     */
    public ComponentHolder(int count, Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.count = count;
        this.extra = extra;
    }

    /**
     * Count starts at 0 and extra stays null; applyImageAttributes expects target to be an
     * ImageView, which as a View is also a KeyEvent.Callback.
     */
    public ComponentHolder(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.count = 0;
        this.target = callback;
    }

    /**
     * Uses length key bytes from offset and the algorithm name held in extra; an
     * InvalidKeyException comes back as IllegalArgumentException carrying only its message, not
     * the exception as cause.
     */
    public void initMac(int offset, int length, byte[] key) {
        try {
            ((Mac) this.target).init(new SecretKeySpec(key, offset, length, (String) this.extra));
        } catch (InvalidKeyException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Needs a prior initMac, since an uninitialized Mac throws IllegalStateException on update.
     */
    public void updateMac(int offset, int length, byte[] data) {
        ((Mac) this.target).update(data, offset, length);
    }

    /**
     * For the Mac role this is the block size chosen in the constructor, not the output length.
     */
    public int getCount() {
        return this.count;
    }

    public String getLabel() {
        return null;
    }

    /**
     * doFinal returns the tag and resets the Mac to its initialized state, so updates can start
     * again with the same key.
     */
    public byte[] finishMac() {
        return ((Mac) this.target).doFinal();
    }

    @Override
    public boolean equals(Object o) {
        // Kind 8 compares against the wrapped array: the same reference is equal; otherwise o must
        // be an instance of the stored class, have count elements, and match each element by
        // reference or equals, with null matching only null. Example: wrapping String[]{"a", null}
        // equals a fresh String[]{"a", null} but not an Object[] with the same content, because
        // isInstance fails.
        switch (this.kind) {
            case 8:
                boolean result = true;
                if (o != this) {
                    mismatch:
                    {
                        if (((Class) this.target).isInstance(o)) {
                            int length = Array.getLength(o);
                            int size = this.count;
                            if (length == size) {
                                for (int index = 0; index < size; index++) {
                                    Object mine = Array.get(this.extra, index);
                                    Object other = Array.get(o, index);
                                    if (mine != other && (mine == null || !mine.equals(other))) {
                                        // Any differing element leaves the labeled block and falls
                                        // through to result = false.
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

    /**
     * Output length in bytes, for example 32 for HmacSHA256, as opposed to the block size held in
     * count.
     */
    public int getMacLength2() {
        return ((Mac) this.target).getMacLength();
    }

    public boolean isDone() {
        return false;
    }

    /**
     * Rejects every call whatever the arguments.
     */
    public boolean verifySignature(Object signed, byte[] signature) {
        throw new UnsupportedOperationException();
    }

    /**
     * Target must be a Context, count picks the icon (1 spinner, 2 success, 3 error, 4 info, any
     * other value none) and extra is the message. Views are added top to bottom: icon first, then
     * text.
     */
    public QMUITipDialog createLoadingDialog() {
        QMUITipDialog dialog = new QMUITipDialog((Context) this.target, com.qmuiteam.qmui.R.style.QMUI_TipDialog);
        dialog.setCanceledOnTouchOutside(false);
        // Back press can cancel the dialog; a touch outside cannot.
        dialog.setCancelable(true);
        // Any previous skin manager lets the dialog go before the content is built.
        dialog.setSkinManager(null);
        dialog.isShowing();
        Context context = dialog.getContext();
        ViewGroup group = new QMUITipDialogView(context);
        // One pooled builder is reused for every view here, cleared between views so values from
        // one don't carry into the next.
        QMUISkinValueBuilder style = QMUISkinValueBuilder.acquire();
        int type = this.count;
        if (type == 1) {
            QMUILoadingView view = new QMUILoadingView(context, null);
            view.setColor(QMUIResHelper.getAttrColor(context.getTheme(), com.qmuiteam.qmui.R.attr.qmui_skin_support_tip_dialog_loading_color));
            view.setSize(QMUIResHelper.getAttrDimen(context, com.qmuiteam.qmui.R.attr.qmui_tip_dialog_loading_size));
            style.tintColor(com.qmuiteam.qmui.R.attr.qmui_skin_support_tip_dialog_loading_color);
            QMUISkinHelper.setSkinValue(view, style.build());
            group.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            if (type == 2 || type == 3 || type == 4) {
                AppCompatImageView view = new AppCompatImageView(context, null);
                style.clear();
                int iconType = this.count;
                Resources.Theme theme;
                int iconAttr;
                // Count 2 gives the success icon, 3 the error icon, and 4 (the only other value
                // reaching here) the info icon.
                if (iconType == 2) {
                    theme = context.getTheme();
                    iconAttr = com.qmuiteam.qmui.R.attr.qmui_skin_support_tip_dialog_icon_success_src;
                } else if (iconType == 3) {
                    theme = context.getTheme();
                    iconAttr = com.qmuiteam.qmui.R.attr.qmui_skin_support_tip_dialog_icon_error_src;
                } else {
                    theme = context.getTheme();
                    iconAttr = com.qmuiteam.qmui.R.attr.qmui_skin_support_tip_dialog_icon_info_src;
                }
                Drawable drawable = QMUIResHelper.getAttrDrawable(context, theme, iconAttr);
                // Records the same attribute as the skin value for the image source, next to the
                // drawable resolved now from the current theme.
                style.src(iconAttr);
                view.setImageDrawable(drawable);
                QMUISkinHelper.setSkinValue(view, style.build());
                // -2 is WRAP_CONTENT, matching the spinner's layout params.
                group.addView(view, new LinearLayout.LayoutParams(-2, -2));
            }
        }
        CharSequence message = (CharSequence) this.extra;
        // A null or empty message adds no text view, so the dialog shows only the icon, or nothing
        // for a count with no icon.
        if (message != null && message.length() > 0) {
            QMUISpanTouchFixTextView view = new QMUISpanTouchFixTextView(context, null);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setId(R.id.common_loading_text);
            view.setGravity(Gravity.CENTER);
            // Unit PX keeps the resolved dimension as is, without scaling it again.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, QMUIResHelper.getAttrDimen(context, com.qmuiteam.qmui.R.attr.qmui_tip_dialog_text_size));
            view.setTextColor(QMUIResHelper.getAttrColor(context.getTheme(), com.qmuiteam.qmui.R.attr.qmui_skin_support_tip_dialog_text_color));
            view.setText((CharSequence) this.extra);
            style.clear();
            style.textColor(com.qmuiteam.qmui.R.attr.qmui_skin_support_tip_dialog_text_color);
            QMUISkinHelper.setSkinValue(view, style.build());
            int iconType = this.count;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            // Any nonzero count adds the top margin, including a count such as 5 that added no
            // icon above.
            if (iconType != 0) {
                params.topMargin = QMUIResHelper.getAttrDimen(context, com.qmuiteam.qmui.R.attr.qmui_tip_dialog_text_margin_top);
            }
            group.addView(view, params);
        }
        // The pooled builder goes back to the pool only after its last build call.
        style.release();
        // The content is set only after every child view has been added to the group.
        dialog.setContentView(group);
        return dialog;
    }

    /**
     * True only when there is no shader and the color list is stateful; a gradient color never
     * counts.
     */
    public boolean hasStatefulTint() {
        if ((Shader) this.target == null) {
            ColorStateList colorStateList = (ColorStateList) this.extra;
            if (colorStateList != null && colorStateList.isStateful()) {
                return true;
            }
        }
        return false;
    }

    public void reset() {
        ((Mac) this.target).reset();
    }

    /**
     * Target must be an ImageView. Styleable index 1 gives a drawable resource, 2 the tint list
     * and 3 the tint mode.
     */
    public void applyImageAttributes(AttributeSet set, int defStyleAttr) {
        ImageView imageView = (ImageView) this.target;
        Context context = imageView.getContext();
        int[] attrs = androidx.appcompat.R.styleable.AppCompatImageView;
        TintTypedArray init = TintTypedArray.obtainStyledAttributes(context, set, attrs, defStyleAttr, 0);
        // Stores the styled attribute data with the view, using the same wrapped array that the
        // reads below use.
        ViewCompat.saveAttributeDataForStyleable(imageView, imageView.getContext(), attrs, set, init.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            Drawable drawable = imageView.getDrawable();
            TypedArray typedArray = init.getWrappedTypeArray();
            // A drawable already on the view wins; the resource is loaded only when there is none
            // and the id isn't -1, and a null load leaves the view unchanged.
            if (drawable == null) {
                int resourceId = typedArray.getResourceId(1, -1);
                if (resourceId != -1) {
                    drawable = AppCompatResources.getDrawable(imageView.getContext(), resourceId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (typedArray.hasValue(2)) {
                ImageViewCompat.setImageTintList(imageView, init.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                // An unrecognized mode value, including the -1 default, is parsed against a null
                // default.
                ImageViewCompat.setImageTintMode(imageView, DrawableUtils.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            // Runs even when a read throws; the array must not be used after recycling.
            init.recycle();
        }
    }

    @Override
    public String toString() {
        // Kind 0 prints protocol, count and extra separated by spaces; any protocol other than
        // HTTP_1_0 is printed as "HTTP/1.1". Example: HTTP_2, 404, "Not Found" gives "HTTP/1.1 404
        // Not Found", and a null extra prints as "null".
        switch (this.kind) {
            case 0:
                StringBuilder builder = new StringBuilder();
                Protocol http10 = Protocol.HTTP_1_0;
                String result = builder.append((Protocol) this.target == http10 ? "HTTP/1.0" : "HTTP/1.1")
                        .append(' ')
                        .append(this.count)
                        .append(' ')
                        .append((String) this.extra)
                        .toString();
                // StringBuilder.toString never returns null, so this check always passes.
                Intrinsics.checkNotNullExpressionValue(result, "StringBuilder().apply(builderAction).toString()");
                return result;
            default:
                return super.toString();
        }
    }

    /**
     * Synchronized so the map entry, the slot write and the cursor advance happen as one step
     * across threads. The ring keeps the last values strongly reachable, while the weak map lets
     * older keys be collected once nothing else refers to them.
     */
    public synchronized void addSerial(BigInteger integer) {
        ((WeakHashMap) this.target).put(integer, Boolean.TRUE);
        BigInteger[] ring = (BigInteger[]) this.extra;
        int index = this.count;
        ring[index] = integer;
        // Wraps around: with 8 slots, count 7 writes slot 7 and becomes 0, so the ninth value
        // overwrites the first.
        this.count = (index + 1) % ring.length;
    }

    /**
     * Each five-slot block stores four items in slots 0 to 3; target stays on the first block and
     * extra on the block being filled. Example: after four appends count is 4, so the fifth
     * creates block B, links it from the old block's slot 4, writes B[0] and sets count to 1.
     */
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

    /**
     * Kind 2 starts a block chain with target and extra sharing the first block. Kind 4 leaves all
     * slots empty. Any other kind builds the ring: a weak map plus eight BigInteger slots.
     */
    public ComponentHolder(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 2:
                this.extra = this.target = new Object[5];
                break;
            case 4:
                break;
            default:
                this.target = new WeakHashMap<>();
                this.extra = new BigInteger[8];
                this.count = 0;
        }
    }

    /**
     * Skips to the first start tag: "selector" yields the ColorStateList form, "gradient" yields a
     * Shader form, and any other tag or a document with no tag throws XmlPullParserException.
     */
    public static ComponentHolder parseGradientColor(Resources resources, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        XmlResourceParser xml = resources.getXml(resId);
        AttributeSet set = Xml.asAttributeSet(xml);
        int next;
        do {
            next = xml.next();
        } while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT);
        if (next != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        } else {
            String name = xml.getName();
            // Throws NullPointerException if the parser reports no tag name.
            name.getClass();
            if (!name.equals("gradient")) {
                if (!name.equals("selector")) {
                    String s = xml.getPositionDescription() + ": unsupported complex color tag " + name;
                    throw new XmlPullParserException(s);
                }
                ColorStateList list = ColorStateListInflaterCompat.createFromXmlInner(resources, xml, set, theme);
                int defaultColor = list.getDefaultColor();
                return new ComponentHolder(null, list, defaultColor);
            }

            String gradientName = xml.getName();
            if (!gradientName.equals("gradient")) {
                String s = xml.getPositionDescription() + ": invalid gradient color tag " + gradientName;
                throw new XmlPullParserException(s);
            } else {
                TypedArray array = TypedArrayUtils.obtainAttributes(resources, theme, set, androidx.core.R.styleable.GradientColor);
                // Each attribute is read only when the XML tag has it; a missing one defaults to
                // 0, so a gradient without coordinates runs from (0,0) to (0,0).
                float startX = !TypedArrayUtils.hasAttribute(xml, "startX") ? 0.0F : array.getFloat(8, 0.0F);
                float startY;
                if (!TypedArrayUtils.hasAttribute(xml, "startY")) {
                    startY = 0.0F;
                } else {
                    startY = array.getFloat(9, 0.0F);
                }

                float endX = !TypedArrayUtils.hasAttribute(xml, "endX") ? 0.0F : array.getFloat(10, 0.0F);
                float endY = !TypedArrayUtils.hasAttribute(xml, "endY") ? 0.0F : array.getFloat(11, 0.0F);
                float centerX;
                if (!TypedArrayUtils.hasAttribute(xml, "centerX")) {
                    centerX = 0.0F;
                } else {
                    centerX = array.getFloat(3, 0.0F);
                }

                float centerY = !TypedArrayUtils.hasAttribute(xml, "centerY") ? 0.0F : array.getFloat(4, 0.0F);
                int type;
                if (!TypedArrayUtils.hasAttribute(xml, "type")) {
                    type = 0;
                } else {
                    type = array.getInt(2, 0);
                }

                int startColor;
                if (!TypedArrayUtils.hasAttribute(xml, "startColor")) {
                    startColor = 0;
                } else {
                    startColor = array.getColor(0, 0);
                }

                // Presence alone picks the three-stop fallback below, even when the center color
                // value itself is 0.
                boolean hasCenterColor = TypedArrayUtils.hasAttribute(xml, "centerColor");
                int centerColor = !TypedArrayUtils.hasAttribute(xml, "centerColor") ? 0 : array.getColor(7, 0);
                int endColor;
                if (!TypedArrayUtils.hasAttribute(xml, "endColor")) {
                    endColor = 0;
                } else {
                    endColor = array.getColor(1, 0);
                }

                int tileModeIndex;
                if (!TypedArrayUtils.hasAttribute(xml, "tileMode")) {
                    tileModeIndex = 0;
                } else {
                    tileModeIndex = array.getInt(6, 0);
                }

                float gradientRadius;
                if (!TypedArrayUtils.hasAttribute(xml, "gradientRadius")) {
                    gradientRadius = 0.0F;
                } else {
                    gradientRadius = array.getFloat(5, 0.0F);
                }

                array.recycle();
                // Child items sit one level below the gradient tag. The loop ends at END_DOCUMENT
                // (1) or at an END_TAG (3) shallower than that level, which is the gradient's own
                // closing tag.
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

                    // Only START_TAG (2) events named item at the child level count; deeper nested
                    // tags are skipped. The attribute set follows the parser, so it reads the
                    // current item.
                    if (event == 2 && depth <= innerDepth && xml.getName()
                            .equals("item")) {
                        TypedArray itemArray = TypedArrayUtils.obtainAttributes(resources, theme, set, androidx.core.R.styleable.GradientColorItem);
                        boolean hasColor = itemArray.hasValue(0);
                        boolean hasOffset = itemArray.hasValue(1);
                        // An item lacking either color or offset stops the whole parse rather than
                        // being skipped.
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

                Pair<int[], float[]> stops;
                // Any items replace the start, center and end colors entirely. They are kept in
                // document order with their offsets exactly as written and not sorted, so two
                // items give two-element arrays.
                if (colors.size() > 0) {
                    int size = colors.size();
                    stops = new Pair<>(new int[size], new float[size]);

                    for (int index = 0; index < size; ++index) {
                        stops.getFirst()[index] = (Integer) colors.get(index);
                        stops.getSecond()[index] = (Float) offsets.get(index);
                    }
                } else {
                    stops = null;
                }

                // Without items the stops are evenly spaced: {start, end} at {0, 1}, or {start,
                // center, end} at {0, 0.5, 1} when a center color is present.
                if (stops == null) {
                    if (hasCenterColor) {
                        stops = new Pair<>(new int[]{startColor, centerColor, endColor},
                                new float[]{0.0F, 0.5F, 1.0F});
                    } else {
                        stops = new Pair<>(new int[]{startColor, endColor},
                                new float[]{0.0F, 1.0F});
                    }
                }

                Shader shader;
                // Type 0 and any unknown type make a linear gradient; tile modes 1 and 2 give
                // REPEAT and MIRROR, and any other value gives CLAMP.
                switch (type) {
                    case 0:
                    default:
                        Shader.TileMode mode;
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

                        shader = new LinearGradient(startX, startY, endX, endY, stops.getFirst(), stops.getSecond(), mode);
                        break;
                    case 1:
                        // A missing radius reads as 0, so a radial type without a positive
                        // gradientRadius always throws.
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

                        shader = new RadialGradient(centerX, centerY, gradientRadius, stops.getFirst(), stops.getSecond(), radialMode);
                        break;
                    case 2:
                        // Sweep gradients use only the center and the stops; start, end, radius
                        // and tile mode are ignored.
                        shader = new SweepGradient(centerX, centerY, stops.getFirst(), stops.getSecond());
                }
                // Gradient form: the shader, no color list, and a count of 0.
                return new ComponentHolder(shader, null, 0);
            }
        }
    }
}
