/*
 * Gives typed access to the sixty-four child views of the transaction_detail layout plus its
 * ConstraintLayout root. Either inflate method builds the tree and passes its root to bind, which
 * looks up each child by resource ID in the same order the fields are declared, throws
 * NullPointerException naming the first ID it cannot find, and then passes everything to the
 * constructor. Many fields come as a value TextView, a matching Label TextView and a divider View
 * with the same stem, such as tvTip, tvTipLabel and dividerTip. The binding holds references only;
 * it sets no text and no visibility.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Implements ViewBinding only through getRoot; all state is the sixty-five final references set
 * once in the constructor.
 */
public final class TransactionDetailBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot hands back this reference.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * amountText, tvTransAmount and tvTotalAmount are three distinct TextViews from amount_text,
     * tv_trans_amount and tv_total_amount; writing to one leaves the others unchanged.
     */
    @NonNull
    public final TextView amountText;

    /**
     * The three container fields are typed ConstraintLayout, so its methods work on them without a
     * cast; they come from container_auth_hold_actions, container_receipt and container_second.
     */
    @NonNull
    public final ConstraintLayout containerAuthHoldActions;

    @NonNull
    public final ConstraintLayout containerReceipt;

    @NonNull
    public final ConstraintLayout containerSecond;

    @NonNull
    public final TextView dateTimeText;

    /**
     * Fourteen divider fields, all plain View, each found under the divider_ ID matching its stem;
     * View is enough to toggle visibility or set a background.
     */
    @NonNull
    public final View dividerAccount;

    @NonNull
    public final View dividerAuth;

    @NonNull
    public final View dividerCardEntryMode;

    @NonNull
    public final View dividerCashback;

    @NonNull
    public final View dividerCustomer;

    @NonNull
    public final View dividerInvoice;

    @NonNull
    public final View dividerOrder;

    /**
     * The OriTransId stem maps to the ori_trans_id IDs: divider_ori_trans_id here and
     * tv_ori_trans_id with its label below.
     */
    @NonNull
    public final View dividerOriTransId;

    @NonNull
    public final View dividerPaymentMethod;

    @NonNull
    public final View dividerReference;

    /**
     * dividerRelated has no value or label TextView sharing its stem; the closest name is
     * llRelatedTransactions.
     */
    @NonNull
    public final View dividerRelated;

    @NonNull
    public final View dividerSubtotal;

    @NonNull
    public final View dividerTip;

    @NonNull
    public final View dividerTransId;

    /**
     * ivBack comes from R.id.iv_back and is an ImageView, so image and click calls need no cast.
     */
    @NonNull
    public final ImageView ivBack;

    /**
     * llRelatedTransactions is kept as a LinearLayout so callers can add and remove child views
     * directly; the binding itself adds none, so whatever it shows comes from the layout or from
     * callers.
     */
    @NonNull
    public final LinearLayout llRelatedTransactions;

    /**
     * paymentMethodText (payment_method_text) and tvPaymentMethod (tv_payment_method) are two
     * different views; changing one does not affect the other.
     */
    @NonNull
    public final TextView paymentMethodText;

    /**
     * primaryLabel and secondaryLabel come from primary_label and secondary_label; they share no
     * stem with any divider or value field.
     */
    @NonNull
    public final TextView primaryLabel;

    @NonNull
    public final TextView secondaryLabel;

    /**
     * statusText, subtitleText and titleText have no label or divider partners; they are single
     * TextViews found under status_text, subtitle_text and title_text.
     */
    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * tvAccount and tvAccountLabel share a stem with dividerAccount, but the binding links them
     * only by name; each is a separate lookup that can fail on its own.
     */
    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvAccountLabel;

    /**
     * tvAuth, tvAuthLabel and dividerAuth form the auth group; tvAuthCompletion is declared
     * between the first two but comes from a btn_ ID.
     */
    @NonNull
    public final TextView tvAuth;

    /**
     * Found under R.id.btn_auth_completion, not a tv_ ID, and typed TextView; a Button in the
     * layout still fits because Button extends TextView. Search the layout by the btn_ ID.
     */
    @NonNull
    public final TextView tvAuthCompletion;

    @NonNull
    public final TextView tvAuthLabel;

    /**
     * tvCardEntryMode pairs by name with tvCardEntryModeLabel and dividerCardEntryMode, found
     * under tv_card_entry_mode, tv_card_entry_mode_label and divider_card_entry_mode.
     */
    @NonNull
    public final TextView tvCardEntryMode;

    @NonNull
    public final TextView tvCardEntryModeLabel;

    /**
     * tvCashback and tvCashbackLabel come from tv_cashback and tv_cashback_label; dividerCashback
     * is the divider with the matching stem.
     */
    @NonNull
    public final TextView tvCashback;

    @NonNull
    public final TextView tvCashbackLabel;

    /**
     * tvClerk and tvClerkLabel have no divider field of their own, unlike most value and label
     * pairs here.
     */
    @NonNull
    public final TextView tvClerk;

    @NonNull
    public final TextView tvClerkLabel;

    /**
     * tvCustomer and tvCustomerLabel share the customer stem with dividerCustomer; nothing in the
     * binding shows or hides them together.
     */
    @NonNull
    public final TextView tvCustomer;

    @NonNull
    public final TextView tvCustomerLabel;

    /**
     * Found under R.id.btn_incremental_auth and typed TextView; like tvAuthCompletion, its ID
     * starts with btn_ rather than tv_, and a Button also satisfies this type.
     */
    @NonNull
    public final TextView tvIncrementalAuth;

    /**
     * tvInvoice and tvInvoiceLabel follow the tv_ and tv_..._label ID pattern, with dividerInvoice
     * as their divider partner.
     */
    @NonNull
    public final TextView tvInvoice;

    @NonNull
    public final TextView tvInvoiceLabel;

    /**
     * tvOrder and tvOrderLabel, from tv_order and tv_order_label, come right before the OriTransId
     * pair in both field and lookup order.
     */
    @NonNull
    public final TextView tvOrder;

    @NonNull
    public final TextView tvOrderLabel;

    /**
     * tvOriTransId and tvTransId are separate rows with separate IDs, tv_ori_trans_id and
     * tv_trans_id; a text search for trans_id matches both.
     */
    @NonNull
    public final TextView tvOriTransId;

    @NonNull
    public final TextView tvOriTransIdLabel;

    /**
     * tvPaymentMethodLabel is the label stem partner of tvPaymentMethod; paymentMethodText above
     * is yet another view despite the similar name.
     */
    @NonNull
    public final TextView tvPaymentMethod;

    @NonNull
    public final TextView tvPaymentMethodLabel;

    /**
     * tvPaymentSuccess, found under R.id.tv_payment_success, has neither a label nor a divider
     * field.
     */
    @NonNull
    public final TextView tvPaymentSuccess;

    /**
     * tvReference and tvReferenceLabel go with dividerReference, not with dividerRelated declared
     * beside it.
     */
    @NonNull
    public final TextView tvReference;

    @NonNull
    public final TextView tvReferenceLabel;

    /**
     * tvSubtotal and tvSubtotalLabel pair with dividerSubtotal by name, while tvSurcharge and
     * tvSurchargeLabel below have no divider field.
     */
    @NonNull
    public final TextView tvSubtotal;

    @NonNull
    public final TextView tvSubtotalLabel;

    @NonNull
    public final TextView tvSurcharge;

    @NonNull
    public final TextView tvSurchargeLabel;

    /**
     * R.id.tv_tip_label is also used by TipSelectBinding; IDs only need to be unique within one
     * tree, so both bindings can resolve the same name.
     */
    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTipLabel;

    /**
     * R.id.tv_total_amount is likewise shared with TipSelectBinding, so a project-wide search for
     * it finds both layouts' views.
     */
    @NonNull
    public final TextView tvTotalAmount;

    @NonNull
    public final TextView tvTransAmount;

    @NonNull
    public final TextView tvTransId;

    @NonNull
    public final TextView tvTransIdLabel;

    /**
     * tvTransType and tvVoid each stand alone, with no label or divider field sharing their stem.
     */
    @NonNull
    public final TextView tvTransType;

    @NonNull
    public final TextView tvVoid;

    public TransactionDetailBinding(@NonNull ConstraintLayout root, @NonNull TextView amountText, @NonNull ConstraintLayout containerAuthHoldActions, @NonNull ConstraintLayout containerReceipt, @NonNull ConstraintLayout containerSecond, @NonNull TextView dateTimeText, @NonNull View dividerAccount, @NonNull View dividerAuth, @NonNull View dividerCardEntryMode, @NonNull View dividerCashback, @NonNull View dividerCustomer, @NonNull View dividerInvoice, @NonNull View dividerOrder, @NonNull View dividerOriTransId, @NonNull View dividerPaymentMethod, @NonNull View dividerReference, @NonNull View dividerRelated, @NonNull View dividerSubtotal, @NonNull View dividerTip, @NonNull View dividerTransId, @NonNull ImageView ivBack, @NonNull LinearLayout llRelatedTransactions, @NonNull TextView paymentMethodText, @NonNull TextView primaryLabel, @NonNull TextView secondaryLabel, @NonNull TextView statusText, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView tvAccount, @NonNull TextView tvAccountLabel, @NonNull TextView tvAuth, @NonNull TextView tvAuthCompletion, @NonNull TextView tvAuthLabel, @NonNull TextView tvCardEntryMode, @NonNull TextView tvCardEntryModeLabel, @NonNull TextView tvCashback, @NonNull TextView tvCashbackLabel, @NonNull TextView tvClerk, @NonNull TextView tvClerkLabel, @NonNull TextView tvCustomer, @NonNull TextView tvCustomerLabel, @NonNull TextView tvIncrementalAuth, @NonNull TextView tvInvoice, @NonNull TextView tvInvoiceLabel, @NonNull TextView tvOrder, @NonNull TextView tvOrderLabel, @NonNull TextView tvOriTransId, @NonNull TextView tvOriTransIdLabel, @NonNull TextView tvPaymentMethod, @NonNull TextView tvPaymentMethodLabel, @NonNull TextView tvPaymentSuccess, @NonNull TextView tvReference, @NonNull TextView tvReferenceLabel, @NonNull TextView tvSubtotal, @NonNull TextView tvSubtotalLabel, @NonNull TextView tvSurcharge, @NonNull TextView tvSurchargeLabel, @NonNull TextView tvTip, @NonNull TextView tvTipLabel, @NonNull TextView tvTotalAmount, @NonNull TextView tvTransAmount, @NonNull TextView tvTransId, @NonNull TextView tvTransIdLabel, @NonNull TextView tvTransType, @NonNull TextView tvVoid) {
        this.root = root;
        this.amountText = amountText;
        this.containerAuthHoldActions = containerAuthHoldActions;
        this.containerReceipt = containerReceipt;
        this.containerSecond = containerSecond;
        this.dateTimeText = dateTimeText;
        this.dividerAccount = dividerAccount;
        this.dividerAuth = dividerAuth;
        this.dividerCardEntryMode = dividerCardEntryMode;
        this.dividerCashback = dividerCashback;
        this.dividerCustomer = dividerCustomer;
        this.dividerInvoice = dividerInvoice;
        this.dividerOrder = dividerOrder;
        this.dividerOriTransId = dividerOriTransId;
        this.dividerPaymentMethod = dividerPaymentMethod;
        this.dividerReference = dividerReference;
        this.dividerRelated = dividerRelated;
        this.dividerSubtotal = dividerSubtotal;
        this.dividerTip = dividerTip;
        this.dividerTransId = dividerTransId;
        this.ivBack = ivBack;
        this.llRelatedTransactions = llRelatedTransactions;
        this.paymentMethodText = paymentMethodText;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.tvAccount = tvAccount;
        this.tvAccountLabel = tvAccountLabel;
        this.tvAuth = tvAuth;
        this.tvAuthCompletion = tvAuthCompletion;
        this.tvAuthLabel = tvAuthLabel;
        this.tvCardEntryMode = tvCardEntryMode;
        this.tvCardEntryModeLabel = tvCardEntryModeLabel;
        this.tvCashback = tvCashback;
        this.tvCashbackLabel = tvCashbackLabel;
        this.tvClerk = tvClerk;
        this.tvClerkLabel = tvClerkLabel;
        this.tvCustomer = tvCustomer;
        this.tvCustomerLabel = tvCustomerLabel;
        this.tvIncrementalAuth = tvIncrementalAuth;
        this.tvInvoice = tvInvoice;
        this.tvInvoiceLabel = tvInvoiceLabel;
        this.tvOrder = tvOrder;
        this.tvOrderLabel = tvOrderLabel;
        this.tvOriTransId = tvOriTransId;
        this.tvOriTransIdLabel = tvOriTransIdLabel;
        this.tvPaymentMethod = tvPaymentMethod;
        this.tvPaymentMethodLabel = tvPaymentMethodLabel;
        this.tvPaymentSuccess = tvPaymentSuccess;
        this.tvReference = tvReference;
        this.tvReferenceLabel = tvReferenceLabel;
        this.tvSubtotal = tvSubtotal;
        this.tvSubtotalLabel = tvSubtotalLabel;
        this.tvSurcharge = tvSurcharge;
        this.tvSurchargeLabel = tvSurchargeLabel;
        this.tvTip = tvTip;
        this.tvTipLabel = tvTipLabel;
        this.tvTotalAmount = tvTotalAmount;
        this.tvTransAmount = tvTransAmount;
        this.tvTransId = tvTransId;
        this.tvTransIdLabel = tvTransIdLabel;
        this.tvTransType = tvTransType;
        this.tvVoid = tvVoid;
    }

    /**
     * No parent is passed, so the root comes back detached and without LayoutParams derived from a
     * parent.
     */
    @NonNull
    public static TransactionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Lets a parent shape the root's LayoutParams while deciding attachment separately through
     * attachToParent.
     */
    @NonNull
    public static TransactionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches, so the returned view is always the layout root that
        // bind expects, never the parent.
        View root = inflater.inflate(R.layout.transaction_detail, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here, after the
            // tree is already built.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any tree whose root is a ConstraintLayout with all sixty-four IDs somewhere beneath
     * it, so it also suits a view inflated elsewhere; it runs sixty-four separate searches and
     * inflates nothing.
     */
    @NonNull
    public static TransactionDetailBinding bind(@NonNull View view) {
        // One id variable is reassigned before each search so the exception text names exactly the
        // ID that failed.
        int id;
        id = R.id.amount_text;
        TextView amountText = ViewBindings.findChildViewById(view, id);
        if (amountText == null) {
            // getResourceName converts the int ID to its name in package:type/entry form, and the
            // throw ends bind, so later IDs are never checked.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.container_auth_hold_actions;
        // The generic lookup returns whatever type the local variable asks for, with a cast
        // inserted by the compiler; if the view under an ID has the wrong class, this line throws
        // ClassCastException instead of reaching the null check.
        ConstraintLayout containerAuthHoldActions = ViewBindings.findChildViewById(view, id);
        // Example: with amount_text present and container_auth_hold_actions absent, this throws
        // and the message names container_auth_hold_actions; container_receipt and everything
        // after it are not searched.
        if (containerAuthHoldActions == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.container_receipt;
        ConstraintLayout containerReceipt = ViewBindings.findChildViewById(view, id);
        if (containerReceipt == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.container_second;
        ConstraintLayout containerSecond = ViewBindings.findChildViewById(view, id);
        if (containerSecond == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.date_time_text;
        TextView dateTimeText = ViewBindings.findChildViewById(view, id);
        if (dateTimeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The divider lookups run as one block in alphabetical order, so if several dividers are
        // absent only the earliest absent one is named.
        id = R.id.divider_account;
        View dividerAccount = ViewBindings.findChildViewById(view, id);
        if (dividerAccount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.divider_auth;
        View dividerAuth = ViewBindings.findChildViewById(view, id);
        if (dividerAuth == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.divider_card_entry_mode;
        View dividerCardEntryMode = ViewBindings.findChildViewById(view, id);
        if (dividerCardEntryMode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.divider_cashback;
        View dividerCashback = ViewBindings.findChildViewById(view, id);
        if (dividerCashback == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.divider_customer;
        View dividerCustomer = ViewBindings.findChildViewById(view, id);
        if (dividerCustomer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.divider_invoice;
        View dividerInvoice = ViewBindings.findChildViewById(view, id);
        if (dividerInvoice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.divider_order;
        View dividerOrder = ViewBindings.findChildViewById(view, id);
        if (dividerOrder == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.divider_ori_trans_id;
        View dividerOriTransId = ViewBindings.findChildViewById(view, id);
        if (dividerOriTransId == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.divider_payment_method;
        View dividerPaymentMethod = ViewBindings.findChildViewById(view, id);
        if (dividerPaymentMethod == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.divider_reference;
        View dividerReference = ViewBindings.findChildViewById(view, id);
        if (dividerReference == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.divider_related;
        View dividerRelated = ViewBindings.findChildViewById(view, id);
        if (dividerRelated == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.divider_subtotal;
        View dividerSubtotal = ViewBindings.findChildViewById(view, id);
        if (dividerSubtotal == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.divider_tip;
        View dividerTip = ViewBindings.findChildViewById(view, id);
        if (dividerTip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.divider_trans_id;
        View dividerTransId = ViewBindings.findChildViewById(view, id);
        if (dividerTransId == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_back;
        ImageView ivBack = ViewBindings.findChildViewById(view, id);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.ll_related_transactions;
        LinearLayout llRelatedTransactions = ViewBindings.findChildViewById(view, id);
        if (llRelatedTransactions == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.payment_method_text;
        TextView paymentMethodText = ViewBindings.findChildViewById(view, id);
        if (paymentMethodText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.primary_label;
        TextView primaryLabel = ViewBindings.findChildViewById(view, id);
        if (primaryLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.secondary_label;
        TextView secondaryLabel = ViewBindings.findChildViewById(view, id);
        if (secondaryLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.status_text;
        TextView statusText = ViewBindings.findChildViewById(view, id);
        if (statusText == null) {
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
        id = R.id.tv_account;
        TextView tvAccount = ViewBindings.findChildViewById(view, id);
        if (tvAccount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_account_label;
        TextView tvAccountLabel = ViewBindings.findChildViewById(view, id);
        if (tvAccountLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_auth;
        TextView tvAuth = ViewBindings.findChildViewById(view, id);
        if (tvAuth == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // btn_auth_completion is fetched into the tvAuthCompletion slot because lookups follow
        // field order, not ID names; the same holds for btn_incremental_auth further down.
        id = R.id.btn_auth_completion;
        TextView tvAuthCompletion = ViewBindings.findChildViewById(view, id);
        if (tvAuthCompletion == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_auth_label;
        TextView tvAuthLabel = ViewBindings.findChildViewById(view, id);
        if (tvAuthLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_card_entry_mode;
        TextView tvCardEntryMode = ViewBindings.findChildViewById(view, id);
        if (tvCardEntryMode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_card_entry_mode_label;
        TextView tvCardEntryModeLabel = ViewBindings.findChildViewById(view, id);
        if (tvCardEntryModeLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_cashback;
        TextView tvCashback = ViewBindings.findChildViewById(view, id);
        if (tvCashback == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_cashback_label;
        TextView tvCashbackLabel = ViewBindings.findChildViewById(view, id);
        if (tvCashbackLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_clerk;
        TextView tvClerk = ViewBindings.findChildViewById(view, id);
        if (tvClerk == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_clerk_label;
        TextView tvClerkLabel = ViewBindings.findChildViewById(view, id);
        if (tvClerkLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_customer;
        TextView tvCustomer = ViewBindings.findChildViewById(view, id);
        if (tvCustomer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_customer_label;
        TextView tvCustomerLabel = ViewBindings.findChildViewById(view, id);
        if (tvCustomerLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // As with btn_auth_completion, this btn_ ID feeds a field with a tv prefix; a failure here
        // would show btn_incremental_auth in the message.
        id = R.id.btn_incremental_auth;
        TextView tvIncrementalAuth = ViewBindings.findChildViewById(view, id);
        if (tvIncrementalAuth == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_invoice;
        TextView tvInvoice = ViewBindings.findChildViewById(view, id);
        if (tvInvoice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_invoice_label;
        TextView tvInvoiceLabel = ViewBindings.findChildViewById(view, id);
        if (tvInvoiceLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_order;
        TextView tvOrder = ViewBindings.findChildViewById(view, id);
        if (tvOrder == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_order_label;
        TextView tvOrderLabel = ViewBindings.findChildViewById(view, id);
        if (tvOrderLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_ori_trans_id;
        TextView tvOriTransId = ViewBindings.findChildViewById(view, id);
        if (tvOriTransId == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_ori_trans_id_label;
        TextView tvOriTransIdLabel = ViewBindings.findChildViewById(view, id);
        if (tvOriTransIdLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_payment_method;
        TextView tvPaymentMethod = ViewBindings.findChildViewById(view, id);
        if (tvPaymentMethod == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_payment_method_label;
        TextView tvPaymentMethodLabel = ViewBindings.findChildViewById(view, id);
        if (tvPaymentMethodLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_payment_success;
        TextView tvPaymentSuccess = ViewBindings.findChildViewById(view, id);
        if (tvPaymentSuccess == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_reference;
        TextView tvReference = ViewBindings.findChildViewById(view, id);
        if (tvReference == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_reference_label;
        TextView tvReferenceLabel = ViewBindings.findChildViewById(view, id);
        if (tvReferenceLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_subtotal;
        TextView tvSubtotal = ViewBindings.findChildViewById(view, id);
        if (tvSubtotal == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_subtotal_label;
        TextView tvSubtotalLabel = ViewBindings.findChildViewById(view, id);
        if (tvSubtotalLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_surcharge;
        TextView tvSurcharge = ViewBindings.findChildViewById(view, id);
        if (tvSurcharge == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_surcharge_label;
        TextView tvSurchargeLabel = ViewBindings.findChildViewById(view, id);
        if (tvSurchargeLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // tv_tip and tv_tip_label are resolved only under this view, so the same IDs inside
        // another layout shown elsewhere on screen cannot be picked up here.
        id = R.id.tv_tip;
        TextView tvTip = ViewBindings.findChildViewById(view, id);
        if (tvTip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_tip_label;
        TextView tvTipLabel = ViewBindings.findChildViewById(view, id);
        if (tvTipLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_total_amount;
        TextView tvTotalAmount = ViewBindings.findChildViewById(view, id);
        if (tvTotalAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_trans_amount;
        TextView tvTransAmount = ViewBindings.findChildViewById(view, id);
        if (tvTransAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_trans_id;
        TextView tvTransId = ViewBindings.findChildViewById(view, id);
        if (tvTransId == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_trans_id_label;
        TextView tvTransIdLabel = ViewBindings.findChildViewById(view, id);
        if (tvTransIdLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_trans_type;
        TextView tvTransType = ViewBindings.findChildViewById(view, id);
        if (tvTransType == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Last of the sixty-four checks; reaching the constructor call below means every child was
        // found.
        id = R.id.tv_void;
        TextView tvVoid = ViewBindings.findChildViewById(view, id);
        if (tvVoid == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root cast happens only now, so a root that is not a ConstraintLayout is reported
        // only after all lookups succeed; arguments follow the constructor's alphabetical order.
        return new TransactionDetailBinding((ConstraintLayout) view, amountText, containerAuthHoldActions, containerReceipt, containerSecond, dateTimeText, dividerAccount, dividerAuth, dividerCardEntryMode, dividerCashback, dividerCustomer, dividerInvoice, dividerOrder, dividerOriTransId, dividerPaymentMethod, dividerReference, dividerRelated, dividerSubtotal, dividerTip, dividerTransId, ivBack, llRelatedTransactions, paymentMethodText, primaryLabel, secondaryLabel, statusText, subtitleText, titleText, tvAccount, tvAccountLabel, tvAuth, tvAuthCompletion, tvAuthLabel, tvCardEntryMode, tvCardEntryModeLabel, tvCashback, tvCashbackLabel, tvClerk, tvClerkLabel, tvCustomer, tvCustomerLabel, tvIncrementalAuth, tvInvoice, tvInvoiceLabel, tvOrder, tvOrderLabel, tvOriTransId, tvOriTransIdLabel, tvPaymentMethod, tvPaymentMethodLabel, tvPaymentSuccess, tvReference, tvReferenceLabel, tvSubtotal, tvSubtotalLabel, tvSurcharge, tvSurchargeLabel, tvTip, tvTipLabel, tvTotalAmount, tvTransAmount, tvTransId, tvTransIdLabel, tvTransType, tvVoid);
    }

    /**
     * Returns the stored root with ViewBinding's return type narrowed to ConstraintLayout, so
     * callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
