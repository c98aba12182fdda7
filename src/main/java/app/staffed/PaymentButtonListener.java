/*
 * Handles taps on the mini payment screen's buttons, one listener per button, with the int code
 * given at construction choosing the action. Codes 1 to 9 each select one card or QR operation by
 * passing StaffedMiniFragment.selectItem the tapped TextView, a new OperationItem built from a
 * title string and a TransactionType, and two resource ids. Codes 0 and 11 show the operation
 * panel, 10 opens payment settings, and any other code hides the panel.
 */
package app.staffed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.home.PaymentSettingsFragment;
import app.transaction.model.OperationItem;
import app.transaction.model.TransactionType;
import app.ui.PaymentOptionsBinding;

public final class PaymentButtonListener implements View.OnClickListener {
    /**
     * Fixed for each instance; any value outside 0 to 11 falls through to the default branch.
     */
    public final int event;
    public final StaffedMiniFragment fragment;

    public PaymentButtonListener(StaffedMiniFragment staffedMiniScreen, int event) {
        this.event = event;
        this.fragment = staffedMiniScreen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StaffedMiniFragment fragment = this.fragment;
        switch (event) {
            case 0:
                // Codes 0 and 11 do the same thing.
                fragment.showOperationPanel();
                return;
            case 1: {
                // Every operation case casts fragment.binding to PaymentOptionsBinding, so the
                // fragment must hold that binding type when a button is tapped.
                TextView tvCardSale = ((PaymentOptionsBinding) fragment.binding).tvCardSale;
                // Card operations pass true as the third selectItem argument and QR operations
                // pass false. Each passes two resource ids of its own.
                String string = fragment.getString(2131755625);
                fragment.selectItem(tvCardSale, new OperationItem(0, string, TransactionType.SALE, true, 16), true, 2131755581, 2131755590);
                return;
            }
            case 2: {
                TextView tvCardAuth = ((PaymentOptionsBinding) fragment.binding).tvCardAuth;
                String string = fragment.getString(2131755613);
                fragment.selectItem(tvCardAuth, new OperationItem(0, string, TransactionType.PRE_AUTH, true, 16), true, 2131755576, 2131755585);
                return;
            }
            case 3: {
                TextView tvCardCapture = ((PaymentOptionsBinding) fragment.binding).tvCardCapture;
                String string = fragment.getString(2131755608);
                fragment.selectItem(tvCardCapture, new OperationItem(0, string, TransactionType.AUTH_COMPLETION, true, 16), true, 2131755577, 2131755586);
                return;
            }
            case 4: {
                TextView tvCardVoid = ((PaymentOptionsBinding) fragment.binding).tvCardVoid;
                String string = fragment.getString(2131755633);
                // VOID, QR_REFUND and QR_QUERY build their OperationItem with false and 24, while
                // every other operation passes true and 16.
                fragment.selectItem(tvCardVoid, new OperationItem(0, string, TransactionType.VOID, false, 24), true, 2131755584, 2131755593);
                return;
            }
            case 5: {
                TextView tvCardRefund = ((PaymentOptionsBinding) fragment.binding).tvCardRefund;
                String string = fragment.getString(2131755620);
                // This card refund and the QR refund in case 8 use the same title string id.
                fragment.selectItem(tvCardRefund, new OperationItem(0, string, TransactionType.REFUND, true, 16), true, 2131755580, 2131755589);
                return;
            }
            case 6: {
                TextView tvQrScan = ((PaymentOptionsBinding) fragment.binding).tvQrScan;
                String string = fragment.getString(2131755628);
                fragment.selectItem(tvQrScan, new OperationItem(0, string, TransactionType.QR_SCAN, true, 16), false, 2131755582, 2131755591);
                return;
            }
            case 7: {
                TextView tvQrShowCode = ((PaymentOptionsBinding) fragment.binding).tvQrShowCode;
                String string = fragment.getString(2131755629);
                fragment.selectItem(tvQrShowCode, new OperationItem(0, string, TransactionType.QR_SHOW, true, 16), false, 2131755583, 2131755592);
                return;
            }
            case 8: {
                TextView tvQrRefund = ((PaymentOptionsBinding) fragment.binding).tvQrRefund;
                String string = fragment.getString(2131755620);
                fragment.selectItem(tvQrRefund, new OperationItem(0, string, TransactionType.QR_REFUND, false, 24), false, 2131755578, 2131755587);
                return;
            }
            case 9: {
                TextView tvQrQuery = ((PaymentOptionsBinding) fragment.binding).tvQrQuery;
                String string = fragment.getString(2131755618);
                fragment.selectItem(tvQrQuery, new OperationItem(0, string, TransactionType.QR_QUERY, false, 24), false, 2131755579, 2131755588);
                return;
            }
            case 10: {
                Bundle bundle = new Bundle();
                // The settings fragment gets key_mini_screen set to true in its arguments before
                // it is shown.
                bundle.putBoolean("key_mini_screen", true);
                PaymentSettingsFragment settingsFragment = new PaymentSettingsFragment();
                settingsFragment.setArguments(bundle);
                fragment.showFragment(settingsFragment);
                fragment.hideOperationPanel();
                return;
            }
            case 11:
                fragment.showOperationPanel();
                return;
            default:
                fragment.hideOperationPanel();
                return;
        }
    }
}
