/*
 * Binds the summary_item layout to fourteen required descendants, one ImageView and thirteen
 * TextViews, under a ConstraintLayout root. bind looks them up in a fixed order, iv_expand_arrow
 * first and total_amount last, and throws a NullPointerException naming the first id it cannot
 * find, so a layout missing several views reports them one at a time. The last four ids are the
 * ones SummaryItemBinding checks against the same layout, so this binding succeeds only where that
 * one would, and needs ten more views besides. The root cast to ConstraintLayout runs after every
 * lookup.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class SummaryItemBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The only ImageView among the children; every other child field is a TextView.
     */
    @NonNull
    public final ImageView ivExpandArrow;

    @NonNull
    public final TextView tvApprovalAmount;

    @NonNull
    public final TextView tvApprovalCount;

    @NonNull
    public final TextView tvExpandToggle;

    @NonNull
    public final TextView tvRefundAmount;

    @NonNull
    public final TextView tvRefundCount;

    @NonNull
    public final TextView tvSummaryLabel;

    @NonNull
    public final TextView tvSummaryValue;

    @NonNull
    public final TextView tvVoidAmount;

    @NonNull
    public final TextView tvVoidCount;

    /**
     * From here on, the fields hold the same four ids that SummaryItemBinding binds.
     */
    @NonNull
    public final TextView capturedFeeAmount;

    @NonNull
    public final TextView surchargeFeeAmount;

    @NonNull
    public final TextView tipFeeAmount;

    @NonNull
    public final TextView totalAmount;

    public SummaryItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView ivExpandArrow, @NonNull TextView tvApprovalAmount, @NonNull TextView tvApprovalCount, @NonNull TextView tvExpandToggle, @NonNull TextView tvRefundAmount, @NonNull TextView tvRefundCount, @NonNull TextView tvSummaryLabel, @NonNull TextView tvSummaryValue, @NonNull TextView tvVoidAmount, @NonNull TextView tvVoidCount, @NonNull TextView capturedFeeAmount, @NonNull TextView surchargeFeeAmount, @NonNull TextView tipFeeAmount, @NonNull TextView totalAmount) {
        this.rootView = rootView;
        this.ivExpandArrow = ivExpandArrow;
        this.tvApprovalAmount = tvApprovalAmount;
        this.tvApprovalCount = tvApprovalCount;
        this.tvExpandToggle = tvExpandToggle;
        this.tvRefundAmount = tvRefundAmount;
        this.tvRefundCount = tvRefundCount;
        this.tvSummaryLabel = tvSummaryLabel;
        this.tvSummaryValue = tvSummaryValue;
        this.tvVoidAmount = tvVoidAmount;
        this.tvVoidCount = tvVoidCount;
        this.capturedFeeAmount = capturedFeeAmount;
        this.surchargeFeeAmount = surchargeFeeAmount;
        this.tipFeeAmount = tipFeeAmount;
        this.totalAmount = totalAmount;
    }

    @NonNull
    public static SummaryItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SummaryItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Same layout resource as SummaryItemBinding; all fourteen ids below must exist in it for
        // this inflate to return.
        View root = inflater.inflate(R.layout.summary_item, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SummaryItemBinding2 bind(@NonNull View view) {
        int id;
        id = R.id.iv_expand_arrow;
        // The lookup result is cast on assignment, so a view with this id of another class throws
        // ClassCastException before the null check.
        ImageView ivExpandArrow = ViewBindings.findChildViewById(view, id);
        if (ivExpandArrow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_approval_amount;
        TextView tvApprovalAmount = ViewBindings.findChildViewById(view, id);
        if (tvApprovalAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_approval_count;
        TextView tvApprovalCount = ViewBindings.findChildViewById(view, id);
        if (tvApprovalCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_expand_toggle;
        TextView tvExpandToggle = ViewBindings.findChildViewById(view, id);
        if (tvExpandToggle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_refund_amount;
        TextView tvRefundAmount = ViewBindings.findChildViewById(view, id);
        if (tvRefundAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_refund_count;
        TextView tvRefundCount = ViewBindings.findChildViewById(view, id);
        if (tvRefundCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_summary_label;
        TextView tvSummaryLabel = ViewBindings.findChildViewById(view, id);
        if (tvSummaryLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_summary_value;
        TextView tvSummaryValue = ViewBindings.findChildViewById(view, id);
        if (tvSummaryValue == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_void_amount;
        TextView tvVoidAmount = ViewBindings.findChildViewById(view, id);
        if (tvVoidAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_void_count;
        TextView tvVoidCount = ViewBindings.findChildViewById(view, id);
        if (tvVoidCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The ten views above are specific to this binding; the four below are shared with
        // SummaryItemBinding's checks.
        id = R.id.captured_fee_amount;
        TextView capturedFeeAmount = ViewBindings.findChildViewById(view, id);
        if (capturedFeeAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.surcharge_fee_amount;
        TextView surchargeFeeAmount = ViewBindings.findChildViewById(view, id);
        if (surchargeFeeAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tip_fee_amount;
        TextView tipFeeAmount = ViewBindings.findChildViewById(view, id);
        if (tipFeeAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.total_amount;
        TextView totalAmount = ViewBindings.findChildViewById(view, id);
        if (totalAmount == null) {
            // For example, a summary_item that has everything except total_amount passes thirteen
            // lookups and fails here, naming total_amount.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // All fourteen children were found; a root that is not a ConstraintLayout throws
        // ClassCastException at this cast.
        return new SummaryItemBinding2((ConstraintLayout) view, ivExpandArrow, tvApprovalAmount, tvApprovalCount, tvExpandToggle, tvRefundAmount, tvRefundCount, tvSummaryLabel, tvSummaryValue, tvVoidAmount, tvVoidCount, capturedFeeAmount, surchargeFeeAmount, tipFeeAmount, totalAmount);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
