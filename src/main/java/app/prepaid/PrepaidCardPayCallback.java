package app.prepaid;

import app.keepalive.AppLogger;

import com.brarovik.opc.http.Bean;
import com.brarovik.opc.http.dto.PrepaidCardPayDto;
import com.brarovik.util.GsonUtils;

import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The prepaidCardPay call's callback (R8 merged it into batch2.ResultHandler, which stays out of the
 * build): every answer, failure included, reaches the listener as one ApiCallResult with the
 * request's JSON.
 */
public final class PrepaidCardPayCallback implements Callback<Bean<PrepaidCardPayDto>> {
    public final String requestJson;
    public final Function1<ApiCallResult, ?> listener;

    public PrepaidCardPayCallback(String requestJson, Function1<ApiCallResult, ?> listener) {
        this.requestJson = requestJson;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<Bean<PrepaidCardPayDto>> call, Throwable t) {
        AppLogger.errorLogTagged("prepaidCardPay failed: " + t.getMessage(), "PrepaidCardPayCallback");
        String message = t.getMessage();
        listener.invoke(new ApiCallResult(null, requestJson, "", message == null ? "Prepaid card pay failed" : message));
    }

    @Override
    public void onResponse(Call<Bean<PrepaidCardPayDto>> call, Response<Bean<PrepaidCardPayDto>> response) {
        Bean<PrepaidCardPayDto> bean = response.body();
        if (bean == null) {
            AppLogger.errorLogTagged("prepaidCardPay failed: empty response body", "PrepaidCardPayCallback");
            listener.invoke(new ApiCallResult(null, requestJson, "", "Prepaid card pay failed: empty response"));
            return;
        }
        String json = GsonUtils.getInstance().toJson(bean);
        PrepaidCardPayDto payData = bean.getData();
        AppLogger.debugLogTagged("PrepaidCardPayCallback", "prepaidCardPay response: " + json);
        Integer code = bean.getCode();
        // Code 0 with data is no error; otherwise the server's message, a fixed text when there is
        // neither message nor data, and for code 0 without data "data is null".
        String error = null;
        if (code == null || code != 0) {
            error = bean.getMsg();
            if (payData == null && error == null) {
                error = "Prepaid card pay failed";
            }
        } else if (payData == null) {
            error = "Prepaid card data is null";
        }
        if (payData == null) {
            AppLogger.errorLogTagged("prepaidCardPay failed: code=" + code + " msg=" + error, "PrepaidCardPayCallback");
        }
        listener.invoke(new ApiCallResult(payData, requestJson, json, error));
    }
}
