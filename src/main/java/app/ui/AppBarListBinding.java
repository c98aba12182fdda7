/*
 * Binds a view tree to typed references for callers. inflate builds the tree from a layout id with
 * no parent, then bind looks up five required child views by id. bind fails with a
 * NullPointerException that names the first id it cannot find, and its final cast requires the
 * root to be a ConstraintLayout. The constructor stores the list and the footer text twice, under
 * a second field each, so both names point at one view object.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView footerText;

    /** The names the SenseTime pro screen reads the goods list and start button under. */
    @NonNull
    public final RecyclerView rvGoods;

    @NonNull
    public final TextView tvStart;

    public AppBarListBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppBarLayout appBar,
            @NonNull ImageView imageView,
            @NonNull RecyclerView recyclerList,
            @NonNull TextView titleText,
            @NonNull TextView footerText
    ) {
        this.root = root;
        this.appBar = appBar;
        this.imageView = imageView;
        this.recyclerList = recyclerList;
        this.titleText = titleText;
        this.footerText = footerText;
        // These are aliases, not copies: rvGoods and recyclerList hold the same RecyclerView, so
        // an adapter set through either name drives the one list, and tvStart and footerText share
        // one TextView the same way.
        this.rvGoods = recyclerList;
        this.tvStart = footerText;
    }

    @NonNull
    public static AppBarListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the XML root's layout attributes are not turned into layout params
        // until the view is added to a container, and attachToParent has to be false because there
        // is nothing to attach to.
        return bind(inflater.inflate(2131427437, null, false));
    }

    @NonNull
    public static AppBarListBinding bind(@NonNull View view) {
        int id;
        // The single id variable is reassigned before each lookup so that the exception message
        // names the id that was actually missing.
        id = 2131230825;
        // findChildViewById searches below view for this id, and the cast throws
        // ClassCastException if the view found is not an AppBarLayout, so this step checks both
        // presence and type.
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231215;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231523;
        RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231871;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231988;
        TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root is cast only after all five children resolve, so a root of the wrong type shows
        // up as a ClassCastException at this last step.
        return new AppBarListBinding((ConstraintLayout) view, appBar, imageView, recyclerList, titleText, footerText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
