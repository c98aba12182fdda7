/*
 * Observes the pre-QR info page's LiveData streams, with the action number choosing which stream
 * and reaction. Action 0 takes launch params, starts QRPayActivity with them as extras and closes
 * this page. Action 1 shows a payment failure with code "12" and the given text. Action 2 turns a
 * validation key into a focus move and a toast. Action 3 shows or hides the identification fields.
 * Any other action treats any event content as an inactivity timeout and shows a failure with code
 * "11". LiveEvent values are read through getContentIfNotHandled, and a null result means no
 * action.
 */
package app.ui.handlers;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.opc.ui.PreQRInfoActivity;
import com.brarovik.opc.ui.QRPayActivity;
import com.brarovik.util.ToastUtil;

import app.keepalive.AppLogger;
import app.qrpay.refund.QrPayLaunchParams;

public final class PreQRInfoObserver implements Observer<Object> {
    public final int action;
    public final PreQRInfoActivity activity;

    public PreQRInfoObserver(PreQRInfoActivity preQRInfoActivity, int action) {
        this.action = action;
        this.activity = preQRInfoActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        LiveEvent liveEvent;
        PreQRInfoActivity preQRInfoActivity = this.activity;
        switch (this.action) {
            case 0:
                liveEvent = (LiveEvent) obj;
                if (liveEvent != null) {
                    QrPayLaunchParams qrPayLaunchParams = (QrPayLaunchParams) liveEvent.getContentIfNotHandled();
                    // The isFinishing() check keeps a page that is already closing from starting
                    // QRPayActivity.
                    if (qrPayLaunchParams != null && !preQRInfoActivity.isFinishing()) {
                        Intent intent = new Intent(preQRInfoActivity, QRPayActivity.class);
                        // QRPayActivity receives each launch field under these extra keys; a
                        // renamed key would reach it as a missing extra.
                        intent.putExtra("amount", qrPayLaunchParams.amount);
                        intent.putExtra("currencyCode", qrPayLaunchParams.currencyCode);
                        intent.putExtra("transIndexCode", qrPayLaunchParams.transIndexCode);
                        intent.putExtra("payerName", qrPayLaunchParams.payerName);
                        intent.putExtra("payerEmail", qrPayLaunchParams.payerEmail);
                        intent.putExtra("payerMobile", qrPayLaunchParams.payerMobile);
                        intent.putExtra("identificationType", qrPayLaunchParams.identificationType);
                        intent.putExtra("identificationNumber", qrPayLaunchParams.identificationNumber);
                        preQRInfoActivity.startActivity(intent);
                        // Finishing after startActivity removes this page from the back stack, so
                        // going back from the QR page does not return to the form.
                        preQRInfoActivity.finish();
                    }
                }
                return;
            case 1:
                liveEvent = (LiveEvent) obj;
                if (liveEvent != null) {
                    String failureMessage = (String) liveEvent.getContentIfNotHandled();
                    if (failureMessage != null && !preQRInfoActivity.isFinishing()) {
                        preQRInfoActivity.showPaymentFailure("12", failureMessage);
                    }
                }
                return;
            case 2:
                liveEvent = (LiveEvent) obj;
                if (liveEvent != null) {
                    String str = (String) liveEvent.getContentIfNotHandled();
                    if (str != null) {
                        String toastText;
                        // Unknown keys return before the toast, so nothing is shown. Every
                        // empty-field case joins its field string and a shared string with a
                        // space. phone_format_incorrect uses a single string.
                        switch (str) {
                            case "email_empty":
                                preQRInfoActivity.binding.emailInput.requestFocus();
                                toastText = preQRInfoActivity.getString(2131755344) + ' ' + preQRInfoActivity.getString(2131755354);
                                break;
                            case "identification_type_empty":
                                preQRInfoActivity.binding.identificationTypeView.requestFocus();
                                toastText = preQRInfoActivity.getString(2131755347) + ' ' + preQRInfoActivity.getString(2131755354);
                                break;
                            case "phone_empty":
                                preQRInfoActivity.binding.phoneInput.requestFocus();
                                toastText = preQRInfoActivity.getString(2131755351) + ' ' + preQRInfoActivity.getString(2131755354);
                                break;
                            case "name_empty":
                                preQRInfoActivity.binding.nameInput.requestFocus();
                                toastText = preQRInfoActivity.getString(2131755349) + ' ' + preQRInfoActivity.getString(2131755354);
                                break;
                            case "phone_format_incorrect":
                                // Both phone cases focus the phone input; only the message
                                // differs.
                                preQRInfoActivity.binding.phoneInput.requestFocus();
                                toastText = preQRInfoActivity.getString(2131755352);
                                break;
                            case "identification_number_empty":
                                preQRInfoActivity.binding.identificationNumberInput.requestFocus();
                                toastText = preQRInfoActivity.getString(2131755346) + ' ' + preQRInfoActivity.getString(2131755354);
                                break;
                            default:
                                return;
                        }
                        ToastUtil.show(toastText);
                    }
                }
                return;
            case 3:
                Boolean visible = (Boolean) obj;
                int visibility;
                // 0 is View.VISIBLE and 8 is View.GONE, so hidden fields also give up their layout
                // space.
                if (visible) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                // All four label and input views share one visibility, so they appear and
                // disappear together.
                preQRInfoActivity.binding.identificationTypeLabel.setVisibility(visibility);
                preQRInfoActivity.binding.identificationTypeView.setVisibility(visibility);
                preQRInfoActivity.binding.identificationNumberLabel.setVisibility(visibility);
                preQRInfoActivity.binding.identificationNumberInput.setVisibility(visibility);
                // Showing the fields with no type chosen defaults it to "CPF" and displays it.
                // That text passes the click handler's identification_type_empty check.
                if (visible && preQRInfoActivity.displayText.length() == 0) {
                    preQRInfoActivity.displayText = "CPF";
                    preQRInfoActivity.showDisplayText();
                }
                return;
            default:
                liveEvent = (LiveEvent) obj;
                // The event's content is not inspected beyond being non-null; any value counts as
                // a timeout.
                if (liveEvent != null && liveEvent.getContentIfNotHandled() != null) {
                    AppLogger.debugLogTagged("PreQRInfoActivity", "Inactivity timeout, finishing activity");
                    if (!preQRInfoActivity.isFinishing()) {
                        preQRInfoActivity.showPaymentFailure("11", "Inactivity timeout");
                    }
                }
                return;
        }
    }
}
