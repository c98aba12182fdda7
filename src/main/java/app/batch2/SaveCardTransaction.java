/*
 * Records one card transaction from a payment response, then adjusts the stored status of the
 * transaction it refers to. It takes a fresh receipt number from the repository, copies the
 * response fields into a TransactionRecord, derives the timestamp, provider label and starting
 * status, and inserts the record. If the response names an original transaction that is found
 * locally, a capture marks a pre-auth original complete, and a void or reversal marks a non-void
 * original void. The generated receipt number is returned.
 */
package app.batch2;

import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.MMKVHelper;

import app.keepalive.AppLogger;
import app.payment2.SubscribeResult;

import java.util.Date;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class SaveCardTransaction extends SuspendLambda implements Function1<Object, Object> {
    public final StaffedBatchRepository repo;
    public final GlobalAidlResponse response;
    public final String receiptNo;

    public SaveCardTransaction(StaffedBatchRepository repo, GlobalAidlResponse response, String transId, Continuation continuation) {
        super(1, continuation);
        this.repo = repo;
        this.response = response;
        this.receiptNo = transId;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new SaveCardTransaction(this.repo, this.response, this.receiptNo, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((SaveCardTransaction) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);

        StaffedBatchRepository repo = this.repo;
        // This generated number is what the method stores first in the record, logs and returns.
        // The constructor's third argument, kept in the receiptNo field, is a different value
        // placed later in the record.
        String receiptNo = StaffedBatchRepository.nextTransNo(repo);

        GlobalAidlResponse response = this.response;
        String merchantName = response.getMerchantName();
        String merchantAddress = response.getMerchantAddress();
        String merchantCity = response.getMerchantCity();
        String merchantState = response.getMerchantState();
        String merchantCityCode = response.getMerchantCityCode();
        String merchantTelephone = response.getMerchantTelephone();
        String mid = response.getMID();
        String tid = response.getTID();
        String transId = response.getTransID();
        String transIndexCode = response.getTransIndexCode();
        String transScheme = response.getTransScheme();
        String transType = response.getTransType();
        String oriTransId = response.getOriTransId();
        String oriTransType = response.getOriTransType();
        String invoiceNum = response.getInvoiceNum();
        String cardNum = response.getCardNum();
        String cardUniqueId = response.getCardUniqueId();
        Integer entryMode = Integer.valueOf(response.getEntryMode());
        String accountType = response.getAccountType();
        String cardBrand = response.getCardBrand();
        String transAmount = response.getTransAmount();
        String tipAmount = response.getTipAmount();
        String otherAmount = response.getOtherAmount();
        String emvAid = response.getEmvAid();
        String authCode = response.getAuthCode();
        String respCode = response.getRespCode();
        String traceNum = response.getTraceNum();
        String emvTVR = response.getEmvTVR();
        String emvTSI = response.getEmvTSI();

        String date = response.getTransDate();
        // Date and time are trimmed, and null becomes empty text so the length checks below hold.
        String dateStr = date != null ? StringsKt.trim((CharSequence) date).toString() : null;
        dateStr = dateStr != null ? dateStr : "";

        String time = response.getTransTime();
        String timeStr = time != null ? StringsKt.trim((CharSequence) time).toString() : null;
        timeStr = timeStr != null ? timeStr : "";

        String dateTime;
        // The concatenation is used only when both parts are non-blank. Otherwise the current time
        // is formatted with DATE_FORMAT_SECOND, so the stored value is never empty.
        if (dateStr.length() > 0 && timeStr.length() > 0) {
            dateTime = dateStr + timeStr;
        } else {
            dateTime = StaffedBatchRepository.DATE_FORMAT_SECOND.format(new Date());
        }

        String currencyCode = response.getCurrencyCode();
        String cvmResult = response.getCvmResult();
        String cardHolderName = response.getCardHolderName();
        String surchargeAmount = response.getSurchargeAmount();
        String signatureRequired = response.getSignatureRequired();

        // The provider label comes from the payment app package name kept in MMKV under
        // "AidlPackageName". Offline and online package variants map to the same label, and an
        // unknown or empty name leaves it null.
        String packageName = MMKVHelper.getInstance().getString("AidlPackageName", "");
        String aidlPackageName = StringsKt.trim((CharSequence) packageName).toString();
        String provider;
        switch (aidlPackageName) {
            case "com.smartpos.attd.nuvei.ca.smartpay.offline":
            case "com.smartpos.attd.nuvei.ca.smartpay":
                provider = "NUVEI";
                break;
            case "com.smartpos.firstdata.brarovik.smartpay":
                provider = "FISERV";
                break;
            case "com.smartpos.global.heartland.smartpay.offline":
            case "com.smartpos.global.heartland.smartpay":
                provider = "GLOBAL";
                break;
            case "com.smartpos.paywizard.tsys.smartpay.offline":
            case "com.smartpos.paywizard.tsys.smartpay":
                provider = "TSYS";
                break;
            case "com.smartpos.elavon.payment.offline":
            case "com.smartpos.elavon.payment":
                provider = "ELAVON";
                break;
            default:
                provider = null;
                break;
        }

        String signatureImage = response.getSignatureImage();

        String transTypeVal = response.getTransType();
        String transTypeStr = transTypeVal != null ? StringsKt.trim((CharSequence) transTypeVal).toString() : null;
        // A PreAuth type (trimmed, case-insensitive) starts as pending, because the capture branch
        // below is what completes it. Every other type is stored as complete.
        String status = StringsKt.equals(transTypeStr, "PreAuth", true) ? "pending" : "complete";

        // Arguments are positional. this.receiptNo sits after signatureRequired, apart from the
        // generated receipt number in the first slot.
        TransactionRecord transactionRecord = new TransactionRecord(receiptNo, false, merchantName, merchantAddress,
                merchantCity, merchantState, merchantCityCode, merchantTelephone, mid, tid, transId, transIndexCode,
                transScheme, transType, oriTransId, oriTransType, invoiceNum, cardNum, cardUniqueId, entryMode,
                accountType, cardBrand, transAmount, tipAmount, otherAmount, emvAid, authCode, respCode, traceNum,
                emvTVR, emvTSI, dateTime, currencyCode, cvmResult, cardHolderName, surchargeAmount, signatureRequired,
                this.receiptNo, provider, signatureImage, status, 1);

        BatchDao dao = repo.getTransDao();
        // The new record is inserted first. The lookup and status change below are separate
        // database calls made after it.
        dao.insert(transactionRecord);

        // Update the status of the original transaction
        String originalIdVal = transactionRecord.oriTransId;
        String originalId = originalIdVal != null ? StringsKt.trim((CharSequence) originalIdVal).toString() : null;
        originalId = originalId != null ? originalId : "";

        // A blank or missing original id skips the lookup entirely.
        if (originalId.length() != 0) {
            BatchDao dao2 = repo.getTransDao();
            // TransactionQueryTask(originalId, 3) runs as a read-only lookup. A null result means
            // the original is not stored locally, and no status changes.
            TransactionRecord originalRecord = (TransactionRecord) androidx.room.util.DBUtil.performBlocking(
                    (androidx.room.RoomDatabase) dao2.database, true, false, new TransactionQueryTask(originalId, 3));

            if (originalRecord != null) {
                // The capture check uses the new transaction's type, trimmed and compared without
                // case.
                boolean isCompletion = StringsKt.equals(
                        transType != null ? StringsKt.trim((CharSequence) transType).toString() : null,
                        "AuthCompletion", true);
                String originalTransId = originalRecord.transId;
                long originalRowId = originalRecord.id;
                String originalTransType = originalRecord.transType;

                if (isCompletion) {
                    String statusStr = originalTransType != null
                            ? StringsKt.trim((CharSequence) originalTransType).toString() : null;
                    // A capture completes only a PreAuth original. A capture that points at any
                    // other type changes nothing and also bypasses the void branch.
                    if (StringsKt.equals(statusStr, "PreAuth", true)) {
                        BatchDao dao3 = repo.getTransDao();
                        androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) dao3.database, false, true,
                                new UpdateBatchTransFunction(originalRowId, "complete", 1));

                        AppLogger.infoLogTagged("update preauth " + originalTransId + " status to complete after capture", "StaffedBatchTransRepo");
                    }
                } else if (SubscribeResult.isReversalOrVoid(transType) && !SubscribeResult.isReversalOrVoid(originalTransType)) {
                    BatchDao dao4 = repo.getTransDao();
                    // UpdateBatchTransFunction gets status strings here with kind 1, while
                    // UpdateLastSignature passes a signature with kind 0.
                    androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) dao4.database, false, true,
                            new UpdateBatchTransFunction(originalRowId, "void", 1));

                    AppLogger.infoLogTagged("update original " + originalTransId + " (" + originalTransType + ") status to void", "StaffedBatchTransRepo");
                }
            }
        }

        // Logs the generated receipt number next to the host's transaction id.
        AppLogger.infoLogTagged("saveCardTransaction receiptNo=" + receiptNo + " transId=" + response.getTransID(), "StaffedBatchTransRepo");
        return receiptNo;
    }
}
