/*
 * Binds a layout whose list sits alongside a group, two images and texts. It can be inflated
 * without a parent, or with an optional parent and an attach flag. Both paths end in bind, which
 * walks nine child ids in ascending order. bind throws NullPointerException at the first missing
 * id, and ClassCastException if a typed lookup finds the wrong widget. Each call builds a fresh
 * binding, and no state is shared between instances.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Exposes one group, two images, a list and two texts, and the root. Three further ids
 * must exist: one of any type, a ProgressBar and a TextView.
 */
public final class GroupListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Group group;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public GroupListBinding(
            @NonNull ConstraintLayout root,
            @NonNull Group group,
            @NonNull ImageView iconImage,
            @NonNull ImageView badgeImage,
            @NonNull RecyclerView recyclerList,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.root = root;
        this.group = group;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.recyclerList = recyclerList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static GroupListBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(2131427443, null, false));
    }

    /**
     * With a null parent and attachToParent false this behaves like the one-argument inflate,
     * leaving the root without layout params.
     */
    @NonNull
    public static GroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the inflated root itself, which is what bind needs;
        // letting the inflater attach would return the parent instead.
        View root = inflater.inflate(2131427443, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupListBinding bind(@NonNull View view) {
        int id;
        id = 2131230873;
        // No cast is applied here, so any view type satisfies this check as long as the id is
        // found.
        if (ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231158;
        Group group = (Group) ViewBindings.findChildViewById(view, id);
        if (group == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231218;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231244;
        ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (badgeImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231468;
        // The ProgressBar cast still runs, so this check enforces the widget type as well as
        // presence, though the view is dropped afterwards.
        if ((ProgressBar) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231520;
        RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231878;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231982;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131232023;
        // ButtonListBinding, GroupedInfoBinding and TitleBinding look up this same id too, which
        // does not clash because each lookup searches only the tree passed to bind.
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root cast comes after all nine lookups, so a wrong root type surfaces only once
        // every child has been found.
        ConstraintLayout root = (ConstraintLayout) view;

        return new GroupListBinding(root, group, iconImage, badgeImage, recyclerList, titleText, subtitleText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
