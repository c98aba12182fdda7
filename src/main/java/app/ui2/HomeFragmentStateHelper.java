/*
 * Drives the home screen's idle animation and its error panel from stored settings and connection
 * state. applyGuideAnimationIfConfigChanged is the entry point, called directly or on each
 * connect-state event. It checks network and protocol readiness and shows an error through
 * showError or showProtocolError when either is not ready. It re-resolves the guide when the
 * stored URL or preset changed, then calls refreshVisibility. refreshVisibility shows either the
 * Lottie view or the GIF view, starts a Lottie URL load or hands image loads to animHelper and a
 * background executor, and then starts playback.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.reader.ReadAdapter;
import app.cashier.TransViewModel;
import app.credentials.CryptoContext;
import app.guide.PresetKind;
import app.guide.Presets;
import app.guide.ResolvedGuide;
import app.keepalive.AppLogger;
import app.payment.response.AppContextHolder;
import app.transaction.TransProcessor;
import app.ui.MainScreenBinding;
import app.ui.support.CallbackAdapter;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;

import com.airbnb.lottie.LottieAnimationView;
import com.brarovik.opc.event.ConnectStateUpdateEvent;
import com.brarovik.opc.mqtt.mgr.MqttHelper;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.NetworkManager;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public final class HomeFragmentStateHelper {

    /**
     * Refreshed from NetworkManager at the start of every applyGuideAnimationIfConfigChanged call,
     * even when that call then returns early.
     */
    public boolean netConnected = true;
    /**
     * Kind of animation currently chosen. refreshVisibility branches on it: BUILTIN, LOTTIE_URL
     * and UNSUPPORTED use the Lottie view, and every other kind uses the GIF view.
     */
    public PresetKind animationType = PresetKind.BUILTIN_GIF;
    /**
     * Preset and guide start as preset 1 with no URL, the same pair
     * applyGuideAnimationIfConfigChanged compares against. A stored preset 1 with a null URL
     * therefore counts as unchanged and keeps this initial guide.
     */
    public int animationPreset = 1;
    public ResolvedGuide guide = Presets.resolveGuide(1, null);

    /**
     * Owns GIF view playback and the load counter. bindBinding gives it its view, and
     * refreshVisibility and showError start, resume and stop it.
     */
    public final CryptoContext animHelper = new CryptoContext();

    public TransViewModel homeViewModel;
    /**
     * Together with binding and homeViewModel, must be set before
     * applyGuideAnimationIfConfigChanged does anything.
     */
    public boolean initialized;
    public MainScreenBinding binding;
    /**
     * Last stored URL seen; it is compared with Objects.equals, so null on both sides counts as
     * equal.
     */
    public String lastAnimationUrl;
    /**
     * Once true, applyGuideAnimationIfConfigChanged returns at once and refreshVisibility no
     * longer starts playback.
     */
    public boolean released;
    /**
     * URL whose Lottie composition load was last started, so a repeated refresh does not fetch it
     * again; it is cleared whenever the guide is re-resolved.
     */
    public String loadedLottieUrl;

    /**
     * Switches to the bundled Lottie animation with a repeat count of -1, so it repeats without
     * end. It only loads the animation; playback is started later by refreshVisibility.
     */
    public final void showBuiltinLottie() {
        animationType = PresetKind.BUILTIN;
        MainScreenBinding mainScreenBinding = binding;
        LottieAnimationView lottieAnimationView = mainScreenBinding != null ? mainScreenBinding.animationView : null;
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setAnimation(2131689479);
            lottieAnimationView.setRepeatCount(-1);
        }
    }

    /**
     * Protocol type 11 picks one title and message pair, and every other type picks the other
     * pair. Both pairs are read from string resources and shown through showError.
     */
    public final void showProtocolError() {
        String string;
        String string2;
        if (MMKVHelper.getInstance().getProtocolType() == 11) {
            string = AppContextHolder.getContext().getString(2131755757);
            string2 = AppContextHolder.getContext().getString(2131755755);
        } else {
            string = AppContextHolder.getContext().getString(2131755759);
            string2 = AppContextHolder.getContext().getString(2131755754);
        }
        showError(string, string2);
    }

    /**
     * Hides the error image and puts the screen in its animation state. With a stored home
     * background, both animation views are hidden and stopped; otherwise the view for
     * animationType is shown, its content is loaded when needed and its playback is started.
     */
    public final void refreshVisibility() {
        MainScreenBinding mainScreenBinding = binding;
        ImageView imageTwo = mainScreenBinding != null ? mainScreenBinding.imageTwo : null;
        if (imageTwo != null) {
            imageTwo.setVisibility(View.GONE);
        }
        boolean hasHomeBackground = MMKVHelper.getInstance().hasHomeBackground();
        CryptoContext player = animHelper;
        if (hasHomeBackground) {
            mainScreenBinding = binding;
            LottieAnimationView lottieView = mainScreenBinding != null ? mainScreenBinding.animationView : null;
            if (lottieView != null) {
                lottieView.setVisibility(View.GONE);
            }
            mainScreenBinding = binding;
            GifImageView gifView = mainScreenBinding != null ? mainScreenBinding.gifView : null;
            if (gifView != null) {
                gifView.setVisibility(View.GONE);
            }
            // Both players are halted as well as hidden, so nothing keeps animating behind the
            // background.
            pauseLottie();
            player.stopAnimation();
        } else {
            PresetKind kind = animationType;
            switch (kind) {
                case BUILTIN:
                case LOTTIE_URL:
                case UNSUPPORTED: {
                    mainScreenBinding = binding;
                    LottieAnimationView lottieView = mainScreenBinding != null ? mainScreenBinding.animationView : null;
                    if (lottieView != null) {
                        lottieView.setVisibility(View.VISIBLE);
                    }
                    mainScreenBinding = binding;
                    GifImageView gifView = mainScreenBinding != null ? mainScreenBinding.gifView : null;
                    if (gifView != null) {
                        gifView.setVisibility(View.GONE);
                    }
                    // The bundled Lottie and UNSUPPORTED kinds only need the view shown; only a
                    // URL guide needs loading.
                    if (animationType != PresetKind.LOTTIE_URL) {
                        break;
                    }
                    String lottieUrl = guide.remoteUrl;
                    if (lottieUrl == null) {
                        lottieUrl = "";
                    }
                    // An empty or null URL is not loaded, and neither is the one already started.
                    // For example, refreshing twice with URL a.json starts one load, because
                    // loadedLottieUrl is set before the first load finishes.
                    if (lottieUrl.length() == 0 || lottieUrl.equals(loadedLottieUrl)) {
                        break;
                    }
                    mainScreenBinding = binding;
                    LottieAnimationView lottieAnimationView2 = mainScreenBinding != null ? mainScreenBinding.animationView : null;
                    if (lottieAnimationView2 != null) {
                        animationType = PresetKind.LOTTIE_URL;
                        loadedLottieUrl = lottieUrl;
                        Context context = lottieAnimationView2.getContext();
                        // The cache key is the URL with a url_ prefix, e.g. a.json gives
                        // url_a.json, so each distinct URL caches its own composition.
                        String lottieCacheKey = "url_".concat(lottieUrl);
                        LottieTask task = LottieCompositionFactory.fromUrl(context, lottieUrl, lottieCacheKey);
                        // The listener tagged 0 receives the view for a loaded composition; the
                        // one tagged 1 receives the URL when loading fails.
                        task.addListener(new LottieLoadListener(lottieAnimationView2, this, 0));
                        task.addFailureListener(new LottieLoadListener(lottieUrl, this, 1));
                    }
                    break;
                }
                default: {
                    mainScreenBinding = binding;
                    LottieAnimationView lottieView = mainScreenBinding != null ? mainScreenBinding.animationView : null;
                    if (lottieView != null) {
                        lottieView.setVisibility(View.GONE);
                    }
                    mainScreenBinding = binding;
                    GifImageView gifView = mainScreenBinding != null ? mainScreenBinding.gifView : null;
                    if (gifView != null) {
                        gifView.setVisibility(View.VISIBLE);
                    }
                    // Only image kinds are loaded here; for other kinds the GIF view is shown
                    // without new content.
                    if (animationType.isImage()) {
                        ResolvedGuide resolvedGuide = guide;
                        ReadAdapter onFinishLoad = new ReadAdapter(14, this);
                        String imageKey = resolvedGuide.cacheKey;
                        // A guide without a cache key has nothing to load.
                        if (imageKey.length() == 0) {
                            break;
                        }
                        // Loads target animHelper's own GIF view, set by bindBinding. If that view
                        // is missing or not visible, the load is skipped.
                        GifImageView targetView = (GifImageView) player.gifView;
                        if (targetView == null || targetView.getVisibility() != View.VISIBLE) {
                            break;
                        }
                        player.syncView();
                        // A resume needs both a matching cacheKey and a drawable, either on the
                        // view or in cachedDrawable; a null cacheKey always forces a reload.
                        if ((String) player.cacheKey != null) {
                            ImageView currentView = (GifImageView) player.gifView;
                            if (((currentView != null ? currentView.getDrawable() : null) != null
                                    || (Drawable) player.cachedDrawable != null)
                                    && Objects.equals((String) player.cacheKey, imageKey)) {
                                // The same image is still shown, just resume it
                                player.playAnimation();
                                break;
                            }
                        }
                        AtomicInteger loadCounter = (AtomicInteger) player.counter;
                        // Invalidate any load that is still running
                        loadCounter.incrementAndGet();
                        // The old image is cleared and cacheKey is reset, so a failed load leaves
                        // no stale key for the resume check above to match.
                        player.clearImage();
                        player.cacheKey = null;
                        // Two increments happen per load. With the counter at 5, the first makes 6
                        // and this one makes 7, so loadId is 7 and every task started earlier
                        // carries a lower id.
                        int loadId = loadCounter.incrementAndGet();
                        // Passed to the loaders as isCurrentLoad; they call it with their id
                        // before applying a result.
                        CallbackAdapter isCurrentLoad = new CallbackAdapter(7, player);
                        // State ordinal 1 decodes a bundled GIF resource, 3 loads a remote GIF, 4
                        // loads a remote static image, and any other ordinal finishes the load as
                        // failed.
                        int ordinal = resolvedGuide.state.ordinal();
                        if (ordinal != 1) {
                            String remoteUrl = resolvedGuide.remoteUrl;
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    player.finishLoad(loadId, onFinishLoad, false);
                                } else {
                                    // When present, the remote URL wins over the cache key as the
                                    // source.
                                    String source = remoteUrl == null ? imageKey : remoteUrl;
                                    int fallbackWidth = RemoteImageCache.clampSize(targetView.getWidth());
                                    int fallbackHeight = RemoteImageCache.clampSize(targetView.getHeight());
                                    GuideScrollAction onSuccess = new GuideScrollAction(player, resolvedGuide, loadId, onFinishLoad, 1);
                                    GuideFallbackAction onFailure = new GuideFallbackAction(player, loadId, onFinishLoad, 1);
                                    // The requested size is never below 1 in either direction,
                                    // whatever clampSize returns for the view's current width and
                                    // height.
                                    int reqWidth = Math.max(fallbackWidth, 1);
                                    int reqHeight = Math.max(fallbackHeight, 1);
                                    AppLogger.infoLogTagged("load static: " + source + ", override=" + reqWidth + "x" + reqHeight,
                                            "HomeRemoteImageLoader");
                                    Context applicationContext = targetView.getContext().getApplicationContext();
                                    // Download and decode run on RemoteImageCache.executor, and
                                    // the trailing 1 selects the static-image path in
                                    // ImageLoadTask. onSuccess and onFailure are built with the
                                    // same loadId and onFinishLoad.
                                    RemoteImageCache.executor.execute(new ImageLoadTask(applicationContext, source, reqWidth, reqHeight,
                                            isCurrentLoad, loadId, targetView, onSuccess, onFailure, 1));
                                }
                            } else {
                                if (remoteUrl != null) {
                                    imageKey = remoteUrl;
                                }
                                int fallbackWidth2 = RemoteImageCache.clampSize(targetView.getWidth());
                                int fallbackHeight2 = RemoteImageCache.clampSize(targetView.getHeight());
                                GuideScrollAction onSuccess2 = new GuideScrollAction(player, resolvedGuide, loadId, onFinishLoad, 0);
                                GuideFallbackAction onFailure2 = new GuideFallbackAction(player, loadId, onFinishLoad, 0);
                                int reqWidth2 = Math.max(fallbackWidth2, 1);
                                int reqHeight2 = Math.max(fallbackHeight2, 1);
                                AppLogger.infoLogTagged("load gif: " + imageKey + ", override=" + reqWidth2 + "x" + reqHeight2,
                                        "HomeRemoteImageLoader");
                                Context applicationContext2 = targetView.getContext().getApplicationContext();
                                // Same path as the static case, but with type 0, which makes
                                // ImageLoadTask decode a GIF.
                                RemoteImageCache.executor.execute(new ImageLoadTask(applicationContext2, imageKey, reqWidth2, reqHeight2,
                                        isCurrentLoad, loadId, targetView, onSuccess2, onFailure2, 0));
                            }
                        } else {
                            Integer num = resolvedGuide.gifResId;
                            if (num == null) {
                                player.finishLoad(loadId, onFinishLoad, false);
                            } else {
                                try {
                                    // Built on the calling thread from the bundled resource; a
                                    // loop count of 0 makes the GIF repeat without end.
                                    pl.droidsonroids.gif.GifDrawable drawable = new pl.droidsonroids.gif.GifDrawable(targetView.getResources(), num.intValue());
                                    drawable.setLoopCount(0);
                                    targetView.setImageDrawable(drawable);
                                    drawable.start();
                                    // cacheKey is set only after the drawable is on the view, so a
                                    // later refresh can resume this image instead of decoding it
                                    // again.
                                    player.cacheKey = imageKey;
                                    player.finishLoad(loadId, onFinishLoad, true);
                                } catch (Exception e) {
                                    AppLogger.errorLogTaggedWithThrowable("HomeCustomAnimPlayer", "load builtin gif failed: ".concat(imageKey), e);
                                    player.finishLoad(loadId, onFinishLoad, false);
                                }
                            }
                        }
                    }
                    break;
                }
            }
            // Playback runs only after the views and loads above are set up. It is skipped once
            // released, and the background setting is read again here.
            if (!released && !MMKVHelper.getInstance().hasHomeBackground()) {
                PresetKind kind2 = animationType;
                switch (kind2) {
                    case BUILTIN:
                    case LOTTIE_URL:
                    case UNSUPPORTED: {
                        mainScreenBinding = binding;
                        LottieAnimationView lottieAnimationView = mainScreenBinding != null ? mainScreenBinding.animationView : null;
                        if (lottieAnimationView != null) {
                            // Started only when idle, so a running animation is left as it is and
                            // the log line is written only once.
                            if (!lottieAnimationView.isAnimating()) {
                                AppLogger.infoLogTagged("play lottie animation", "HomeFragmentStateHelper");
                                lottieAnimationView.playAnimation();
                            }
                        }
                        break;
                    }
                    default:
                        // GIF kinds are played through animHelper rather than the Lottie view.
                        player.playAnimation();
                        break;
                }
            }
        }
        mainScreenBinding = binding;
        Group contentGroup = mainScreenBinding != null ? mainScreenBinding.contentGroup : null;
        if (contentGroup != null) {
            // The error content group is hidden on every refresh, undoing what showError shows.
            contentGroup.setVisibility(View.GONE);
        }
        mainScreenBinding = binding;
        View rowTwo = mainScreenBinding != null ? mainScreenBinding.rowTwo : null;
        if (rowTwo == null) {
            return;
        }
        rowTwo.setVisibility(!MMKVHelper.getInstance().hasHomeBackground() ? View.VISIBLE : View.GONE);
    }

    /**
     * Delivered on the main thread in posting order, so the view work in
     * applyGuideAnimationIfConfigChanged runs there.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void connectStateUpdateEvent(ConnectStateUpdateEvent event) {
        applyGuideAnimationIfConfigChanged();
    }

    /**
     * Pauses rather than cancels, so the animation keeps its position. Does nothing and logs
     * nothing when the view is missing or idle.
     */
    public final void pauseLottie() {
        MainScreenBinding mainScreenBinding = binding;
        LottieAnimationView lottieAnimationView = mainScreenBinding != null ? mainScreenBinding.animationView : null;
        if (lottieAnimationView != null) {
            if (lottieAnimationView.isAnimating()) {
                AppLogger.infoLogTagged("pause lottie animation", "HomeFragmentStateHelper");
                lottieAnimationView.pauseAnimation();
            }
        }
    }

    /**
     * The binding must not be null, since its gifView is read directly; animHelper then points at
     * that view and syncs with it.
     */
    public final void bindBinding(MainScreenBinding binding2) {
        this.binding = binding2;
        GifImageView gifView = binding2.gifView;
        CryptoContext animHelper2 = animHelper;
        animHelper2.gifView = gifView;
        animHelper2.syncView();
    }

    /**
     * Inverse of refreshVisibility: the error image and content group are shown, both animation
     * views are hidden and halted, and rowTwo is hidden. The title goes into textSeven, the
     * message into textEight, and the error image is loaded with Glide from a drawable resource.
     */
    public final void showError(String title, String message) {
        MainScreenBinding mainScreenBinding = binding;
        ImageView imageTwo = mainScreenBinding != null ? mainScreenBinding.imageTwo : null;
        if (imageTwo != null) {
            imageTwo.setVisibility(View.VISIBLE);
        }
        mainScreenBinding = binding;
        LottieAnimationView lottieView = mainScreenBinding != null ? mainScreenBinding.animationView : null;
        if (lottieView != null) {
            lottieView.setVisibility(View.GONE);
        }
        mainScreenBinding = binding;
        GifImageView gifView = mainScreenBinding != null ? mainScreenBinding.gifView : null;
        if (gifView != null) {
            gifView.setVisibility(View.GONE);
        }
        pauseLottie();
        animHelper.stopAnimation();
        mainScreenBinding = binding;
        ImageView errorImage = mainScreenBinding != null ? mainScreenBinding.imageTwo : null;
        if (errorImage != null) {
            com.bumptech.glide.Glide.with(errorImage).load(Integer.valueOf(2131165558)).into(errorImage);
        }
        mainScreenBinding = binding;
        Group contentGroup = mainScreenBinding != null ? mainScreenBinding.contentGroup : null;
        if (contentGroup != null) {
            contentGroup.setVisibility(View.VISIBLE);
        }
        mainScreenBinding = binding;
        View rowTwo = mainScreenBinding != null ? mainScreenBinding.rowTwo : null;
        if (rowTwo != null) {
            rowTwo.setVisibility(View.GONE);
        }
        mainScreenBinding = binding;
        TextView textSeven = mainScreenBinding != null ? mainScreenBinding.textSeven : null;
        if (textSeven != null) {
            textSeven.setText(title);
        }
        mainScreenBinding = binding;
        TextView textEight = mainScreenBinding != null ? mainScreenBinding.textEight : null;
        if (textEight == null) {
            return;
        }
        textEight.setText(message);
    }

    /**
     * Works in a fixed order: the network check (skipped in offline mode), then any guide change,
     * then the protocol check. Only when every check passes does it call refreshVisibility; each
     * failing check shows an error and returns.
     */
    public final void applyGuideAnimationIfConfigChanged() {
        netConnected = NetworkManager.Companion.isNetConnect();
        if (released) {
            return;
        }
        // Nothing is shown until a binding, a view model and the initialized flag are all present.
        if (binding == null || homeViewModel == null || !initialized) {
            return;
        }
        // Without a network connection an error is shown, unless offline mode is on.
        if (!MMKVHelper.getInstance().isOfflineMode() && !netConnected) {
            String string = AppContextHolder.getContext().getString(2131755758);
            String string2 = AppContextHolder.getContext().getString(2131755756);
            showError(string, string2);
            return;
        }
        final String homeAnimationUrl = MMKVHelper.getInstance().getHomeAnimationUrl();
        final int homeAnimationPreset = MMKVHelper.getInstance().getHomeAnimationPreset();
        // Re-resolves only when the URL or preset differs from the last seen pair; e.g. a preset
        // change from 1 to 2 with the same URL still re-resolves.
        if (!Objects.equals(homeAnimationUrl, lastAnimationUrl) || homeAnimationPreset != animationPreset) {
            AppLogger.debugLogTagged("HomeFragmentStateHelper", "applyGuideAnimationIfConfigChanged: url " + lastAnimationUrl + " -> "
                    + homeAnimationUrl + ", preset " + animationPreset + " -> " + homeAnimationPreset);
            lastAnimationUrl = homeAnimationUrl;
            animationPreset = homeAnimationPreset;
            guide = Presets.resolveGuide(homeAnimationPreset, homeAnimationUrl);
            animationType = guide.state;
            // Clearing loadedLottieUrl lets refreshVisibility start a load even when the new guide
            // points at the URL that was loaded before.
            loadedLottieUrl = null;
            // Both players are stopped so the old animation does not keep playing while the new
            // one is prepared.
            animHelper.stopAnimation();
            MainScreenBinding mainScreenBinding = binding;
            LottieAnimationView lottieAnimationView = mainScreenBinding != null ? mainScreenBinding.animationView : null;
            if (lottieAnimationView != null) {
                lottieAnimationView.cancelAnimation();
            }
            int ordinal = animationType.ordinal();
            // Ordinals 0 and 5 load the bundled Lottie animation here; other kinds are loaded
            // later by refreshVisibility.
            if (ordinal == 0 || ordinal == 5) {
                showBuiltinLottie();
            }
        }
        MainScreenBinding currentBinding = binding;
        if (currentBinding != null) {
            // Re-binding on every call keeps animHelper's GIF view in step with the current
            // binding, even when the config did not change.
            bindBinding(currentBinding);
        }
        // Protocol type 10 needs no further check, and 11 needs a connected MQTT client. Type 12
        // always shows an error with an empty message, and every other type needs a current
        // processor that reports available.
        switch (MMKVHelper.getInstance().getProtocolType()) {
            case 10:
                break;
            case 11:
                if (MqttHelper.getInstance(AppContextHolder.getContext()).isConnected()) {
                    break;
                } else {
                    showProtocolError();
                    return;
                }
            case 12:
                String string3 = AppContextHolder.getContext().getString(2131755760);
                showError(string3, "");
                return;
            default:
                Boolean availableResult = null;
                TransViewModel transViewModel = homeViewModel;
                if (transViewModel != null) {
                    TransProcessor transProcessor = transViewModel.getProcessorManager().currentProcessor;
                    if (transProcessor != null) {
                        availableResult = transProcessor.isAvailable();
                    }
                }
                // A missing view model, a missing processor or an isAvailable result other than
                // true all lead to the protocol error.
                if (Objects.equals(availableResult, Boolean.TRUE)) {
                    break;
                } else {
                    showProtocolError();
                    return;
                }
        }
        refreshVisibility();
    }
}
