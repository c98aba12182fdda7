/*
 * Background step of the home screen's remote image load. It downloads the source through
 * RemoteImageCache, decodes it scaled toward the requested size, and posts the result back with
 * HandlerUtils. A success posts an ImageApplyTask, while two failed attempts post a
 * ResultDispatchTask carrying the last exception. Both posted tasks receive isCurrentLoad and
 * requestId, so a result from a superseded load is dropped there rather than here.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.keepalive.AppLogger;


import com.brarovik.util.HandlerUtils;

import java.util.Objects;

public final class ImageLoadTask implements Runnable {
    public final int taskType;
    public final Context context;
    public final kotlin.jvm.functions.Function0 onSuccess;
    public final kotlin.jvm.functions.Function1 onFailure;
    public final ImageView imageView;
    public final kotlin.jvm.functions.Function1 isCurrentLoad;
    public final String url;
    public final int requestId;
    public final int reqWidth;
    public final int reqHeight;

    /**
     * Type 0 loads a GIF and any other type a static image. The callbacks and the id pass through
     * unchanged to whichever task is posted.
     */
    public ImageLoadTask(Context context, String str, int i, int i2, kotlin.jvm.functions.Function1 callbackAdapter, int i3, ImageView imageView,
            kotlin.jvm.functions.Function0 onSuccess, kotlin.jvm.functions.Function1 onFailure, int i4) {
        this.taskType = i4;
        this.context = context;
        this.url = str;
        this.reqWidth = i;
        this.reqHeight = i2;
        this.isCurrentLoad = callbackAdapter;
        this.requestId = i3;
        this.imageView = imageView;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void run() {
        kotlin.jvm.functions.Function1 onFailure = this.onFailure;
        kotlin.jvm.functions.Function0 onSuccess = this.onSuccess;
        kotlin.jvm.functions.Function1 isCurrentLoad = this.isCurrentLoad;
        String str = this.url;
        int height = this.reqHeight;
        int width = this.reqWidth;
        Context context = this.context;
        switch (this.taskType) {
            case 0: {
                ImageView imageView = this.imageView;
                // Holds the last exception outside the loop so the failure task can report it
                // after both attempts.
                kotlin.jvm.internal.Ref.ObjectRef lastError = new kotlin.jvm.internal.Ref.ObjectRef();
                // Two attempts; a failed one drops the cached file first
                for (int attempt = 0; attempt < 2; attempt++) {
                    try {
                        Objects.requireNonNull(context);
                        pl.droidsonroids.gif.GifDrawable drawable = CloudLoadingDialogHelper.decodeSampledGif(RemoteImageCache.download(context, str), width, height);
                        // Loader type 0 posts apply type 1, the GIF branch of ImageApplyTask, and
                        // returning ends the loop after the first success.
                        HandlerUtils.postRunnable(new ImageApplyTask((kotlin.jvm.functions.Function1) isCurrentLoad, this.requestId, drawable, imageView, onSuccess, 1));
                        return;
                    } catch (Exception e) {
                        lastError.element = e;
                        Objects.requireNonNull(context);
                        // Deleting the cached file makes the second attempt download again instead
                        // of decoding the same data.
                        RemoteImageCache.deleteCache(context, str);
                        if (attempt == 0) {
                            AppLogger.warnLogTaggedWithException("HomeRemoteImageLoader", "load gif failed, retry once: ".concat(str), e);
                        } else {
                            AppLogger.errorLogTaggedWithThrowable("HomeRemoteImageLoader", "load gif failed: ".concat(str), e);
                        }
                    }
                }
                // Reached only when both attempts failed; e.g. a download error followed by a
                // decode error reports the decode error.
                HandlerUtils.postRunnable(new ResultDispatchTask((kotlin.jvm.functions.Function1) isCurrentLoad, this.requestId, onFailure, lastError, 1));
                return;
            }
            default: {
                ImageView imageView2 = this.imageView;
                kotlin.jvm.internal.Ref.ObjectRef lastError2 = new kotlin.jvm.internal.Ref.ObjectRef();
                for (int attempt2 = 0; attempt2 < 2; attempt2++) {
                    try {
                        Objects.requireNonNull(context);
                        Bitmap bitmap = RemoteImageCache.decodeSampled(RemoteImageCache.download(context, str), width, height);
                        // The static path posts apply type 0, the Bitmap branch of ImageApplyTask.
                        HandlerUtils.postRunnable(new ImageApplyTask((kotlin.jvm.functions.Function1) isCurrentLoad, this.requestId, bitmap, imageView2, onSuccess, 0));
                        return;
                    } catch (Exception e2) {
                        lastError2.element = e2;
                        Objects.requireNonNull(context);
                        RemoteImageCache.deleteCache(context, str);
                        if (attempt2 == 0) {
                            AppLogger.warnLogTaggedWithException("HomeRemoteImageLoader", "load static failed, retry once: ".concat(str), e2);
                        } else {
                            AppLogger.errorLogTaggedWithThrowable("HomeRemoteImageLoader", "load static failed: ".concat(str), e2);
                        }
                    }
                }
                // Type 0 here as well, so the failure goes through the same dispatch as the static
                // path expects.
                HandlerUtils.postRunnable(new ResultDispatchTask((kotlin.jvm.functions.Function1) isCurrentLoad, this.requestId, onFailure, lastError2, 0));
                return;
            }
        }
    }
}
