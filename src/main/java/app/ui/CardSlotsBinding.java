package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one card-slot layout, each found once by id so callers can reuse the
 * references. Every field is non-null when the object is built through bind.
 */
public final class CardSlotsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout firstFrame;
    @NonNull
    public final FrameLayout secondFrame;
    @NonNull
    public final FrameLayout thirdFrame;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final ImageView thirdImage;

    public CardSlotsBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout firstFrame, @NonNull FrameLayout secondFrame, @NonNull FrameLayout thirdFrame, @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage) {
        this.rootLayout = rootLayout;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.thirdFrame = thirdFrame;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }

    @NonNull
    public static CardSlotsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent and attachToRoot false, the inflated root is not attached anywhere
        // and its layout_ attributes have no parent to apply to. The caller must add it to a
        // container.
        return bind(layoutInflater.inflate(2131427452, null, false));
    }

    @NonNull
    public static CardSlotsBinding bind(@NonNull View parentView) {
        // id of the view being looked up; named in the exception if it is missing
        int i = 2131230967;
        // rootLayout is a descendant found by id, not the view passed in. The passed view itself
        // is only cast at the end.
        ConstraintLayout rootLayout = (ConstraintLayout) ViewBindings.findChildViewById(parentView, i);
        if (rootLayout != null) {
            i = 2131231118;
            // This frame must be present, but no field keeps it.
            if ((FrameLayout) ViewBindings.findChildViewById(parentView, i) != null) {
                i = 2131231121;
                FrameLayout firstFrame = (FrameLayout) ViewBindings.findChildViewById(parentView, i);
                if (firstFrame != null) {
                    i = 2131231122;
                    FrameLayout secondFrame = (FrameLayout) ViewBindings.findChildViewById(parentView, i);
                    if (secondFrame != null) {
                        i = 2131231123;
                        FrameLayout thirdFrame = (FrameLayout) ViewBindings.findChildViewById(parentView, i);
                        if (thirdFrame != null) {
                            i = 2131231261;
                            ImageView firstImage = (ImageView) ViewBindings.findChildViewById(parentView, i);
                            if (firstImage != null) {
                                i = 2131231262;
                                ImageView secondImage = (ImageView) ViewBindings.findChildViewById(parentView, i);
                                if (secondImage != null) {
                                    i = 2131231263;
                                    ImageView thirdImage = (ImageView) ViewBindings.findChildViewById(parentView, i);
                                    if (thirdImage != null) {
                                        i = 2131231328;
                                        if (ViewBindings.findChildViewById(parentView, i) != null) {
                                            // This cast is the only check on the root type. A root
                                            // that is not a ConstraintLayout throws
                                            // ClassCastException here rather than the missing-view
                                            // error.
                                            ConstraintLayout rootView = (ConstraintLayout) parentView;
                                            return new CardSlotsBinding(rootLayout, firstFrame, secondFrame, thirdFrame, firstImage, secondImage, thirdImage);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. Only that first missing view is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(parentView.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
