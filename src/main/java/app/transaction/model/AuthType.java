package app.transaction.model;

import com.brarovik.opc.R;

/**
 * The filters of the staffed transaction list, with the label each shows. The order is the one
 * TransactionListFragment.applyFilters switches on: all, completed sales, open pre-auths, refunds,
 * voids, cash.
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
