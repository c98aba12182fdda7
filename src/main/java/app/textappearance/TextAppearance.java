/*
 * Reads a text appearance style into fields and applies it to a TextPaint, resolving the typeface
 * in stages. ensureTypeface gives an immediate fallback from the family name or family index.
 * getFont loads the font resource synchronously and caches it. fetchFont starts a callback-based
 * load when the font is not immediately available. fontLoaded marks resolution as finished, after
 * which getFont returns the cached typeface without loading again.
 */
package app.textappearance;

import D.o_2;

import com.qmuiteam.qmui.arch.effect.a_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import g7.d_2;

public final class TextAppearance {

    /**
     * Set by getFont, fetchFont and FontRequestCallback. Once it is true, getFont returns typeface
     * as it stands.
     */
    public boolean fontLoaded;
    public final String fontFamilyName;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final ColorStateList textColor;
    public float textSize;
    public final int fontFamilyIndex;
    public final int fontResId;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final int textStyle;
    /**
     * Starts null and is filled by ensureTypeface, getFont or FontRequestCallback.
     */
    public Typeface typeface;

    public TextAppearance(int resId, Context context) {
        fontLoaded = false;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(resId, M2.a_2.D);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = a_2.k(context, obtainStyledAttributes, 3);
        a_2.k(context, obtainStyledAttributes, 4);
        a_2.k(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        this.fontFamilyIndex = obtainStyledAttributes.getInt(1, 1);
        // Attribute 12 is preferred over 10 when present. The chosen index feeds both fontResId
        // and fontFamilyName.
        int i10 = obtainStyledAttributes.hasValue(12) ? 12 : 10;
        this.fontResId = obtainStyledAttributes.getResourceId(i10, 0);
        this.fontFamilyName = obtainStyledAttributes.getString(i10);
        obtainStyledAttributes.getBoolean(14, false);
        this.shadowColor = a_2.k(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        // Each TypedArray is recycled after reading. Letter spacing comes from a second attribute
        // set queried with the same resId.
        obtainStyledAttributes.recycle();
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(resId, M2.a_2.u);
        this.hasLetterSpacing = obtainStyledAttributes2.hasValue(0);
        this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0f);
        obtainStyledAttributes2.recycle();
    }

    public void ensureTypeface() {
        String str;
        // The first step runs only when no typeface exists yet and a family name was read. The
        // second step runs if the typeface is still null: it maps fontFamilyIndex 1, 2 and 3 to
        // sans serif, serif and monospace, maps any other value to the default, then applies
        // textStyle.
        if (this.typeface == null && (str = this.fontFamilyName) != null) {
            this.typeface = Typeface.create(str, this.textStyle);
        }
        if (this.typeface == null) {
            int i10 = fontFamilyIndex;
            typeface = i10 != 1 ? i10 != 2 ? i10 != 3 ? Typeface.DEFAULT : Typeface.MONOSPACE : Typeface.SERIF : Typeface.SANS_SERIF;
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    public Typeface getFont(Context context) {
        if (this.fontLoaded) {
            return this.typeface;
        }
        // A restricted context skips loading entirely and falls through to ensureTypeface.
        if (!context.isRestricted()) {
            try {
                Typeface font = o_2.b(fontResId, context);
                this.typeface = font;
                if (font != null) {
                    this.typeface = Typeface.create(font, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException ignored) {
                // Font unavailable; the fallback typeface is used below.
            } catch (Exception e10) {
                Log.d("TextAppearance", "Error loading font " + fontFamilyName, e10);
            }
        }
        // If loading left typeface null or threw, ensureTypeface fills it from the family name or
        // index. Setting fontLoaded makes every later call return the cached result without
        // loading again.
        ensureTypeface();
        fontLoaded = true;
        return this.typeface;
    }

    public void fetchFont(Context context, d_2 fontCallback) {
        // When the font resolves at once, getFont caches it and sets fontLoaded. Otherwise a
        // fallback is installed so the paint has a typeface while the request runs.
        if (isFontAvailable(context)) {
            getFont(context);
        } else {
            ensureTypeface();
        }
        int i10 = this.fontResId;
        // A fontResId of 0 leaves nothing to request, so the fallback is treated as final.
        if (i10 == 0) {
            this.fontLoaded = true;
        }
        // If the font is already resolved, the callback gets the typeface synchronously with true,
        // and no request is started.
        if (this.fontLoaded) {
            fontCallback.o(this.typeface, true);
            return;
        }
        try {
            FontRequestCallback fontRequestCallback = new FontRequestCallback(this, fontCallback);
            ThreadLocal<TypedValue> threadLocal = o_2.a;
            // Results come back through FontRequestCallback. A restricted context instead calls
            // a(-4) on it directly, without any lookup.
            if (!context.isRestricted()) {
                o_2.c(context, i10, new TypedValue(), 0, fontRequestCallback, false, false);
            } else {
                fontRequestCallback.a(-4);
            }
        } catch (Resources.NotFoundException unused) {
            // Both catch branches mark the font as resolved and report a code through n. A later
            // fetchFont then takes the synchronous path instead of requesting again.
            this.fontLoaded = true;
            fontCallback.n(1);
        } catch (Exception e10) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e10);
            this.fontLoaded = true;
            fontCallback.n(-3);
        }
    }

    public boolean isFontAvailable(Context context) {
        Typeface typeface = null;
        // Availability uses the same lookup with no callback and the final flag set to true. A
        // zero fontResId or a restricted context counts as unavailable without any lookup.
        if (fontResId != 0 && !context.isRestricted()) {
            typeface = o_2.c(context, this.fontResId, new TypedValue(), 0, null, false, true);
        }
        return typeface != null;
    }

    public void applyTextAppearance(Context context, TextPaint textPaint, d_2 fontCallback) {
        applyFont(context, textPaint, fontCallback);
        ColorStateList colorStateList = this.textColor;
        // The color is taken for the paint's current drawableState, falling back to the list's
        // default color. A null textColor uses a fixed constant, and a null shadowColor uses 0.
        textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : -16777216);
        ColorStateList colorStateList2 = this.shadowColor;
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : 0);
    }

    public void applyFont(Context context, TextPaint textPaint, d_2 fontCallback) {
        // An available font is applied at once. Otherwise the fallback is applied now, and
        // fetchFont gets a PaintFontCallback so this same paint is restyled when the requested
        // typeface arrives.
        if (isFontAvailable(context)) {
            applyPaintStyle(context, textPaint, getFont(context));
        } else {
            ensureTypeface();
            applyPaintStyle(context, textPaint, this.typeface);
            fetchFont(context, new PaintFontCallback(this, context, textPaint, fontCallback));
        }
    }

    public void applyPaintStyle(Context context, TextPaint textPaint, Typeface typeface) {
        // The replacement from I2.b_2.t, computed from the current configuration, is used only
        // when it is non-null.
        Typeface adjustedTypeface = I2.b_2.t(context.getResources().getConfiguration(), typeface);
        if (adjustedTypeface != null) {
            typeface = adjustedTypeface;
        }
        textPaint.setTypeface(typeface);
        // Fake bold and skew cover only the style bits the typeface lacks. For example, textStyle
        // 3 with a bold typeface (style 1) leaves 2, so there is no fake bold but a -0.25 skew.
        int i11 = this.textStyle & (~typeface.getStyle());
        textPaint.setFakeBoldText((i11 & 1) != 0);
        textPaint.setTextSkewX((i11 & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        // Without a letter spacing attribute, the paint's existing spacing is left untouched.
        if (!this.hasLetterSpacing) {
            return;
        }
        textPaint.setLetterSpacing(this.letterSpacing);
    }
}
