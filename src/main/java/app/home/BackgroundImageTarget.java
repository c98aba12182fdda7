/*
 * Receives the result of loading one background image URL and applies it to a
 * ContinuousClickConstraintLayout, acting as a Glide custom view target. Both the success and
 * failure callbacks first compare their own URL with the one currently wanted, so a late result
 * for a URL that has since been replaced is ignored.
 */
package app.home;

import android.graphics.drawable.Drawable;

import com.brarovik.opc.ui.views.ContinuousClickConstraintLayout;
import com.brarovik.util.MMKVHelper;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundImageTarget extends CustomViewTarget<ContinuousClickConstraintLayout, Drawable> {
    public final String url;
    public final HomeFragment host;

    public BackgroundImageTarget(ContinuousClickConstraintLayout continuousClickConstraintLayout, String str, HomeFragment homeFragment) {
        super(continuousClickConstraintLayout);
        this.url = str;
        this.host = homeFragment;
    }

    // Falls back to the default background when the current URL fails to load.
    @Override
    public final void onLoadFailed(Drawable drawable) {
        HomeFragment homeFragment = this.host;
        // Acts only while this URL is still current, so a stale failure from an older load cannot
        // reset a background chosen later.
        if (Intrinsics.areEqual(homeFragment.currentBgUrl, this.url)) {
            homeFragment.currentBgUrl = null;
            homeFragment.updateDebugBackground();
        }
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = resource;
        // Compared with the persisted home background URL rather than the fragment field, so the
        // drawable is applied only while that stored setting still names this URL.
        if (Intrinsics.areEqual(MMKVHelper.getInstance().getHomeBgUrl(), this.url)) {
            view.setBackground(drawable);
        }
    }

    // A cleared load leaves the current background in place.
    @Override
    protected final void onResourceCleared(Drawable placeholder) {
    }
}
