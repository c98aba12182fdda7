/*
 * Builds a PayResultBean from a finished cloud transaction's GlobalAidlResponse and the request's
 * MsgBean, turns it into JSON and hands it to a coroutine on the IO dispatcher that stores a
 * PendingTransEntity through SaveAndScheduleUploadAction. Most response fields are copied across
 * as they are; the request fills in the caller name, POS id, paywizard id and any missing amount
 * or original TransIndexCode. parseLong turns the optional amount texts into nullable longs.
 * isReversalOrVoid is a separate check on a trans-type text.
 */
package app.payment2;

import app.api.LocalStoragePayloadParts;
import app.batch2.OpcDatabaseProvider;
import app.batch2.PayDataUtil;
import app.batch2.PendingTransEntity;
import app.keepalive.AppLogger;
import app.keepalive.MoneyUtils;
import app.payment.response.AppContextHolder;
import app.settlement.SaveAndScheduleUploadAction;

import android.text.TextUtils;

import com.brarovik.opc.http.dto.PayResultBean;
import com.brarovik.opc.serial.bean.MsgBean;
import com.brarovik.payment.aidl.BatchDetailInfo;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.StringUtil;

import java.util.TimeZone;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The app's own members of PaymentHelper, a class that R8 merged with Google Play services client
 * builders, BouncyCastle digests, TooltipCompat and RxJava internals and that stays out of the build
 * (those copies can't be pointed at the libraries line by line): saving a cloud transaction's
 * result for upload (saveResult, logged as "SubscribeResult") and the trans-type test of the staffed
 * batch records. The members are as they stand in PaymentHelper.
 */
public final class SubscribeResult {
    /**
     * Returns null for empty text, for the literal text "null", and for text that toLongOrNull
     * rejects. For example "1500" gives 1500L, while "12.50" or a number beyond the long range
     * gives null.
     */
    public static Long parseLong(String text) {
        Long parsed;
        int hasText = (StringUtil.isEmpty(text) || "null".equals(text)) ? 0 : 1;
        if (hasText == 0) {
            return null;
        }
        if (text != null) {
            parsed = StringsKt.toLongOrNull(text);
        } else {
            parsed = null;
        }
        return parsed;
    }

    /**
     * Trims the text and compares it with "Reversal" and "AuthVoid", ignoring case. " reversal "
     * gives true; null becomes "" and so gives false.
     */
    public static boolean isReversalOrVoid(String transType) {
        String trimmed;
        if (transType != null) {
            trimmed = StringsKt.trim(transType).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        if (!trimmed.equalsIgnoreCase("Reversal") && !trimmed.equalsIgnoreCase("AuthVoid")) {
            return false;
        }
        return true;
    }

    /**
     * Must be called with both arguments non-null, because both are read without a check. The
     * method returns once the save has been launched, before the row is written.
     */
    public static void saveResult(GlobalAidlResponse globalAidlResponse, MsgBean msgBean) {
        String oriTransIndexCode;
        PayResultBean payResultBean = new PayResultBean();
        payResultBean.setTransIndexCode(globalAidlResponse.getTransIndexCode());
        // The response's original TransIndexCode wins when it is non-empty; otherwise the
        // request's value is used, even if that one is empty too.
        if (TextUtils.isEmpty(globalAidlResponse.getOriTransIndexCode())) {
            oriTransIndexCode = msgBean.getOriTransIndexCode();
        } else {
            oriTransIndexCode = globalAidlResponse.getOriTransIndexCode();
        }
        payResultBean.setOriTransIndexCode(oriTransIndexCode);
        payResultBean.setMerchantId(globalAidlResponse.getMID());
        payResultBean.setTerminalId(globalAidlResponse.getTID());
        payResultBean.setTradeNo(globalAidlResponse.getTraceNum());
        payResultBean.setTransType(globalAidlResponse.getTransType());
        payResultBean.setTransScheme(globalAidlResponse.getTransScheme());
        payResultBean.setCallerName(msgBean.getCallerName());
        payResultBean.setTransResult(globalAidlResponse.getTransResult());
        payResultBean.setRespCode(globalAidlResponse.getRespCode());
        payResultBean.setRespDesc(globalAidlResponse.getRespDesc());
        payResultBean.setCardNum(globalAidlResponse.getCardNum());
        payResultBean.setCardBrand(globalAidlResponse.getCardBrand());
        payResultBean.setEntryMode(globalAidlResponse.getEntryMode());
        payResultBean.setCurrencyCode(globalAidlResponse.getCurrencyCode());
        payResultBean.setTransDate(globalAidlResponse.getTransDate());
        payResultBean.setTransTime(globalAidlResponse.getTransTime());
        payResultBean.setPosId(msgBean.getPosId());
        payResultBean.setMerchantName(globalAidlResponse.getMerchantName());
        // The terminal serial number is read from the ro.serialno system property at save time,
        // not taken from the response.
        payResultBean.setSn(MoneyUtils.getSystemProperty("ro.serialno"));
        payResultBean.setInvoiceNum(globalAidlResponse.getInvoiceNum());
        payResultBean.setTransId(globalAidlResponse.getTransID());
        payResultBean.setEmvAid(globalAidlResponse.getEmvAid());
        payResultBean.setEmvAppName(globalAidlResponse.getEmvAppName());
        payResultBean.setEmvCryptogram(globalAidlResponse.getEmvCryptogram());
        payResultBean.setEmvTVR(globalAidlResponse.getEmvTVR());
        // On a successful result the response amount is tried first and the request amount second.
        // On a failed result only the request amount is used. For example, a success with
        // TransAmount "null" and a request amount of "2500" stores 2500.
        boolean hasAmount = true;
        Number amount;
        if (globalAidlResponse.getTransResult()) {
            String transAmount = globalAidlResponse.getTransAmount();
            if (StringUtil.isEmpty(transAmount) || "null".equals(transAmount)) {
                hasAmount = false;
            }
            if (hasAmount && transAmount != null) {
                amount = StringsKt.toLongOrNull(transAmount);
            } else {
                amount = null;
            }
            if (amount == null) {
                // Fall back to the amount of the original request
                hasAmount = true;
                String transAmount2 = msgBean.getTransAmount();
                if (StringUtil.isEmpty(transAmount2) || "null".equals(transAmount2)) {
                    hasAmount = false;
                }
                if (hasAmount && transAmount2 != null) {
                    amount = StringsKt.toLongOrNull(transAmount2);
                } else {
                    amount = null;
                }
            }
        } else {
            String transAmount3 = msgBean.getTransAmount();
            if (StringUtil.isEmpty(transAmount3) || "null".equals(transAmount3)) {
                hasAmount = false;
            }
            if (hasAmount && transAmount3 != null) {
                amount = StringsKt.toLongOrNull(transAmount3);
            } else {
                amount = null;
            }
        }
        // When neither amount parses, setTransAmount is skipped and the bean keeps its default.
        if (amount != null) {
            // intValue narrows the long to int, so a value beyond the int range wraps. For example
            // 3000000000 becomes -1294967296.
            payResultBean.setTransAmount(amount.intValue());
        }
        payResultBean.setOriTransId(globalAidlResponse.getOriTransId());
        payResultBean.setPaywizardId(msgBean.getPaywizardId());
        payResultBean.setCardUniqueId(globalAidlResponse.getCardUniqueId());
        payResultBean.setExpiryDate(globalAidlResponse.getExpiryDate());
        // The optional amounts go through parseLong, so empty, "null" or unparsable text is stored
        // as null rather than 0.
        payResultBean.setOtherAmount(parseLong(globalAidlResponse.getOtherAmount()));
        payResultBean.setTipAmount(parseLong(globalAidlResponse.getTipAmount()));
        payResultBean.setBalance(parseLong(globalAidlResponse.getBalance()));
        payResultBean.setDccOriCurrencyCode(globalAidlResponse.getDccOriCurrencyCode());
        payResultBean.setDccOriAmount(parseLong(globalAidlResponse.getDccOriAmount()));
        payResultBean.setDccFee(parseLong(globalAidlResponse.getDccFee()));
        payResultBean.setDccExchangeRate(globalAidlResponse.getDccExchangeRate());
        payResultBean.setDccMarkUp(globalAidlResponse.getDccMarkUp());
        payResultBean.setDccFooterText(globalAidlResponse.getDccFooterText());
        payResultBean.setCountryCode(globalAidlResponse.getCountryCode());
        payResultBean.setMerchantAddress(globalAidlResponse.getMerchantAddress());
        payResultBean.setRrn(globalAidlResponse.getRRN());
        payResultBean.setAuthCode(globalAidlResponse.getAuthCode());
        payResultBean.setOriRrn(globalAidlResponse.getOriRrn());
        payResultBean.setBatch(globalAidlResponse.getBatchNum());
        payResultBean.setSignatureImage(globalAidlResponse.getSignatureImage());
        payResultBean.setOriInvoiceNum(globalAidlResponse.getOriInvoiceNum());
        payResultBean.setOriTransType(globalAidlResponse.getOriTransType());
        payResultBean.setHasMSR(globalAidlResponse.getHasMSR());
        BatchDetailInfo batchDetailInfo = globalAidlResponse.getBatchDetailInfo();
        String batchDetailJson;
        // The batch detail is stored as embedded JSON text, or null when the response has none.
        if (batchDetailInfo != null) {
            batchDetailJson = GsonUtils.getInstance().toJson(batchDetailInfo);
        } else {
            batchDetailJson = null;
        }
        payResultBean.setBatchDetailInfo(batchDetailJson);
        payResultBean.setUnifiedCategory(globalAidlResponse.getUnifiedCategory());
        payResultBean.setUnifiedCode(globalAidlResponse.getUnifiedCode());
        payResultBean.setDutyFreeAmount(globalAidlResponse.getDutyFreeAmount());
        // The epoch-millisecond time and the default zone id record when the result was saved, not
        // when the transaction ran.
        payResultBean.setTerminalDateTime(String.valueOf(System.currentTimeMillis()));
        payResultBean.setTerminalTimezone(TimeZone.getDefault().getID());
        // The response payload is split into a storable payload and a separate PAN cipher part.
        // Each part is set only when it is non-empty, so an empty part leaves the bean's default
        // in place.
        LocalStoragePayloadParts splitForLocalStorage = PayDataUtil.splitForLocalStorage(globalAidlResponse.getPayloadData());
        String payloadData = splitForLocalStorage.payloadData;
        if (payloadData != null) {
            if (payloadData.length() != 0) {
                payResultBean.setPayloadData(payloadData);
            }
        }
        String localPanCipher = splitForLocalStorage.localPanCipher;
        if (localPanCipher != null && localPanCipher.length() != 0) {
            payResultBean.setLocalPanCipher(localPanCipher);
        }
        String json = GsonUtils.getInstance().toJson(payResultBean);
        // checkNotNull throws NullPointerException if Gson returned null, before any save is
        // attempted.
        Intrinsics.checkNotNull(json);
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // launch returns at once, so this try only catches failures while the arguments are
            // built, such as AppContextHolder throwing IllegalStateException when there is no
            // application yet. An exception inside the coroutine itself does not reach this catch.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveAndScheduleUploadAction(OpcDatabaseProvider.instance.getDatabase(AppContextHolder.getContext()).getRegistry(), new PendingTransEntity(json, 1, currentTimeMillis, null, 193), null));
        } catch (Exception e) {
            // The failure is only logged. The caller is not told, and the result is not saved.
            AppLogger.errorLogWithThrowable("SubscribeResult", "saveAndScheduleUpload failed", e);
        }
    }
}
