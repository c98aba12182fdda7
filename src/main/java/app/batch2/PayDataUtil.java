package app.batch2;

import android.util.Base64;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.api.LocalStoragePayloadParts;
import app.api.OpcKeyCache;
import app.keepalive.AppLogger;

import com.brarovik.util.AndroidAESGCMUtil;
import com.brarovik.util.MMKVHelper;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * The insert adapters of OpcTransDatabase's tables, one class for all (R8 merged them); kind picks
 * the table, and createQuery and bind must follow the same kind: 0 local_trans_record, 1
 * opc_pending_trans, 2 prepaid_card_trans, 3 staffed_receipt_no_counter, 4
 * staffed_cash_tran_id_counter, 5 staffed_current_batch_trans, 6 staffed_settled_batch_trans, 7
 * staffed_settlement_info. An id of 0 binds as NULL, so the database assigns it. The static helpers
 * (QR settings, the card number kept out of stored payloads) were merged into it as well.
 */
public final class PayDataUtil extends EntityInsertAdapter<Object> {
    public final int kind;

    public PayDataUtil(int kind) {
        this.kind = kind;
    }

    public final long insertAndGetId(SQLiteConnection connection, Object entity) {
        return insertAndReturnId(connection, entity);
    }

    @Override
    public String createQuery() {
        switch (kind) {
            case 0:
                return "INSERT OR REPLACE INTO `local_trans_record` (`id`,`channel`,`paymentPackage`,`transIndexCode`,`transId`,`transType`,`transResult`,`responseJson`,`createdAt`,`expireAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR ABORT INTO `opc_pending_trans` (`id`,`transJson`,`uploadKind`,`status`,`retryCount`,`nextRetryTime`,`preferNetworkType`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR ABORT INTO `prepaid_card_trans` (`id`,`transIndexCode`,`transId`,`cardNum`,`rrn`,`hostResponseJson`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 3:
                return "INSERT OR ABORT INTO `staffed_receipt_no_counter` (`date`,`lastSeq`) VALUES (?,?)";
            case 4:
                return "INSERT OR ABORT INTO `staffed_cash_tran_id_counter` (`id`,`lastSeq`) VALUES (?,?)";
            case 5:
                return "INSERT OR ABORT INTO `staffed_current_batch_trans` (`id`,`receiptNo`,`isCash`,`merchantName`,`merchantAddress`,`merchantCity`,`merchantState`,`merchantCityCode`,`merchantTelephone`,`mid`,`tid`,`transId`,`transIndexCode`,`transScheme`,`transType`,`oriTransId`,`oriTransType`,`invoiceNum`,`cardNum`,`cardUniqueId`,`entryMode`,`accountType`,`cardBrand`,`transAmount`,`tipAmount`,`otherAmount`,`emvAid`,`authCode`,`respCode`,`traceNum`,`emvTvr`,`emvTsi`,`transDate`,`currencyCode`,`cvmResult`,`cardHolderName`,`surchargeAmount`,`signatureRequired`,`appVersion`,`appName`,`signatureImage`,`status`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 6:
                return "INSERT OR ABORT INTO `staffed_settled_batch_trans` (`id`,`settlementId`,`batchId`,`isCash`,`amount`,`surchargeAmount`,`tipAmount`,`transId`,`tranTime`,`transType`,`oriTransType`,`oriTransId`,`cardType`,`cardNum`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR ABORT INTO `staffed_settlement_info` (`id`,`mid`,`tid`,`batchId`,`merchantName`,`merchantAddress`,`merchantCity`,`merchantState`,`merchantCityCode`,`merchantTelephone`,`respCode`,`currencyCode`,`settledAt`,`uncapturedPreAuthCount`,`uncapturedPreAuthAmount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public void bind(SQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0: {
                LocalTransRecord r = (LocalTransRecord) entity;
                bindAll(statement, r.id, r.channel, r.paymentPackage, r.transIndexCode, r.transId, r.transType, r.transResult, r.responseJson, r.createdAt, r.expireAt);
                return;
            }
            case 1: {
                PendingTransEntity p = (PendingTransEntity) entity;
                bindAll(statement, p.id, p.transJson, p.uploadKind, p.status, p.retryCount, p.nextRetryTime, p.preferNetworkType, p.createdAt);
                return;
            }
            case 2: {
                PrepaidCardTransEntity p = (PrepaidCardTransEntity) entity;
                bindAll(statement, p.id, p.transIndexCode, p.transId, p.cardNum, p.rrn, p.hostResponseJson, p.createdAt);
                return;
            }
            case 3: {
                StaffedReceiptNoCounterEntity c = (StaffedReceiptNoCounterEntity) entity;
                bindAll(statement, c.date, c.lastSeq);
                return;
            }
            case 4: {
                StaffedCashTranIdCounterEntity c = (StaffedCashTranIdCounterEntity) entity;
                bindAll(statement, c.id, c.lastSeq);
                return;
            }
            case 5: {
                TransactionRecord t = (TransactionRecord) entity;
                bindAll(statement, t.id, t.receiptNo, t.isCash, t.merchantName, t.merchantAddress, t.merchantCity, t.merchantState, t.merchantCityCode, t.merchantTelephone, t.mid, t.tid, t.transId, t.transIndexCode, t.transScheme, t.transType, t.oriTransId, t.oriTransType, t.invoiceNum, t.cardNum, t.cardUniqueId, t.entryMode, t.accountType, t.cardBrand, t.transAmount, t.tipAmount, t.otherAmount, t.emvAid, t.authCode, t.respCode, t.traceNum, t.emvTvr, t.emvTsi, t.transDate, t.currencyCode, t.cvmResult, t.cardHolderName, t.surchargeAmount, t.signatureRequired, t.appVersion, t.appName, t.signatureImage, t.status, t.createdAt);
                return;
            }
            case 6: {
                StaffedSettledBatchTransEntity s = (StaffedSettledBatchTransEntity) entity;
                bindAll(statement, s.id, s.settlementId, s.batchId, s.isCash, s.amount, s.surchargeAmount, s.tipAmount, s.transId, s.tranTime, s.transType, s.oriTransType, s.oriTransId, s.cardType, s.cardNum);
                return;
            }
            default: {
                StaffedSettlementInfoEntity s = (StaffedSettlementInfoEntity) entity;
                bindAll(statement, s.id, s.mid, s.tid, s.batchId, s.merchantName, s.merchantAddress, s.merchantCity, s.merchantState, s.merchantCityCode, s.merchantTelephone, s.respCode, s.currencyCode, s.settledAt, s.uncapturedPreAuthCount, s.uncapturedPreAuthAmount);
            }
        }
    }

    // Binds the columns in order from 1: text as text, whole numbers and booleans as integers, null as NULL.
    private static void bindAll(SQLiteStatement statement, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value == null) {
                statement.bindNull(i + 1);
            } else if (value instanceof String) {
                statement.bindText(i + 1, (String) value);
            } else if (value instanceof Boolean) {
                statement.bindBoolean(i + 1, (Boolean) value);
            } else {
                statement.bindLong(i + 1, ((Number) value).longValue());
            }
        }
    }

    /** True for a non-null text with at least one character. */
    public static boolean isNonEmptyText(String text) {
        return text != null && text.length() != 0;
    }

    /** The MID of QR payments (remote parameter QrMid), trimmed; "" when unset. */
    public static String getQrMid() {
        String mid = MMKVHelper.getInstance().getString("QrMid");
        return mid == null ? "" : mid.trim();
    }

    /** The QR channel (remote parameter QrScanChannel), trimmed; PAY_DATA_CLOUD when unset. */
    public static String getQrScanChannel() {
        String channel = MMKVHelper.getInstance().getString("QrScanChannel");
        channel = channel == null ? "" : channel.trim();
        return channel.isEmpty() ? "PAY_DATA_CLOUD" : channel;
    }

    /**
     * Takes the card number out of a payment's PayloadData (Base64 of a JSON object) before it is
     * stored: the payload without "PAN", and the PAN encrypted under this terminal's local key. A
     * payload without a PAN, or that is no such JSON, stays as it is.
     */
    public static LocalStoragePayloadParts splitForLocalStorage(String payloadData) {
        if (payloadData == null || payloadData.isEmpty()) {
            return new LocalStoragePayloadParts(payloadData, null);
        }
        try {
            JSONObject payload = new JSONObject(new String(Base64.decode(payloadData, Base64.NO_WRAP), StandardCharsets.UTF_8));
            String pan = payload.optString("PAN", "");
            if (pan.isEmpty()) {
                return new LocalStoragePayloadParts(payloadData, null);
            }
            payload.remove("PAN");
            String stripped = Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            try {
                return new LocalStoragePayloadParts(stripped, AndroidAESGCMUtil.encrypt(pan, localPanKey(), null));
            } catch (Exception e) {
                AppLogger.errorLogWithThrowable("PayloadDataCryptoHelper", "splitForLocalStorage failed", e);
                return new LocalStoragePayloadParts(stripped, null);
            }
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("PayloadDataCryptoHelper", "splitForLocalStorage failed", e);
            return new LocalStoragePayloadParts(payloadData, null);
        }
    }

    /**
     * Before a stored transaction goes up: its localPanCipher is decrypted with the local key and
     * sent as encryptedCardNo under the backend's PAN key. Null when that cannot be done yet (no PAN
     * key from the init call, unreadable JSON), so the upload is retried later.
     */
    public static String encryptPanInJson(String transJson) {
        try {
            JSONObject trans = new JSONObject(transJson);
            String cipher = trans.optString("localPanCipher", "");
            if (cipher.isEmpty()) {
                return transJson;
            }
            byte[] panKey = OpcKeyCache.panKey;
            if (panKey == null || panKey.length == 0) {
                AppLogger.debugLogTagged("PayloadDataCryptoHelper", "pan keys not ready");
                return null;
            }
            String pan = AndroidAESGCMUtil.decrypt(cipher, localPanKey());
            trans.remove("localPanCipher");
            trans.put("encryptedCardNo", AndroidAESGCMUtil.encrypt(pan, new SecretKeySpec(panKey, "AES"), null));
            return trans.toString();
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("PayloadDataCryptoHelper", "encryptPanInJson failed", e);
            return null;
        }
    }

    // This terminal's own AES key for stored card numbers, made once and kept in the settings.
    private static synchronized SecretKey localPanKey() throws Exception {
        MMKVHelper mmkv = MMKVHelper.getInstance();
        String stored = mmkv.getString("LocalPanKey");
        if (stored != null && !stored.isEmpty()) {
            return AndroidAESGCMUtil.keyFromBase64(stored);
        }
        SecretKey key = AndroidAESGCMUtil.generateKey();
        mmkv.put("LocalPanKey", AndroidAESGCMUtil.keyToBase64(key));
        return key;
    }
}
