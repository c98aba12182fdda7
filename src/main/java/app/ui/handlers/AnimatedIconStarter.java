/*
 * Starts the animation of the drawable currently set on an ImageView, as a Runnable that
 * QrResultObserver posts to the view right after setting the icon image. Both modes run the same
 * steps and differ only in the name passed to the Kotlin null check.
 */
package app.ui.handlers;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brarovik.opc.ui.QRPayResultActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AnimatedIconStarter implements Runnable {

    /**
     * The drawable is read from this view when run() executes, not when the runnable is built.
     */
    public final ImageView view;
    // 0 starts the checkmark animation, anything else the cross animation
    public final int mode;

    public AnimatedIconStarter(ImageView imageView, int i) {
        this.mode = i;
        this.view = imageView;
    }

    @Override
    public final void run() {
        ImageView imageView = this.view;
        switch (this.mode) {
            case 0:
                int checkmarkDefaultCode = QRPayResultActivity.STABLE;
                Intrinsics.checkNotNullParameter(imageView, "$checkmark");
                Drawable drawable = imageView.getDrawable();
                // A drawable of any other type, or none at all, is left as it is and the run ends
                // without error.
                if (drawable instanceof AnimatedVectorDrawable) {
                    ((AnimatedVectorDrawable) drawable).start();
                    return;
                }
                return;
            default:
                int crossDefaultCode = QRPayResultActivity.STABLE;
                Intrinsics.checkNotNullParameter(imageView, "$cross");
                Drawable crossDrawable = imageView.getDrawable();
                if (crossDrawable instanceof AnimatedVectorDrawable) {
                    ((AnimatedVectorDrawable) crossDrawable).start();
                    return;
                }
                return;
        }
    }
}
