/*
 * Validates a layout with two constraint groups, an icon and several texts, then wraps them so
 * callers reach them through typed fields. inflate builds the tree with no parent. bind checks
 * eight child ids in order, keeps five of them and throws at the first id that is absent. The cast
 * of the root to ConstraintLayout comes last, after every child has been found.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds two groups, an icon and two texts. The root must be a ConstraintLayout.
 */
public final class GroupedInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Groups change the visibility of the views they reference, so headerGroup and contentGroup
     * each let a caller show or hide a set of views together.
     */
    @NonNull
    public final Group headerGroup;

    @NonNull
    public final Group contentGroup;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public GroupedInfoBinding(
            @NonNull ConstraintLayout root,
            @NonNull Group headerGroup,
            @NonNull Group contentGroup,
            @NonNull ImageView iconImage,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.root = root;
        this.headerGroup = headerGroup;
        this.contentGroup = contentGroup;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * No parent is given, so the root's layout attributes take effect only once it is added to a
     * container with params.
     */
    @NonNull
    public static GroupedInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(2131427434, null, false));
    }

    @NonNull
    public static GroupedInfoBinding bind(@NonNull View view) {
        int id;
        id = 2131231171;
        Group headerGroup = (Group) ViewBindings.findChildViewById(view, id);
        if (headerGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231173;
        Group contentGroup = (Group) ViewBindings.findChildViewById(view, id);
        if (contentGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231229;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231265;
        // This ImageView is required and type-checked by the cast, but it is not stored.
        if ((ImageView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131232019;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131232023;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131232055;
        // This TextView and the next must both exist before the binding is built, though neither
        // is exposed.
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131232056;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root cast throws ClassCastException for any other root type; it is the last step
        // before construction.
        ConstraintLayout root = (ConstraintLayout) view;

        // titleText and subtitleText share a type and are passed by position, so their order here
        // decides which field gets which view.
        return new GroupedInfoBinding(root, headerGroup, contentGroup, iconImage, titleText, subtitleText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
