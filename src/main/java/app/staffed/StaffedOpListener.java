/*
 * Handles item clicks in the fragment's operation lists and text changes in its receipt input. A
 * click takes the OperationItem at the clicked position, from operations for kind 2 and from
 * cardItems for any other kind. It hands that item to runWithPasswordCheck with an
 * OperationFunction that passes the item on to handleOperationClick. onReceiptTextChanged updates
 * the empty-receipt label and the receipt button from the current text.
 */
package app.staffed;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import java.util.List;

import app.home.BaseFragment;
import app.transaction.model.OperationItem;
import app.ui.TabbedListBinding;
import kotlin.jvm.internal.Intrinsics;

public final class StaffedOpListener
implements OnItemClickListener {
    /**
     * Only 2 has its own branch. Any other value, including 0 or 1, selects the cardItems list.
     */
    public final int kind;
    public final StaffedOpMenuFragment fragment;

    public StaffedOpListener(StaffedOpMenuFragment staffedOpMenuFragment, int kind) {
        this.kind = kind;
        this.fragment = staffedOpMenuFragment;
    }

    /**
     * Reads the binding on each call, so the fragment's view must exist; a null binding throws.
     * Non-empty text hides labelOne. Empty text leaves labelOne's visibility as it is.
     */
    public void onReceiptTextChanged(String receiptText) {
        BaseFragment baseFragment = this.fragment;
        Intrinsics.checkNotNullParameter(baseFragment, "this$0");
        Intrinsics.checkNotNullParameter(receiptText, "it");
        if (receiptText.length() > 0) {
            ViewBinding binding = baseFragment.binding;
            Intrinsics.checkNotNull(binding);
            View emptyReceipt = ((TabbedListBinding) binding).labelOne;
            Intrinsics.checkNotNullExpressionValue(emptyReceipt, "tvEmptyReceipt");
            emptyReceipt.setVisibility(View.GONE);
        }
        ViewBinding binding = baseFragment.binding;
        Intrinsics.checkNotNull(binding);
        View receiptButton = ((TabbedListBinding) binding).middlePanel;
        Intrinsics.checkNotNullExpressionValue(receiptButton, "containerReceiptBtn");
        // Only while the receipt button container is VISIBLE is its enabled state updated. It
        // is enabled exactly when the text is empty: "" enables it and "12" disables it.
        if (receiptButton.getVisibility() == View.VISIBLE) {
            ViewBinding object2 = baseFragment.binding;
            Intrinsics.checkNotNull(object2);
            TabbedListBinding tabbedListBinding = (TabbedListBinding) object2;
            boolean isEmpty = receiptText.length() == 0;
            tabbedListBinding.middlePanel.setEnabled(isEmpty);
        }
    }

    @Override
    public void onClick(BaseQuickAdapter adapter, View view, int position) {
        StaffedOpMenuFragment this_ = this.fragment;
        switch (this.kind) {
            case 2: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(adapter, "<unused var>");
                Intrinsics.checkNotNullParameter(view, "<unused var>");
                // The adapter position indexes the fragment's list directly, so the list must
                // match what the adapter shows. A null list fails checkNotNull, and a position
                // past its end throws IndexOutOfBoundsException.
                List list = this_.operations;
                Intrinsics.checkNotNull(list);
                OperationItem operationItem = (OperationItem) list.get(position);
                // Kind 0 of OperationFunction is used for this list and kind 1 for cardItems. Both
                // kinds end in handleOperationClick.
                this_.runWithPasswordCheck(operationItem, new OperationFunction(this_, operationItem, 0));
                return;
            }
        }
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "<unused var>");
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        List list = this_.cardItems;
        Intrinsics.checkNotNull(list);
        OperationItem operationItem = (OperationItem) list.get(position);
        this_.runWithPasswordCheck(operationItem, new OperationFunction(this_, operationItem, 1));
    }
}
