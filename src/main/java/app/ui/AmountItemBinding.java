/*
 * Binds the amount_item row layout. inflate creates the row, with an optional parent, and bind
 * looks up the index, date, card text, tag and amount text views and a background view by id, then
 * wraps them with the ConstraintLayout root. A missing child ends bind with a NullPointerException
 * naming the first absent resource id, so a returned binding always has all seven references set.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class AmountItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvIndex;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvCardText;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final TextView tvAmount;

    /**
     * viewBg is typed as plain View, so any view class carrying view_bg passes bind, while the
     * text views must be TextView or a subclass.
     */
    @NonNull
    public final View viewBg;

    public AmountItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvIndex, @NonNull TextView tvDate, @NonNull TextView tvCardText, @NonNull TextView tvTag, @NonNull TextView tvAmount, @NonNull View viewBg) {
        this.rootView = rootView;
        this.tvIndex = tvIndex;
        this.tvDate = tvDate;
        this.tvCardText = tvCardText;
        this.tvTag = tvTag;
        this.tvAmount = tvAmount;
        this.viewBg = viewBg;
    }

    @NonNull
    public static AmountItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the caller to add the row.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AmountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build LayoutParams from the
        // parent's type without adding the row twice, since addView below does the attach.
        View root = inflater.inflate(R.layout.amount_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AmountItemBinding bind(@NonNull View view) {
        int id;
        // The six lookups share one id variable only for building the error message, and their
        // order fixes which missing id is reported first.
        id = R.id.tv_index;
        TextView tvIndex = ViewBindings.findChildViewById(view, id);
        if (tvIndex == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_date;
        TextView tvDate = ViewBindings.findChildViewById(view, id);
        if (tvDate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_card_text;
        TextView tvCardText = ViewBindings.findChildViewById(view, id);
        if (tvCardText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_tag;
        TextView tvTag = ViewBindings.findChildViewById(view, id);
        if (tvTag == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_amount;
        TextView tvAmount = ViewBindings.findChildViewById(view, id);
        if (tvAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.view_bg;
        View viewBg = ViewBindings.findChildViewById(view, id);
        if (viewBg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root is cast last; if the row's root is not a ConstraintLayout, this throws
        // ClassCastException after all six children were found.
        return new AmountItemBinding((ConstraintLayout) view, tvIndex, tvDate, tvCardText, tvTag, tvAmount, viewBg);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
