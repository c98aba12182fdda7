/*
 * Builds a JSON log record and posts it to the HTTP API's log upload endpoint. The record holds
 * the log text, title, transaction id, exception level, the device serial from the system property
 * ro.serialno, and the current time in milliseconds. uploadAsync queues the request in the
 * background, and uploadSync blocks the calling thread and reports success. Both build the body
 * through buildRequestBody and pass a null transaction id.
 */
package app.settlement;

import app.api.ApiClientFactory;
import app.keepalive.AppLogger;
import app.keepalive.MoneyUtils;

import com.brarovik.opc.http.Bean;
import com.brarovik.util.GsonUtils;


import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.RequestBody;

public final class LogsUploadHelper {

    public static RequestBody buildRequestBody(String title, String log, String transactionId, String exceptionLevel) {
        // LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are put
        // here.
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("log", log);
        linkedHashMap.put("title", title);
        linkedHashMap.put("transaction_id", transactionId);
        linkedHashMap.put("exceptionLevel", exceptionLevel);
        linkedHashMap.put("sn", MoneyUtils.getSystemProperty("ro.serialno"));
        linkedHashMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        String json = GsonUtils.getInstance().toJson(linkedHashMap);
        return RequestBody.create(json, okhttp3.MediaType.parse("application/json"));
    }

    public static void uploadAsync(String title, String log, String exceptionLevel) {
        RequestBody requestBody = buildRequestBody(title, log, null, exceptionLevel);
        // The response is handled by TerminalStatusCallback type 0, whose success branch does
        // nothing, so the outcome is not reported back to the caller.
        ApiClientFactory.createHttpApi().opcLogsUpload(requestBody).enqueue(new TerminalStatusCallback(0));
    }

    public static boolean uploadSync(String title, String log, String exceptionLevel) {
        try {
            RequestBody buildRequestBody = buildRequestBody(title, log, null, exceptionLevel);
            retrofit2.Response response = ApiClientFactory.createHttpApi().opcLogsUpload(buildRequestBody).execute();
            if (!response.isSuccessful()) {
                AppLogger.warnLogTagged("LogsUploadHelper", "uploadSync http failed: code=" + response.code());
                return false;
            }
            Bean bean = (Bean) response.body();
            Integer code;
            // Success needs both an HTTP success and a body code of 200. A null body or a null
            // code gives false.
            return bean != null && (code = bean.getCode()) != null && code.intValue() == 200;

        } catch (Exception e) {
            // Any exception from building, sending or reading is logged and turned into false, so
            // callers never see it thrown.
            AppLogger.errorLogWithThrowable("LogsUploadHelper", "uploadSync: " + e.getMessage(), e);
            return false;
        }
    }
}
