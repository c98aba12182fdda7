package app.dex;

/**
 * The control board's totals of a DEX audit: transactions, refunds and cash.
 */
public class ControlBoard {
    public String endTransactionAmount;
    public String endRefundAmount;
    public String endCashAmount;

    public void setEndTransactionAmount(String endTransactionAmount) {
        this.endTransactionAmount = endTransactionAmount;
    }

    public void setEndRefundAmount(String endRefundAmount) {
        this.endRefundAmount = endRefundAmount;
    }

    public void setEndCashAmount(String endCashAmount) {
        this.endCashAmount = endCashAmount;
    }
}
