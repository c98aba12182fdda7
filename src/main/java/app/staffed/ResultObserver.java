/*
 * Observes two kinds of LiveEvent for the transaction detail screen, selected by kind. Kind 0
 * turns a payment response into a success or failure result screen. Any other kind turns an
 * integer into a confirm dialog after closing the progress dialog. Both branches take the event's
 * content through getContentIfNotHandled and do nothing when it returns null.
 */
package app.staffed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;

import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.payment.aidl.GlobalAidlResponse;

import app.dialog.ConfirmDialog2;
import app.dialog.ServiceMenuDialog;
import app.transaction.model.TransactionType;
import app.holder.TaggedHolder;

public final class ResultObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final TransactionDetailFragment fragment;

    public ResultObserver(TransactionDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = null;
        TransactionDetailFragment fragment = this.fragment;
        int i = this.kind;
        LiveEvent event = (LiveEvent) obj;
        switch (i) {
            case 0:
                int i2 = TransactionDetailFragment.NONE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(event, "value");
                // Kind 0 events carry a GlobalAidlResponse, and the cast fails if another type is
                // posted.
                GlobalAidlResponse response = (GlobalAidlResponse) event.getContentIfNotHandled();
                if (response != null) {
                    if (response.getTransResult()) {
                        StaffedPaymentSuccessFragment successFragment = new StaffedPaymentSuccessFragment();
                        Bundle arguments = new Bundle();
                        // The success screen receives the full response under
                        // key_payment_response.
                        arguments.putParcelable("key_payment_response", response);
                        successFragment.setArguments(arguments);
                        fragment.showFragment(successFragment);
                    } else {
                        // Only a failed void reports the amount back
                        if (fragment.getViewModel().operation.action == TransactionType.VOID) {
                            str = response.getTransAmount();
                        }
                        String respCode = response.getRespCode();
                        // A missing response code becomes an empty string, whereas a null
                        // description throws at the check below.
                        if (respCode == null) {
                            respCode = "";
                        }
                        String respDesc = response.getRespDesc();
                        Intrinsics.checkNotNullExpressionValue(respDesc, "getRespDesc(...)");
                        Bundle arguments = new Bundle();
                        arguments.putString("key_failed_code", respCode);
                        arguments.putString("key_failed_desc", respDesc);
                        if (str != null) {
                            arguments.putString("key_void_amount", str);
                        }
                        arguments.putParcelable("key_payment_response", response);
                        PaymentResultFragment resultFragment = new PaymentResultFragment();
                        resultFragment.setArguments(arguments);
                        fragment.showFragment(resultFragment);
                    }
                }
                return;
            default:
                int i3 = TransactionDetailFragment.NONE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // When the screen is not visible, the event's content is not read here, so this
                // observer leaves it unhandled.
                if (fragment.isVisible()) {
                    Integer num = (Integer) event.getContentIfNotHandled();
                    if (num != null) {
                        int iIntValue = num.intValue();
                        ServiceMenuDialog serviceMenuDialog = fragment.progressDialog;
                        // The progress dialog is dismissed at once and cleared before the confirm
                        // dialog opens, so the two are not shown together.
                        if (serviceMenuDialog != null) {
                            serviceMenuDialog.dismissNow();
                        }
                        fragment.progressDialog = null;
                        Context contextRequireContext = fragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
                        ConfirmDialog2 confirmDialog = new ConfirmDialog2(iIntValue, contextRequireContext);
                        confirmDialog.listener = new TaggedHolder(28, fragment);
                        confirmDialog.show();
                    }
                    return;
                }
                return;
        }
    }
}
