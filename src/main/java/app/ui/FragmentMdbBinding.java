/*
 * Binds the fragment_mdb layout, holding its ConstraintLayout root and fourteen children: a
 * Button, three constraint Group helpers, three ImageViews, four TextViews and three views typed
 * only as View. Callers get an instance through either inflate overload, which inflates and then
 * binds, or by calling bind on an already inflated view. bind resolves all fourteen children by id
 * before building the binding, so each field of a returned instance is non-null. The fields are
 * final and keep the references found at bind time, and later changes to the view tree do not
 * update them.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class FragmentMdbBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button actionButton;

    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
     * call shows or hides a set of views together, as with processingGroup and resultGroup.
     */
    @NonNull
    public final Group hintGroup;

    @NonNull
    public final ImageView loadingImage;

    @NonNull
    public final Group processingGroup;

    @NonNull
    public final Group resultGroup;

    @NonNull
    public final ImageView resultIcon;

    @NonNull
    public final TextView resultSubtitle;

    @NonNull
    public final TextView resultTitle;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * contentView, actionView and successView are typed as plain View, so any view class under
     * their ids is accepted and callers must cast to use widget-specific methods.
     */
    @NonNull
    public final View contentView;

    @NonNull
    public final View actionView;

    @NonNull
    public final View successView;

    @NonNull
    public final ImageView successImage;

    /**
     * Parameters follow the order used by bind; the assignments run in a different order, which
     * has no effect because each final field is set independently exactly once.
     */
    public FragmentMdbBinding(@NonNull ConstraintLayout root, @NonNull Button actionButton, @NonNull Group hintGroup, @NonNull ImageView loadingImage, @NonNull Group processingGroup, @NonNull Group resultGroup, @NonNull ImageView resultIcon, @NonNull TextView resultSubtitle, @NonNull TextView resultTitle, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull View contentView, @NonNull View actionView, @NonNull View successView, @NonNull ImageView successImage) {
        this.contentView = contentView;
        this.actionView = actionView;
        this.successView = successView;
        this.successImage = successImage;
        this.root = root;
        this.actionButton = actionButton;
        this.hintGroup = hintGroup;
        this.loadingImage = loadingImage;
        this.processingGroup = processingGroup;
        this.resultGroup = resultGroup;
        this.resultIcon = resultIcon;
        this.resultSubtitle = resultSubtitle;
        this.resultTitle = resultTitle;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public static FragmentMdbBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attachment; the root has no parent layout params and
        // the caller must add getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMdbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind casts; with
        // true, LayoutInflater would return the parent instead.
        View root = inflater.inflate(R.layout.fragment_mdb, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here, after the
            // layout is already inflated.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMdbBinding bind(@NonNull View view) {
        int id;
        // The fourteen lookups run in the order written; for a layout missing result_icon,
        // action_button, hint_group, loading_image, processing_group and result_group are found,
        // then the sixth lookup throws naming result_icon and nothing after it is searched.
        id = R.id.action_button;
        Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.hint_group;
        // The generic result is cast on assignment, so a view of another class under hint_group
        // fails with ClassCastException at this line rather than with the missing-view message.
        Group hintGroup = ViewBindings.findChildViewById(view, id);
        if (hintGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.loading_image;
        ImageView loadingImage = ViewBindings.findChildViewById(view, id);
        if (loadingImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.processing_group;
        Group processingGroup = ViewBindings.findChildViewById(view, id);
        if (processingGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.result_group;
        Group resultGroup = ViewBindings.findChildViewById(view, id);
        if (resultGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.result_icon;
        ImageView resultIcon = ViewBindings.findChildViewById(view, id);
        if (resultIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.result_subtitle;
        TextView resultSubtitle = ViewBindings.findChildViewById(view, id);
        if (resultSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.result_title;
        TextView resultTitle = ViewBindings.findChildViewById(view, id);
        if (resultTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // This lookup and the two after it only check that a view exists, since any View subtype
        // matches the declared type.
        id = R.id.content_view;
        View contentView = ViewBindings.findChildViewById(view, id);
        if (contentView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.action_view;
        View actionView = ViewBindings.findChildViewById(view, id);
        if (actionView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.success_view;
        View successView = ViewBindings.findChildViewById(view, id);
        if (successView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.success_image;
        ImageView successImage = ViewBindings.findChildViewById(view, id);
        if (successImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root is cast last, so a root that is not a ConstraintLayout raises
        // ClassCastException only after all fourteen children were found.
        return new FragmentMdbBinding((ConstraintLayout) view, actionButton, hintGroup, loadingImage, processingGroup, resultGroup, resultIcon, resultSubtitle, resultTitle, subtitleText, titleText, contentView, actionView, successView, successImage);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
