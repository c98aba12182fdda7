/*
 * Builds the GlobalAidlResponse for the caller after the payment app's activity finishes.
 * baseResponseFromRequest seeds a response with type, index code and amount from the request JSON.
 * mapResult then either fills that response from an approved TransactionResponse or marks it
 * failed through setFailure. Fields that mapResult does not overwrite keep their seeded values, so
 * an unrecognised tranType leaves the requested type in place.
 */
package app.compensation;

import com.peltero.app.poslib.model.PosResponse;
import com.peltero.app.poslib.model.TransactionResponse;
import com.brarovik.opc.event.MineSecActivityResultEvent;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.GsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import app.keepalive.AppLogger;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.activity.result.contract.ActivityResultContract;
import kotlin.NoWhenBranchMatchedException;

public abstract class MineSecResponseMapper {
    /**
     * The quoted Z is matched as a literal, so the time zone comes from the explicit UTC setting
     * in mapResult, not from the text. The pattern with milliseconds is tried first.
     */
    public static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"};

    /**
     * Missing keys become empty strings through optString. If the JSON does not parse, the error
     * is logged and a response with no fields set is returned instead of an exception.
     */
    public static GlobalAidlResponse baseResponseFromRequest(String requestJson) {
        Intrinsics.checkNotNullParameter(requestJson, "requestJson");
        GlobalAidlResponse globalAidlResponse = new GlobalAidlResponse();
        try {
            JSONObject jSONObject = new JSONObject(requestJson);
            globalAidlResponse.setTransType(jSONObject.optString("TransType"));
            globalAidlResponse.setTransIndexCode(jSONObject.optString("TransIndexCode"));
            globalAidlResponse.setTransAmount(jSONObject.optString("TransAmount"));
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("MineSecResponseMapper", "baseResponseFromRequest failed: " + e.getMessage(), e);
        }
        return globalAidlResponse;
    }

    /**
     * A launch error, a parse exception, a non-Approved status or a Failed response each mark the
     * response failed, checked in that order. Only an Approved Success fills in the transaction
     * fields. The retrofitClient parameter is the activity result contract, whose parseResult
     * turns the result code and intent into a PosResponse.
     */
    public static void mapResult(ActivityResultContract retrofitClient, MineSecActivityResultEvent mineSecActivityResultEvent, GlobalAidlResponse globalAidlResponse, String currencyCode) {
        Date date = null;
        Intrinsics.checkNotNullParameter(retrofitClient, "contract");
        Intrinsics.checkNotNullParameter(mineSecActivityResultEvent, "event");
        String launchError = mineSecActivityResultEvent.getLaunchError();
        if (launchError != null) {
            setFailure(globalAidlResponse, launchError);
            return;
        }
        PosResponse posResponse;
        try {
            posResponse = (PosResponse) retrofitClient.parseResult(mineSecActivityResultEvent.getResultCode(), mineSecActivityResultEvent.getData());
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("MineSecResponseMapper", "parse 2C2P result failed", e);
            String message = e.getMessage();
            // An exception without a message falls back to a fixed description, so setFailure
            // always receives a non-null desc.
            setFailure(globalAidlResponse, message == null ? "Parse 2C2P result failed" : message);
            return;
        }
        if (posResponse instanceof PosResponse.Success) {
            TransactionResponse transactionResponse = (TransactionResponse) ((PosResponse.Success) posResponse).getData();
            // Only the exact status "Approved" counts as success. Any other value, such as
            // "Declined", gets a generic failure description.
            if (!Intrinsics.areEqual(transactionResponse.getTranStatus(), "Approved")) {
                setFailure(globalAidlResponse, "MineSec pay failed");
                return;
            }
            AppLogger.debugLogTagged("MineSecResponseMapper", "2c2p trans result: " + GsonUtils.getInstance().toJson(transactionResponse));
            // Maps the four library type names back to request types; any other name leaves the
            // seeded type unchanged.
            switch (transactionResponse.getTranType()) {
                case "REFUND":
                    globalAidlResponse.setTransType(GlobalAidlRequest.Refund);
                    break;
                case "AUTH":
                    globalAidlResponse.setTransType(GlobalAidlRequest.PreAuth);
                    break;
                case "SALE":
                    globalAidlResponse.setTransType(GlobalAidlRequest.Purchase);
                    break;
                case "VOID":
                    globalAidlResponse.setTransType(GlobalAidlRequest.Reversal);
                    break;
                default:
                    break;
            }
            globalAidlResponse.setTransResult(true);
            globalAidlResponse.setMID(transactionResponse.getAcqMid());
            globalAidlResponse.setTID(transactionResponse.getAcqTid());
            globalAidlResponse.setRespCode(transactionResponse.getApprovalCode());
            globalAidlResponse.setCardNum(transactionResponse.getMaskedAccount());
            globalAidlResponse.setMerchantName(transactionResponse.getMchName());
            globalAidlResponse.setMerchantAddress(transactionResponse.getMchAddress());
            globalAidlResponse.setCardBrand(transactionResponse.getPaymentMethod());
            globalAidlResponse.setRRN(transactionResponse.getRrn());
            globalAidlResponse.setTraceNum(transactionResponse.getTrace());
            globalAidlResponse.setTransID(transactionResponse.getTranId());
            // A null or blank currency code falls back to "702", so "  " becomes "702" while "840"
            // is kept.
            if (currencyCode != null) {
                if (!(!StringsKt.isBlank(currencyCode))) {
                    currencyCode = null;
                }
                if (currencyCode == null) {
                    currencyCode = "702";
                }
            } else {
                currencyCode = "702";
            }
            globalAidlResponse.setCurrencyCode(currencyCode);
            // Converts the decimal total back to minor units: 12.50 gives "1250". toBigInteger
            // cuts off any digits beyond two decimals, so 12.505 also gives "1250".
            globalAidlResponse.setTransAmount(transactionResponse.getTotalAmount().movePointRight(2).toBigInteger().toString());
            // The library's message id replaces the seeded index code only when it is non-empty.
            if (transactionResponse.getPosMessageId().length() > 0) {
                globalAidlResponse.setTransIndexCode(transactionResponse.getPosMessageId());
            }
            String createdAt = transactionResponse.getCreatedAt();
            // Falls back to updatedAt when createdAt is empty. If both are empty, no parse is
            // attempted and date and time stay unset.
            if (createdAt.length() == 0) {
                createdAt = transactionResponse.getUpdatedAt();
            }
            if (createdAt.length() != 0) {
                String[] strArr = DATE_FORMATS;
                int i = 0;
                while (true) {
                    // Once both patterns have failed, a warning is logged and date stays null, so
                    // TransDate and TransTime are not set.
                    if (i >= 2) {
                        AppLogger.warnLogTagged("MineSecResponseMapper", "unknown 2C2P time format: " + createdAt);
                        break;
                    }
                    String pattern = strArr[i];
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        date = simpleDateFormat.parse(createdAt);
                        break;
                    } catch (Exception unused) {
                        i++;
                    }
                }
            }
            if (date != null) {
                // Both outputs are formatted in UTC, so TransDate and TransTime give the UTC
                // calendar date and clock time rather than device-local time.
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
                String format = simpleDateFormat2.format(date);
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                globalAidlResponse.setTransDate(format);
                SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
                simpleDateFormat3.setTimeZone(TimeZone.getTimeZone("UTC"));
                String format2 = simpleDateFormat3.format(date);
                Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
                globalAidlResponse.setTransTime(format2);
            }
            return;
        }
        // Only Success and Failed are handled; any other PosResponse subtype throws instead of
        // returning quietly.
        if (!(posResponse instanceof PosResponse.Failed)) {
            throw new NoWhenBranchMatchedException();
        }
        setFailure(globalAidlResponse, ((PosResponse.Failed) posResponse).getRspMsg());
    }

    /**
     * Marks the response failed with code "FF" and the given description. Other fields already set
     * are left as they were.
     */
    public static void setFailure(GlobalAidlResponse globalAidlResponse, String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        globalAidlResponse.setTransResult(false);
        globalAidlResponse.setRespCode("FF");
        globalAidlResponse.setRespDesc(desc);
    }
}
