/*
 * Binds a row layout whose root is a RelativeLayout, holding its icon, a content frame and four
 * text views. bind looks up six ids in order, each result kept as a field, and throws a
 * NullPointerException naming the first one missing. Once all six are found it casts the root and
 * calls the constructor. root and resultIcon are second names for rootRelative and iconImage, so
 * the same views are reachable under either name. Only the no-parent inflate overload is provided,
 * leaving attachment to the caller.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelativeRowBinding implements ViewBinding {
    /**
     * getRoot returns this field, and root below refers to the same object.
     */
    @NonNull
    public final RelativeLayout rootRelative;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final FrameLayout frameContent;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView amountText;

    /** The names the result page uses for the root and the icon. */
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final ImageView resultIcon;

    /**
     * Does no lookups, so non-null fields are guaranteed only for arguments that came from bind.
     */
    public RelativeRowBinding(@NonNull RelativeLayout rootRelative, @NonNull ImageView iconImage, @NonNull FrameLayout frameContent, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull TextView amountText) {
        this.rootRelative = rootRelative;
        this.iconImage = iconImage;
        this.frameContent = frameContent;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.amountText = amountText;
        // Both aliases are filled from the same parameters as rootRelative and iconImage, so an
        // alias and its source can never refer to different views.
        this.root = rootRelative;
        this.resultIcon = iconImage;
    }

    @NonNull
    public static RelativeRowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The root is returned detached; the caller must add it to a container itself.
        return bind(layoutInflater.inflate(2131427373, null, false));
    }

    @NonNull
    public static RelativeRowBinding bind(@NonNull View parentView) {
        // id of the view being looked up; named in the exception if it is missing
        int i = 2131231195;
        // Every lookup here is cast to its field type, so a view of a different class under one of
        // these ids throws ClassCastException instead of the missing-view exception.
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(parentView, i);
        if (iconImage != null) {
            i = 2131231276;
            FrameLayout frameContent = (FrameLayout) ViewBindings.findChildViewById(parentView, i);
            if (frameContent != null) {
                i = 2131231731;
                TextView titleText = (TextView) ViewBindings.findChildViewById(parentView, i);
                if (titleText != null) {
                    i = 2131231898;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(parentView, i);
                    if (subtitleText != null) {
                        i = 2131231962;
                        TextView detailText = (TextView) ViewBindings.findChildViewById(parentView, i);
                        if (detailText != null) {
                            i = 2131232046;
                            TextView amountText = (TextView) ViewBindings.findChildViewById(parentView, i);
                            if (amountText != null) {
                                // The root cast comes only after all six children are found; a
                                // root that is not a RelativeLayout throws ClassCastException
                                // here.
                                return new RelativeRowBinding((RelativeLayout) parentView, iconImage, frameContent, titleText, subtitleText, detailText, amountText);
                            }
                        }
                    }
                }
            }
        }
        // i names the first failed lookup; with frameContent absent, for example, the chain stops
        // at the second step and i is 2131231276.
        throw new NullPointerException("Missing required view with ID: ".concat(parentView.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootRelative;
    }
}
