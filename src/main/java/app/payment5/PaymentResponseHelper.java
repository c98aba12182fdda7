/*
 * Turns one payment request and response pair into a JSON transaction record and queues it for
 * upload. buildUploadJson drops control-type requests and records with no caller package.
 * Otherwise it copies response fields into a Transaction, fills gaps from the request JSON through
 * getStringOrDefault, converts amounts with parseAmount and normalizes the date and time to
 * yyyyMMddHHmmss. uploadAsync, reached directly or through sendResponse, hands that JSON to an IO
 * executor, which wraps it in a PendingTransEntity and launches SaveAndUploadAction to store it
 * and trigger the upload scheduler. The class has no fields, so calls share no state.
 */
package app.payment5;

import com.google.gson.Gson;

import app.api.LocalStoragePayloadParts;
import app.batch2.PayDataUtil;
import app.batch2.OpcDatabaseProvider;
import app.batch2.PendingTransDao;
import app.batch2.PendingTransEntity;
import app.payment.response.AppContextHolder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.keepalive.AppLogger;
import app.keepalive.MoneyUtils;
import kotlin.jvm.internal.Intrinsics;
import D7.LazyFactory;
import kotlin.text.StringsKt;

import com.brarovik.opc.http.dto.Transaction;
import com.brarovik.payment.aidl.BatchDetailInfo;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.AppThreadExecutors;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Helper for builder upload request.
 */
public final class PaymentResponseHelper {
    /**
     * Returns null, and so nothing is uploaded, for control requests or when no package name is
     * known; otherwise returns the Gson form of the filled Transaction. requestContent must be
     * non-null.
     */
    public static String buildUploadJson(String respContent, String requestContent, String aidlPackage) {
        Intrinsics.checkNotNullParameter(requestContent, "requestContent");

        boolean ignoreTrans = false;
        JSONObject reqJson = null;
        // If requestContent is not valid JSON the exception is swallowed and reqJson stays null.
        // The record is then built from the response alone, and every request fallback becomes an
        // empty string.
        try {
            reqJson = new JSONObject(requestContent);
            String transType = reqJson.optString("TransType", "");
            // Only these four request types are skipped; any other type, including an empty or
            // missing one, goes on to be recorded.
            if (transType.equals(GlobalAidlRequest.GetPosInfo)
                    || transType.equals(GlobalAidlRequest.QueryTransaction)
                    || transType.equals(GlobalAidlRequest.GetLastSettleInfo)
                    || transType.equals(GlobalAidlRequest.GetCurrentBatchInfo)) {
                // It is control class instructions, so no records are made
                ignoreTrans = true;
            }
        } catch (Exception ignored) {
        }
        if (ignoreTrans) {
            return null;
        }

        GlobalAidlResponse response;
        // This must be a business response
        Gson gson = new Gson();
        response = (GlobalAidlResponse) gson.fromJson(respContent, GlobalAidlResponse.class);

        // Package lookup order: the argument, then the value stored in MMKV, then the empty
        // string, which the next check rejects.
        if (aidlPackage == null) {
            aidlPackage = MMKVHelper.getInstance().getAidlPackage();
            if (aidlPackage == null) {
                aidlPackage = "";
            }
        }
        if (StringUtil.isEmpty(aidlPackage)) {
            AppLogger.debugLogTagged("PaymentResponseHelper",
                    "The aidlPackage is empty, so the records are not uploaded. ");
            return null;
        }

        Transaction transaction = new Transaction();
        transaction.setTransResult(response.getTransResult());
        transaction.setRespCode(response.getRespCode());
        transaction.setRespDesc(response.getRespDesc());
        transaction.setCallerName(response.getCallerName());
        // A supplemental request for the parameter transIndexCode
        transaction.setTransIndexCode(getStringOrDefault(
                reqJson, response.getTransIndexCode(), "TransIndexCode"));
        transaction.setApprovalCode(response.getApprovalCode());
        // Entry mode is copied only when positive, so a zero or negative value leaves the field
        // unset.
        if (response.getEntryMode() > 0) {
            transaction.setEntryMode(response.getEntryMode());
        }
        transaction.setExpDate(response.getExpiryDate());
        transaction.setCardBrand(response.getCardBrand());
        // Amount strings become whole numbers through parseAmount; a null or empty string leaves
        // the field null.
        transaction.setOtherAmount(parseAmount(response.getOtherAmount()));
        transaction.setTipAmount(parseAmount(response.getTipAmount()));
        transaction.setBalance(parseAmount(response.getBalance()));
        transaction.setTaxAmount(parseAmount(response.getTaxAmount()));
        transaction.setDccOriCurrencyCode(response.getDccOriCurrencyCode());
        transaction.setDccOriAmount(parseAmount(response.getDccOriAmount()));
        transaction.setDccFee(parseAmount(response.getDccFee()));
        transaction.setDccExchangeRate(response.getDccExchangeRate());
        transaction.setDccMarkUp(response.getDccMarkUp());
        transaction.setDccFooterText(response.getDccFooterText());
        transaction.setCountryCode(response.getCountryCode());
        transaction.setMerchantName(response.getMerchantName());
        transaction.setMerchantAddress(response.getMerchantAddress());
        transaction.setAuthCode(response.getAuthCode());
        transaction.setOriTransIndexCode(response.getOriTransIndexCode());
        transaction.setOriInvoiceNum(response.getOriInvoiceNum());
        transaction.setOriTransId(response.getOriTransId());
        transaction.setOriRrn(response.getOriRrn());
        transaction.setOriTransType(response.getOriTransType());
        transaction.setEmvAid(response.getEmvAid());
        transaction.setEmvAppName(response.getEmvAppName());
        transaction.setEmvCryptogram(response.getEmvCryptogram());
        transaction.setEmvTvr(response.getEmvTVR());
        transaction.setAdditionalInfo(response.getAdditionalInfo());
        transaction.setIsKeyLoaded(response.getIsKeyLoaded());
        transaction.setPackageName(aidlPackage);

        transaction.setMid(response.getMID());
        transaction.setTid(response.getTID());
        transaction.setBatch(response.getBatchNum());
        transaction.setCardPan(response.getCardNum());
        // The response's trans type wins; the request's TransType is used only when the response
        // value is empty.
        transaction.setType(getStringOrDefault(reqJson, response.getTransType(), "TransType"));
        // A supplemental request for the TransAmount parameter
        String amountStr = getStringOrDefault(reqJson, response.getTransAmount(), "TransAmount");
        // When the amount is missing from both the response and the request, parseAmount gives
        // null and the record stores 0.
        Long amount = parseAmount(amountStr);
        transaction.setAmount(amount != null ? amount : 0);
        transaction.setTrace(response.getTraceNum());

        // dateTimeStr starts as the trimmed response date, or empty when the date is null; the
        // branches below replace it with a 14-digit yyyyMMddHHmmss string.
        String dateTimeStr = "";
        String date = response.getTransDate();
        if (date != null) {
            date = StringsKt.trim((CharSequence) date).toString();
        }
        if (date != null) {
            dateTimeStr = date;
        }

        String time = response.getTransTime();
        if (time != null) {
            time = StringsKt.trim((CharSequence) time).toString();
        }
        if (time == null) {
            time = "";
        }

        String trimmedDate = dateTimeStr;
        String trimmedTime = time;
        // With both date and time present, each pattern is tried in order on "date time" and the
        // first that parses strictly wins. For example, date 2025-10-22 with time 14:22:12 matches
        // the first pattern and gives 20251022142212.
        if (trimmedDate.length() > 0 && trimmedTime.length() > 0) {
            String formattedDate = null;

            // 尝试多种常见格式
            String[] formatStrings = {
                    "yyyy-MM-dd HH:mm:ss",  // 2025-10-22 14:22:12
                    "yyyyMMdd HHmmss",      // 20251022 142212
                    "dd/MM/yyyy HH:mm:ss",  // 22/10/2025 14:22:12
                    "dd/MM/yyyy HHmmss"     // 22/10/2025 142212
            };

            for (String formatStr : formatStrings) {
                try {
                    SimpleDateFormat inputFormat = new SimpleDateFormat(formatStr, Locale.US);
                    inputFormat.setLenient(false);
                    Date parsedDate = inputFormat.parse(trimmedDate + " " + trimmedTime);
                    if (parsedDate != null) {
                        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                        formattedDate = outputFormat.format(parsedDate);
                        break;
                    }
                } catch (ParseException ignore) {
                    // 尝试下一种格式
                }
            }

            // 如果仍然失败，直接拼接（假设输入已经是 yyyyMMddHHmmss）
            if (formattedDate == null) {
                // When no pattern fits, the plain concatenation is kept only if it is exactly 14
                // digits. An 8-character date with a 5-character time gives 13 characters, so the
                // current local time is used instead.
                formattedDate = trimmedDate + trimmedTime;
                boolean allDigits = formattedDate.length() == 14;
                for (int i = 0; allDigits && i < formattedDate.length(); i++) {
                    if (!Character.isDigit(formattedDate.charAt(i))) {
                        allDigits = false;
                    }
                }
                if (!allDigits) {
                    formattedDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                }
            }

            dateTimeStr = formattedDate;
        } else if (trimmedDate.length() > 0) {
            // 日期格式不一样,系统会自动赠加时间
            String formattedDate = null;

            // 尝试多种常见格式
            String[] formatStrings = {
                    "dd/MM/yyyy",  // 22/10/2025
                    "yyyy-MM-dd",  // 2025-10-22
                    "yyyyMMdd"     // 20251022
            };

            // 提取日期的有效部分
            String cleanDate = StringsKt.trim((CharSequence) trimmedDate).toString();

            // 尝试解析日期
            for (String formatStr : formatStrings) {
                try {
                    SimpleDateFormat inputFormat = new SimpleDateFormat(formatStr, Locale.US);
                    inputFormat.setLenient(false);
                    Date parsedDate = inputFormat.parse(cleanDate);

                    // Only the day comes from the response; hour, minute and second are taken from
                    // the current clock. For example, 22/10/2025 parsed at 09:05:30 gives
                    // 20251022090530.
                    if (parsedDate != null) {
                        // 设置当前时间（时、分、秒）
                        Calendar cal = Calendar.getInstance();
                        int currentHour = cal.get(Calendar.HOUR_OF_DAY);
                        int currentMinute = cal.get(Calendar.MINUTE);
                        int currentSecond = cal.get(Calendar.SECOND);

                        // 创建新的日期对象，保留解析的日期，使用当前时间
                        Calendar resultCal = Calendar.getInstance();
                        resultCal.setTime(parsedDate);
                        resultCal.set(Calendar.HOUR_OF_DAY, currentHour);
                        resultCal.set(Calendar.MINUTE, currentMinute);
                        resultCal.set(Calendar.SECOND, currentSecond);

                        // 格式化为标准格式
                        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                        formattedDate = outputFormat.format(resultCal.getTime());
                        break;
                    }
                } catch (ParseException ignore) {
                    // 尝试下一种格式
                }
            }
            if (formattedDate != null) {
                dateTimeStr = formattedDate;
            } else {
                // No date pattern matched, so the value is cleared and replaced with the current
                // time below.
                dateTimeStr = "";
            }
        }

        // This also covers a time with no date: neither branch runs, dateTimeStr stays empty, and
        // the current local time is recorded.
        if (dateTimeStr.isEmpty()) {
            dateTimeStr = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        }
        transaction.setDateTime(dateTimeStr);

        // The device serial is read from the ro.serialno system property.
        transaction.setSn(MoneyUtils.getSystemProperty("ro.serialno"));
        transaction.setInvoice(response.getInvoiceNum());
        transaction.setCardUniqueId(response.getCardUniqueId());
        transaction.setCurrencyCode(getStringOrDefault(
                reqJson, response.getCurrencyCode(), "CurrencyCode"));
        transaction.setTransId(response.getTransID());

        String transScheme = response.getTransScheme();
        // A null or empty scheme is recorded as Credit.
        if (transScheme == null || Intrinsics.areEqual(transScheme, "")) {
            transScheme = "Credit";
        } else {
            transScheme = response.getTransScheme();
        }
        transaction.setTransScheme(transScheme);

        transaction.setRrn(response.getRRN());
        transaction.setDutyFreeAmount(response.getDutyFreeAmount());
        transaction.setHasMSR(response.getHasMSR());
        BatchDetailInfo batchDetailInfo = response.getBatchDetailInfo();
        String batchDetailInfoString = null;
        if (batchDetailInfo != null) {
            // Batch details are nested as a JSON string, or left null when the response has none.
            batchDetailInfoString = GsonUtils.getInstance().toJson(batchDetailInfo);
        }
        transaction.setBatchDetailInfo(batchDetailInfoString);
        transaction.setUnifiedCategory(response.getUnifiedCategory());
        transaction.setUnifiedCode(response.getUnifiedCode());
        // Terminal time is recorded separately as epoch milliseconds plus the default time zone
        // ID, next to the normalized trans date.
        transaction.setTerminalDateTime(String.valueOf(System.currentTimeMillis()));
        transaction.setTerminalTimezone(TimeZone.getDefault().getID());

        // email 参数推送
        String email = response.getEmail();
        // Email is set only when non-blank, and it is stored trimmed.
        if (email != null && !StringsKt.isBlank(email)) {
            email = response.getEmail();
            Intrinsics.checkNotNullExpressionValue(email, "getEmail(...)");
            email = StringsKt.trim((CharSequence) email).toString();
            transaction.setEmail(email);
        }

        // ESign 参数推送
        String eSign = response.getESign();
        // ESign is set only when non-blank and, unlike email, is stored untrimmed.
        if (eSign != null && !StringsKt.isBlank(eSign)) {
            transaction.setESign(response.getESign());
        }

        // MDBCode
        String mdbCode = null;
        // mdbCode comes only from the request JSON; a blank or absent value leaves the field
        // unset.
        if (reqJson != null) {
            mdbCode = reqJson.optString("mdbCode", "");
            if (mdbCode != null && StringsKt.isBlank(mdbCode)) {
                mdbCode = null;
            }
        }
        if (mdbCode != null) {
            transaction.setMdbCode(mdbCode);
        }

        // PayDataUtil splits the response payload into a payload part and a PAN cipher part; each
        // part is copied only when non-empty.
        LocalStoragePayloadParts parts = PayDataUtil.splitForLocalStorage(response.getPayloadData());
        String localPayloadData = parts.payloadData;
        if (localPayloadData != null && localPayloadData.length() != 0) {
            transaction.setPayloadData(localPayloadData);
        }
        String localPanCipher = parts.localPanCipher;
        if (localPanCipher != null && localPanCipher.length() != 0) {
            transaction.setLocalPanCipher(localPanCipher);
        }

        return (new Gson()).toJson(transaction);
    }

    /**
     * Converts a decimal string to a whole number by truncation, so "12.99" gives 12 and "-0.5"
     * gives 0. Empty input returns null; a non-numeric string throws NumberFormatException to the
     * caller.
     */
    public static Long parseAmount(String str) {
        if (StringUtil.isEmpty(str)) {
            return null;
        }
        Intrinsics.checkNotNull(str);
        return (long) Double.parseDouble(str);
    }

    /**
     * Prefers the non-empty value, then the request's string under key, then the empty string; a
     * null json also yields the empty string. For example, value "" with {"CurrencyCode":"EUR"}
     * returns "EUR".
     */
    public static String getStringOrDefault(JSONObject json, String value, String key) {
        if (!StringUtil.isEmpty(value)) {
            Intrinsics.checkNotNull(value);
            return value;
        }
        String jsonStr = "";
        if (json != null) {
            jsonStr = json.optString(key, "");
        }
        return jsonStr != null ? jsonStr : "";
    }

    /** The staffed screen's name for {@link #uploadAsync}. */
    public void sendResponse(String respContent, String requestContent, String aidlPackage) {
        uploadAsync(respContent, requestContent, aidlPackage);
    }

    /**
     * Does nothing when buildUploadJson returns null or when no IO executor is available.
     * Otherwise it returns at once and saves the record on a background thread.
     */
    public void uploadAsync(String respContent, String requestContent, String aidlPackage) {
        Intrinsics.checkNotNullParameter(requestContent, "requestContent");
        String requestJson = buildUploadJson(respContent, requestContent, aidlPackage);
        if (requestJson == null) {
            return;
        }
        String networkType = null;
        // PreferNetworkType is read from the request, and an empty value is passed as null to
        // LazyFactory.resolveNetworkType. A parse error, or a blank requestContent, leaves
        // networkType null.
        if (!StringsKt.isBlank(requestContent)) {
            try {
                String optString = new JSONObject(requestContent).optString("PreferNetworkType", "");
                Intrinsics.checkNotNull(optString);
                if (optString.length() <= 0) {
                    optString = null;
                }
                networkType = LazyFactory.resolveNetworkType(optString);
            } catch (Exception ignore) {
            }
        }

        AppThreadExecutors executors = AppThreadExecutors.Companion.getInstance();
        if (executors == null) {
            return;
        }
        Executor executor = executors.io();
        if (executor == null) {
            return;
        }
        final String entityTag = networkType;
        // Stores the record as a pending upload (kind 0, tagged with the preferred network) and
        // schedules the upload queue on an IO scope.
        executor.execute(() -> {
            try {
                // The entity holds the upload JSON, the current time and the resolved network tag.
                // A failure while building it or opening the database is logged, and the record is
                // dropped.
                PendingTransEntity pendingTransEntity = new PendingTransEntity(requestJson, 0, System.currentTimeMillis(), entityTag, 133);
                PendingTransDao registry = OpcDatabaseProvider.INSTANCE.getDatabase(AppContextHolder.getContext()).sharedRegistry();
                // The coroutine runs in a new IO scope that nothing keeps a reference to, so this
                // lambda returns without waiting for the insert.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveAndUploadAction(registry, pendingTransEntity, null));
            } catch (Exception e) {
                AppLogger.errorLogWithThrowable("PaymentResponseHelper", "saveAndScheduleUpload failed", e);
            }
        });
    }
}
