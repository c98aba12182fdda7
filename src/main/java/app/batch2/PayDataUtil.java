package app.batch2;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * The insert adapters of OpcTransDatabase's tables, one class for all (R8 merged them); kind picks
 * the table, and createQuery and bind must follow the same kind: 0 local_trans_record, 1
 * opc_pending_trans, 2 prepaid_card_trans, 3 staffed_receipt_no_counter, 4
 * staffed_cash_tran_id_counter, 5 staffed_current_batch_trans, 6 staffed_settled_batch_trans, 7
 * staffed_settlement_info. An id of 0 binds as NULL, so the database assigns it.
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
}
