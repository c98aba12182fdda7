/*
 * Builds failure responses for prepaid requests and serializes any response to JSON with the
 * shared Gson instance.
 */
package app.prepaid;

import app.core3.AppUtils;

import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.StringUtil;

import kotlin.jvm.internal.Intrinsics;

public final class PrepaidResponseMapper {
    /**
     * Marks the result failed with code FF and the given description, echoing the request's
     * transaction type and index code.
     */
    public GlobalAidlResponse mapFailure(GlobalAidlRequest globalaidlrequest, String s) {
        Intrinsics.checkNotNullParameter(globalaidlrequest, "request");
        Intrinsics.checkNotNullParameter(s, "respDesc");
        GlobalAidlResponse globalaidlresponse = new GlobalAidlResponse();
        globalaidlresponse.setTransResult(false);
        globalaidlresponse.setRespCode("FF");
        globalaidlresponse.setRespDesc(s);
        globalaidlresponse.setTransType(globalaidlrequest.getTransType());
        globalaidlresponse.setTransIndexCode(globalaidlrequest.getTransIndexCode());
        // Entry mode 153 is set only when AppUtils.findMerchantId returns a non-empty id for 22;
        // otherwise entry mode keeps its default.
        if (AppUtils.findMerchantId("22").length() > 0) {
            globalaidlresponse.setEntryMode(153);
        }
        // Currency is copied only when the request has one, otherwise the response field stays
        // unset.
        if (StringUtil.isNotEmpty(globalaidlrequest.getCurrencyCode())) {
            globalaidlresponse.setCurrencyCode(globalaidlrequest.getCurrencyCode());
        }
        return globalaidlresponse;
    }

    public String toJson(GlobalAidlResponse globalaidlresponse) {
        Intrinsics.checkNotNullParameter(globalaidlresponse, "response");
        String s = GsonUtils.getInstance().toJson(globalaidlresponse);
        // Throws if Gson returns null rather than passing a null string on.
        Intrinsics.checkNotNullExpressionValue(s, "toJson(...)");
        return s;
    }
}
