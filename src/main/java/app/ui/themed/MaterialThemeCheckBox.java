/*
 * Tints the checkbox from three resolved theme colors, using a four-state ColorStateList that is
 * built lazily and cached in tintList. setUseMaterialThemeColors stores the flag and either
 * applies that list or passes null. onAttachedToWindow re-applies it when the flag is set and
 * b_2.a returns null.
 */
package app.ui.themed;

import S.b_2;

import Z1.f;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import l.z_2;

public final class MaterialThemeCheckBox extends z_2 {
    /**
     * Rows are matched first to last, so the order matters: enabled and checked, enabled and
     * unchecked, then the two disabled rows. A negative attribute means that state must be absent.
     */
    public static final int[][] stateSpecs = {{android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialThemeCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built on first use and reused after, so later theme changes are not picked
        // up.
        if (this.tintList == null) {
            int[] colors = new int[4];
            int resolveViewColor = f.i(this, 2130903328);
            int resolveViewColor2 = f.i(this, 2130903347);
            int resolveViewColor3 = f.i(this, 2130903370);
            // colors[i] pairs with stateSpecs[i]. Only the enabled-checked row uses the first
            // color at 1.0, and both disabled rows get the same value at 0.38.
            colors[0] = f.n(resolveViewColor3, 1.0f, resolveViewColor);
            colors[1] = f.n(resolveViewColor3, 0.54f, resolveViewColor2);
            colors[2] = f.n(resolveViewColor3, 0.38f, resolveViewColor2);
            colors[3] = f.n(resolveViewColor3, 0.38f, resolveViewColor2);
            this.tintList = new ColorStateList(stateSpecs, colors);
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors && b_2.a(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false hands null to b_2.c rather than the cached list.
        b_2.c(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
