/*
 * Handles clicks on the pre-QR info page, with the action number choosing the behaviour. Action 0
 * builds a document-type dialog on first use, caches it in the activity's loadingDialog field and
 * shows it on that and every later click. Any other action collects the trimmed name, email, phone
 * and identification inputs and validates them in a fixed order. It then posts either one
 * validation key to viewModel.successState or a QrPayLaunchParams to viewModel.qrCodeState.
 * PreQRInfoObserver turns those into a toast or the QR payment page.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.cashier.PreQRInfoViewModel;
import app.dialog.DocumentTypeClickListener;
import app.dialog.DocumentTypeDialog;
import app.qrpay.refund.QrPayLaunchParams;
import app.ui.support.CallbackAdapter;

import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.opc.ui.PreQRInfoActivity;
import com.brarovik.util.RepeatClickUtil;

public final class PreQRInfoClickHandler implements View.OnClickListener {
    public final int action;
    public final PreQRInfoActivity activity;

    public PreQRInfoClickHandler(PreQRInfoActivity preQRInfoActivity, int action) {
        this.action = action;
        this.activity = preQRInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        PreQRInfoActivity preQRInfoActivity = this.activity;
        switch (this.action) {
            case 0:
                // The dialog is built once per activity; later clicks reuse the stored instance,
                // keeping its listeners and callback.
                if (preQRInfoActivity.loadingDialog == null) {
                    DocumentTypeDialog documentTypeDialog = new DocumentTypeDialog(preQRInfoActivity);
                    // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before
                    // setContentView or the platform throws.
                    documentTypeDialog.requestWindowFeature(1);
                    documentTypeDialog.setContentView(2131427401);
                    Window window = documentTypeDialog.getWindow();
                    if (window != null) {
                        // A transparent window background lets only the layout's own drawing show
                        // around the content.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    documentTypeDialog.setCanceledOnTouchOutside(true);
                    Window window1 = documentTypeDialog.getWindow();
                    if (window1 != null) {
                        WindowManager.LayoutParams attributes = window1.getAttributes();
                        if (attributes != null) {
                            // Gravity 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 | CENTER_VERTICAL
                            // 16), and setAttributes below is what applies it to the window.
                            attributes.gravity = 17;
                            Window window2 = documentTypeDialog.getWindow();
                            if (window2 != null) {
                                window2.setAttributes(attributes);
                            }
                        }
                    }
                    ((TextView) documentTypeDialog.findViewById(2131231908)).setOnClickListener(new DocumentTypeClickListener(documentTypeDialog, 0));
                    ((TextView) documentTypeDialog.findViewById(2131231907)).setOnClickListener(new DocumentTypeClickListener(documentTypeDialog, 1));
                    documentTypeDialog.onSelected = new CallbackAdapter(2, preQRInfoActivity);
                    preQRInfoActivity.loadingDialog = documentTypeDialog;
                }
                Dialog dialog = preQRInfoActivity.loadingDialog;
                if (dialog != null) {
                    dialog.show();
                }
                return;
            default:
                // A click that RepeatClickUtil reports as a repeat within its 1000 window is
                // dropped, so a quick double tap cannot post the launch twice.
                if (RepeatClickUtil.repeatClick(1000)) {
                    return;
                }
                Editable nameText = preQRInfoActivity.binding.nameInput.getText();
                // A missing Editable becomes "", so absent and blank input fail the same empty
                // checks.
                String name = nameText != null ? kotlin.text.StringsKt.trim(nameText.toString()).toString() : null;
                if (name == null) {
                    name = "";
                }
                Editable emailText = preQRInfoActivity.binding.emailInput.getText();
                String email = emailText != null ? kotlin.text.StringsKt.trim(emailText.toString()).toString() : null;
                if (email == null) {
                    email = "";
                }
                Editable phoneText = preQRInfoActivity.binding.phoneInput.getText();
                String phone = phoneText != null ? kotlin.text.StringsKt.trim(phoneText.toString()).toString() : null;
                if (phone == null) {
                    phone = "";
                }
                // The identification type comes from the activity's displayText, not an input
                // field, and is not trimmed.
                String identificationType = preQRInfoActivity.displayText;
                Editable identificationNumberText = preQRInfoActivity.binding.identificationNumberInput.getText();
                String identificationNumber = identificationNumberText != null ? kotlin.text.StringsKt.trim(identificationNumberText.toString()).toString() : null;
                if (identificationNumber == null) {
                    identificationNumber = "";
                }
                PreQRInfoViewModel viewModel = preQRInfoActivity.getViewModel();
                String message = null;
                // Checks stop at the first failure, so only one key is posted. Example: empty name
                // and empty email yields only name_empty.
                if (name.length() == 0) {
                    message = "name_empty";
                } else if (email.length() == 0) {
                    message = "email_empty";
                } else if (phone.length() == 0) {
                    message = "phone_empty";
                } else {
                    // 360 and 986 have their own phone pattern, any other code only needs three characters
                    int retryCount = viewModel.currencyNumericCode;
                    boolean phoneValid;
                    if (retryCount == 360) {
                        phoneValid = PreQRInfoViewModel.PHONE_PATTERN.matches(phone);
                    } else if (retryCount == 986) {
                        phoneValid = PreQRInfoViewModel.NUMERIC_ID_PATTERN.matches(phone);
                    } else {
                        // Example: with code 840, phone "12" fails (length 2) and "123" passes.
                        phoneValid = phone.length() >= 3;
                    }
                    if (!phoneValid) {
                        message = "phone_format_incorrect";
                    // isPolling (the cloud channel) is what shows the identification fields.
                    } else if (viewModel.isPolling) {
                        // When isPolling is false the identification fields are not checked, but
                        // their values still go into the launch params.
                        if (identificationType.length() == 0) {
                            message = "identification_type_empty";
                        } else if (identificationNumber.length() == 0) {
                            message = "identification_number_empty";
                        }
                    }
                }
                if (message != null) {
                    // These keys must match the cases in PreQRInfoObserver. An unknown key shows
                    // no toast and moves focus nowhere.
                    // successState is the stream PreQRInfoObserver(2) reads the validation keys from.
                    viewModel.successState.setValue(new LiveEvent<>(message));
                } else {
                    // Amount, currency and transIndexCode come from the view model; the remaining
                    // fields are the validated values above.
                    QrPayLaunchParams qrPayLaunchParams = new QrPayLaunchParams(viewModel.amount, viewModel.currencyCode, viewModel.transIndexCode, name, email, phone, identificationType, identificationNumber);
                    // The params are wrapped in a LiveEvent so the observer reads them through
                    // getContentIfNotHandled.
                    viewModel.qrCodeState.setValue(new LiveEvent<>(qrPayLaunchParams));
                }
                return;
        }
    }
}
