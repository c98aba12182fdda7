/*
 * Reacts to StaffedNewFragment's view model streams, with kind choosing the stream. It can toggle
 * the tab bar, switch tabs, or open a success, failure or QR code screen carrying its data in
 * arguments. Payment results and amounts build their bundles here and go to the fragment's
 * showFragment.
 */
package app.staffed;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import app.ui.CardSlotsBinding;
import app.keepalive.AppLogger;
import app.transaction.model.TransactionType;

import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.payment.aidl.GlobalAidlResponse;

import java.math.BigDecimal;

public final class StaffedObserver implements Observer {
        // Selects which view-model stream this observer handles
        public final int kind;
        public final StaffedNewFragment fragment;

    public StaffedObserver(StaffedNewFragment fragment, int kind) {
            this.kind = kind;
            this.fragment = fragment;
        }

        @Override
        public final void onChanged(Object value) {
            StaffedNewFragment fragment = this.fragment;
            switch (this.kind) {
                case 0:
                    boolean booleanValue = (Boolean) value;
                    CardSlotsBinding cardSlotsBinding = (CardSlotsBinding) fragment.binding;
                    // 4 is View.INVISIBLE, so the tab bar keeps its space while busy; 0 shows it
                    // again.
                    cardSlotsBinding.tabBar.setVisibility(booleanValue ? 4 : 0);
                    return;
                case 1:
                    int intValue = (Integer) value;
                    AppLogger.info("selectTab position:" + intValue, "StaffedNewFragment");
                    fragment.selectTab(intValue);
                    return;
                case 2:
                    LiveEvent liveEvent = (LiveEvent) value;
                    // A null content means there is nothing to show, and the event is ignored.
                    GlobalAidlResponse globalAidlResponse = (GlobalAidlResponse) liveEvent.getContentIfNotHandled();
                    if (globalAidlResponse != null) {
                        // A successful transaction opens the success screen with the whole
                        // response as a parcelable argument.
                        if (globalAidlResponse.getTransResult()) {
                            StaffedPaymentSuccessFragment staffedPaymentSuccessFragment = new StaffedPaymentSuccessFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("key_payment_response", globalAidlResponse);
                            staffedPaymentSuccessFragment.setArguments(bundle);
                            fragment.showFragment(staffedPaymentSuccessFragment);
                            return;
                        }
                        String amountForStatus;
                        // The amount is only taken for VOID operations and only added to the
                        // bundle when non-null.
                        if (fragment.getViewModel().operation.action == TransactionType.VOID) {
                            amountForStatus = globalAidlResponse.getTransAmount();
                        } else {
                            amountForStatus = null;
                        }
                        String respCode = globalAidlResponse.getRespCode();
                        // A missing response code becomes an empty string; the description is
                        // passed on even when null.
                        if (respCode == null) {
                            respCode = "";
                        }
                        String respDesc = globalAidlResponse.getRespDesc();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("key_failed_code", respCode);
                        bundle2.putString("key_failed_desc", respDesc);
                        if (amountForStatus != null) {
                            bundle2.putString("key_void_amount", amountForStatus);
                        }
                        bundle2.putParcelable("key_payment_response", globalAidlResponse);
                        PaymentResultFragment paymentFailedFragment = new PaymentResultFragment();
                        paymentFailedFragment.setArguments(bundle2);
                        fragment.showFragment(paymentFailedFragment);
                        return;
                    }
                    return;
                default:
                    BigDecimal bigDecimal = (BigDecimal) value;
                    // Divides minor units by 100 without a rounding mode, which never fails
                    // because the quotient always terminates. Example: 1250 gives "12.5" and 1200
                    // gives "12".
                    String bigDecimal2 = bigDecimal.divide(new BigDecimal(100)).toString();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("key_amount", bigDecimal2);
                    StaffedQrCodeFragment staffedQrCodeFragment = new StaffedQrCodeFragment();
                    staffedQrCodeFragment.setArguments(bundle3);
                    fragment.showFragment(staffedQrCodeFragment);
                    return;
            }
        }
    }
