/*
 * Uses two untyped fields, primary and secondary, to serve several unrelated roles, and the
 * constructor used decides the role. The roles are a string-keyed registry of type bindings, a
 * holder for keyframe animation state, a signature check, a list adapter that offsets positions, a
 * result poster, a bitmap cache writer and a tap hint animation driver. Each method casts the
 * fields to the types its own role needs, so an instance only supports the methods matching how it
 * was built. The wrong pairing fails with a ClassCastException. For the tap hint, start and stop
 * swap visibility between a placeholder view in primary and the animated target in secondary.
 */
package app.animation2;

import buffer.BufferSink;

import app.animation.CompositionFactory;
import composition.CompositionResult;

import core.Cipher2;
import core.ResultMessage;
import core.ResultTask;

import encoding.CacheKey;
import encoding.CacheWriter;

import resource.ResourceHolder;

import swipe.Tappable;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import bitmap.BitmapLayer;

import com.brarovik.opc.ui.view.ReaderHeadTapAnimationView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import signature.SignatureInfo;
import signature.SignatureSource;
import signature.SignatureRequest;
import signature.SignatureException2;
import signature.StreamUtils;
import signature.SignatureVerifier;

import verify.Listener;

import tap.AnimatedView;
import widget.TapAnimationTarget;

import frame.AnimationState;

import logging.Logger2;

import app.cache.Binding;

import app.holder.TaggedHolder;

import app.batch2.MultiTypeWrapper;

import checks.InitChecks;

import app.core.CallbackTask;

import pool.BitmapPool;

/**
 * Neither field has a fixed type; each method below documents by its casts what it expects primary
 * and secondary to hold.
 */
public class TapAnimationController implements Tappable, CacheWriter, AnimatedView, Listener {
    public Object primary;
    public Object secondary;

    // Mode 8 sets up the string-keyed binding registry; any other mode an animation state holder.
    public TapAnimationController(int mode) {
        // Any value other than 8 falls to the default branch, so there is exactly one special
        // mode.
        switch (mode) {
            case 8:
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                return;
            default:
                this.primary = new AnimationState();
                this.secondary = null;
                return;
        }
    }

    /**
     * Reads an optional header of two codes and then a length-prefixed signature from the stream,
     * in that order. The stream must be positioned exactly at that data.
     */
    public static TapAnimationController fromSignedStream(SignatureRequest signatureRequest, InputStream inputStream) throws IOException {
        byte[] defaultBytes = StreamUtils.DEFAULT_BYTES;
        SignatureVerifier signatureVerifier = ((SignatureSource) signatureRequest).getContext().verifier;
        SignatureInfo signatureInfo = null;
        // The header is read only when the context's verifier accepts the baseline check.
        // Otherwise signatureInfo stays null and only the signature bytes are consumed.
        if (SignatureVerifier.BASELINE.accepts(signatureVerifier.normalized())) {
            signatureInfo = SignatureInfo.create(StreamUtils.readCode(inputStream), StreamUtils.readCode(inputStream));
            // A signature type of 0 is rejected with code 47 before any signature bytes are read.
            if (signatureInfo.signatureType == 0) {
                throw new SignatureException2((short) 47, null, null);
            }
        }
        // The length comes first in the stream, so readLength must run before readBytes to know
        // how many bytes to take.
        byte[] signatureBytes = StreamUtils.readBytes(inputStream, StreamUtils.readLength(inputStream));
        return new TapAnimationController(signatureInfo, signatureBytes);
    }

    /**
     * Picks a parser from the content type or the URL, treating a null content type as JSON. For
     * example, "anim.lottie?v=2" splits on '?' to "anim.lottie", which selects the zip branch even
     * when the type says JSON. Gzip is tried only after zip fails to match.
     */
    public CompositionResult loadComposition(Context context, String url, InputStream inputStream, String contentType, String cacheKey) throws IOException {
        String mimeType;
        ActionCallback actionCallback;
        File tempFile;
        CompositionResult result;
        if (contentType == null) {
            mimeType = "application/json";
        } else {
            mimeType = contentType;
        }
        RetrofitClient cache = (RetrofitClient) this.primary;
        if (mimeType.contains("application/zip") || mimeType.contains("application/x-zip") || mimeType.contains("application/x-zip-compressed") || url.split("\\?")[0].endsWith(".lottie")) {
            Logger2.trace();
            actionCallback = ActionCallback.ZIP;
            // Without both a cache key and a cache in primary, the network stream is parsed
            // directly and no cache key is passed on. Otherwise the stream is first written to a
            // temp file, and that file is parsed with the URL as its key.
            if (cacheKey == null || cache == null) {
                result = CompositionFactory.fromZipStream(context, new ZipInputStream(inputStream), null);
            } else {
                tempFile = cache.writeTempFile(url, inputStream, actionCallback);
                result = CompositionFactory.fromZipStream(context, new ZipInputStream(new FileInputStream(tempFile)), url);
            }
        } else if (mimeType.contains("application/gzip") || mimeType.contains("application/x-gzip") || url.split("\\?")[0].endsWith(".tgs")) {
            Logger2.trace();
            actionCallback = ActionCallback.GZIP;
            if (cacheKey == null || cache == null) {
                result = CompositionFactory.fromJsonStream(new GZIPInputStream(inputStream), null);
            } else {
                tempFile = cache.writeTempFile(url, inputStream, actionCallback);
                result = CompositionFactory.fromJsonStream(new GZIPInputStream(new FileInputStream(tempFile)), url);
            }
        } else {
            Logger2.trace();
            actionCallback = ActionCallback.JSON;
            if (cacheKey == null || cache == null) {
                result = CompositionFactory.fromJsonStream(inputStream, null);
            } else {
                tempFile = cache.writeTempFile(url, inputStream, actionCallback);
                result = CompositionFactory.fromJsonStream(new FileInputStream(tempFile.getAbsolutePath()), url);
            }
        }
        // Move the finished temp file into its final place in the cache.
        if (cacheKey != null && result.value != null && cache != null) {
            String fileName = RetrofitClient.fileNameFor(url, actionCallback, true);
            File file = new File(cache.getCacheDir(), fileName);
            // Every ".temp" in the absolute path is removed, so a directory containing that text
            // would also change the target path.
            File file2 = new File(file.getAbsolutePath().replace(".temp", ""));
            boolean renamed = file.renameTo(file2);
            file2.toString();
            Logger2.trace();
            // A failed rename is only logged; the parsed result is still returned.
            if (!renamed) {
                Logger2.warning("Unable to rename cache file " + file.getAbsolutePath() + " to " + file2.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    /**
     * Records the key once in insertion order and lazily creates its list in the map. The returned
     * list is the one stored in the map, so callers add bindings to it in place. Synchronized
     * together with findAssignable so keys and lists are seen consistently.
     */
    public synchronized List getOrCreateList(String key) {
        if (!((ArrayList) this.primary).contains(key)) {
            ((ArrayList) this.primary).add(key);
        }
        Object list = ((HashMap) this.secondary).get(key);
        if (list == null) {
            list = new ArrayList();
            ((HashMap) this.secondary).put(key, list);
        }
        return (List) list;
    }

    /**
     * Walks keys in registration order and collects the target type of each binding that can
     * accept fromClass and produces a subtype of toClass, skipping duplicates. For example, a
     * binding from Object to String queried with (Integer, CharSequence) matches, so String is
     * added once.
     */
    public synchronized ArrayList findAssignable(Class fromClass, Class toClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator keys = ((ArrayList) this.primary).iterator();
        while (keys.hasNext()) {
            List list = (List) ((HashMap) this.secondary).get((String) keys.next());
            // A key can be in the list without a map entry only if the map was changed elsewhere;
            // such keys are skipped.
            if (list != null) {
                Iterator bindings = list.iterator();
                while (bindings.hasNext()) {
                    Binding binding = (Binding) bindings.next();
                    if (binding.fromType.isAssignableFrom(fromClass) && toClass.isAssignableFrom(binding.toType) && !arrayList.contains(binding.toType)) {
                        arrayList.add(binding.toType);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * The argument is ignored; the result is whatever secondary holds, which updateParams hands
     * back after filling the state.
     */
    public Object getDelegate(AnimationState animationState) {
        return this.secondary;
    }

    @Override
    public int getItemCount(CacheKey cacheKey) {
        // Pure delegation to the cache writer held in secondary.
        return ((CacheWriter) this.secondary).getItemCount(cacheKey);
    }

    /**
     * Overwrites all seven fields of the single AnimationState in primary on every call, so the
     * object is reused. A caller keeping a reference sees it change on the next call.
     */
    public Object updateParams(float startFrame, float endFrame, Object startValue, Object endValue, float linearProgress, float interpolatedProgress, float overallProgress) {
        AnimationState animationState = (AnimationState) this.primary;
        animationState.startFrame = startFrame;
        animationState.endFrame = endFrame;
        animationState.startValue = startValue;
        animationState.endValue = endValue;
        animationState.linearProgress = linearProgress;
        animationState.interpolatedProgress = interpolatedProgress;
        animationState.overallProgress = overallProgress;
        return getDelegate(animationState);
    }

    /**
     * Converts an adapter position to a data position by subtracting the header count. For
     * example, position 3 with 2 headers binds item 1, while positions 0 and 1 fall inside the
     * headers and are skipped.
     */
    public void bindItem(View view, int position) {
        int headerCount = position - ((SwipeRecyclerView) this.primary).getHeaderCount();
        if (headerCount >= 0) {
            ((TapAnimationController) ((Tappable) this.secondary)).bindItem(view, headerCount);
        }
    }

    @Override
    public BufferSink getOutputStream() {
        // Takes the stream from valueB of the same wrapper whose valueA verifySignature uses. Data
        // written here feeds the Signature before verification.
        return (BufferSink) ((MultiTypeWrapper) ((Cipher2) this.secondary).wrapper).valueB;
    }

    /**
     * A nonzero status posts a ResultTask carrying that status. Zero posts a CallbackTask with
     * code 5 and the message value. Either way the work runs on the handler's thread, not the
     * caller's.
     */
    public void dispatchResult(ResultMessage resultMessage) {
        int status = resultMessage.status;
        Handler handler = (Handler) this.secondary;
        TaggedHolder taggedHolder = (TaggedHolder) this.primary;
        if (status != 0) {
            handler.post(new ResultTask(status, 0, taggedHolder));
        } else {
            handler.post(new CallbackTask(taggedHolder, 5, resultMessage.value));
        }
    }

    @Override
    public boolean verifySignature() throws SignatureException2 {
        // Expects primary to hold the signature bytes and secondary a Cipher2 whose wrapper's
        // valueA is a java.security.Signature.
        MultiTypeWrapper multiTypeWrapper = (MultiTypeWrapper) ((Cipher2) this.secondary).wrapper;
        byte[] signatureBytes = (byte[]) this.primary;
        try {
            return ((Signature) multiTypeWrapper.valueA).verify(signatureBytes);
        } catch (SignatureException e) {
            // Wrapped with code 80 and the original exception kept as cause.
            throw new SignatureException2((short) 80, null, e);
        }
    }

    @Override
    public void release() {
        stop();
    }

    /**
     * Hides the placeholder in primary (8 is GONE) and shows the target (0 is VISIBLE) before
     * checking visibility. The animation therefore starts only if the target was made visible.
     * Nothing is built when system animations are disabled.
     */
    @Override
    public void start() {
        View view = (View) this.primary;
        if (view != null) {
            view.setVisibility(8);
        }
        TapAnimationTarget tapAnimationTarget = (TapAnimationTarget) this.secondary;
        View targetView = tapAnimationTarget instanceof View ? (View) tapAnimationTarget : null;
        if (targetView != null) {
            targetView.setVisibility(0);
        }
        if (tapAnimationTarget != null) {
            ReaderHeadTapAnimationView readerHeadTapAnimationView = (ReaderHeadTapAnimationView) tapAnimationTarget;
            if (readerHeadTapAnimationView.getVisibility() == 0) {
                readerHeadTapAnimationView.reset();
                if (ValueAnimator.areAnimatorsEnabled()) {
                    // Density converts dp to pixels; at density 2 the bounce reaches -8 px.
                    float density = readerHeadTapAnimationView.getResources().getDisplayMetrics().density;
                    FrameLayout frameLayout = readerHeadTapAnimationView.container;
                    Property<View, Float> property = View.TRANSLATION_Y;
                    float[] bounceOffsets = {0.0f, -(4.0f * density), 0.0f};
                    ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(frameLayout, property, bounceOffsets);
                    objectAnimatorOfFloat.setDuration(3200L);
                    objectAnimatorOfFloat.setRepeatCount(ValueAnimator.INFINITE);
                    // Mode 2 is REVERSE, so each repeat plays the 0, -4dp, 0 bounce backwards over
                    // another 3.2 s.
                    objectAnimatorOfFloat.setRepeatMode(2);
                    PathInterpolator pathInterpolator = readerHeadTapAnimationView.easeInOutInterpolator;
                    objectAnimatorOfFloat.setInterpolator(pathInterpolator);
                    AnimatorSet animatorSetCreatePulseAnimator = ReaderHeadTapAnimationView.createPulseAnimator(readerHeadTapAnimationView, readerHeadTapAnimationView.pulseRingFirst, 0L);
                    // The second ring uses the same pulse builder delayed by 450 ms, so the two
                    // rings ripple out one after the other.
                    AnimatorSet animatorSetCreatePulseAnimator2 = ReaderHeadTapAnimationView.createPulseAnimator(readerHeadTapAnimationView, readerHeadTapAnimationView.pulseRingSecond, 450L);
                    AnimatorSet animatorSet = new AnimatorSet();
                    View ledView = readerHeadTapAnimationView.ledFirst;
                    if (ledView == null) {
                        InitChecks.throwUninitialized("ledFirst");
                        throw null;
                    }
                    // The LED breathes between 82% and full alpha while its width grows by up to
                    // 4%, both on the same 2.6 s cycle so they stay in step.
                    ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(ledView, (Property<View, Float>) View.ALPHA, 0.82f, 1.0f, 0.82f);
                    objectAnimatorOfFloat2.setDuration(2600L);
                    objectAnimatorOfFloat2.setRepeatCount(ValueAnimator.INFINITE);
                    objectAnimatorOfFloat2.setInterpolator(pathInterpolator);
                    ObjectAnimator objectAnimatorOfFloat3 = ObjectAnimator.ofFloat(ledView, (Property<View, Float>) View.SCALE_X, 1.0f, 1.04f, 1.0f);
                    objectAnimatorOfFloat3.setDuration(2600L);
                    objectAnimatorOfFloat3.setRepeatCount(ValueAnimator.INFINITE);
                    objectAnimatorOfFloat3.setInterpolator(pathInterpolator);
                    animatorSet.playTogether(objectAnimatorOfFloat2, objectAnimatorOfFloat3);
                    View glowView = readerHeadTapAnimationView.glowView;
                    int width = glowView.getWidth();
                    Integer num = null;
                    if (width > 0) {
                        num = Integer.valueOf(width);
                    }
                    // Fall back to an estimated width while the glow view has not been laid out yet.
                    int glowWidth = num != null ? num.intValue() : (int) ((162.0f * density) * 2.8f);
                    Property<View, Float> property2 = View.TRANSLATION_X;
                    // The glow sweeps from 35% of its width left to 50% right; a 1000 px glow
                    // moves from -350 to 500 px.
                    float[] sweepRange = {(-glowWidth) * 0.35f, glowWidth * 0.5f};
                    ObjectAnimator objectAnimatorOfFloat4 = ObjectAnimator.ofFloat(glowView, property2, sweepRange);
                    objectAnimatorOfFloat4.setDuration(4200L);
                    objectAnimatorOfFloat4.setRepeatCount(ValueAnimator.INFINITE);
                    objectAnimatorOfFloat4.setInterpolator(pathInterpolator);
                    // All six glass panel tracks share the same keyframe fractions, hold still
                    // from 0 to 0.08 and from 0.88 to 0.92, and end at their starting values. Each
                    // loop therefore restarts without a jump.
                    PropertyValuesHolder propertyValuesHolderOfKeyframe = PropertyValuesHolder.ofKeyframe(property2, Keyframe.ofFloat(0.0f, 34.0f * density), Keyframe.ofFloat(0.08f, 34.0f * density), Keyframe.ofFloat(0.22f, 23.0f * density), Keyframe.ofFloat(0.44f, 8.0f * density), Keyframe.ofFloat(0.66f, (-6.0f) * density), Keyframe.ofFloat(0.78f, (-10.0f) * density), Keyframe.ofFloat(0.88f, (-9.0f) * density), Keyframe.ofFloat(0.92f, (-9.0f) * density), Keyframe.ofFloat(1.0f, 34.0f * density));
                    PropertyValuesHolder propertyValuesHolderOfKeyframe2 = PropertyValuesHolder.ofKeyframe(property, Keyframe.ofFloat(0.0f, (-28.0f) * density), Keyframe.ofFloat(0.08f, (-28.0f) * density), Keyframe.ofFloat(0.22f, (-18.0f) * density), Keyframe.ofFloat(0.44f, (-4.0f) * density), Keyframe.ofFloat(0.66f, 12.0f * density), Keyframe.ofFloat(0.78f, 17.0f * density), Keyframe.ofFloat(0.88f, 15.0f * density), Keyframe.ofFloat(0.92f, 15.0f * density), Keyframe.ofFloat(1.0f, (-28.0f) * density));
                    PropertyValuesHolder propertyValuesHolderOfKeyframe3 = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0.0f, 18.0f), Keyframe.ofFloat(0.08f, 18.0f), Keyframe.ofFloat(0.22f, 15.5f), Keyframe.ofFloat(0.44f, 11.0f), Keyframe.ofFloat(0.66f, 5.0f), Keyframe.ofFloat(0.78f, 2.5f), Keyframe.ofFloat(0.88f, 3.0f), Keyframe.ofFloat(0.92f, 3.0f), Keyframe.ofFloat(1.0f, 18.0f));
                    Property<View, Float> property3 = View.SCALE_X;
                    PropertyValuesHolder propertyValuesHolderOfKeyframe4 = PropertyValuesHolder.ofKeyframe(property3, Keyframe.ofFloat(0.0f, 0.97f), Keyframe.ofFloat(0.08f, 0.97f), Keyframe.ofFloat(0.22f, 0.985f), Keyframe.ofFloat(0.44f, 0.995f), Keyframe.ofFloat(0.66f, 1.0f), Keyframe.ofFloat(0.78f, 0.988f), Keyframe.ofFloat(0.88f, 0.992f), Keyframe.ofFloat(0.92f, 0.992f), Keyframe.ofFloat(1.0f, 0.97f));
                    PropertyValuesHolder propertyValuesHolderOfKeyframe5 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0.0f, 0.97f), Keyframe.ofFloat(0.08f, 0.97f), Keyframe.ofFloat(0.22f, 0.985f), Keyframe.ofFloat(0.44f, 0.995f), Keyframe.ofFloat(0.66f, 1.0f), Keyframe.ofFloat(0.78f, 0.988f), Keyframe.ofFloat(0.88f, 0.992f), Keyframe.ofFloat(0.92f, 0.992f), Keyframe.ofFloat(1.0f, 0.97f));
                    // Alpha drops to 0 at 0.92, so the panel is invisible while it travels back to
                    // its start position during the last 8% of the cycle.
                    PropertyValuesHolder propertyValuesHolderOfKeyframe6 = PropertyValuesHolder.ofKeyframe(View.ALPHA, Keyframe.ofFloat(0.0f, 0.0f), Keyframe.ofFloat(0.08f, 0.0f), Keyframe.ofFloat(0.22f, 0.48f), Keyframe.ofFloat(0.44f, 0.9f), Keyframe.ofFloat(0.66f, 1.0f), Keyframe.ofFloat(0.78f, 1.0f), Keyframe.ofFloat(0.88f, 1.0f), Keyframe.ofFloat(0.92f, 0.0f), Keyframe.ofFloat(1.0f, 0.0f));
                    ObjectAnimator objectAnimatorOfPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(readerHeadTapAnimationView.glassPanel, propertyValuesHolderOfKeyframe, propertyValuesHolderOfKeyframe2, propertyValuesHolderOfKeyframe3, propertyValuesHolderOfKeyframe4, propertyValuesHolderOfKeyframe5, propertyValuesHolderOfKeyframe6);
                    objectAnimatorOfPropertyValuesHolder.setDuration(2600L);
                    objectAnimatorOfPropertyValuesHolder.setRepeatCount(ValueAnimator.INFINITE);
                    // A linear interpolator keeps the keyframe fractions equal to time fractions;
                    // 0.22 of 2600 ms is 572 ms.
                    objectAnimatorOfPropertyValuesHolder.setInterpolator(new LinearInterpolator());
                    AnimatorSet animatorSet2 = new AnimatorSet();
                    animatorSet2.playTogether(objectAnimatorOfFloat, animatorSetCreatePulseAnimator, animatorSetCreatePulseAnimator2, animatorSet, objectAnimatorOfFloat4, objectAnimatorOfPropertyValuesHolder);
                    animatorSet2.start();
                    // The running set is kept on the view's tapAnimator field.
                    readerHeadTapAnimationView.tapAnimator = animatorSet2;
                }
            }
        }
    }

    @Override
    public void stop() {
        // Reverses start: the target is reset first, then hidden, and the placeholder in primary
        // is shown again.
        TapAnimationTarget tapAnimationTarget = (TapAnimationTarget) this.secondary;
        if (tapAnimationTarget != null) {
            ((ReaderHeadTapAnimationView) tapAnimationTarget).reset();
        }
        View targetView = tapAnimationTarget instanceof View ? (View) tapAnimationTarget : null;
        if (targetView != null) {
            targetView.setVisibility(8);
        }
        View view = (View) this.primary;
        if (view != null) {
            view.setVisibility(0);
        }
    }

    @Override
    public boolean writeToCache(Object resource, File file, CacheKey cacheKey) {
        // Takes the bitmap out of the drawable resource and wraps it with the pool in primary,
        // then lets the writer in secondary store it.
        return ((CacheWriter) this.secondary).writeToCache(new BitmapLayer((BitmapPool) this.primary, ((BitmapDrawable) ((ResourceHolder) resource).get()).getBitmap()), file, cacheKey);
    }

    /**
     * Stores both values as given; the caller chooses the role by what it passes.
     */
    public TapAnimationController(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    // Same as the two-argument form, but the arguments are stored in reverse order.
    public TapAnimationController(Object secondary, Object primary, boolean reversed) {
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Signature bytes are required, but signatureInfo may be null when fromSignedStream skipped
     * the header.
     */
    public TapAnimationController(SignatureInfo signatureInfo, byte[] signatureBytes) {
        if (signatureBytes == null) {
            throw new IllegalArgumentException("'signature' cannot be null");
        }
        this.primary = signatureInfo;
        this.secondary = signatureBytes;
    }

    /**
     * Leaves both fields null; a role must be assigned through the public fields before use.
     */
    public TapAnimationController() {}
}
