/*
 * Binds the fragment_cash_in_amount layout to a PaymentBinding object, giving direct fields for
 * its header, card and cash containers, confirm button, logo and twelve text views. The inflate
 * overloads build the tree without letting LayoutInflater attach it, then call bind. bind resolves
 * nineteen children by ID beneath the root in declaration order. A missing ID stops binding with a
 * NullPointerException that names it; on success the root and children are held in final fields,
 * and getRoot returns the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class PaymentBinding implements ViewBinding {
    /**
     * Holds the cast layout root; getRoot returns this same object.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Declared as plain View, so the back control can be any widget type in the layout and bind
     * will not fail on its class.
     */
    @NonNull
    public final View back;

    @NonNull
    public final Button btnConfirm;

    /**
     * Also a plain View; bind only requires that card_indicator exists.
     */
    @NonNull
    public final View cardIndicator;

    /**
     * containerCard, containerCash and header must be ConstraintLayout instances in the layout.
     * The lookup result is cast to the field type on assignment, and any other class throws
     * ClassCastException.
     */
    @NonNull
    public final ConstraintLayout containerCard;

    @NonNull
    public final ConstraintLayout containerCash;

    /**
     * header is a container distinct from the tvHeader text view, and both IDs must exist.
     */
    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final ImageView ivLogo;

    /**
     * The twelve TextView fields that follow are each bound from their own ID, and all must be
     * present.
     */
    @NonNull
    public final TextView tvAmountTitle;

    @NonNull
    public final TextView tvCardAmount;

    @NonNull
    public final TextView tvCardAmountTip;

    @NonNull
    public final TextView tvCardLabel;

    @NonNull
    public final TextView tvCashAmount;

    @NonNull
    public final TextView tvCashAmountTip;

    @NonNull
    public final TextView tvCashInAmount;

    @NonNull
    public final TextView tvChange;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final TextView tvMerchantName;

    @NonNull
    public final TextView tvOverAmount;

    @NonNull
    public final TextView tvTotalAmount;

    /**
     * Parameters are positional and twelve are TextView, so a reordered argument compiles yet
     * fills the wrong field; keep this order aligned with the call at the end of bind. No check
     * ties the views to root.
     */
    public PaymentBinding(@NonNull ConstraintLayout root, @NonNull View back, @NonNull Button btnConfirm, @NonNull View cardIndicator, @NonNull ConstraintLayout containerCard, @NonNull ConstraintLayout containerCash, @NonNull ConstraintLayout header, @NonNull ImageView ivLogo, @NonNull TextView tvAmountTitle, @NonNull TextView tvCardAmount, @NonNull TextView tvCardAmountTip, @NonNull TextView tvCardLabel, @NonNull TextView tvCashAmount, @NonNull TextView tvCashAmountTip, @NonNull TextView tvCashInAmount, @NonNull TextView tvChange, @NonNull TextView tvHeader, @NonNull TextView tvMerchantName, @NonNull TextView tvOverAmount, @NonNull TextView tvTotalAmount) {
        this.root = root;
        this.back = back;
        this.btnConfirm = btnConfirm;
        this.cardIndicator = cardIndicator;
        this.containerCard = containerCard;
        this.containerCash = containerCash;
        this.header = header;
        this.ivLogo = ivLogo;
        this.tvAmountTitle = tvAmountTitle;
        this.tvCardAmount = tvCardAmount;
        this.tvCardAmountTip = tvCardAmountTip;
        this.tvCardLabel = tvCardLabel;
        this.tvCashAmount = tvCashAmount;
        this.tvCashAmountTip = tvCashAmountTip;
        this.tvCashInAmount = tvCashInAmount;
        this.tvChange = tvChange;
        this.tvHeader = tvHeader;
        this.tvMerchantName = tvMerchantName;
        this.tvOverAmount = tvOverAmount;
        this.tvTotalAmount = tvTotalAmount;
    }

    @NonNull
    public static PaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_width and layout_height are ignored, since no
        // container supplies layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Each of the nineteen children must keep its ID and a compatible class in this layout,
        // otherwise bind throws when the screen is built.
        View root = inflater.inflate(R.layout.fragment_cash_in_amount, parent, false);
        // attachToParent set to true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentBinding bind(@NonNull View view) {
        // Reassigning id before every lookup lets the failure message resolve the resource name of
        // the exact ID that was missing.
        int id;
        id = R.id.back;
        View back = ViewBindings.findChildViewById(view, id);
        if (back == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_confirm;
        // btn_confirm must be a Button or a subclass, because the generic lookup result is cast to
        // Button on assignment.
        Button btnConfirm = ViewBindings.findChildViewById(view, id);
        if (btnConfirm == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.card_indicator;
        View cardIndicator = ViewBindings.findChildViewById(view, id);
        if (cardIndicator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Children nested inside containers are still found, because each lookup searches all
        // descendants below view rather than only its direct children.
        id = R.id.container_card;
        ConstraintLayout containerCard = ViewBindings.findChildViewById(view, id);
        if (containerCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.container_cash;
        ConstraintLayout containerCash = ViewBindings.findChildViewById(view, id);
        if (containerCash == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.header;
        ConstraintLayout header = ViewBindings.findChildViewById(view, id);
        if (header == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_logo;
        ImageView ivLogo = ViewBindings.findChildViewById(view, id);
        if (ivLogo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_amount_title;
        TextView tvAmountTitle = ViewBindings.findChildViewById(view, id);
        if (tvAmountTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_card_amount;
        TextView tvCardAmount = ViewBindings.findChildViewById(view, id);
        if (tvCardAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_card_amount_tip;
        TextView tvCardAmountTip = ViewBindings.findChildViewById(view, id);
        if (tvCardAmountTip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_card_label;
        TextView tvCardLabel = ViewBindings.findChildViewById(view, id);
        if (tvCardLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_cash_amount;
        TextView tvCashAmount = ViewBindings.findChildViewById(view, id);
        if (tvCashAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_cash_amount_tip;
        TextView tvCashAmountTip = ViewBindings.findChildViewById(view, id);
        if (tvCashAmountTip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_cash_in_amount;
        TextView tvCashInAmount = ViewBindings.findChildViewById(view, id);
        if (tvCashInAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Lookups stop at the first miss. With tv_change absent, fourteen lookups succeed, the
        // fifteenth throws naming tv_change, and the last four IDs are never searched.
        id = R.id.tv_change;
        TextView tvChange = ViewBindings.findChildViewById(view, id);
        if (tvChange == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_header;
        TextView tvHeader = ViewBindings.findChildViewById(view, id);
        if (tvHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_merchant_name;
        TextView tvMerchantName = ViewBindings.findChildViewById(view, id);
        if (tvMerchantName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_over_amount;
        TextView tvOverAmount = ViewBindings.findChildViewById(view, id);
        if (tvOverAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_total_amount;
        TextView tvTotalAmount = ViewBindings.findChildViewById(view, id);
        if (tvTotalAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
        // is thrown after all nineteen lookups have passed.
        return new PaymentBinding((ConstraintLayout) view, back, btnConfirm, cardIndicator, containerCard, containerCash, header, ivLogo, tvAmountTitle, tvCardAmount, tvCardAmountTip, tvCardLabel, tvCashAmount, tvCashAmountTip, tvCashInAmount, tvChange, tvHeader, tvMerchantName, tvOverAmount, tvTotalAmount);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Satisfies ViewBinding, so callers can hand the root to whatever displays it without
        // knowing the layout class.
        return root;
    }
}
