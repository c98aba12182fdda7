/*
 * Observes two kinds of LiveData values for BatchFragment and picks the body by kind. Kind 0 takes
 * a LiveEvent carrying a GlobalAidlResponse and opens the next screen:
 * StaffedPaymentSuccessFragment when the transaction succeeded, otherwise PaymentResultFragment
 * with the response code, description and, for a void, the amount. Any other kind takes a
 * BatchDetail, but only while the fragment has a request pending. It then stores the detail,
 * derives the currency symbol and decimal places, pushes them into every list adapter and submits
 * each section's data. It also adds or removes the cash and risk sections in the fragment's
 * ConcatAdapter, with printable and refreshing recording whether each is attached.
 */
package app.staffed;

import kotlin.collections.CollectionsKt;
import app.keepalive.AppLogger;
import app.keepalive.CurrencyRegistry;
import com.chad.library.adapter4.BaseQuickAdapter;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.ToastUtil;

import java.util.List;

import app.transaction.model.TransactionType;
import app.adapters.BrandStatsAdapter;
import app.adapters.SummaryAdapter;
import app.adapters.SummaryAdapter2;
import app.adapters.SummaryItemAdapter;
import app.adapters.ToggleItemAdapter;
import app.adapters.TotalsAdapter;
import app.adapters.TransactionItemAdapter;
import app.home.BaseFragment;
import app.transaction.model.AmountSummary;
import app.transaction.model.BatchCounts;
import app.transaction.model.BatchDetail;
import app.transaction.model.StaffedBatchRiskSummaryUi;
import app.transaction.model.StaffedBatchTransactionHeaderUi;

public final class PaymentResultObserver implements androidx.lifecycle.Observer {
    // Selects which observer body onChanged() runs.
    public final int kind;

    /**
     * Both fields are final, so an instance always runs one body against one fragment.
     */
    public PaymentResultObserver(BatchFragment batchFragment, int i) {
        this.kind = i;
        this.owner = batchFragment;
    }

    /**
     * Every flag, adapter, summaryState, printJob and currency field read or written below lives
     * on this fragment.
     */
    public final BatchFragment owner;

    @Override
    public final void onChanged(Object obj) {
        // Stays null unless the response failed during a VOID operation, so key_void_amount is put
        // into the bundle only in that case.
        String voidAmount = null;
        BatchFragment batchFragment = this.owner;
        switch (this.kind) {
            case 0:
                LiveEvent payload = (LiveEvent) obj;
                int i = BatchFragment.zeroValue;
                Intrinsics.checkNotNullParameter(batchFragment, "this$0");
                Intrinsics.checkNotNullParameter(payload, "value");
                // The cast expects the event to hold a GlobalAidlResponse. A null content means
                // there is nothing to act on, and the method returns without showing any screen.
                GlobalAidlResponse contentIfNotHandled = (GlobalAidlResponse) payload.getContentIfNotHandled();
                if (contentIfNotHandled != null) {
                    BaseFragment paymentFragment;
                    // getTransResult picks the screen. The success bundle carries only the
                    // response, under key_payment_response.
                    if (contentIfNotHandled.getTransResult()) {
                        paymentFragment = new StaffedPaymentSuccessFragment();
                        Bundle args = new Bundle();
                        args.putParcelable("key_payment_response", contentIfNotHandled);
                        paymentFragment.setArguments(args);
                    } else {
                        // The VOID check reads the view model's current operation, not a field of
                        // the response.
                        if (batchFragment.getViewModel().operation.action == TransactionType.VOID) {
                            voidAmount = contentIfNotHandled.getTransAmount();
                        }
                        String respCode = contentIfNotHandled.getRespCode();
                        // A null code becomes an empty string, so key_failed_code is always
                        // written. A null description instead makes checkNotNullExpressionValue
                        // throw.
                        if (respCode == null) {
                            respCode = "";
                        }
                        String respDesc = contentIfNotHandled.getRespDesc();
                        Intrinsics.checkNotNullExpressionValue(respDesc, "getRespDesc(...)");
                        Bundle args = new Bundle();
                        args.putString("key_failed_code", respCode);
                        args.putString("key_failed_desc", respDesc);
                        if (voidAmount != null) {
                            args.putString("key_void_amount", voidAmount);
                        }
                        // The failure bundle also carries the full response, under the same key
                        // the success screen uses.
                        args.putParcelable("key_payment_response", contentIfNotHandled);
                        paymentFragment = new PaymentResultFragment();
                        paymentFragment.setArguments(args);
                    }
                    // Both branches end here, so exactly one new fragment is shown for each
                    // response that has content.
                    batchFragment.showFragment(paymentFragment);
                    return;
                }
                return;
            default:
                // The cast accepts null, and a null model is handled only after the request flag
                // check.
                BatchDetail model = (BatchDetail) obj;
                int i2 = BatchFragment.zeroValue;
                Intrinsics.checkNotNullParameter(batchFragment, "this$0");
                // Logging comes before the flag check, so emissions that are then ignored still
                // appear in the log.
                AppLogger.infoLogTagged("model:" + model, "TAGG");
                // dataRequested gates the update and is cleared at once. Only the first emission
                // after it is set is applied, and later ones are skipped until it is set again.
                if (batchFragment.dataRequested) {
                    batchFragment.dataRequested = false;
                    // Loading ends before the null check, so a null model still clears the loading
                    // state. It then only shows a toast, leaving the previous summary, print job
                    // and lists untouched.
                    batchFragment.setLoading(false);
                    if (model == null) {
                        ToastUtil.show(2131755602);
                        return;
                    }
                    // printJob is what ActionLambda kinds 0 and 2 pass to printEReceipt, so an
                    // e-receipt uses the detail of the most recently applied batch.
                    batchFragment.summaryState = model;
                    batchFragment.printJob = model.detail;
                    AppLogger.infoLogTagged("show :" + batchFragment.summaryState, "StaffedBatchFragment");
                    // model.summary is dereferenced without a check, so a missing summary throws
                    // here.
                    String currencyCode = model.summary.currencyCode;
                    // The symbol and decimals both come from the summary's currency code. The
                    // decimals are kept in decimalPlaces and copied into each adapter below, so a
                    // code with 2 decimals gives every adapter precision or scale 2.
                    batchFragment.currencySymbol = CurrencyRegistry.getCurrencySymbol(currencyCode);
                    int decimals = CurrencyRegistry.findCurrencyByText(currencyCode).decimals;
                    batchFragment.decimalPlaces = decimals;
                    SummaryAdapter2 summaryAdapter2 = batchFragment.summaryAdapter;
                    // Each adapter field is a Kotlin lateinit. Reading one before the fragment has
                    // set it throws UninitializedPropertyAccessException, so this body needs every
                    // adapter created first.
                    if (summaryAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("summaryAdapter");
                        throw null;
                    }
                    String currencySymbol = batchFragment.currencySymbol;
                    Intrinsics.checkNotNullParameter(currencySymbol, "symbol");
                    summaryAdapter2.symbol = currencySymbol;
                    summaryAdapter2.precision = decimals;
                    // Every adapter gets its symbol or currency and its precision or scale before
                    // any list is submitted below. Only this one is also told that its first item
                    // changed.
                    summaryAdapter2.notifyItemChanged(0);
                    SummaryItemAdapter summaryItemAdapter = batchFragment.cardSummaryAdapter;
                    if (summaryItemAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cardSummaryAdapter");
                        throw null;
                    }
                    String currencySymbol2 = batchFragment.currencySymbol;
                    Intrinsics.checkNotNullParameter(currencySymbol2, "<set-?>");
                    summaryItemAdapter.symbol = currencySymbol2;
                    SummaryItemAdapter summaryItemAdapter2 = batchFragment.cardSummaryAdapter;
                    if (summaryItemAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cardSummaryAdapter");
                        throw null;
                    }
                    summaryItemAdapter2.precision = batchFragment.decimalPlaces;
                    BrandStatsAdapter brandStatsAdapter = batchFragment.cardTypeAdapter;
                    if (brandStatsAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cardTypeAdapter");
                        throw null;
                    }
                    String currencySymbol3 = batchFragment.currencySymbol;
                    Intrinsics.checkNotNullParameter(currencySymbol3, "<set-?>");
                    brandStatsAdapter.currency = currencySymbol3;
                    BrandStatsAdapter brandStatsAdapter2 = batchFragment.cardTypeAdapter;
                    if (brandStatsAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cardTypeAdapter");
                        throw null;
                    }
                    brandStatsAdapter2.scale = batchFragment.decimalPlaces;
                    SummaryAdapter summaryAdapter = batchFragment.dualPricingSummaryAdapter;
                    if (summaryAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dualPricingSummaryAdapter");
                        throw null;
                    }
                    String currencySymbol4 = batchFragment.currencySymbol;
                    Intrinsics.checkNotNullParameter(currencySymbol4, "<set-?>");
                    summaryAdapter.currency = currencySymbol4;
                    SummaryAdapter summaryAdapter3 = batchFragment.dualPricingSummaryAdapter;
                    if (summaryAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dualPricingSummaryAdapter");
                        throw null;
                    }
                    summaryAdapter3.scale = batchFragment.decimalPlaces;
                    SummaryItemAdapter summaryItemAdapter3 = batchFragment.cashSummaryAdapter;
                    if (summaryItemAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cashSummaryAdapter");
                        throw null;
                    }
                    String currencySymbol5 = batchFragment.currencySymbol;
                    Intrinsics.checkNotNullParameter(currencySymbol5, "<set-?>");
                    summaryItemAdapter3.symbol = currencySymbol5;
                    SummaryItemAdapter summaryItemAdapter4 = batchFragment.cashSummaryAdapter;
                    if (summaryItemAdapter4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cashSummaryAdapter");
                        throw null;
                    }
                    summaryItemAdapter4.precision = batchFragment.decimalPlaces;
                    TotalsAdapter totalsAdapter = batchFragment.riskSummaryAdapter;
                    if (totalsAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("riskSummaryAdapter");
                        throw null;
                    }
                    String currencySymbol6 = batchFragment.currencySymbol;
                    Intrinsics.checkNotNullParameter(currencySymbol6, "<set-?>");
                    totalsAdapter.currency = currencySymbol6;
                    TotalsAdapter totalsAdapter2 = batchFragment.riskSummaryAdapter;
                    if (totalsAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("riskSummaryAdapter");
                        throw null;
                    }
                    totalsAdapter2.scale = batchFragment.decimalPlaces;
                    TransactionItemAdapter transactionItemAdapter = batchFragment.transactionAdapter;
                    if (transactionItemAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transactionAdapter");
                        throw null;
                    }
                    String currencySymbol7 = batchFragment.currencySymbol;
                    Intrinsics.checkNotNullParameter(currencySymbol7, "<set-?>");
                    transactionItemAdapter.symbol = currencySymbol7;
                    TransactionItemAdapter transactionItemAdapter2 = batchFragment.transactionAdapter;
                    if (transactionItemAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transactionAdapter");
                        throw null;
                    }
                    transactionItemAdapter2.precision = batchFragment.decimalPlaces;
                    // summaryState was just set to model, so this check passes and batchDetail is
                    // the same object as model.
                    BatchDetail batchDetail = batchFragment.summaryState;
                    Intrinsics.checkNotNull(batchDetail);
                    BaseQuickAdapter abstractItemAdapter = batchFragment.summaryAdapter;
                    if (abstractItemAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("summaryAdapter");
                        throw null;
                    }
                    // Single-row sections get a one-element list. The same amountSummary feeds
                    // both the card summary and the dual pricing summary.
                    abstractItemAdapter.submitList(CollectionsKt.listOf(batchDetail.summary));
                    BaseQuickAdapter abstractItemAdapter2 = batchFragment.cardSummaryAdapter;
                    if (abstractItemAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cardSummaryAdapter");
                        throw null;
                    }
                    AmountSummary amountSummary = batchDetail.amountSummary;
                    abstractItemAdapter2.submitList(CollectionsKt.listOf(amountSummary));
                    List list = batchDetail.cardTypes;
                    // The brand header gets a single title row only when at least one card type
                    // exists. An empty list clears it with submitList(null), so the header and the
                    // brand rows disappear together.
                    if (true ^ list.isEmpty()) {
                        BaseQuickAdapter abstractItemAdapter3 = batchFragment.cardBrandHeaderAdapter;
                        if (abstractItemAdapter3 != null) {
                            abstractItemAdapter3.submitList(CollectionsKt.listOf(batchFragment.getString(2131755441)));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("cardBrandHeaderAdapter");
                            throw null;
                        }
                    } else {
                        BaseQuickAdapter abstractItemAdapter4 = batchFragment.cardBrandHeaderAdapter;
                        if (abstractItemAdapter4 != null) {
                            abstractItemAdapter4.submitList(null);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("cardBrandHeaderAdapter");
                            throw null;
                        }
                    }
                    BaseQuickAdapter abstractItemAdapter5 = batchFragment.cardTypeAdapter;
                    if (abstractItemAdapter5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cardTypeAdapter");
                        throw null;
                    }
                    // cardTypeAdapter receives the list even when it is empty, matching the
                    // cleared brand header above.
                    abstractItemAdapter5.submitList(list);
                    BaseQuickAdapter abstractItemAdapter6 = batchFragment.dualPricingSummaryAdapter;
                    if (abstractItemAdapter6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dualPricingSummaryAdapter");
                        throw null;
                    }
                    abstractItemAdapter6.submitList(CollectionsKt.listOf(amountSummary));
                    // cashSummary is dereferenced without a null check, as are riskSummary,
                    // voidStats and holdStats below.
                    AmountSummary amountSummary2 = batchDetail.cashSummary;
                    // A total count of 0 means no cash section: 3 cash transactions give true, and
                    // 0 give false.
                    boolean hasCashTransactions = amountSummary2.getTotalCount() > 0;
                    // The cash summary section is inserted before the transaction header, or appended if the header is absent.
                    if (hasCashTransactions && !batchFragment.printable) {
                        // printable records whether cashSummaryAdapter is in concatAdapter, so the
                        // two guarded branches never add it twice or remove it when absent. Trace:
                        // a first load with 3 cash transactions adds it and sets true, a second
                        // with 3 does nothing, and a third with 0 removes it and sets false.
                        androidx.recyclerview.widget.ConcatAdapter concatAdapter = batchFragment.concatAdapter;
                        if (concatAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("concatAdapter");
                            throw null;
                        }
                        List adapters = concatAdapter.getAdapters();
                        Intrinsics.checkNotNullExpressionValue(adapters, "getAdapters(...)");
                        ToggleItemAdapter toggleItemAdapter = batchFragment.transactionHeaderAdapter;
                        if (toggleItemAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("transactionHeaderAdapter");
                            throw null;
                        }
                        // indexOf gives -1 when the transaction header is not in the
                        // ConcatAdapter, which sends the section to the end instead.
                        int position = adapters.indexOf(toggleItemAdapter);
                        if (position >= 0) {
                            androidx.recyclerview.widget.ConcatAdapter concatAdapter2 = batchFragment.concatAdapter;
                            if (concatAdapter2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("concatAdapter");
                                throw null;
                            }
                            SummaryItemAdapter summaryItemAdapter5 = batchFragment.cashSummaryAdapter;
                            if (summaryItemAdapter5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cashSummaryAdapter");
                                throw null;
                            }
                            concatAdapter2.addAdapter(position, summaryItemAdapter5);
                        } else {
                            androidx.recyclerview.widget.ConcatAdapter concatAdapter3 = batchFragment.concatAdapter;
                            if (concatAdapter3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("concatAdapter");
                                throw null;
                            }
                            SummaryItemAdapter summaryItemAdapter6 = batchFragment.cashSummaryAdapter;
                            if (summaryItemAdapter6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cashSummaryAdapter");
                                throw null;
                            }
                            // Appending places cash after every attached section, including the
                            // risk section if that is already attached.
                            concatAdapter3.addAdapter(summaryItemAdapter6);
                        }
                        // Set only after the adapter is added, so a throw from an unset adapter
                        // leaves the flag unchanged.
                        batchFragment.printable = true;
                    } else if (!hasCashTransactions && batchFragment.printable) {
                        androidx.recyclerview.widget.ConcatAdapter concatAdapter4 = batchFragment.concatAdapter;
                        if (concatAdapter4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("concatAdapter");
                            throw null;
                        }
                        SummaryItemAdapter summaryItemAdapter7 = batchFragment.cashSummaryAdapter;
                        if (summaryItemAdapter7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("cashSummaryAdapter");
                            throw null;
                        }
                        concatAdapter4.removeAdapter(summaryItemAdapter7);
                        batchFragment.printable = false;
                    }
                    StaffedBatchRiskSummaryUi staffedBatchRiskSummaryUi = batchDetail.riskSummary;
                    BatchCounts batchCounts = staffedBatchRiskSummaryUi.voidStats;
                    // The risk section is shown when the void sale, refund or other
                    // counts, or the hold (pre-auth) count, add up to more than zero.
                    // For example, void 0/0/0 with one hold sums
                    // to 1, so the section is shown. refreshing plays the same role for
                    // riskSummaryAdapter that printable plays for cash.
                    boolean hasRiskTransactions = batchCounts.saleCount + batchCounts.refundCount + batchCounts.otherCount + staffedBatchRiskSummaryUi.holdStats.preAuthCount > 0;
                    // Same add-or-remove pattern as the cash section. Both are inserted at the
                    // header's current index, so cash then risk gives cash, risk, header. With the
                    // header at 5, cash goes to 5, the header moves to 6, and risk goes to 6.
                    if (hasRiskTransactions && !batchFragment.refreshing) {
                        androidx.recyclerview.widget.ConcatAdapter concatAdapter5 = batchFragment.concatAdapter;
                        if (concatAdapter5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("concatAdapter");
                            throw null;
                        }
                        List adapters2 = concatAdapter5.getAdapters();
                        Intrinsics.checkNotNullExpressionValue(adapters2, "getAdapters(...)");
                        ToggleItemAdapter toggleItemAdapter2 = batchFragment.transactionHeaderAdapter;
                        if (toggleItemAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("transactionHeaderAdapter");
                            throw null;
                        }
                        // Looked up again because the cash step may have shifted the header's
                        // index.
                        int position2 = adapters2.indexOf(toggleItemAdapter2);
                        if (position2 >= 0) {
                            androidx.recyclerview.widget.ConcatAdapter concatAdapter6 = batchFragment.concatAdapter;
                            if (concatAdapter6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("concatAdapter");
                                throw null;
                            }
                            TotalsAdapter totalsAdapter3 = batchFragment.riskSummaryAdapter;
                            if (totalsAdapter3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("riskSummaryAdapter");
                                throw null;
                            }
                            concatAdapter6.addAdapter(position2, totalsAdapter3);
                        } else {
                            androidx.recyclerview.widget.ConcatAdapter concatAdapter7 = batchFragment.concatAdapter;
                            if (concatAdapter7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("concatAdapter");
                                throw null;
                            }
                            TotalsAdapter totalsAdapter4 = batchFragment.riskSummaryAdapter;
                            if (totalsAdapter4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("riskSummaryAdapter");
                                throw null;
                            }
                            concatAdapter7.addAdapter(totalsAdapter4);
                        }
                        batchFragment.refreshing = true;
                    } else if (!hasRiskTransactions && batchFragment.refreshing) {
                        // Removal happens only while the section is attached, which keeps
                        // refreshing in step with the ConcatAdapter.
                        androidx.recyclerview.widget.ConcatAdapter concatAdapter8 = batchFragment.concatAdapter;
                        if (concatAdapter8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("concatAdapter");
                            throw null;
                        }
                        TotalsAdapter totalsAdapter5 = batchFragment.riskSummaryAdapter;
                        if (totalsAdapter5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("riskSummaryAdapter");
                            throw null;
                        }
                        concatAdapter8.removeAdapter(totalsAdapter5);
                        batchFragment.refreshing = false;
                    }
                    // Lists go only to attached sections, so a detached cash or risk adapter keeps
                    // its last list until it is added back and refilled.
                    if (batchFragment.printable) {
                        BaseQuickAdapter abstractItemAdapter7 = batchFragment.cashSummaryAdapter;
                        if (abstractItemAdapter7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("cashSummaryAdapter");
                            throw null;
                        }
                        abstractItemAdapter7.submitList(CollectionsKt.listOf(amountSummary2));
                    }
                    if (batchFragment.refreshing) {
                        BaseQuickAdapter abstractItemAdapter8 = batchFragment.riskSummaryAdapter;
                        if (abstractItemAdapter8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("riskSummaryAdapter");
                            throw null;
                        }
                        // The risk adapter gets the whole risk summary object as its single item.
                        abstractItemAdapter8.submitList(CollectionsKt.listOf(staffedBatchRiskSummaryUi));
                    }
                    BaseQuickAdapter abstractItemAdapter9 = batchFragment.transactionHeaderAdapter;
                    if (abstractItemAdapter9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transactionHeaderAdapter");
                        throw null;
                    }
                    // The header item is built from the transaction count, so 12 transactions give
                    // a header built with 12.
                    abstractItemAdapter9.submitList(CollectionsKt.listOf(new StaffedBatchTransactionHeaderUi(batchDetail.transactions.size())));
                    BaseQuickAdapter abstractItemAdapter10 = batchFragment.transactionAdapter;
                    if (abstractItemAdapter10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transactionAdapter");
                        throw null;
                    }
                    // transactions is passed as is, so its size matches the count given to the
                    // header above.
                    abstractItemAdapter10.submitList(batchDetail.transactions);
                    // Called with false after every applied update, once all sections have their
                    // data.
                    batchFragment.setTransactionAdapterVisible(false);
                    return;
                }
                return;
        }
    }
}
