/*
 * Drives a QR payment from the order to the result. handleQrCode stores the order and, on an IO
 * coroutine, either decodes the code's data or generates a bitmap from it, depending on the saved
 * channel. The bitmap jobs in this package then publish qrBitmap and start the countdown and
 * poller tracked in generateJob and pollJob. queryOrderStatus performs one cancellable status
 * request for a checkout id, and onCleared cancels both tracked jobs.
 */
package app.cashier;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brarovik.opc.http.dto.QrCodeDto;
import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.ToastUtil;

import app.api.ApiClientFactory;
import app.keepalive.AppLogger;
import app.keepalive.Currency;
import app.keepalive.CurrencyRegistry;
import app.settlement.OrderStatusCallback;

import kotlinx.coroutines.Job;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public final class QrPayViewModel extends ViewModel {
    static final String TAG = "QRPayViewModel";
    /**
     * The bitmap jobs read this to find the checkout id to poll.
     */
    public QrCodeDto qrOrder;
    /**
     * Each holds at most one running job. stopPolling and cancelGenerateJob cancel and null these
     * fields before a replacement is stored.
     */
    public Job pollJob;
    public Job generateJob;

    public final MutableLiveData loading = new MutableLiveData(Boolean.FALSE);

    public final MutableLiveData qrBitmap = new MutableLiveData();

    public final MutableLiveData amountText = new MutableLiveData("");

    public final MutableLiveData paymentSuccess = new MutableLiveData();

    public final MutableLiveData paymentFailure = new MutableLiveData();

    public final void handleQrCode(QrCodeDto qrOrder) {
        // Stored before validation, so an order with empty content still replaces the previous
        // one.
        this.qrOrder = qrOrder;
        String trimmedChannel = null;
        String qrCode = qrOrder != null ? qrOrder.getQrCode() : null;
        if (qrCode == null || qrCode.length() == 0) {
            ToastUtil.show("QR Code content is empty");
            AppLogger.errorLogTagged("QR Code content is empty", TAG);
            // This setValue requires handleQrCode to be called on the main thread.
            this.qrBitmap.setValue(null);
            this.paymentFailure.postValue(new LiveEvent<>(new PaymentFailedData("12", "QR Code content is empty")));
            return;
        }
        // The channel comes from the "QrScanChannel" setting after StringsKt.trim. A missing or empty
        // value falls back to "PAY_DATA_CLOUD". Only "OX_PAY" goes through QrDecodeJob, and any
        // other value, unknown ones included, goes through QrGenerateJob.
        String savedChannel = MMKVHelper.getInstance().getString("QrScanChannel");
        if (savedChannel != null) {
            trimmedChannel = kotlin.text.StringsKt.trim(savedChannel).toString();
        }
        if (trimmedChannel == null) {
            trimmedChannel = "";
        }
        String channel = trimmedChannel;
        if (trimmedChannel.length() == 0) {
            channel = "PAY_DATA_CLOUD";
        }
        if (channel.equals("OX_PAY")) {
            // Neither launch is kept in a field, so each ends when viewModelScope is cancelled as
            // the view model is cleared.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> QrDecodeJobKt.decodeOxPayBase64Data(this, qrCode, c));
        } else {
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> QrGenerateJobKt.generateQrCode(this, qrCode, c));
        }
    }

    public final void cancelGenerateJob() {
        Job job = this.generateJob;
        if (job != null) {
            // A null field is skipped, so repeated calls just leave generateJob null.
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        this.generateJob = null;
    }

    public final void formatAmount(String amount, String currencyCode) {
        // parseInt sits outside the try, so a non-numeric currency code throws
        // NumberFormatException to the caller.
        Currency findCurrency = CurrencyRegistry.findCurrency(Integer.parseInt(currencyCode));
        int decimals = findCurrency.decimals;
        try {
            // Treats the amount as minor units. With 2 decimals, " 1234 " trims to 1234 and moves
            // to 12.34. "12.345" becomes 0.12345, and RoundingMode.DOWN cuts it to 0.12.
            amount = new BigDecimal(kotlin.text.StringsKt.trim(amount).toString()).movePointLeft(decimals).setScale(decimals, RoundingMode.DOWN).toPlainString();
        } catch (Exception e) {
            // Keep the amount as given when it is not a number
        }
        // After a failed parse, this shows the original amount, untrimmed.
        this.amountText.setValue(findCurrency.name + " " + amount);
    }

    public static final Object queryOrderStatus(String checkoutId, QrPayViewModel viewModel, kotlin.coroutines.Continuation<? super Boolean> continuation) throws JSONException {
        // Wraps the caller's continuation so the status can arrive asynchronously. getResult
        // returns the suspension marker until the continuation is resumed, or the value if that
        // has already happened.
        kotlinx.coroutines.CancellableContinuationImpl cancellableContinuation = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuation.initCancellability();
        JSONObject jsonObject = new JSONObject();
        // The body is a JSON object with the single field checkoutId, such as
        // {"checkoutId":"abc"}.
        jsonObject.put("checkoutId", checkoutId);
        String json = jsonObject.toString();
        okhttp3.RequestBody.Companion companion = okhttp3.RequestBody.Companion;
        okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/json");
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(json, mediaType);
        Call queryQrOrderStatus = ApiClientFactory.createHttpApi().queryQrOrderStatus(requestBody);
        // Registered before enqueue, so cancelling the waiting coroutine also cancels the HTTP
        // call.
        cancellableContinuation.invokeOnCancellation(new CallCancelHandler(queryQrOrderStatus, 0));
        // The continuation goes to OrderStatusCallback along with 1 and the view model. Nothing
        // else in this method resumes it.
        queryQrOrderStatus.enqueue(new OrderStatusCallback(cancellableContinuation, 1, viewModel));
        Object result = cancellableContinuation.getResult();
        return result;
    }

    public final void stopPolling() {
        Job job = this.pollJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        this.pollJob = null;
        AppLogger.debugLogTagged(TAG, "Stop looping order status");
    }

    @Override
    public final void onCleared() {
        // Both cancel methods tolerate null jobs, so clearing works whether or not payment ever
        // started.
        stopPolling();
        cancelGenerateJob();
        AppLogger.debugLogTagged(TAG, "ViewModel cleared");
    }
}
