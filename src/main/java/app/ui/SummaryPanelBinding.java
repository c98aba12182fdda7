/*
 * Binds a panel layout with a ConstraintLayout root, a content frame, a constraint Group and five
 * text views. bind finds seven children by id in a fixed order and keeps every result; there are
 * no presence-only checks and no alias fields. If all seven exist it casts the root and builds the
 * binding, otherwise it throws a NullPointerException naming the first absent id. getRoot returns
 * the view that bind received.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SummaryPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout frameContent;
    /**
     * A ConstraintLayout Group draws nothing itself; it applies its visibility and elevation to
     * the views it references, so setting it changes those views together.
     */
    @NonNull
    public final Group detailsGroup;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView amountText;

    public SummaryPanelBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frameContent, @NonNull Group detailsGroup, @NonNull TextView titleText, @NonNull TextView valueText, @NonNull TextView dateText, @NonNull TextView statusText, @NonNull TextView amountText) {
        this.rootLayout = rootLayout;
        this.frameContent = frameContent;
        this.detailsGroup = detailsGroup;
        this.titleText = titleText;
        this.valueText = valueText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.amountText = amountText;
    }

    @NonNull
    public static SummaryPanelBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The only inflate overload here: no parent is given, so the root's own layout attributes
        // are not applied and the caller must attach it.
        return bind(layoutInflater.inflate(2131427368, null, false));
    }

    @NonNull
    public static SummaryPanelBinding bind(@NonNull View parentView) {
        // id of the view being looked up; named in the exception if it is missing
        int i = 2131231120;
        FrameLayout frameContent = (FrameLayout) ViewBindings.findChildViewById(parentView, i);
        if (frameContent != null) {
            i = 2131231172;
            // Cast to the ConstraintLayout Group class; a view of another class under this id
            // throws ClassCastException instead of being reported missing.
            Group detailsGroup = (Group) ViewBindings.findChildViewById(parentView, i);
            if (detailsGroup != null) {
                i = 2131231830;
                TextView titleText = (TextView) ViewBindings.findChildViewById(parentView, i);
                if (titleText != null) {
                    i = 2131231880;
                    TextView valueText = (TextView) ViewBindings.findChildViewById(parentView, i);
                    if (valueText != null) {
                        i = 2131231978;
                        TextView dateText = (TextView) ViewBindings.findChildViewById(parentView, i);
                        if (dateText != null) {
                            i = 2131231979;
                            TextView statusText = (TextView) ViewBindings.findChildViewById(parentView, i);
                            if (statusText != null) {
                                i = 2131231981;
                                TextView amountText = (TextView) ViewBindings.findChildViewById(parentView, i);
                                if (amountText != null) {
                                    // The root cast runs last, so a root of another type throws
                                    // ClassCastException only after all seven children are found.
                                    return new SummaryPanelBinding((ConstraintLayout) parentView, frameContent, detailsGroup, titleText, valueText, dateText, statusText, amountText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // With frameContent absent the chain stops at once and i still holds the starting id
        // 2131231120; later absences are not reported.
        throw new NullPointerException("Missing required view with ID: ".concat(parentView.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
