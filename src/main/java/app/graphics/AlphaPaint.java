/*
 * A Paint whose kind field picks its behavior: kind 0 reshapes alpha through AlphaUtils.toAlpha
 * and ignores text locale changes, while any other kind passes both calls straight to Paint.
 */
package app.graphics;

import app.color.AlphaUtils;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public final class AlphaPaint extends Paint {
    public final int kind;

    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, and the given Porter-Duff mode becomes the transfer mode.
     */
    public AlphaPaint(PorterDuff.Mode porterDuffMode) {
        super(1);
        this.kind = 0;
        setXfermode(new PorterDuffXfermode(porterDuffMode));
    }

    public AlphaPaint() {
        super();
        this.kind = 0;
    }

    public AlphaPaint(int flags, int kind) {
        super(flags);
        this.kind = kind;
    }

    private final void applyLocales(LocaleList localeList) {
    }

    @Override // android.graphics.Paint
    public void setAlpha(int i) {
        switch (this.kind) {
            case 0:
                // An example for the older path below: color 0xFFFF0000 with toAlpha returning
                // 0x40 yields 0x40FF0000.
                if (Build.VERSION.SDK_INT >= 30) {
                    super.setAlpha(AlphaUtils.toAlpha(i));
                    return;
                } else {
                    // Older platforms: keep the RGB part and replace the alpha byte of the color
                    setColor((getColor() & 0xffffff) | (AlphaUtils.toAlpha(i) << 24));
                    return;
                }
            default:
                super.setAlpha(i);
                return;
        }
    }

    @Override // android.graphics.Paint
    public void setTextLocales(LocaleList localeList) {
        switch (this.kind) {
            // Kind 0 drops the locale list, so text keeps whatever locales it already had.
            case 0:
                return;
            default:
                super.setTextLocales(localeList);
                return;
        }
    }
}
