package app.home;

import android.graphics.drawable.Drawable;

import com.brarovik.opc.ui.views.ContinuousClickConstraintLayout;
import com.brarovik.util.MMKVHelper;

import k1.d_2;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundImageTarget extends d_2 {
    public final String url;
    public final HomeFragment host;

    public BackgroundImageTarget(ContinuousClickConstraintLayout continuousClickConstraintLayout, String str, HomeFragment homeFragment) {
        super(continuousClickConstraintLayout);
        this.url = str;
        this.host = homeFragment;
    }

    // Falls back to the default background when the current URL fails to load.
    @Override
    public final void b(Drawable drawable) {
        HomeFragment homeFragment = this.host;
        // Ignored when a newer URL has replaced this one, so a stale failure cannot reset the
        // current background.
        if (Intrinsics.areEqual(homeFragment.currentBgUrl, this.url)) {
            homeFragment.currentBgUrl = null;
            homeFragment.refreshBackground();
        }
    }

    @Override
    public final void i(Object resource) {
        Drawable drawable = (Drawable) resource;
        // Applied only if the stored URL still matches, so a late load of an older URL never
        // overwrites a newer one.
        if (Intrinsics.areEqual(MMKVHelper.getInstance().getHomeBgUrl(), this.url)) {
            c.setBackground(drawable);
        }
    }
}
