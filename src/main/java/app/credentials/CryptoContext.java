package app.credentials;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import app.reader.ReadAdapter;

import java.util.concurrent.atomic.AtomicInteger;

import pl.droidsonroids.gif.GifImageView;

/**
 * Plays the home screen's GIF and static guide images in one view. Each load takes the next
 * counter value as its id; a result whose id is no longer current is dropped, so only the newest
 * load reaches the view.
 */
public final class CryptoContext {
    /** The view the images are shown in; HomeFragmentStateHelper hands it over in bindBinding. */
    public GifImageView gifView;
    /** The key of the image in the view, or null while none is loaded. */
    public String cacheKey;
    /** The drawable last shown, kept to put back when the view is handed over again. */
    public Drawable cachedDrawable;
    /** The id of the current load. */
    public final AtomicInteger counter = new AtomicInteger();

    /** Puts the kept drawable into a new view that has none. */
    public final void syncView() {
        if (gifView != null && gifView.getDrawable() == null && cachedDrawable != null) {
            gifView.setImageDrawable(cachedDrawable);
        }
    }

    public final void playAnimation() {
        Drawable drawable = gifView != null ? gifView.getDrawable() : cachedDrawable;
        if (drawable instanceof Animatable && !((Animatable) drawable).isRunning()) {
            ((Animatable) drawable).start();
        }
    }

    public final void stopAnimation() {
        Drawable drawable = gifView != null ? gifView.getDrawable() : cachedDrawable;
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    public final void clearImage() {
        stopAnimation();
        cachedDrawable = null;
        if (gifView != null) {
            gifView.setImageDrawable(null);
        }
    }

    /**
     * Lets go of the view: stops the GIF, forgets the image, its key and the view, and moves the
     * counter on so that loads still running are dropped when they end.
     */
    public final void release() {
        stopAnimation();
        counter.incrementAndGet();
        cachedDrawable = null;
        cacheKey = null;
        gifView = null;
    }

    /**
     * Ends load id: a stale id changes nothing. A loaded image is kept and played; then onFinish
     * gets the outcome.
     */
    public final void scrollToGuide(int id, ReadAdapter onFinish, boolean loaded) {
        if (id != counter.get()) {
            return;
        }
        if (loaded && gifView != null) {
            cachedDrawable = gifView.getDrawable();
            playAnimation();
        }
        onFinish.invoke(Boolean.valueOf(loaded));
    }

    /** The name HomeFragmentStateHelper calls scrollToGuide by. */
    public final void finishLoad(int id, ReadAdapter onFinish, boolean loaded) {
        scrollToGuide(id, onFinish, loaded);
    }
}
