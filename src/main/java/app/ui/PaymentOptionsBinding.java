/*
 * Binds the payment_options layout: the root, three containers, nine numbered option views, four
 * buttons, a background panel and fifteen text views. Both inflate overloads create the tree and
 * pass its root to bind. bind looks up these thirty-two children by ID beneath that root in
 * declaration order and throws a NullPointerException naming the first ID it cannot find. The
 * resulting object keeps every child in a final field so screen code can read and update them
 * directly, and getRoot hands back the root.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class PaymentOptionsBinding implements ViewBinding {
    /**
     * Holds the cast layout root, which is what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * actionButton1 to actionButton3 and btnConfirm are separate Button fields, each bound from
     * its own ID; none is optional.
     */
    @NonNull
    public final Button actionButton1;

    @NonNull
    public final Button actionButton2;

    @NonNull
    public final Button actionButton3;

    @NonNull
    public final Button btnConfirm;

    /**
     * The five cardOption fields are typed as plain View, so the layout may use any widget class
     * for card_option1 to card_option5 without a cast failure in bind.
     */
    @NonNull
    public final View cardOption1;

    @NonNull
    public final View cardOption2;

    @NonNull
    public final View cardOption3;

    @NonNull
    public final View cardOption4;

    @NonNull
    public final View cardOption5;

    /**
     * containerCard, containerOp and containerQr must be ConstraintLayout instances, since the
     * generic lookup result is cast to the field type when assigned.
     */
    @NonNull
    public final ConstraintLayout containerCard;

    @NonNull
    public final ConstraintLayout containerOp;

    @NonNull
    public final ConstraintLayout containerQr;

    /**
     * hintView is a TextView distinct from tvOperationHint; both IDs are looked up and required.
     */
    @NonNull
    public final TextView hintView;

    /**
     * Plain View, so panel_background only has to exist; its widget class is not checked.
     */
    @NonNull
    public final View panelBackground;

    /**
     * qrOption1 to qrOption4 follow the card options as plain Views, four rather than five, each
     * from its own ID.
     */
    @NonNull
    public final View qrOption1;

    @NonNull
    public final View qrOption2;

    @NonNull
    public final View qrOption3;

    @NonNull
    public final View qrOption4;

    /**
     * Other bindings in this package also look up tv_amount, which is harmless because bind
     * searches only beneath the root it is given.
     */
    @NonNull
    public final TextView tvAmount;

    /**
     * The five tvCard fields and the four tvQr fields below are each bound from a distinct ID, and
     * all are required.
     */
    @NonNull
    public final TextView tvCardAuth;

    @NonNull
    public final TextView tvCardCapture;

    @NonNull
    public final TextView tvCardRefund;

    @NonNull
    public final TextView tvCardSale;

    @NonNull
    public final TextView tvCardVoid;

    /**
     * tvMinCard and tvMinQr are ordinary TextViews; bind checks only that tv_min_card and
     * tv_min_qr exist and are TextView or a subclass.
     */
    @NonNull
    public final TextView tvMinCard;

    @NonNull
    public final TextView tvMinQr;

    @NonNull
    public final TextView tvOperation;

    @NonNull
    public final TextView tvOperationHint;

    @NonNull
    public final TextView tvQrQuery;

    @NonNull
    public final TextView tvQrRefund;

    @NonNull
    public final TextView tvQrScan;

    @NonNull
    public final TextView tvQrShowCode;

    /**
     * Takes thirty-three positional arguments, fifteen of them TextView and ten plain View, so
     * swapping two of the same type compiles but fills the wrong fields. Keep the order in step
     * with the call at the end of bind. The constructor stores what it is given and does not check
     * that the views belong to root.
     */
    public PaymentOptionsBinding(@NonNull ConstraintLayout root, @NonNull Button actionButton1, @NonNull Button actionButton2, @NonNull Button actionButton3, @NonNull Button btnConfirm, @NonNull View cardOption1, @NonNull View cardOption2, @NonNull View cardOption3, @NonNull View cardOption4, @NonNull View cardOption5, @NonNull ConstraintLayout containerCard, @NonNull ConstraintLayout containerOp, @NonNull ConstraintLayout containerQr, @NonNull TextView hintView, @NonNull View panelBackground, @NonNull View qrOption1, @NonNull View qrOption2, @NonNull View qrOption3, @NonNull View qrOption4, @NonNull TextView tvAmount, @NonNull TextView tvCardAuth, @NonNull TextView tvCardCapture, @NonNull TextView tvCardRefund, @NonNull TextView tvCardSale, @NonNull TextView tvCardVoid, @NonNull TextView tvMinCard, @NonNull TextView tvMinQr, @NonNull TextView tvOperation, @NonNull TextView tvOperationHint, @NonNull TextView tvQrQuery, @NonNull TextView tvQrRefund, @NonNull TextView tvQrScan, @NonNull TextView tvQrShowCode) {
        this.root = root;
        this.actionButton1 = actionButton1;
        this.actionButton2 = actionButton2;
        this.actionButton3 = actionButton3;
        this.btnConfirm = btnConfirm;
        this.cardOption1 = cardOption1;
        this.cardOption2 = cardOption2;
        this.cardOption3 = cardOption3;
        this.cardOption4 = cardOption4;
        this.cardOption5 = cardOption5;
        this.containerCard = containerCard;
        this.containerOp = containerOp;
        this.containerQr = containerQr;
        this.hintView = hintView;
        this.panelBackground = panelBackground;
        this.qrOption1 = qrOption1;
        this.qrOption2 = qrOption2;
        this.qrOption3 = qrOption3;
        this.qrOption4 = qrOption4;
        this.tvAmount = tvAmount;
        this.tvCardAuth = tvCardAuth;
        this.tvCardCapture = tvCardCapture;
        this.tvCardRefund = tvCardRefund;
        this.tvCardSale = tvCardSale;
        this.tvCardVoid = tvCardVoid;
        this.tvMinCard = tvMinCard;
        this.tvMinQr = tvMinQr;
        this.tvOperation = tvOperation;
        this.tvOperationHint = tvOperationHint;
        this.tvQrQuery = tvQrQuery;
        this.tvQrRefund = tvQrRefund;
        this.tvQrScan = tvQrScan;
        this.tvQrShowCode = tvQrShowCode;
    }

    @NonNull
    public static PaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, no container layout params are generated, so the root's layout_width
        // and layout_height attributes take no effect until it is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root rather than the parent,
        // which bind needs; a given parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.payment_options, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentOptionsBinding bind(@NonNull View view) {
        // One id variable is reused across all thirty-two lookups, so each exception message can
        // resolve the resource name of the ID that failed.
        int id;
        // If view is not a ViewGroup, this first lookup already returns null and bind throws here.
        id = R.id.action_button1;
        // findChildViewById is generic, so the Button type is inferred from the variable; a view
        // of another class under action_button1 throws ClassCastException at this assignment.
        Button actionButton1 = ViewBindings.findChildViewById(view, id);
        if (actionButton1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.action_button2;
        Button actionButton2 = ViewBindings.findChildViewById(view, id);
        if (actionButton2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.action_button3;
        Button actionButton3 = ViewBindings.findChildViewById(view, id);
        if (actionButton3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_confirm;
        Button btnConfirm = ViewBindings.findChildViewById(view, id);
        if (btnConfirm == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Only the first miss is reported. If card_option3 and qr_option2 were both absent, bind
        // would stop at the seventh lookup naming card_option3; once that is restored, the next
        // run stops at the sixteenth lookup naming qr_option2.
        id = R.id.card_option1;
        View cardOption1 = ViewBindings.findChildViewById(view, id);
        if (cardOption1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.card_option2;
        View cardOption2 = ViewBindings.findChildViewById(view, id);
        if (cardOption2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.card_option3;
        View cardOption3 = ViewBindings.findChildViewById(view, id);
        if (cardOption3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.card_option4;
        View cardOption4 = ViewBindings.findChildViewById(view, id);
        if (cardOption4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.card_option5;
        View cardOption5 = ViewBindings.findChildViewById(view, id);
        if (cardOption5 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Views inside this and the other containers are still found by the lookups that follow,
        // because each search covers all descendants below the root, not just its direct children.
        id = R.id.container_card;
        ConstraintLayout containerCard = ViewBindings.findChildViewById(view, id);
        if (containerCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.container_op;
        ConstraintLayout containerOp = ViewBindings.findChildViewById(view, id);
        if (containerOp == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.container_qr;
        ConstraintLayout containerQr = ViewBindings.findChildViewById(view, id);
        if (containerQr == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.hint_view;
        TextView hintView = ViewBindings.findChildViewById(view, id);
        if (hintView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // panel_background is resolved like any other child, so it must sit below the root rather
        // than be the root itself.
        id = R.id.panel_background;
        View panelBackground = ViewBindings.findChildViewById(view, id);
        if (panelBackground == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.qr_option1;
        View qrOption1 = ViewBindings.findChildViewById(view, id);
        if (qrOption1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.qr_option2;
        View qrOption2 = ViewBindings.findChildViewById(view, id);
        if (qrOption2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.qr_option3;
        View qrOption3 = ViewBindings.findChildViewById(view, id);
        if (qrOption3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.qr_option4;
        View qrOption4 = ViewBindings.findChildViewById(view, id);
        if (qrOption4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_amount;
        TextView tvAmount = ViewBindings.findChildViewById(view, id);
        if (tvAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_card_auth;
        TextView tvCardAuth = ViewBindings.findChildViewById(view, id);
        if (tvCardAuth == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_card_capture;
        TextView tvCardCapture = ViewBindings.findChildViewById(view, id);
        if (tvCardCapture == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_card_refund;
        TextView tvCardRefund = ViewBindings.findChildViewById(view, id);
        if (tvCardRefund == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_card_sale;
        TextView tvCardSale = ViewBindings.findChildViewById(view, id);
        if (tvCardSale == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_card_void;
        TextView tvCardVoid = ViewBindings.findChildViewById(view, id);
        if (tvCardVoid == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_min_card;
        TextView tvMinCard = ViewBindings.findChildViewById(view, id);
        if (tvMinCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_min_qr;
        TextView tvMinQr = ViewBindings.findChildViewById(view, id);
        if (tvMinQr == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_operation;
        TextView tvOperation = ViewBindings.findChildViewById(view, id);
        if (tvOperation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_operation_hint;
        TextView tvOperationHint = ViewBindings.findChildViewById(view, id);
        if (tvOperationHint == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_qr_query;
        TextView tvQrQuery = ViewBindings.findChildViewById(view, id);
        if (tvQrQuery == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_qr_refund;
        TextView tvQrRefund = ViewBindings.findChildViewById(view, id);
        if (tvQrRefund == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_qr_scan;
        TextView tvQrScan = ViewBindings.findChildViewById(view, id);
        if (tvQrScan == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // tv_qr_show_code is the last of thirty-two lookups, so a miss here throws only after the
        // other thirty-one have succeeded.
        id = R.id.tv_qr_show_code;
        TextView tvQrShowCode = ViewBindings.findChildViewById(view, id);
        if (tvQrShowCode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast throws ClassCastException unless the root is a ConstraintLayout, even when
        // every child was found.
        return new PaymentOptionsBinding((ConstraintLayout) view, actionButton1, actionButton2, actionButton3, btnConfirm, cardOption1, cardOption2, cardOption3, cardOption4, cardOption5, containerCard, containerOp, containerQr, hintView, panelBackground, qrOption1, qrOption2, qrOption3, qrOption4, tvAmount, tvCardAuth, tvCardCapture, tvCardRefund, tvCardSale, tvCardVoid, tvMinCard, tvMinQr, tvOperation, tvOperationHint, tvQrQuery, tvQrRefund, tvQrScan, tvQrShowCode);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root stored at construction, satisfying ViewBinding for any caller that only
        // needs the top-level view.
        return root;
    }
}
