/*
 * Adds an image to the window's content view that sits just off one edge, chosen by the position
 * read from WPProperties, so a caller can slide it in and later park it offscreen again or hide
 * it. The constructor creates and adds the ImageView only when the position isn't NONE;
 * resetOffscreen and stopAnimation then act on that same view. animatorSet and animationJob are
 * never assigned in this class, so stopAnimation can cancel only what a caller has stored in them.
 */
package app.icon;

import android.animation.AnimatorSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import com.brarovik.util.WPProperties;

import app.ui.compat.DisplayUtils;

import kotlinx.coroutines.Job;


public final class InsertCardAnimation {
    /**
     * Read once at construction, and every later method branches on this copy, so a later change
     * to the property does not affect an existing instance.
     */
    public final WPProperties.IC_POSITION icPosition;
    /**
     * Stays null when the position is NONE; resetOffscreen then throws, while stopAnimation skips
     * it.
     */
    public ImageView imageView;
    public Job animationJob;
    public AnimatorSet animatorSet;
    public LifecycleOwner lifecycle;

    public InsertCardAnimation(android.content.Context context, android.view.Window window) {
        // A null context throws NullPointerException here; window is not checked, and a null one
        // fails at findViewById.
        Intrinsics.checkNotNullParameter(context, "context");
        this.icPosition = WPProperties.getIcPosition();
        View contentView = window.findViewById(android.R.id.content);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(...)");
        // The cast requires the content view to be a ViewGroup; the image is added to it as the
        // last child.
        var container = (ViewGroup)contentView;
        Log.i("InsertCardAnimation", "insertPosition " + this.icPosition);
        if (this.icPosition != WPProperties.IC_POSITION.NONE) {
            var iv = new ImageView(context);
            int imagePosition;
            // This null/TOP/BOTTOM mapping appears three times here and once in resetOffscreen:
            // TOP gives 1, BOTTOM 2, any other non-null value 0, and null -1. Each switch sends -1
            // to the default branch it shares with 0, so a null position gets the side image, size
            // and offsets.
            if (this.icPosition == null) {
                imagePosition = -1;
            } else {
                switch (this.icPosition) {
                    case TOP:
                        imagePosition = 1;
                        break;
                    case BOTTOM:
                        imagePosition = 2;
                        break;
                    default:
                        imagePosition = 0;
                }
            }

            switch (imagePosition) {
                case 0:
                default:
                    iv.setImageResource(2131165736);
                    break;
                case 1:
                    iv.setImageResource(2131165738);
                    break;
                case 2:
                    iv.setImageResource(2131165737);
            }

            int layoutPosition;
            if (this.icPosition == null) {
                layoutPosition = -1;
            } else {
                switch (this.icPosition) {
                    case TOP:
                        layoutPosition = 1;
                        break;
                    case BOTTOM:
                        layoutPosition = 2;
                        break;
                    default:
                        layoutPosition = 0;
                }
            }

            FrameLayout.LayoutParams params;
            switch (layoutPosition) {
                case 0:
                default:
                    params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(300, context), DisplayUtils.dpToPx(190, context));
                    // Side placement is 300x190 dp.
                    params.gravity = Gravity.END;
                    break;
                case 1:
                    params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(190, context), DisplayUtils.dpToPx(300, context));
                    // Top placement is 190x300 dp.
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    break;
                case 2:
                    params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(190, context), DisplayUtils.dpToPx(300, context));
                    // Bottom placement is 190x300 dp.
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            }

            iv.setLayoutParams(params);
            int offsetPosition;
            if (this.icPosition == null) {
                offsetPosition = -1;
            } else {
                switch (this.icPosition) {
                    case TOP:
                        offsetPosition = 1;
                        break;
                    case BOTTOM:
                        offsetPosition = 2;
                        break;
                    default:
                        offsetPosition = 0;
                }
            }

            // Start the image off screen on the side the card goes in
            float offset = (float)DisplayUtils.dpToPxDefault(300);
            // Per case: side sets translationX to 300 dp and then reuses offset as a 100 dp
            // downward shift; top negates it to -300 dp; bottom keeps +300 dp. All three reach
            // setTranslationY, so only the side image is moved on both axes.
            switch (offsetPosition) {
                case 0:
                default:
                    iv.setTranslationX(offset);
                    // Reassigned after X is set, so from here offset is the side image's vertical
                    // shift, not its horizontal one.
                    offset = (float)DisplayUtils.dpToPxDefault(100);
                    break;
                case 1:
                    offset = -offset;
                    break;
                case 2:
                    break;
            }

            iv.setTranslationY(offset);
            this.imageView = iv;
            container.addView((View)this.imageView);
        }
    }


    /**
     * Moves the view back to its starting offset on its sliding axis and makes it fully
     * transparent, ready for another slide-in. The side placement resets only X and leaves Y where
     * it is.
     */
    public final void resetOffscreen() {
        int position;
        // Every branch, including the default taken for a null position, reads imageView and
        // throws UninitializedPropertyAccessException when it is null, so this must not be called
        // for a NONE position.
        if (this.icPosition == null) {
            position = -1;
        } else {
            switch (this.icPosition) {
                case TOP:
                    position = 1;
                    break;
                case BOTTOM:
                    position = 2;
                    break;
                default:
                    position = 0;
            }
        }


        switch (position) {
            case 0: {
                ImageView view = this.imageView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageView");
                    throw null;
                }

                view.setTranslationX((float)DisplayUtils.dpToPxDefault(300));
                break;
            }
            case 1: {
                ImageView view = this.imageView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageView");
                    throw null;
                }

                view.setTranslationY((float)(-DisplayUtils.dpToPxDefault(300)));
                break;
            }
            case 2: {
                ImageView view = this.imageView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageView");
                    throw null;
                }

                view.setTranslationY((float)DisplayUtils.dpToPxDefault(300));
                break;
            }
            default: {
                ImageView view = this.imageView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageView");
                    throw null;
                }

                view.setTranslationX((float)DisplayUtils.dpToPxDefault(300));
            }
        }

        ImageView view = this.imageView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageView");
            throw null;
        } else {
            // Alpha is cleared after the move in every branch, so a following fade-in starts from
            // invisible.
            view.setAlpha(0.0F);
        }
    }

    /**
     * Does nothing for NONE; otherwise cancels whichever of the animator and the job are set, then
     * hides the view with GONE so it also takes no layout space.
     */
    public final void stopAnimation() {
        if (this.icPosition != WPProperties.IC_POSITION.NONE) {
            if (this.animatorSet != null) {
                AnimatorSet set = this.animatorSet;
                set.cancel();
            }

            if (this.animationJob != null) {
                Job job = this.animationJob;
                // A null cause lets the job use its default CancellationException.
                job.cancel((java.util.concurrent.CancellationException) null);
            }

            ImageView view = this.imageView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }

        }
    }

}
