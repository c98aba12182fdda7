/*
 * Banner subclass in which page changes made through setCurrentItem(int) jump straight to the
 * target page instead of scrolling to it.
 */
package com.brarovik.opc.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

/**
 * @use 不可滑动的 Banner
 */
public final class NotScrollBanner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends Banner<T, BA> {

    public NotScrollBanner(@androidx.annotation.NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public final Banner setCurrentItem(int i) {
        // Forwards to the two-argument overload with smoothScroll set to false, so callers of the
        // one-argument form get no animated transition.
        return super.setCurrentItem(i, false);
    }
}
