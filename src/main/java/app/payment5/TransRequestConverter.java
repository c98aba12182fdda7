/*
 * Converts a raw TransReqContent JSON request into the JSON form of a GlobalAidlRequest. The
 * numeric transaction type is translated through a fixed lookup table, and the other fields are
 * copied across, with integer flags turned into booleans.
 */
package app.payment5;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import com.brarovik.opc.serial.bean.TransReqContent;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.util.GsonUtils;

import java.util.Map;

/**
 * 支付请求转换
 */
public abstract class TransRequestConverter {

    /**
     * Read-only map from numeric type code to AIDL type name: 1 Purchase, 2 PreAuth, 3
     * AuthCompletion, 19 Refund, 21 Settle, 102 Reversal, 147 PrintLast.
     */
    public static final Map transTypeMap;

    static {
        Integer i = 1;
        String str = GlobalAidlRequest.Purchase;
        Pair purchase = new Pair(i, str);
        i = 102;
        str = GlobalAidlRequest.Reversal;
        Pair reversal = new Pair(i, str);
        i = 19;
        str = GlobalAidlRequest.Refund;
        Pair refund = new Pair(i, str);
        i = 2;
        str = GlobalAidlRequest.PreAuth;
        Pair preAuth = new Pair(i, str);
        i = 3;
        str = GlobalAidlRequest.AuthCompletion;
        Pair authCompletion = new Pair(i, str);
        i = 147;
        str = GlobalAidlRequest.PrintLast;
        Pair printLast = new Pair(i, str);
        i = 21;
        str = GlobalAidlRequest.Settle;
        transTypeMap = MapsKt.mapOf(new Pair[]{(Pair)purchase, (Pair)reversal, (Pair)refund, (Pair)preAuth, (Pair)authCompletion, (Pair)printLast, new Pair(i, str)});
    }

    /**
     * A type code missing from transTypeMap leaves the trans type null. The integer flags
     * EnableReceipt, SkipConfirmProcedure and SkipUI become true only when exactly 1; 0, 2 or any
     * other value gives false.
     */
    public static String convertToAidlRequest(String rawJsonRequest) {
        TransReqContent transReqContent = (TransReqContent) GsonUtils.getInstance().fromJson(rawJsonRequest, TransReqContent.class);
        GlobalAidlRequest request = new GlobalAidlRequest();
        Map map = transTypeMap;
        request.setTransType((String)map.get(transReqContent.getTransType()));
        request.setTransIndexCode(transReqContent.getTransIndexCode());
        request.setTransAmount(transReqContent.getTransAmount());
        request.setCurrencyCode(String.valueOf(transReqContent.getCurrencyCode()));
        request.setOriTransId(transReqContent.getOriTransId());
        request.setEnableReceipt(transReqContent.getEnableReceipt() == 1);
        request.setSkipConfirmProcedure(transReqContent.getSkipConfirmProcedure() == 1);
        request.setAppendingReceiptInfo(transReqContent.getAppendingReceiptInfo());
        request.setSkipUI(transReqContent.getSkipUI() == 1);
        request.setAdditionalInfo(transReqContent.getAdditionalInfo());

        // The result is serialized with the shared GsonUtils instance, the same one that parsed
        // the input.
        String jsonString = GsonUtils.getInstance().toJson(request);
        Intrinsics.checkNotNullExpressionValue(jsonString, "toJson(...)");
        return jsonString;
    }
}
