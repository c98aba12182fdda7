package app.staffed;

import android.view.View;
import android.widget.PopupWindow;

import app.transaction.model.AuthType;
import app.transaction.model.SummaryMode;
import app.ui.SearchPanelBinding;

/**
 * A choice in one of the staffed popups; the code built it as the R8 group
 * com.youth.banner.adapter.a_2. Kind 4: BatchFragment's print popup, whose option is a SummaryMode
 * (summary, details, or both, printed as ActionLambda 0, printReceipt and ActionLambda 2 do).
 * Kind 5: TransactionListFragment's filter popup, whose option is the AuthType to filter by.
 * Either way the popup closes.
 */
public final class PopupOptionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object option;

    public PopupOptionClickListener(Object owner, int kind, Object option) {
        this.owner = owner;
        this.kind = kind;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 4) {
            BatchFragment fragment = (BatchFragment) this.owner;
            dismiss(fragment.popupWindow);
            fragment.popupWindow = null;
            switch ((SummaryMode) this.option) {
                case SUMMARY:
                    new ActionLambda(fragment, 0).invoke();
                    break;
                case DETAILS:
                    fragment.printReceipt();
                    break;
                default:
                    new ActionLambda(fragment, 2).invoke();
                    break;
            }
            return;
        }
        TransactionListFragment fragment = (TransactionListFragment) this.owner;
        dismiss(fragment.filterPopup);
        fragment.filterPopup = null;
        AuthType filter = (AuthType) this.option;
        fragment.filter = filter;
        ((SearchPanelBinding) fragment.binding).tvFilter.setText(fragment.getString(filter.labelRes));
        fragment.applyFilters();
    }

    private static void dismiss(PopupWindow popup) {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
