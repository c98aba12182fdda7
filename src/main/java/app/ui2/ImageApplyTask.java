/*
 * Finishes a remote image load on the thread it is posted to. It asks isCurrentLoad whether
 * requestId is still wanted, then either puts the payload on imageView and calls onSuccess, or
 * frees the payload. Type 0 carries a Bitmap and any other type a GIF drawable.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.widget.ImageView;



public final class ImageApplyTask implements Runnable {
    public final int taskType;
    public final Object payload;
    public final kotlin.jvm.functions.Function0 onSuccess;
    public final kotlin.jvm.functions.Function1 isCurrentLoad;
    public final ImageView imageView;
    public final int requestId;

    /**
     * Arguments come in a different order from the fields, and the last one is the type.
     */
    public ImageApplyTask(kotlin.jvm.functions.Function1 callbackAdapter, int i, Object obj, ImageView imageView, kotlin.jvm.functions.Function0 onSuccess, int i2) {
        this.taskType = i2;
        this.isCurrentLoad = callbackAdapter;
        this.requestId = i;
        this.payload = obj;
        this.imageView = imageView;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                kotlin.jvm.functions.Function1 isCurrentLoad = this.isCurrentLoad;
                Bitmap bitmap = (Bitmap) this.payload;
                ImageView imageView = this.imageView;
                kotlin.jvm.functions.Function0 onSuccess = this.onSuccess;
                // A stale result is recycled at once, since no view will show it, and onSuccess is
                // not called.
                if (((Boolean) isCurrentLoad.invoke(Integer.valueOf(this.requestId))).booleanValue()) {
                    imageView.setImageBitmap(bitmap);
                    onSuccess.invoke();
                } else {
                    bitmap.recycle();
                }
                break;
            }
            default: {
                kotlin.jvm.functions.Function1 isCurrentLoad2 = this.isCurrentLoad;
                pl.droidsonroids.gif.GifDrawable drawable = (pl.droidsonroids.gif.GifDrawable) this.payload;
                ImageView imageView2 = this.imageView;
                kotlin.jvm.functions.Function0 onSuccess2 = this.onSuccess;
                if (((Boolean) isCurrentLoad2.invoke(Integer.valueOf(this.requestId))).booleanValue()) {
                    // A loop count of 0 makes the GIF repeat without end, matching the bundled GIF
                    // path on the home screen.
                    drawable.setLoopCount(0);
                    imageView2.setImageDrawable(drawable);
                    drawable.start();
                    onSuccess2.invoke();
                } else {
                    drawable.recycle();
                }
                break;
            }
        }
    }
}
