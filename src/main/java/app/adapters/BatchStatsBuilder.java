/*
 * Turns one batch's card and cash transaction lines into the BatchDetail model the batch screens
 * bind. buildFromRaw converts a stored settlement into StaffedBatchStatsLine values through
 * toStatsLine and passes them to buildBatchStats. buildBatchStats first collects reversed
 * transaction ids. It then runs card lines through a card-wide StatsAccumulator and one
 * accumulator per brand, tallies reversals separately as void counts, and runs cash lines through
 * a cash accumulator. KNOWN_BRANDS decides both which brand names keep their own row and the order
 * those rows appear in. sumSelected derives hold statistics from card transactions by counting
 * pending-authorization groups.
 */
package app.adapters;


import app.batch2.StaffedSettledBatchTransEntity;
import app.batch2.StaffedSettlementDetail;
import app.batch2.StaffedSettlementInfoEntity;
import kotlin.NoWhenBranchMatchedException;
import app.grouping.TransactionGrouping;
import app.sidesheet.PaymentHelper;
import app.transaction.model.AmountSummary;
import app.transaction.model.BatchCounts;
import app.transaction.model.BatchDetail;
import app.transaction.model.RelatedTransactionGroup;
import app.transaction.model.StaffedBatchCardBrandUi;
import app.transaction.model.StaffedBatchHoldStatsUi;
import app.transaction.model.StaffedBatchRiskSummaryUi;
import app.transaction.model.StaffedBatchSummaryUi;
import app.transaction.model.TransactionItem;
import app.transaction.model.TransactionType;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public abstract class BatchStatsBuilder {

    /**
     * Fixed display order of brand rows; "OTHERS" is the catch-all bucket for schemes that
     * normalize to null or to any name not listed here.
     */
    public static final List KNOWN_BRANDS = CollectionsKt.listOf(new String[]{"VISA", "MASTER", "AMEX", "DISCOVER", "CUP", "DINERS", "JCB", "MAESTRO", "INTERAC", "RUPAY", "ELO", "EFTPOS", "MNP", "BLANCHE", "DEBIT", "EBT", "EBTCASH", "EBTFOOD", "LASER", "OTHERS"});

    /**
     * Membership test used when bucketing lines by brand; it is built once in the static block
     * below, so it reflects KNOWN_BRANDS at class load.
     */
    public static final Set NAMED_BRANDS;

    static {
        // Every known brand except the "OTHERS" bucket.
        ArrayList namedBrands = new ArrayList();
        Iterator brandIterator = KNOWN_BRANDS.iterator();
        while (brandIterator.hasNext()) {
            Object brand = brandIterator.next();
            if (!Intrinsics.areEqual((String) brand, "OTHERS")) {
                namedBrands.add(brand);
            }
        }
        NAMED_BRANDS = CollectionsKt.toSet(namedBrands);
    }

    /**
     * Builds the whole batch model. cardLines and cashLines are each iterated more than once and
     * must not be null, while id, settledAt and detail are passed through untouched. A reversal
     * whose original type parses lands only in the void statistics. A line that some reversal
     * names is left out of every card and brand total.
     */
    public static BatchDetail buildBatchStats(String batchId, String mid, String tid, String currency, boolean isOpen, ArrayList cardLines, ArrayList cashLines, StaffedBatchHoldStatsUi holdStats, Long id, Long settledAt, StaffedSettlementDetail detail) {
        // Original transaction ids of reversals; those transactions are left out of the card totals.
        ArrayList reversedIds = new ArrayList();
        Iterator reversalIterator = cardLines.iterator();
        while (reversalIterator.hasNext()) {
            StaffedBatchStatsLine line = (StaffedBatchStatsLine) reversalIterator.next();
            String transType = line.transType;
            String oriTransId = null;
            // Reversal detection here is a trimmed, case-insensitive match on "Reversal"; for
            // example " reversal " matches.
            if (StringsKt.equals(transType != null ? StringsKt.trim(transType).toString() : null, "Reversal", true)) {
                String rawOriTransId = line.oriTransId;
                // A blank original id is dropped, so an empty transId can never be matched against
                // this set.
                if (rawOriTransId != null && (oriTransId = StringsKt.trim(rawOriTransId).toString()) != null && oriTransId.length() <= 0) {
                    oriTransId = null;
                }
            }
            if (oriTransId != null) {
                reversedIds.add(oriTransId);
            }
        }
        // Duplicate ids collapse here, and later lookups are by exact trimmed text.
        Set reversedIdSet = CollectionsKt.toSet(reversedIds);
        LinkedHashMap brandAccumulators = new LinkedHashMap();
        StatsAccumulator cardAccumulator = new StatsAccumulator();
        StatsAccumulator cashAccumulator = new StatsAccumulator();
        long voidSaleAmount = 0;
        long voidRefundAmount = 0;
        long voidOtherAmount = 0;
        int voidSaleCount = 0;
        int voidRefundCount = 0;
        int voidOtherCount = 0;
        Iterator cardIterator = cardLines.iterator();
        while (cardIterator.hasNext()) {
            StaffedBatchStatsLine staffedBatchStatsLine = (StaffedBatchStatsLine) cardIterator.next();
            TransactionType voidedType;
            // Only a reversal whose oriTransType parses becomes a void. A reversal with an
            // unparseable original type falls into the else branch and is accumulated like a
            // normal line.
            if (!PaymentHelper.isReversal(staffedBatchStatsLine.transType)) {
                voidedType = null;
            } else {
                voidedType = PaymentHelper.parseTransactionType(staffedBatchStatsLine.oriTransType);
            }
            if (voidedType != null) {
                // Void amounts are summed as absolute values, so a reversal stored as -500 adds
                // 500.
                long absAmount = Math.abs(staffedBatchStatsLine.amount);
                int ordinal = voidedType.ordinal();
                // Ordinals 0, 1 and 2 select the sale, refund and other void counters. Any other
                // constant throws, so a new TransactionType constant needs a branch here.
                if (ordinal == 0) {
                    voidSaleCount++;
                    voidSaleAmount += absAmount;
                } else if (ordinal == 1) {
                    voidRefundCount++;
                    voidRefundAmount += absAmount;
                } else if (ordinal == 2) {
                    voidOtherCount++;
                    voidOtherAmount += absAmount;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                String transId = staffedBatchStatsLine.transId;
                String trimmedTransId = transId != null ? StringsKt.trim(transId).toString() : null;
                if (trimmedTransId == null) {
                    trimmedTransId = "";
                }
                // A line is skipped only when it has a non-blank id that some reversal names. For
                // example, a sale with transId "T1" and a reversal with oriTransId " T1 " keeps
                // the sale out of the card and brand totals.
                if (trimmedTransId.length() <= 0 || !reversedIdSet.contains(trimmedTransId)) {
                    // The card-wide accumulator counts tips and surcharges. The per-brand
                    // accumulators pass false, so brand summaries carry zero tip and surcharge
                    // totals.
                    cardAccumulator.accumulate(staffedBatchStatsLine, true);
                    String brand = PaymentHelper.normalizeCardScheme(staffedBatchStatsLine.cardType);
                    if (brand == null || !NAMED_BRANDS.contains(brand)) {
                        brand = "OTHERS";
                    }
                    // The map keeps first-seen order, but display order is taken from KNOWN_BRANDS
                    // below.
                    Object brandAccumulator = brandAccumulators.get(brand);
                    if (brandAccumulator == null) {
                        brandAccumulator = new StatsAccumulator();
                        brandAccumulators.put(brand, brandAccumulator);
                    }
                    ((StatsAccumulator) brandAccumulator).accumulate(staffedBatchStatsLine, false);
                }
            }
        }
        Iterator cashIterator = cashLines.iterator();
        while (cashIterator.hasNext()) {
            // Cash lines skip reversal filtering and void counting, and are accumulated without
            // tips or surcharges.
            cashAccumulator.accumulate((StaffedBatchStatsLine) cashIterator.next(), false);
        }
        AmountSummary cardSummary = cardAccumulator.toSummary();
        AmountSummary cashSummary = cashAccumulator.toSummary();
        // Void counts and the caller's hold statistics travel together as the risk summary that
        // TotalsAdapter binds.
        StaffedBatchRiskSummaryUi staffedBatchRiskSummaryUi = new StaffedBatchRiskSummaryUi(new BatchCounts(voidSaleCount, voidSaleAmount, voidRefundCount, voidRefundAmount, voidOtherCount, voidOtherAmount), holdStats);
        Set setKeySet = brandAccumulators.keySet();
        Intrinsics.checkNotNullExpressionValue(setKeySet, "<get-keys>(...)");
        // Brands that occurred, in the order of KNOWN_BRANDS.
        ArrayList presentBrands = new ArrayList();
        Iterator knownIterator = KNOWN_BRANDS.iterator();
        while (knownIterator.hasNext()) {
            Object brand = knownIterator.next();
            // Every key is either a NAMED_BRANDS entry or "OTHERS", so this filter keeps all of
            // them and puts "OTHERS" last.
            if (setKeySet.contains((String) brand)) {
                presentBrands.add(brand);
            }
        }
        ArrayList brandUis = new ArrayList();
        Iterator presentIterator = presentBrands.iterator();
        while (presentIterator.hasNext()) {
            String brandKey = (String) presentIterator.next();
            StatsAccumulator statsAccumulator2 = (StatsAccumulator) brandAccumulators.get(brandKey);
            StaffedBatchCardBrandUi brandUi = null;
            // A brand key exists once a line is routed to it, even if accumulate ignored that
            // line's type. Brands whose three counts are all zero therefore get no row.
            if (statsAccumulator2 != null && (statsAccumulator2.saleCount != 0 || statsAccumulator2.refundCount != 0 || statsAccumulator2.otherCount != 0)) {
                int iconRes = PaymentHelper.brandIconRes(brandKey);
                AmountSummary brandSummary = statsAccumulator2.toSummary();
                brandUi = new StaffedBatchCardBrandUi(brandKey, iconRes, brandSummary);
            }
            if (brandUi != null) {
                brandUis.add(brandUi);
            }
        }
        // The item list holds every line, including reversals and the lines they reversed, with
        // card lines before cash lines.
        List allLines = CollectionsKt.plus(cardLines, cashLines);
        ArrayList transactionItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(allLines, 10));
        Iterator allIterator = allLines.iterator();
        while (allIterator.hasNext()) {
            StaffedBatchStatsLine staffedBatchStatsLine2 = (StaffedBatchStatsLine) allIterator.next();
            transactionItems.add(new TransactionItem(staffedBatchStatsLine2.transId, staffedBatchStatsLine2.tranTime, staffedBatchStatsLine2.amount, staffedBatchStatsLine2.transType, staffedBatchStatsLine2.oriTransType, staffedBatchStatsLine2.cardType, staffedBatchStatsLine2.cardNum, staffedBatchStatsLine2.isCash));
        }
        // Newest first, as the batch lists are read (the times sort as text).
        List sortedItems = CollectionsKt.sortedWith(transactionItems, (a, b) -> String.valueOf(((TransactionItem) b).dateTime).compareTo(String.valueOf(((TransactionItem) a).dateTime)));
        // The summary's card and cash amounts are the summaries' getTotalAmount values, which
        // TransactionDetailAdapter shows as net totals.
        return new BatchDetail(new StaffedBatchSummaryUi(batchId, mid, tid, currency, isOpen, cardSummary.getTotalAmount(), cashSummary.getTotalAmount()), cardSummary, brandUis, cashSummary, staffedBatchRiskSummaryUi, sortedItems, id, settledAt, detail);
    }

    /**
     * Groups related card transactions and counts only the groups flagged as pending
     * authorization, summing their total amounts. An empty list gives count 0 and amount 0, and a
     * null list throws.
     */
    public static StaffedBatchHoldStatsUi sumSelected(List cardTransactions) {
        Intrinsics.checkNotNullParameter(cardTransactions, "cardTransactions");
        Iterator groupIterator = TransactionGrouping.groupRelated(cardTransactions).iterator();
        int count = 0;
        long total = 0;
        while (groupIterator.hasNext()) {
            Object next = groupIterator.next();
            if (((RelatedTransactionGroup) next).isPendingAuth()) {
                count++;
                total += ((RelatedTransactionGroup) next).getTotalAmount();
            }
        }
        return new StaffedBatchHoldStatsUi(count, total);
    }

    /**
     * Null input yields null. Otherwise transactions are split by isCash, each side keeping its
     * original order. The batch is built as closed, with hold stats taken from the stored
     * uncaptured pre-auth figures instead of being recomputed.
     */
    public static BatchDetail buildFromRaw(StaffedSettlementDetail settlementDetail) {
        if (settlementDetail == null) {
            return null;
        }
        Iterable transactions = settlementDetail.transactions;
        ArrayList cardEntities = new ArrayList();
        for (Object item : transactions) {
            if (!((StaffedSettledBatchTransEntity) item).isCash) {
                cardEntities.add(item);
            }
        }
        ArrayList cardLines = new ArrayList(CollectionsKt.collectionSizeOrDefault(cardEntities, 10));
        Iterator cardIterator = cardEntities.iterator();
        while (cardIterator.hasNext()) {
            cardLines.add(toStatsLine((StaffedSettledBatchTransEntity) cardIterator.next()));
        }
        ArrayList cashEntities = new ArrayList();
        for (Object item2 : transactions) {
            if (((StaffedSettledBatchTransEntity) item2).isCash) {
                cashEntities.add(item2);
            }
        }
        ArrayList cashLines = new ArrayList(CollectionsKt.collectionSizeOrDefault(cashEntities, 10));
        Iterator cashIterator = cashEntities.iterator();
        while (cashIterator.hasNext()) {
            cashLines.add(toStatsLine((StaffedSettledBatchTransEntity) cashIterator.next()));
        }
        StaffedSettlementInfoEntity settlementInfo = settlementDetail.settlementInfo;
        StaffedBatchHoldStatsUi staffedBatchHoldStatsUi = new StaffedBatchHoldStatsUi(settlementInfo.uncapturedPreAuthCount, settlementInfo.uncapturedPreAuthAmount);
        Long settlementId = settlementInfo.id;
        Long settledAt = settlementInfo.settledAt;
        String tid = settlementInfo.tid;
        String currencyCode = settlementInfo.currencyCode;
        return buildBatchStats(settlementInfo.batchId, settlementInfo.mid, tid, currencyCode, false, cardLines, cashLines, staffedBatchHoldStatsUi, settlementId, settledAt, settlementDetail);
    }

    /**
     * Null, or any text that is not a whole base-10 long, gives 0. For example, "1250" gives 1250,
     * while "12.50" and "" both give 0.
     */
    public static long parseAmount(String text) {
        if (text != null) {
            Long parsed = StringsKt.toLongOrNull(text);
            if (parsed != null) {
                return parsed;
            }
        }
        return 0L;
    }

    /**
     * Converts one stored transaction. amount follows the same parse-or-zero rule as parseAmount,
     * and every string field is passed through unchanged and untrimmed.
     */
    public static StaffedBatchStatsLine toStatsLine(StaffedSettledBatchTransEntity staffedSettledBatchTransEntity) {
        String transType = staffedSettledBatchTransEntity.transType;
        String amountText = staffedSettledBatchTransEntity.amount;
        long amount = 0;
        if (amountText != null) {
            Long parsedAmount = StringsKt.toLongOrNull(amountText);
            if (parsedAmount != null) {
                amount = parsedAmount.longValue();
            }
        }
        long tipAmount = parseAmount(staffedSettledBatchTransEntity.tipAmount);
        long surchargeAmount = parseAmount(staffedSettledBatchTransEntity.surchargeAmount);
        String transId = staffedSettledBatchTransEntity.transId;
        boolean isCash = staffedSettledBatchTransEntity.isCash;
        String oriTransType = staffedSettledBatchTransEntity.oriTransType;
        String oriTransId = staffedSettledBatchTransEntity.oriTransId;
        String cardType = staffedSettledBatchTransEntity.cardType;
        String cardNum = staffedSettledBatchTransEntity.cardNum;
        String tranTime = staffedSettledBatchTransEntity.tranTime;
        // The argument order must match the StaffedBatchStatsLine constructor: amount, tip and
        // surcharge sit between oriTransId and cardType, and transId and isCash come last.
        return new StaffedBatchStatsLine(transType, oriTransType, oriTransId, amount, tipAmount, surchargeAmount, cardType, cardNum, tranTime, transId, isCash);
    }
}
