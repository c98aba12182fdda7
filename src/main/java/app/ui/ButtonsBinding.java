/*
 * Binds the buttons layout, the largest here, to twenty-six typed child references. They include
 * buttons, text views, six ConstraintLayout containers including a header bar, three constraint
 * Groups, an image and a custom signature view. inflate creates the tree and optionally adds it to
 * a parent. bind resolves every ID below the root in declaration order and throws at the first one
 * absent, so a partly filled binding is never returned. Callers reach the views only through these
 * final fields and getRoot, which returns the root that bind received.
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
import com.brarovik.opc.ui.views.StaffedElectronicSignatureView;

public final class ButtonsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Typed as Button, like btnPrint. A layout entry of another class under action_button or
     * btn_print makes bind throw ClassCastException.
     */
    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView countdownText;

    @NonNull
    public final Button btnPrint;

    /**
     * Each of the six ConstraintLayout fields must be a ConstraintLayout or a subclass in the
     * layout. A plain container of another class under any of these IDs fails the assignment in
     * bind.
     */
    @NonNull
    public final ConstraintLayout containerBottomPanel;

    @NonNull
    public final ConstraintLayout containerEmail;

    @NonNull
    public final ConstraintLayout containerNoReceipt;

    @NonNull
    public final ConstraintLayout containerPrint;

    @NonNull
    public final ConstraintLayout contentView;

    /**
     * Group is a ConstraintLayout helper. Setting a Group's visibility applies it to every view
     * the Group references, so one call shows or hides that whole set. The same holds for the
     * other two Group fields.
     */
    @NonNull
    public final Group groupDivider;

    @NonNull
    public final Group groupElectronicSignature;

    @NonNull
    public final Group groupReceipt;

    @NonNull
    public final ConstraintLayout headerBar;

    @NonNull
    public final ImageView icon;

    /**
     * Typed as the custom signature view class. The layout must use that class or a subclass for
     * signature_pad, or bind throws ClassCastException.
     */
    @NonNull
    public final StaffedElectronicSignatureView signaturePad;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvCashLabel;

    /**
     * Held as TextView, so a Button under tv_clear or tv_confirm would also bind, since Button
     * extends TextView. A view that is not a TextView would not.
     */
    @NonNull
    public final TextView tvClear;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvMerchantName;

    @NonNull
    public final TextView tvPrinting;

    @NonNull
    public final TextView tvReceiptTitle;

    @NonNull
    public final TextView tvReference;

    @NonNull
    public final TextView tvSettleSuccess;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvStatusDetail;

    @NonNull
    public final TextView tvTitle;

    /**
     * Twenty-seven parameters, including root, stored in order. Many share a type (twelve
     * TextViews, six ConstraintLayouts, three Groups), so a swapped argument compiles but binds
     * the wrong view; bind passes them in exactly this order.
     */
    public ButtonsBinding(@NonNull ConstraintLayout root, @NonNull Button actionButton, @NonNull TextView countdownText, @NonNull Button btnPrint, @NonNull ConstraintLayout containerBottomPanel, @NonNull ConstraintLayout containerEmail, @NonNull ConstraintLayout containerNoReceipt, @NonNull ConstraintLayout containerPrint, @NonNull ConstraintLayout contentView, @NonNull Group groupDivider, @NonNull Group groupElectronicSignature, @NonNull Group groupReceipt, @NonNull ConstraintLayout headerBar, @NonNull ImageView icon, @NonNull StaffedElectronicSignatureView signaturePad, @NonNull TextView tvAmount, @NonNull TextView tvCashLabel, @NonNull TextView tvClear, @NonNull TextView tvConfirm, @NonNull TextView tvMerchantName, @NonNull TextView tvPrinting, @NonNull TextView tvReceiptTitle, @NonNull TextView tvReference, @NonNull TextView tvSettleSuccess, @NonNull TextView tvStatus, @NonNull TextView tvStatusDetail, @NonNull TextView tvTitle) {
        this.root = root;
        this.actionButton = actionButton;
        this.countdownText = countdownText;
        this.btnPrint = btnPrint;
        this.containerBottomPanel = containerBottomPanel;
        this.containerEmail = containerEmail;
        this.containerNoReceipt = containerNoReceipt;
        this.containerPrint = containerPrint;
        this.contentView = contentView;
        this.groupDivider = groupDivider;
        this.groupElectronicSignature = groupElectronicSignature;
        this.groupReceipt = groupReceipt;
        this.headerBar = headerBar;
        this.icon = icon;
        this.signaturePad = signaturePad;
        this.tvAmount = tvAmount;
        this.tvCashLabel = tvCashLabel;
        this.tvClear = tvClear;
        this.tvConfirm = tvConfirm;
        this.tvMerchantName = tvMerchantName;
        this.tvPrinting = tvPrinting;
        this.tvReceiptTitle = tvReceiptTitle;
        this.tvReference = tvReference;
        this.tvSettleSuccess = tvSettleSuccess;
        this.tvStatus = tvStatus;
        this.tvStatusDetail = tvStatusDetail;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching. The root therefore has no parent layout parameters until a
        // caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the root itself. parent, when non-null, is used only to build
        // layout parameters, and attaching happens below.
        View root = inflater.inflate(R.layout.buttons, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonsBinding bind(@NonNull View view) {
        // id is overwritten before each lookup and read only when building the error message. Each
        // failure therefore names the view just searched, resolved through the root's resources.
        int id;
        id = R.id.action_button;
        // The search starts with action_button and visits the children of view. If view is not a
        // ViewGroup, this returns null and binding fails at the first ID.
        Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.countdown_text;
        TextView countdownText = ViewBindings.findChildViewById(view, id);
        if (countdownText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_print;
        Button btnPrint = ViewBindings.findChildViewById(view, id);
        if (btnPrint == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.container_bottom_panel;
        ConstraintLayout containerBottomPanel = ViewBindings.findChildViewById(view, id);
        if (containerBottomPanel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.container_email;
        ConstraintLayout containerEmail = ViewBindings.findChildViewById(view, id);
        if (containerEmail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.container_no_receipt;
        ConstraintLayout containerNoReceipt = ViewBindings.findChildViewById(view, id);
        if (containerNoReceipt == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.container_print;
        ConstraintLayout containerPrint = ViewBindings.findChildViewById(view, id);
        if (containerPrint == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.content_view;
        ConstraintLayout contentView = ViewBindings.findChildViewById(view, id);
        if (contentView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Group extends View, so Groups are found by ID like ordinary widgets. They must exist in
        // the tree just as the others do.
        id = R.id.group_divider;
        Group groupDivider = ViewBindings.findChildViewById(view, id);
        if (groupDivider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.group_electronic_signature;
        Group groupElectronicSignature = ViewBindings.findChildViewById(view, id);
        if (groupElectronicSignature == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.group_receipt;
        Group groupReceipt = ViewBindings.findChildViewById(view, id);
        if (groupReceipt == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.header_bar;
        ConstraintLayout headerBar = ViewBindings.findChildViewById(view, id);
        if (headerBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.signature_pad;
        // Assigned to the custom view type. A plain View or another class under signature_pad
        // throws ClassCastException here rather than being skipped.
        StaffedElectronicSignatureView signaturePad = ViewBindings.findChildViewById(view, id);
        if (signaturePad == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_amount;
        TextView tvAmount = ViewBindings.findChildViewById(view, id);
        if (tvAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_cash_label;
        TextView tvCashLabel = ViewBindings.findChildViewById(view, id);
        if (tvCashLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_clear;
        TextView tvClear = ViewBindings.findChildViewById(view, id);
        if (tvClear == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_confirm;
        TextView tvConfirm = ViewBindings.findChildViewById(view, id);
        if (tvConfirm == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_merchant_name;
        TextView tvMerchantName = ViewBindings.findChildViewById(view, id);
        if (tvMerchantName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_printing;
        TextView tvPrinting = ViewBindings.findChildViewById(view, id);
        if (tvPrinting == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_receipt_title;
        TextView tvReceiptTitle = ViewBindings.findChildViewById(view, id);
        if (tvReceiptTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_reference;
        TextView tvReference = ViewBindings.findChildViewById(view, id);
        if (tvReference == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Lookups continue through the remaining text IDs in order. A layout lacking both
        // tv_settle_success and tv_title reports only tv_settle_success, because the method ends
        // at the first absence.
        id = R.id.tv_settle_success;
        TextView tvSettleSuccess = ViewBindings.findChildViewById(view, id);
        if (tvSettleSuccess == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_status;
        TextView tvStatus = ViewBindings.findChildViewById(view, id);
        if (tvStatus == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_status_detail;
        TextView tvStatusDetail = ViewBindings.findChildViewById(view, id);
        if (tvStatusDetail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_title;
        // The last required lookup. Reaching the return below means all twenty-six children were
        // found with their declared types.
        TextView tvTitle = ViewBindings.findChildViewById(view, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast of view to ConstraintLayout happens only here. A root of another class throws
        // ClassCastException after every child lookup has already passed.
        return new ButtonsBinding((ConstraintLayout) view, actionButton, countdownText, btnPrint, containerBottomPanel, containerEmail, containerNoReceipt, containerPrint, contentView, groupDivider, groupElectronicSignature, groupReceipt, headerBar, icon, signaturePad, tvAmount, tvCashLabel, tvClear, tvConfirm, tvMerchantName, tvPrinting, tvReceiptTitle, tvReference, tvSettleSuccess, tvStatus, tvStatusDetail, tvTitle);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root kept at construction, the same object that bind received; getRoot never
        // searches again.
        return root;
    }
}
