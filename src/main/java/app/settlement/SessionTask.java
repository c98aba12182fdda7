/*
 * A Runnable with two jobs keyed by a session id and chosen by mode. Mode 0 asks the server for
 * the DEX task with that id, blocking on the current thread, and saves the returned settings
 * through AppUtils.saveDexTask. Any other mode closes the open AgeCheckQrActivity, but only when
 * it shows the same session. Every failure is only logged, and nothing is returned or retried.
 */
package app.settlement;

import app.api.ApiClientFactory;
import app.core3.AppUtils;
import app.keepalive.AppLogger;
import app.util2.CommonUtils;
import com.brarovik.opc.http.Bean;
import com.brarovik.opc.http.dto.DexTaskDto;
import com.brarovik.opc.http.dto.DexTaskQueryReq;
import com.brarovik.opc.ui.AgeCheckQrActivity;
import com.brarovik.util.ActivityManager;
import com.brarovik.util.GsonUtils;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class SessionTask implements Runnable {
    public final int mode;
    public final long sessionId;

    public SessionTask(long sessionId, int mode) {
        this.mode = mode;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        long j = this.sessionId;
        switch (this.mode) {
            case 0:
                String toJson = GsonUtils.getInstance().toJson(new DexTaskQueryReq(j));
                try {
                    // execute() is Retrofit's synchronous call, so this branch blocks the thread
                    // running the task until the response arrives.
                    retrofit2.Response response = ApiClientFactory.createHttpApi().queryDexTask(RequestBody.create(toJson, CommonUtils.parseMediaTypeOrNull("application/json; charset=utf-8"))).execute();
                    if (!response.isSuccessful()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("queryDexTask http=");
                        sb.append(response.code());
                        sb.append(" error=");
                        StringBuilder stringBuilder = new StringBuilder();

                        ResponseBody errorBody = response.errorBody();
                        // A missing error body is appended as the text "null".
                        stringBuilder.append(errorBody != null ? errorBody.string() : null);
                        sb.append(stringBuilder.toString());
                        AppLogger.errorLogTagged(sb.toString(), "DexTaskHelper");
                        return;
                    }
                    Bean bean2 = (Bean) response.body();
                    Integer code;
                    // A 2xx HTTP response is not enough. The body's own code must be 200 before
                    // anything is saved.
                    if (bean2 != null && (code = bean2.getCode()) != null && code.intValue() == 200) {
                        DexTaskDto dexTaskDto = (DexTaskDto) bean2.getData();
                        AppLogger.debugLogTagged("DexTaskHelper", "queryDexTask ok useFlag=" + (dexTaskDto != null ? dexTaskDto.getUseFlag() : null) + " mode=" + (dexTaskDto != null ? dexTaskDto.getScheduleMode() : null) + " rule=" + (dexTaskDto != null ? dexTaskDto.getRuleInfo() : null));
                        Long id = dexTaskDto != null ? dexTaskDto.getId() : null;
                        // If the response has no id, the requested id is used. For example, a
                        // request for 42 that returns null data saves (42, null, null, null).
                        long longValue = id != null ? id.longValue() : j;
                        Integer useFlag = dexTaskDto != null ? dexTaskDto.getUseFlag() : null;
                        Integer scheduleMode = dexTaskDto != null ? dexTaskDto.getScheduleMode() : null;

                        String ruleInfo = dexTaskDto != null ? dexTaskDto.getRuleInfo() : null;
                        AppUtils.saveDexTask(longValue, useFlag, scheduleMode, ruleInfo);
                        return;
                    }
                    // Reached when the body is null or its code is not 200. Both the code and the
                    // message are logged, as "null" when absent.
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("queryDexTask biz code=");
                    sb2.append(bean2 != null ? bean2.getCode() : null);
                    sb2.append(" msg=");
                    sb2.append(bean2 != null ? bean2.getMsg() : null);
                    AppLogger.errorLogTagged(sb2.toString(), "DexTaskHelper");
                } catch (Exception e) {
                    // Covers network failures, conversion errors and failures while reading the
                    // error body.
                    AppLogger.errorLogWithThrowable("DexTaskHelper", "queryDexTask exception", e);
                }
                return;
            default:
                AgeCheckQrActivity ageCheckQrActivity = (AgeCheckQrActivity) ActivityManager.getInstance().findActivity(AgeCheckQrActivity.class);
                if (ageCheckQrActivity != null) {
                    // `isFinishing() ^ true` is just the negation. The activity is closed only
                    // when it is not already finishing and its sessionId matches. A task for
                    // session 7 leaves an activity showing session 8 open.
                    if ((ageCheckQrActivity.isFinishing() ^ true ? ageCheckQrActivity : null) != null && ageCheckQrActivity.sessionId == j) {
                        AppLogger.debugLogTagged("AgeCheckQrLauncher", "finish AgeCheckQrActivity session=" + j);
                        ageCheckQrActivity.finish();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
