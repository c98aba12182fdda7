/*
 * Observes the QR payment page's streams, with the action number choosing which. Action 0 receives
 * a loading flag and shows or dismisses a loading dialog kept in the activity. Action 1 puts a QR
 * bitmap into the image view, and action 2 puts message text into the text view. Action 3 handles
 * a success event: it posts QrOrderPaySuccessEvent, opens the result page and closes this one. Any
 * other action passes failure data to the activity's onPaymentFailed.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import com.brarovik.opc.event.QrOrderPaySuccessEvent;
import com.brarovik.opc.http.dto.QrCodeDto;
import com.brarovik.opc.http.dto.QrOrderStatusDto;
import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.opc.ui.QRPayActivity;

import app.batch.BatchQueryFunction;
import app.cashier.PaymentFailedData;
import app.cashier.PaymentSuccessData;
import app.keepalive.AppLogger;

public final class QRPayObserver implements Observer<Object> {
    public final int action;
    public final QRPayActivity activity;

    public QRPayObserver(QRPayActivity qRPayActivity, int action) {
        this.action = action;
        this.activity = qRPayActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = null;
        QRPayActivity qRPayActivity = this.activity;
        switch (this.action) {
            case 0:
                Boolean bool = (Boolean) obj;
                // Boolean.TRUE.equals treats null like false, so a null flag dismisses the dialog.
                if (Boolean.TRUE.equals(bool)) {
                    Dialog loadingDialog = qRPayActivity.loadingDialog;
                    // A new dialog is created only when none is showing, so repeated true values
                    // do not stack dialogs.
                    if (loadingDialog == null || !loadingDialog.isShowing()) {
                        (qRPayActivity.loadingDialog = new LoadingDialog(qRPayActivity)).show();
                    }
                } else {
                    Dialog loadingDialog = qRPayActivity.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Clearing the reference lets the next true value build a fresh dialog.
                    qRPayActivity.loadingDialog = null;
                }
                return;
            case 1:
                Bitmap bitmap = (Bitmap) obj;
                // A null bitmap or text leaves the previous image or message in place.
                if (bitmap != null) {
                    qRPayActivity.binding.qrCodeImage.setImageBitmap(bitmap);
                }
                return;
            case 2:
                String text = (String) obj;
                if (text != null) {
                    qRPayActivity.binding.messageText.setText(text);
                }
                return;
            case 3:
                LiveEvent liveEvent = (LiveEvent) obj;
                if (liveEvent != null) {
                    PaymentSuccessData paymentSuccessData = (PaymentSuccessData) liveEvent.getContentIfNotHandled();
                    if (paymentSuccessData != null) {
                        AppLogger.debugLogTagged("QRPayActivity", "Payment success, navigating to result page");
                        // The success event is posted only while the page is not finishing,
                        // together with the navigation.
                        if (!qRPayActivity.isFinishing()) {
                            QrOrderStatusDto statusDto = paymentSuccessData.statusDto;
                            new QrOrderPaySuccessEvent(statusDto, paymentSuccessData.thirdOrderId).post();
                            String transIndexCode = statusDto.getTransIndexCode();
                            // transIndexCode falls back in order from the status DTO to the page's
                            // QrCodeDto to the activity field. Example: status null and QrCodeDto
                            // "A1" gives "A1".
                            if (transIndexCode == null) {
                                QrCodeDto qrCodeDto = qRPayActivity.qrCodeDto;
                                if (qrCodeDto != null) {
                                    str = qrCodeDto.getTransIndexCode();
                                }
                                if (str == null) {
                                    transIndexCode = qRPayActivity.transIndexCode;
                                } else {
                                    transIndexCode = str;
                                }
                            }
                            // The result intent is built with the success flag true, and the page
                            // finishes so going back skips the QR code.
                            qRPayActivity.startActivity(qRPayActivity.createResultIntent(true, transIndexCode, 10L, new BatchQueryFunction(22)));
                            qRPayActivity.finish();
                        }
                    }
                }
                return;
            default:
                LiveEvent failureEvent = (LiveEvent) obj;
                if (failureEvent != null) {
                    PaymentFailedData paymentFailedData = (PaymentFailedData) failureEvent.getContentIfNotHandled();
                    if (paymentFailedData != null) {
                        qRPayActivity.onPaymentFailed(paymentFailedData);
                    }
                }
                return;
        }
    }
}
