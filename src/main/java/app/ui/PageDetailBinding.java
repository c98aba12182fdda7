/*
 * Binds a layout with a nested ConstraintLayout, two images, a list and several texts. Each kept
 * view is exposed twice: under a descriptive field and under a one-letter field holding the same
 * object. inflate builds the tree with no parent. bind checks seventeen child ids in order, throws
 * NullPointerException at the first absent one, and passes one found view to
 * LoadTransactionsJob.bind. The root cast happens partway through, so a non-ConstraintLayout root
 * fails before the remaining ids are checked.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PageDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView actionText;

    /** The letter names the tip screen (TipSelectFragment) reads; each is the view named beside it. */
    public final View a; // = contentLayout
    /**
     * b, h and i keep the exact types, but a, c, d, f and g are typed only as View, so code
     * reading them needs a cast to reach ImageView, TextView or ConstraintLayout methods.
     */
    public final ConstraintLayout b; // = root
    public final View c; // = coverImage
    public final View d; // = avatarImage
    public final RecyclerView e; // = itemList
    public final View f; // = titleText
    public final View g; // = subtitleText
    public final TextView h; // = priceText
    public final TextView i; // = actionText

    public PageDetailBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView coverImage,
            @NonNull ImageView avatarImage,
            @NonNull RecyclerView itemList,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView priceText,
            @NonNull TextView actionText
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.itemList = itemList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.actionText = actionText;
        // Each letter field gets the same instance as its named twin, and both are final and set
        // once here, so the two names always refer to one view.
        this.a = contentLayout;
        this.b = root;
        this.c = coverImage;
        this.d = avatarImage;
        this.e = itemList;
        this.f = titleText;
        this.g = subtitleText;
        this.h = priceText;
        this.i = actionText;
    }

    @NonNull
    public static PageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(2131427496, null, false));
    }

    @NonNull
    public static PageDetailBinding bind(@NonNull View view) {
        int id;
        id = 2131230843;
        // Barrier is a ConstraintLayout helper; the cast checks its type, and the reference is
        // then discarded.
        if ((Barrier) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131230872;
        // This check and the next are untyped, so any view with these ids passes.
        if (ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131230879;
        if (ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131230975;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231203;
        // This view is fetched untyped and handed to another binding's bind, so any exception from
        // that call propagates out of this bind as well.
        View loadTransactionsJobView = ViewBindings.findChildViewById(view, id);
        if (loadTransactionsJobView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Validates the included layout; its binding is not kept.
        LoadTransactionsJob.bind(loadTransactionsJobView);

        id = 2131231218;
        ImageView coverImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (coverImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231224;
        ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root is cast here, before the remaining lookups, so a root of another type throws
        // ClassCastException at this point and the later ids are never checked.
        ConstraintLayout root = (ConstraintLayout) view;

        id = 2131231328;
        // This is another untyped requirement whose view is not kept.
        if (ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231529;
        RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (itemList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231809;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231810;
        // This TextView, and the three other unkept text ids below, must exist for bind to
        // complete.
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231904;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231910;
        TextView priceText = (TextView) ViewBindings.findChildViewById(view, id);
        if (priceText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231911;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231976;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131232010;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131232015;
        TextView actionText = (TextView) ViewBindings.findChildViewById(view, id);
        if (actionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Nine views of three types go in by position; the four TextViews and the two ImageViews
        // could be swapped within their type without a compile error.
        return new PageDetailBinding(root, contentLayout, coverImage, avatarImage, itemList, titleText, subtitleText, priceText, actionText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
