/*
 * Holds the outcome of one prepaid pay call: the pay DTO, the request JSON that was sent, and the
 * response JSON and error message, any of which but the request may be null. It behaves as a value
 * type, so equality covers all four fields and toString prints them in declaration order.
 */
package app.prepaid;


import app.util.ErrorLogger;

import com.brarovik.opc.http.dto.PrepaidCardPayDto;

import kotlin.jvm.internal.Intrinsics;

public final class ApiCallResult {
    public final PrepaidCardPayDto dto;
    public final String requestJson;
    public final String responseJson;
    public final String errorMsg;

    public ApiCallResult(PrepaidCardPayDto dto, String requestJson, String responseJson, String errorMsg) {
        // requestJson is the only field checked, so a null here throws at construction while dto,
        // responseJson and errorMsg may each be null.
        Intrinsics.checkNotNullParameter(requestJson, "requestJson");
        this.dto = dto;
        this.requestJson = requestJson;
        this.responseJson = responseJson;
        this.errorMsg = errorMsg;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ApiCallResult)) {
            return false;
        }
        ApiCallResult apicallresult = (ApiCallResult) object;
        if (!Intrinsics.areEqual(dto, apicallresult.dto)) {
            return false;
        }
        if (!Intrinsics.areEqual(requestJson, apicallresult.requestJson)) {
            return false;
        }
        return Intrinsics.areEqual(responseJson, apicallresult.responseJson) && Intrinsics.areEqual(errorMsg, apicallresult.errorMsg);
    }

    public int hashCode() {
        // A null dto or errorMsg counts as 0; the dto hash is multiplied by 31 before
        // ErrorLogger.combineHash folds in requestJson and then responseJson, and errorMsg's hash
        // is added last.
        return ErrorLogger.combineHash(ErrorLogger.combineHash((dto == null ? 0 : dto.hashCode()) * 31, 31, requestJson), 31, responseJson) + (errorMsg == null ? 0 : errorMsg.hashCode());
    }

    public String toString() {
        return new StringBuilder("ApiCallResult(dto=").append(dto).append(", requestJson=").append(requestJson).append(", responseJson=").append(responseJson).append(", errorMsg=").append(errorMsg).append(')').toString();
    }

    // The coordinator's name for the pay DTO.
    public PrepaidCardPayDto getBody() {
        return dto;
    }
}
