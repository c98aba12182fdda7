package app.transaction.model;

import app.R;

/**
 * The filters of the staffed transaction list, in the order TransactionListFragment.applyFilters
 * switches on; labelRes is the text the filter popup and the search panel show.
 */
public enum AuthType {
    ALL(R.string.staffed_filter_all),
    SALES_COMPLETED(R.string.staffed_filter_sales),
    PRE_AUTH_OPEN(R.string.staffed_filter_pre_auth),
    REFUND(R.string.staffed_filter_refund),
    VOID(R.string.staffed_filter_void),
    CASH(R.string.staffed_filter_cash);

    public final int labelRes;

    AuthType(int labelRes) {
        this.labelRes = labelRes;
    }
}
