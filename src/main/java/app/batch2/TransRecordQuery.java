/*
 * Runs one of three fixed reads chosen by queryIndex against an androidx SQLiteConnection, binding
 * the two captured strings as parameters 1 and 2 in that order. Indexes 0 and 1 return the newest
 * local_trans_record row as a LocalTransRecord, matched on channel plus transId or transIndexCode,
 * or null if none matches. Any other index returns every non-cash staffed_current_batch_trans row
 * for one card as a list of TransactionRecord, newest first. Each branch resolves column positions
 * once, maps nullable text columns to null, and closes its statement on both the success and the
 * failure path.
 */
package app.batch2;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

// Several two-argument database queries share this class; queryIndex selects which one runs.
public final class TransRecordQuery implements Function1 {
    /**
     * Only 0 and 1 select distinct queries. Every other value, negatives included, runs the
     * card-history query.
     */
    public final int queryIndex;
    /**
     * Bound as parameter 1. It is compared with channel in branches 0 and 1 and with cardUniqueId
     * in the default branch, so its meaning depends on queryIndex.
     */
    public final String $uniqueCardId;
    /**
     * Bound as parameter 2. It is compared with transId in branch 0, transIndexCode in branch 1
     * and cardNum in the default branch.
     */
    public final String $cardNumber;

    /**
     * The argument order is (first parameter, second parameter, index). Swapping the two strings
     * silently changes which column each one is matched against.
     */
    public TransRecordQuery(String str, String str2, int i) {
        this.queryIndex = i;
        this.$uniqueCardId = str;
        this.$cardNumber = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.queryIndex) {
            case 0:
                // ORDER BY createdAt DESC with LIMIT 1 makes the most recently created match win
                // when several rows share the same channel and transId.
                androidx.sqlite.SQLiteStatement _stmt = ((androidx.sqlite.SQLiteConnection) obj).prepare("SELECT * FROM local_trans_record WHERE channel = ? AND transId = ? ORDER BY createdAt DESC LIMIT 1");
                // Declared before the try so it can be returned after the statement is closed.
                LocalTransRecord localTransRecord = null;
                try {
                    String str = this.$uniqueCardId;
                    // A null is bound as SQL NULL. Since = never matches NULL, a null argument
                    // finds no row and the branch returns null.
                    if (str == null) {
                        _stmt.bindNull(1);
                    } else {
                        _stmt.bindText(1, str);
                    }
                    String str2 = this.$cardNumber;
                    if (str2 == null) {
                        _stmt.bindNull(2);
                    } else {
                        _stmt.bindText(2, str2);
                    }
                    // getColumnIndexOrThrow fails if the SELECT * result lacks a column, so a
                    // missing column surfaces before any row is read. The catch below still closes
                    // the statement.
                    int requestId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                    int channel = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel");
                    int paymentPackage = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paymentPackage");
                    int transIndexCode = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transIndexCode");
                    int transId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transId");
                    int transType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transType");
                    int transResult = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transResult");
                    int responseJson = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "responseJson");
                    int createdAt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
                    int expireAt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expireAt");
                    // A single step() reads at most one row. When it returns false,
                    // localTransRecord stays null and that is the result.
                    if (_stmt.step()) {
                        long tmpId = _stmt.getLong(requestId);
                        String tmpChannel = _stmt.isNull(channel) ? null : _stmt.getText(channel);
                        String tmpPaymentPackage = _stmt.isNull(paymentPackage) ? null : _stmt.getText(paymentPackage);
                        String tmpTransIndexCode = _stmt.isNull(transIndexCode) ? null : _stmt.getText(transIndexCode);
                        String tmpTransId = _stmt.isNull(transId) ? null : _stmt.getText(transId);
                        String tmpTransType = _stmt.isNull(transType) ? null : _stmt.getText(transType);
                        // transResult is stored as an integer and converted to boolean by testing
                        // for nonzero, so 1, 2 or -1 all read as true.
                        boolean tmpTransResult = ((int) _stmt.getLong(transResult)) != 0;
                        String str4 = null;
                        // responseJson may be absent, in which case the record gets null instead
                        // of text.
                        if (!_stmt.isNull(responseJson)) {
                            str4 = _stmt.getText(responseJson);
                        }
                        // createdAt and expireAt are read as longs with no null check, unlike the
                        // text columns above.
                        long tmpCreatedAt = _stmt.getLong(createdAt);
                        long tmpExpireAt = _stmt.getLong(expireAt);
                        // The ten values go to LocalTransRecord in column lookup order: id,
                        // channel, paymentPackage, transIndexCode, transId, transType,
                        // transResult, responseJson, createdAt, expireAt.
                        localTransRecord = new LocalTransRecord(tmpId, tmpChannel, tmpPaymentPackage, tmpTransIndexCode, tmpTransId, tmpTransType, tmpTransResult, str4, tmpCreatedAt, tmpExpireAt);
                    }
                } catch (Throwable th) {
                    // On failure the statement is closed and the original Throwable is rethrown
                    // unchanged. On success it is closed after the try, so each path closes it
                    // once.
                    _stmt.close();
                    throw th;
                }
                // Reached only when the try finished. The record holds plain values read before
                // close, so it stays usable once the statement is gone.
                _stmt.close();
                return localTransRecord;
            case 1:
                // Same lookup as branch 0, but keyed on transIndexCode instead of transId. The
                // newest match by createdAt still wins.
                androidx.sqlite.SQLiteStatement _stmt2 = ((androidx.sqlite.SQLiteConnection) obj).prepare("SELECT * FROM local_trans_record WHERE channel = ? AND transIndexCode = ? ORDER BY createdAt DESC LIMIT 1");
                LocalTransRecord localTransRecord2 = null;
                try {
                    String str5 = this.$uniqueCardId;
                    // Null handling matches branch 0: a null argument binds NULL and therefore
                    // never matches.
                    if (str5 == null) {
                        _stmt2.bindNull(1);
                    } else {
                        _stmt2.bindText(1, str5);
                    }
                    String str6 = this.$cardNumber;
                    if (str6 == null) {
                        _stmt2.bindNull(2);
                    } else {
                        _stmt2.bindText(2, str6);
                    }
                    // Positions come from this statement's own result and are not shared with
                    // branch 0.
                    int requestId2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "id");
                    int channel2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "channel");
                    int paymentPackage2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "paymentPackage");
                    int transIndexCode2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "transIndexCode");
                    int transId2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "transId");
                    int transType2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "transType");
                    int transResult2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "transResult");
                    int responseJson2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "responseJson");
                    int createdAt2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "createdAt");
                    int expireAt2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "expireAt");
                    // At most one row is read. No match leaves localTransRecord2 null, and
                    // transResult again reads as true for any nonzero value.
                    if (_stmt2.step()) {
                        long tmpId2 = _stmt2.getLong(requestId2);
                        String tmpChannel2 = _stmt2.isNull(channel2) ? null : _stmt2.getText(channel2);
                        String tmpPaymentPackage2 = _stmt2.isNull(paymentPackage2) ? null : _stmt2.getText(paymentPackage2);
                        String tmpTransIndexCode2 = _stmt2.isNull(transIndexCode2) ? null : _stmt2.getText(transIndexCode2);
                        String tmpTransId2 = _stmt2.isNull(transId2) ? null : _stmt2.getText(transId2);
                        String tmpTransType2 = _stmt2.isNull(transType2) ? null : _stmt2.getText(transType2);
                        boolean tmpTransResult2 = ((int) _stmt2.getLong(transResult2)) != 0;
                        String str7 = null;
                        if (!_stmt2.isNull(responseJson2)) {
                            str7 = _stmt2.getText(responseJson2);
                        }
                        long tmpCreatedAt2 = _stmt2.getLong(createdAt2);
                        long tmpExpireAt2 = _stmt2.getLong(expireAt2);
                        localTransRecord2 = new LocalTransRecord(tmpId2, tmpChannel2, tmpPaymentPackage2, tmpTransIndexCode2, tmpTransId2, tmpTransType2, tmpTransResult2, str7, tmpCreatedAt2, tmpExpireAt2);
                    }
                } catch (Throwable th2) {
                    // Closed and rethrown on failure, closed after the try on success, so the
                    // statement is released on both paths.
                    _stmt2.close();
                    throw th2;
                }
                // Reached only on success. The statement is closed before the record, which may be
                // null, is returned.
                _stmt2.close();
                return localTransRecord2;
            default:
                // Returns all card transactions for one card. isCash = 0 excludes cash rows, both
                // cardUniqueId and cardNum must equal the bound values, and rows come newest first
                // by createdAt. Example: arguments 'U1' and '1234' match only rows holding exactly
                // those texts, and a row for the same card with a null cardUniqueId is left out.
                // There is no LIMIT, so the list grows with the table.
                androidx.sqlite.SQLiteStatement _stmt3 = ((androidx.sqlite.SQLiteConnection) obj).prepare("\n        SELECT * FROM staffed_current_batch_trans\n        WHERE isCash = 0\n        AND cardUniqueId = ?\n        AND cardNum = ?\n        ORDER BY createdAt DESC\n        ");
                // Created before the try, so the branch returns an empty list, not null, when
                // nothing matches.
                List<TransactionRecord> arrayList = new ArrayList<>();
                try {
                    String str9 = this.$uniqueCardId;
                    // A null card id or card number binds NULL, which never satisfies =, so the
                    // result is an empty list.
                    if (str9 == null) {
                        _stmt3.bindNull(1);
                    } else {
                        _stmt3.bindText(1, str9);
                    }
                    String str10 = this.$cardNumber;
                    if (str10 == null) {
                        _stmt3.bindNull(2);
                    } else {
                        _stmt3.bindText(2, str10);
                    }
                    // All forty-three column positions are resolved before the loop. Any missing
                    // column throws, and the catch closes the statement before rethrowing.
                    int id = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "id");
                    int receiptNo = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "receiptNo");
                    int isCash = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "isCash");
                    int merchantName = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "merchantName");
                    int merchantAddress = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "merchantAddress");
                    int merchantCity = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "merchantCity");
                    int merchantState = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "merchantState");
                    int merchantCityCode = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "merchantCityCode");
                    int merchantTelephone = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "merchantTelephone");
                    int mid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "mid");
                    int tid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "tid");
                    int transId3 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "transId");
                    int transIndexCode3 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "transIndexCode");
                    int transScheme = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "transScheme");
                    int transType3 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "transType");
                    int oriTransId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "oriTransId");
                    int oriTransType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "oriTransType");
                    int invoiceNum = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "invoiceNum");
                    int cardNum = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "cardNum");
                    int cardUniqueId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "cardUniqueId");
                    int entryMode = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "entryMode");
                    int accountType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "accountType");
                    int cardBrand = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "cardBrand");
                    int transAmount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "transAmount");
                    int tipAmount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "tipAmount");
                    int otherAmount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "otherAmount");
                    int emvAid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "emvAid");
                    int authCode = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "authCode");
                    int respCode = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "respCode");
                    int traceNum = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "traceNum");
                    int emvTvr = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "emvTvr");
                    int emvTsi = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "emvTsi");
                    int transDate = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "transDate");
                    int currencyCode = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "currencyCode");
                    int cvmResult = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "cvmResult");
                    int cardHolderName = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "cardHolderName");
                    int surchargeAmount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "surchargeAmount");
                    int signatureRequired = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "signatureRequired");
                    int appVersion = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "appVersion");
                    int appName = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "appName");
                    int signatureImage = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "signatureImage");
                    int status = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "status");
                    int createdAt3 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "createdAt");
                    // Each step() yields one row. The loop ends when step() returns false after
                    // the last row.
                    while (_stmt3.step()) {
                        long tmpId3 = _stmt3.getLong(id);
                        String tmpReceiptNo = _stmt3.isNull(receiptNo) ? null : _stmt3.getText(receiptNo);
                        // Any nonzero integer reads as true. The WHERE clause selects only rows
                        // with isCash = 0.
                        boolean tmpIsCash = ((int) _stmt3.getLong(isCash)) != 0;
                        String tmpMerchantName = _stmt3.isNull(merchantName) ? null : _stmt3.getText(merchantName);
                        String tmpMerchantAddress = _stmt3.isNull(merchantAddress) ? null : _stmt3.getText(merchantAddress);
                        String tmpMerchantCity = _stmt3.isNull(merchantCity) ? null : _stmt3.getText(merchantCity);
                        String tmpMerchantState = _stmt3.isNull(merchantState) ? null : _stmt3.getText(merchantState);
                        String tmpMerchantCityCode = _stmt3.isNull(merchantCityCode) ? null : _stmt3.getText(merchantCityCode);
                        String tmpMerchantTelephone = _stmt3.isNull(merchantTelephone) ? null : _stmt3.getText(merchantTelephone);
                        String tmpMid = _stmt3.isNull(mid) ? null : _stmt3.getText(mid);
                        String tmpTid = _stmt3.isNull(tid) ? null : _stmt3.getText(tid);
                        String tmpTransId2 = _stmt3.isNull(transId3) ? null : _stmt3.getText(transId3);
                        String tmpTransIndexCode2 = _stmt3.isNull(transIndexCode3) ? null : _stmt3.getText(transIndexCode3);
                        String tmpTransScheme = _stmt3.isNull(transScheme) ? null : _stmt3.getText(transScheme);
                        String tmpTransType2 = _stmt3.isNull(transType3) ? null : _stmt3.getText(transType3);
                        String tmpOriTransId = _stmt3.isNull(oriTransId) ? null : _stmt3.getText(oriTransId);
                        String tmpOriTransType = _stmt3.isNull(oriTransType) ? null : _stmt3.getText(oriTransType);
                        String tmpInvoiceNum = _stmt3.isNull(invoiceNum) ? null : _stmt3.getText(invoiceNum);
                        String tmpCardNum = _stmt3.isNull(cardNum) ? null : _stmt3.getText(cardNum);
                        String tmpCardUniqueId = _stmt3.isNull(cardUniqueId) ? null : _stmt3.getText(cardUniqueId);
                        // entryMode is the only nullable numeric column: it stays null when
                        // absent, and otherwise the long is narrowed to int, so values beyond int
                        // range wrap. Example: 2147483648 becomes -2147483648.
                        Integer tmpEntryMode = _stmt3.isNull(entryMode) ? null : Integer.valueOf((int) _stmt3.getLong(entryMode));
                        String tmpAccountType = _stmt3.isNull(accountType) ? null : _stmt3.getText(accountType);
                        String tmpCardBrand = _stmt3.isNull(cardBrand) ? null : _stmt3.getText(cardBrand);
                        // Amounts are kept as text exactly as stored, with no numeric parsing
                        // here.
                        String tmpTransAmount = _stmt3.isNull(transAmount) ? null : _stmt3.getText(transAmount);
                        String tmpTipAmount = _stmt3.isNull(tipAmount) ? null : _stmt3.getText(tipAmount);
                        String tmpOtherAmount = _stmt3.isNull(otherAmount) ? null : _stmt3.getText(otherAmount);
                        String tmpEmvAid = _stmt3.isNull(emvAid) ? null : _stmt3.getText(emvAid);
                        String tmpAuthCode = _stmt3.isNull(authCode) ? null : _stmt3.getText(authCode);
                        String tmpRespCode = _stmt3.isNull(respCode) ? null : _stmt3.getText(respCode);
                        String tmpTraceNum = _stmt3.isNull(traceNum) ? null : _stmt3.getText(traceNum);
                        String tmpEmvTvr = _stmt3.isNull(emvTvr) ? null : _stmt3.getText(emvTvr);
                        String tmpEmvTsi = _stmt3.isNull(emvTsi) ? null : _stmt3.getText(emvTsi);
                        String tmpTransDate = _stmt3.isNull(transDate) ? null : _stmt3.getText(transDate);
                        String tmpCurrencyCode = _stmt3.isNull(currencyCode) ? null : _stmt3.getText(currencyCode);
                        String tmpCvmResult = _stmt3.isNull(cvmResult) ? null : _stmt3.getText(cvmResult);
                        String tmpCardHolderName = _stmt3.isNull(cardHolderName) ? null : _stmt3.getText(cardHolderName);
                        String tmpSurchargeAmount = _stmt3.isNull(surchargeAmount) ? null : _stmt3.getText(surchargeAmount);
                        // signatureRequired is read as text and is not converted to boolean the
                        // way isCash is.
                        String tmpSignatureRequired = _stmt3.isNull(signatureRequired) ? null : _stmt3.getText(signatureRequired);
                        String tmpAppVersion = _stmt3.isNull(appVersion) ? null : _stmt3.getText(appVersion);
                        String tmpAppName = _stmt3.isNull(appName) ? null : _stmt3.getText(appName);
                        String tmpSignatureImage = _stmt3.isNull(signatureImage) ? null : _stmt3.getText(signatureImage);
                        String tmpStatus = _stmt3.isNull(status) ? null : _stmt3.getText(status);
                        // createdAt is read without a null check. It is also the sort key of the
                        // query.
                        long tmpCreatedAt = _stmt3.getLong(createdAt3);
                        // The forty-three constructor arguments follow the column lookup order
                        // above, so adding a column means keeping both lists in step.
                        arrayList.add(new TransactionRecord(tmpId3, tmpReceiptNo, tmpIsCash, tmpMerchantName, tmpMerchantAddress, tmpMerchantCity, tmpMerchantState, tmpMerchantCityCode, tmpMerchantTelephone, tmpMid, tmpTid, tmpTransId2, tmpTransIndexCode2, tmpTransScheme, tmpTransType2, tmpOriTransId, tmpOriTransType, tmpInvoiceNum, tmpCardNum, tmpCardUniqueId, tmpEntryMode, tmpAccountType, tmpCardBrand, tmpTransAmount, tmpTipAmount, tmpOtherAmount, tmpEmvAid, tmpAuthCode, tmpRespCode, tmpTraceNum, tmpEmvTvr, tmpEmvTsi, tmpTransDate, tmpCurrencyCode, tmpCvmResult, tmpCardHolderName, tmpSurchargeAmount, tmpSignatureRequired, tmpAppVersion, tmpAppName, tmpSignatureImage, tmpStatus, tmpCreatedAt));
                    }
                } catch (Throwable th3) {
                    // On failure the statement is closed and the Throwable rethrown. On success it
                    // is closed after the loop and the filled list is returned.
                    _stmt3.close();
                    throw th3;
                }
                _stmt3.close();
                return arrayList;
        }
    }
}
