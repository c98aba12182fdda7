/*
 * Wraps a layout holding a banner, three constraint groups, an image, a progress bar and several
 * texts. inflate builds the tree with no parent and hands it to bind. bind checks fourteen child
 * ids in a fixed order and stops at the first absent one with a NullPointerException naming it.
 * Nine of the found views become final fields; the other five are only checked and then dropped,
 * so the layout must keep them even though no caller can reach them here. The root must be a
 * ConstraintLayout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarovik.opc.widget.NotScrollBanner;

public final class BannerProgressBinding implements ViewBinding {
    /**
     * This is the inflated view itself; getRoot returns it, and it is the view a caller places on
     * screen.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final NotScrollBanner banner;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so each of the
     * three groups lets callers show or hide several views in one call.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final Group secondaryGroup;

    @NonNull
    public final Group tertiaryGroup;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView footerText;

    public BannerProgressBinding(
            @NonNull ConstraintLayout root,
            @NonNull NotScrollBanner banner,
            @NonNull Group group,
            @NonNull Group secondaryGroup,
            @NonNull Group tertiaryGroup,
            @NonNull ImageView imageView,
            @NonNull ProgressBar progressBar,
            @NonNull TextView titleText,
            @NonNull TextView descriptionText,
            @NonNull TextView footerText
    ) {
        this.root = root;
        this.banner = banner;
        this.group = group;
        this.secondaryGroup = secondaryGroup;
        this.tertiaryGroup = tertiaryGroup;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
    }

    @NonNull
    public static BannerProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the XML root's layout attributes are not applied until the
        // view gets params from the container it is added to.
        return bind(inflater.inflate(2131427558, null, false));
    }

    @NonNull
    public static BannerProgressBinding bind(@NonNull View view) {
        int id;
        id = 2131230806;
        // Because the result is cast at lookup, a view of another type under this id throws
        // ClassCastException instead of passing the null check.
        NotScrollBanner banner = (NotScrollBanner) ViewBindings.findChildViewById(view, id);
        if (banner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231142;
        Group group = (Group) ViewBindings.findChildViewById(view, id);
        if (group == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231159;
        Group secondaryGroup = (Group) ViewBindings.findChildViewById(view, id);
        if (secondaryGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231160;
        Group tertiaryGroup = (Group) ViewBindings.findChildViewById(view, id);
        if (tertiaryGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231242;
        // This view is found but not kept: the result is only cast and null-checked, so the id
        // must exist as an ImageView yet is not exposed by the binding.
        if ((ImageView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231248;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231463;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231818;
        // Same check-only pattern for a TextView outside the binding; three later text ids are
        // handled the same way and must also be present.
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231891;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231919;
        TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, id);
        if (descriptionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231920;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231921;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231970;
        TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231971;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Three Groups and three TextViews are passed by position, so swapping two of the same
        // type would still compile and wire the wrong views to the fields.
        return new BannerProgressBinding((ConstraintLayout) view, banner, group, secondaryGroup, tertiaryGroup, imageView, progressBar, titleText, descriptionText, footerText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
