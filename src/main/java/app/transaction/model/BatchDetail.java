package app.transaction.model;

import app.batch2.StaffedSettlementDetail;

import java.util.List;

/**
 * One batch as the batch screens show it: the header, the card totals with a line per card brand,
 * the cash totals, the voids and holds, and the transaction lines. id and settledAt are null for
 * the open batch.
 */
public final class BatchDetail {
    public final StaffedBatchSummaryUi summary;
    public final AmountSummary amountSummary;
    public final List cardTypes;
    public final AmountSummary cashSummary;
    public final StaffedBatchRiskSummaryUi riskSummary;
    public final List<TransactionItem> transactions;
    public final Long id;
    public final Long settledAt;
    public final StaffedSettlementDetail detail;

    public BatchDetail(StaffedBatchSummaryUi summary, AmountSummary amountSummary, List cardTypes, AmountSummary cashSummary,
                       StaffedBatchRiskSummaryUi riskSummary, List transactions, Long id, Long settledAt,
                       StaffedSettlementDetail detail) {
        this.summary = summary;
        this.amountSummary = amountSummary;
        this.cardTypes = cardTypes;
        this.cashSummary = cashSummary;
        this.riskSummary = riskSummary;
        this.transactions = transactions;
        this.id = id;
        this.settledAt = settledAt;
        this.detail = detail;
    }

    // The receipt's names for the parts.
    public final StaffedBatchSummaryUi getBatch() {
        return summary;
    }

    public final AmountSummary cardSummary() {
        return amountSummary;
    }

    public final AmountSummary cashSummary() {
        return cashSummary;
    }

    public final List<StaffedBatchCardBrandUi> getBrandSummaries() {
        return cardTypes;
    }
}
