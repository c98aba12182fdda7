/*
 * Handles three request outcomes, chosen by type. Type 0 is a cloud transaction info fetch, type 1
 * a terminal info upload, and any other type a payment QR code generation. For types 0 and 1 the
 * payload is the request text, which is quoted in the error log that gets uploaded. For other
 * types the payload is the QrPayViewModel, which receives the loading state and the success or
 * failure through its LiveData.
 */
package app.settlement;

import app.cashier.PaymentFailedData;
import app.cashier.QrPayViewModel;
import app.keepalive.AppLogger;
import app.payment8.BaseCallback;
import app.ui2.CloudLoadingDialogHelper;

import com.brarovik.opc.event.CloudCallbackEvent;
import com.brarovik.opc.http.Bean;
import com.brarovik.opc.http.dto.QrCodeDto;
import com.brarovik.opc.serial.bean.MsgBean;
import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public final class QrPayCallback extends BaseCallback {
    public final int type;
    public final Object payload;

    public QrPayCallback(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void onError(String msg) {
        switch (this.type) {
            case 0:
                AppLogger.errorLog(msg);
                CloudLoadingDialogHelper.dismissOnMainThread();
                // A failed cloud fetch also closes the loading dialog and uploads the log at level
                // "Critical". A failed terminal info upload uses "High" and touches no UI.
                LogsUploadHelper.uploadAsync("获取cloud交易信息失败", "请求信息：" + ((String) this.payload) + "  \n 错误信息：" + msg, "Critical");
                return;
            case 1:
                AppLogger.errorLog(msg);
                LogsUploadHelper.uploadAsync("uploadTerminalInfo失败", "请求信息：" + ((String) this.payload) + "  \n 错误信息：" + msg, "High");
                return;
            default:
                QrPayViewModel qRPayViewModel = (QrPayViewModel) this.payload;
                // Loading is cleared before any outcome is posted, on both the error path and the
                // success path.
                qRPayViewModel.loading.postValue(Boolean.FALSE);
                AppLogger.errorLogTagged("generatePayQrCode failed: " + msg, "QRPayViewModel");
                LiveEvent event;
                // A null message is replaced by a default text. Both cases use failure code "12".
                if (msg == null) {
                    event = new LiveEvent(new PaymentFailedData("12", "Generate QR Code failed"));
                } else {
                    event = new LiveEvent(new PaymentFailedData("12", msg));
                }
                qRPayViewModel.paymentFailure.postValue(event);
                return;
        }
    }

    @Override
    public final void onSuccess(Object body) {
        MsgBean msgBean;
        QrCodeDto qrCodeDto;
        switch (this.type) {
            case 0:
                Bean bean = (Bean) body;
                if (bean != null) {
                    msgBean = (MsgBean) bean.getData();
                } else {
                    msgBean = null;
                }
                if (msgBean != null) {
                    // The data is serialized back to JSON and posted on the default EventBus. The
                    // loading dialog is closed here only when there is no data.
                    EventBus.getDefault().post(new CloudCallbackEvent(GsonUtils.getInstance().toJson(msgBean)));
                    return;
                } else {
                    CloudLoadingDialogHelper.dismissOnMainThread();
                    return;
                }
            case 1:
                AppLogger.infoLogTagged("uploadTerminalInfo success", "UploadTerminalInfo");
                return;
            default:
                Bean bean2 = (Bean) body;
                QrPayViewModel qRPayViewModel = (QrPayViewModel) this.payload;
                qRPayViewModel.loading.postValue(Boolean.FALSE);
                Object data = bean2 != null ? bean2.getData() : null;
                qrCodeDto = (QrCodeDto) data;
                if (qrCodeDto != null) {
                    // The QR code is handed to the view model only when it has a non-empty
                    // thirdOrderId. An empty id or null data posts failure code "12" with a
                    // different message for each case.
                    if (!StringUtil.isEmpty(qrCodeDto.getThirdOrderId())) {
                        qRPayViewModel.handleQrCode(qrCodeDto);
                        return;
                    } else {
                        qRPayViewModel.paymentFailure.postValue(new LiveEvent(new PaymentFailedData("12", "thirdOrderId is empty")));
                        return;
                    }
                } else {
                    qRPayViewModel.paymentFailure.postValue(new LiveEvent(new PaymentFailedData("12", "QR Code data is null")));
                    return;
                }
        }
    }
}
