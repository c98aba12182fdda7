/*
 * Turns observed view-model values into screen changes for several fragments. A payment result is
 * read from its LiveEvent, and the call ends without navigating when no content is returned. A
 * successful result opens the success screen; a failed one opens the result screen carrying the
 * response code and description. An amount opens the QR code screen, and a result list refreshes
 * the transaction list's data, currency formatting and filters.
 */
package app.staffed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.adapters.OrderItemAdapter;
import app.home.BaseFragment;
import app.keepalive.CurrencyRegistry;
import app.transaction.model.RelatedTransactionGroup;

/**
 * kind selects both the payload type and the owner cast. 0 is a payment result for
 * PaymentAmountFragment or CashInFragment, 1 an amount for StaffedMiniFragment, 2 a payment result for
 * TipSelectFragment, and any other value a result list for TransactionListFragment.
 */
public final class ResultObserver2 implements Observer {
    public final int kind;
    public final BaseFragment owner;

    public ResultObserver2(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.owner = baseFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Bundle bundle;
        switch (this.kind) {
            case 0:
                LiveEvent liveEvent = (LiveEvent) obj;
                int i_2 = PaymentAmountFragment.$stable;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(liveEvent, "value");
                GlobalAidlResponse globalAidlResponse = (GlobalAidlResponse) liveEvent.getContentIfNotHandled();
                if (globalAidlResponse != null) {
                    if (globalAidlResponse.getTransResult()) {
                        StaffedPaymentSuccessFragment staffedPaymentSuccessFragment = new StaffedPaymentSuccessFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putParcelable("key_payment_response", globalAidlResponse);
                        staffedPaymentSuccessFragment.setArguments(bundle2);
                        // Kind 0 only needs BaseFragment.replaceFragment, so either owner type
                        // works without a cast.
                        this.owner.replaceFragment(staffedPaymentSuccessFragment);
                        return;
                    }
                    String respCode = globalAidlResponse.getRespCode();
                    // A missing response code becomes an empty string. The description must be
                    // non-null, because the check below throws if it is null.
                    if (respCode == null) {
                        respCode = "";
                    }
                    String respDesc = globalAidlResponse.getRespDesc();
                    Intrinsics.checkNotNullExpressionValue(respDesc, "getRespDesc(...)");
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("key_failed_code", respCode);
                    bundle3.putString("key_failed_desc", respDesc);
                    bundle3.putParcelable("key_payment_response", globalAidlResponse);
                    PaymentResultFragment paymentResultFragment = new PaymentResultFragment();
                    paymentResultFragment.setArguments(bundle3);
                    this.owner.replaceFragment(paymentResultFragment);
                    return;
                }
                return;
            case 1:
                BigDecimal bigDecimal = (BigDecimal) obj;
                int i2 = StaffedMiniFragment.INITIAL_TAB;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(bigDecimal, "value");
                // The amount is divided by 100 before it is shown, for example 1250 becomes "12.5"
                // and 1200 becomes "12".
                String bigDecimal2 = bigDecimal.divide(new BigDecimal(100)).toString();
                Intrinsics.checkNotNullExpressionValue(bigDecimal2, "toString(...)");
                bundle = new Bundle();
                bundle.putString("key_amount", bigDecimal2);
                StaffedQrCodeFragment staffedQrCodeFragment = new StaffedQrCodeFragment();
                staffedQrCodeFragment.setArguments(bundle);
                ((StaffedMiniFragment) this.owner).showFragment(staffedQrCodeFragment);
                return;
            case 2:
                LiveEvent liveEvent2 = (LiveEvent) obj;
                int i3 = TipSelectFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(liveEvent2, "value");
                GlobalAidlResponse globalAidlResponse2 = (GlobalAidlResponse) liveEvent2.getContentIfNotHandled();
                if (globalAidlResponse2 != null) {
                    // This follows the same success and failure split as kind 0, but goes through
                    // TipSelectFragment.showFragment instead of replaceFragment.
                    if (globalAidlResponse2.getTransResult()) {
                        StaffedPaymentSuccessFragment staffedPaymentSuccessFragment2 = new StaffedPaymentSuccessFragment();
                        Bundle bundle4 = new Bundle();
                        bundle4.putParcelable("key_payment_response", globalAidlResponse2);
                        staffedPaymentSuccessFragment2.setArguments(bundle4);
                        ((TipSelectFragment) this.owner).showFragment(staffedPaymentSuccessFragment2);
                        return;
                    }
                    String respCode2 = globalAidlResponse2.getRespCode();
                    if (respCode2 == null) {
                        respCode2 = "";
                    }
                    String respDesc2 = globalAidlResponse2.getRespDesc();
                    Intrinsics.checkNotNullExpressionValue(respDesc2, "getRespDesc(...)");
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("key_failed_code", respCode2);
                    bundle5.putString("key_failed_desc", respDesc2);
                    bundle5.putParcelable("key_payment_response", globalAidlResponse2);
                    PaymentResultFragment paymentResultFragment2 = new PaymentResultFragment();
                    paymentResultFragment2.setArguments(bundle5);
                    ((TipSelectFragment) this.owner).showFragment(paymentResultFragment2);
                    return;
                }
                return;
            default:
                List list = (List) obj;
                int i4 = TransactionListFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                TransactionListFragment transactionListFragment = (TransactionListFragment) this.owner;
                // The list is processed only while initialized2 is set. Clearing it here means
                // later emissions are ignored until the flag is set again.
                if (transactionListFragment.initialized2) {
                    transactionListFragment.initialized2 = false;
                    transactionListFragment.setLoading(false);
                    // A null list is treated as empty, so the later isEmpty check and filtering
                    // never see null.
                    if (list == null) {
                        list = CollectionsKt.emptyList();
                    }
                    transactionListFragment.transactionGroups = list;
                    // An auth-hold search keeps only groups that are pending authorisations, and
                    // this filtered list replaces the stored one.
                    if (transactionListFragment.isAuthHoldSearch()) {
                        Iterable iterable = transactionListFragment.transactionGroups;
                        ArrayList arrayList2 = new ArrayList();
                        Iterator it = iterable.iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            if (((RelatedTransactionGroup) next).isPendingAuth()) {
                                arrayList2.add(next);
                            }
                        }
                        transactionListFragment.transactionGroups = arrayList2;
                    }
                    // The toast reflects the list after auth-hold filtering, so a search with
                    // results but no pending auths still shows it.
                    if (transactionListFragment.transactionGroups.isEmpty()) {
                        ToastUtil.show(2131755602);
                    }
                    String valueOf = String.valueOf(MMKVHelper.getInstance().getCurrencyCode());
                    // The currency symbol and decimal places come from the stored currency code
                    // and are passed to the adapter before filtering.
                    transactionListFragment.symbol = CurrencyRegistry.getCurrencySymbol(valueOf);
                    transactionListFragment.decimalPlaces = CurrencyRegistry.findCurrencyByText(valueOf).decimals;
                    OrderItemAdapter orderItemAdapter = transactionListFragment.transactionAdapter;
                    // The adapter is expected to exist by now; if it does not, an
                    // uninitialized-property exception is thrown.
                    if (orderItemAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transactionAdapter");
                        throw null;
                    }
                    String str = transactionListFragment.symbol;
                    Intrinsics.checkNotNullParameter(str, "<set-?>");
                    orderItemAdapter.symbol = str;
                    OrderItemAdapter orderItemAdapter2 = transactionListFragment.transactionAdapter;
                    if (orderItemAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transactionAdapter");
                        throw null;
                    }
                    orderItemAdapter2.precision = transactionListFragment.decimalPlaces;
                    // Filters are applied last so they work on the new list and formatting.
                    transactionListFragment.applyFilters();
                    return;
                }
                return;
        }
    }
}
