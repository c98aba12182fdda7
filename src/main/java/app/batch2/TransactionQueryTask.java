/*
 * Runs one of several small jobs, chosen by the int type field, each driven by the single
 * queryValue string given to the constructor. Types 0, 1 and 3 to 6 run a one-row SQLite lookup
 * keyed by queryValue on the connection passed to invoke. They map the matching row into an
 * entity, or return null when no row matches. Type 2 tests a TransactionRecord's card number,
 * types 7 to 9 write queryValue into a GlobalAidlRequest, type 10 picks or joins two strings, type
 * 11 stops an app through a device interface, and 12 and the default build Retrofit calls on
 * ApplicantsApi. Both fields are final and set once, so an instance always runs the same branch
 * each time it is invoked. Any throwable raised in a branch, checked or not, leaves invoke through
 * sneakyThrow without being wrapped.
 */
package app.batch2;

import app.agecheck.IdScanApiClient;
import app.api.ApplicantsApi;
import com.meltatia.advance.ext.system.ISystemDevice;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.ErrorLogger;
import retrofit2.Call;

// One function object whose body is chosen by type: database lookups, request setup and API calls
public final class TransactionQueryTask implements Function1 {
    /**
     * The single input for every branch: the lookup key for the database cases, the expected last
     * four characters for type 2, and the value passed on for types 7 to 12 and the default. It
     * may be null; the SQL branches bind a null as SQL NULL.
     */
    public final String queryValue;
    /**
     * Selects the branch in invoke, and with it the argument type invoke expects. Values outside 0
     * to 12 are not rejected; they fall to the default branch.
     */
    public final int type;

    /**
     * Stores both values as given, with no checks; no other state exists, so the instance is ready
     * to invoke as soon as it is built.
     */
    public TransactionQueryTask(String queryValue, int type) {
        this.type = type;
        this.queryValue = queryValue;
    }

    /**
     * Used by type 4. Finds the first staffed_current_batch_trans row whose transIndexCode equals
     * queryValue, maps all 43 columns into a TransactionRecord, and returns it, or null when
     * nothing matches. It returns Object so invoke can hand the result back directly, and it
     * closes its statement in finally whether reading succeeds or throws.
     */
    private final Object findCurrentBatchTransByIndexCode(androidx.sqlite.SQLiteConnection db) throws Exception {
        // The statement is compiled on the caller's connection, which this method neither opens
        // nor closes. With LIMIT 1 and no ORDER BY, duplicate index codes yield whichever row
        // SQLite returns first.
        androidx.sqlite.SQLiteStatement _query = db.prepare("SELECT * FROM staffed_current_batch_trans WHERE transIndexCode = ? LIMIT 1");
        String str = this.queryValue;
        try {
            // Bind the lookup value, or NULL when it is absent
            if (str == null) {
                // A bound NULL turns the WHERE test into transIndexCode = NULL, which is never
                // true in SQL. A null queryValue therefore always yields null, even when some rows
                // have a NULL transIndexCode.
                _query.bindNull(1);
            } else {
                _query.bindText(1, str);
            }
            // Each position is resolved by name before stepping, so SELECT * works whatever the
            // table's column order. If a name is missing, getColumnIndexOrThrow throws before any
            // row is read, and finally still closes the statement.
            int columnIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "id");
            int columnIndex2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "receiptNo");
            int columnIndex3 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "isCash");
            int columnIndex4 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "merchantName");
            int columnIndex5 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "merchantAddress");
            int columnIndex6 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "merchantCity");
            int columnIndex7 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "merchantState");
            int columnIndex8 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "merchantCityCode");
            int columnIndex9 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "merchantTelephone");
            int columnIndex10 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "mid");
            int columnIndex11 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "tid");
            int columnIndex12 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "transId");
            int columnIndex13 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "transIndexCode");
            int columnIndex14 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "transScheme");
            int columnIndex15 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "transType");
            int columnIndex16 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "oriTransId");
            int columnIndex17 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "oriTransType");
            int columnIndex18 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "invoiceNum");
            int columnIndex19 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "cardNum");
            int columnIndex20 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "cardUniqueId");
            int columnIndex21 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "entryMode");
            int columnIndex22 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "accountType");
            int columnIndex23 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "cardBrand");
            int columnIndex24 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "transAmount");
            int columnIndex25 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "tipAmount");
            int columnIndex26 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "otherAmount");
            int columnIndex27 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "emvAid");
            int columnIndex28 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "authCode");
            int columnIndex29 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "respCode");
            int columnIndex30 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "traceNum");
            int columnIndex31 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "emvTvr");
            int columnIndex32 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "emvTsi");
            int columnIndex33 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "transDate");
            int columnIndex34 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "currencyCode");
            int columnIndex35 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "cvmResult");
            int columnIndex36 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "cardHolderName");
            int columnIndex37 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "surchargeAmount");
            int columnIndex38 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "signatureRequired");
            int columnIndex39 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "appVersion");
            int columnIndex40 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "appName");
            int columnIndex41 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "signatureImage");
            int columnIndex42 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "status");
            int columnIndex43 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "createdAt");
            // Both stay null when step finds no row. status is declared up front so a NULL status
            // column leaves it null for the record.
            TransactionRecord transactionRecord = null;
            String status = null;
            // step returns false when nothing matches, leaving transactionRecord null. Only one
            // row is ever read; there is no loop.
            if (_query.step()) {
                // id and createdAt are read with getLong and no null check; SQLite returns 0 for a
                // NULL integer column.
                long id = _query.getLong(columnIndex);
                String receiptNo = _query.isNull(columnIndex2) ? null : _query.getText(columnIndex2);
                // Any nonzero stored value, for example 1 or 2, gives true, while 0 or NULL gives
                // false. The cast to int keeps only the low 32 bits before the comparison, so a
                // stored 4294967296 reads as 0 and gives false.
                boolean isCash = ((int) _query.getLong(columnIndex3)) != 0;
                String merchantName = _query.isNull(columnIndex4) ? null : _query.getText(columnIndex4);
                String merchantAddress = _query.isNull(columnIndex5) ? null : _query.getText(columnIndex5);
                String merchantCity = _query.isNull(columnIndex6) ? null : _query.getText(columnIndex6);
                String merchantState = _query.isNull(columnIndex7) ? null : _query.getText(columnIndex7);
                String merchantCityCode = _query.isNull(columnIndex8) ? null : _query.getText(columnIndex8);
                String merchantTelephone = _query.isNull(columnIndex9) ? null : _query.getText(columnIndex9);
                String mid = _query.isNull(columnIndex10) ? null : _query.getText(columnIndex10);
                String tid = _query.isNull(columnIndex11) ? null : _query.getText(columnIndex11);
                String transId = _query.isNull(columnIndex12) ? null : _query.getText(columnIndex12);
                String transIndexCode = _query.isNull(columnIndex13) ? null : _query.getText(columnIndex13);
                String transScheme = _query.isNull(columnIndex14) ? null : _query.getText(columnIndex14);
                String transType = _query.isNull(columnIndex15) ? null : _query.getText(columnIndex15);
                String oriTransId = _query.isNull(columnIndex16) ? null : _query.getText(columnIndex16);
                String oriTransType = _query.isNull(columnIndex17) ? null : _query.getText(columnIndex17);
                String invoiceNum = _query.isNull(columnIndex18) ? null : _query.getText(columnIndex18);
                String cardNum = _query.isNull(columnIndex19) ? null : _query.getText(columnIndex19);
                String cardUniqueId = _query.isNull(columnIndex20) ? null : _query.getText(columnIndex20);
                // entryMode is the one nullable number in this row. NULL stays null instead of
                // becoming 0; otherwise the long is narrowed to int and boxed, so a stored 5
                // becomes Integer 5.
                Integer entryMode = _query.isNull(columnIndex21) ? null : Integer.valueOf((int) _query.getLong(columnIndex21));
                String accountType = _query.isNull(columnIndex22) ? null : _query.getText(columnIndex22);
                String cardBrand = _query.isNull(columnIndex23) ? null : _query.getText(columnIndex23);
                String transAmount = _query.isNull(columnIndex24) ? null : _query.getText(columnIndex24);
                String tipAmount = _query.isNull(columnIndex25) ? null : _query.getText(columnIndex25);
                String otherAmount = _query.isNull(columnIndex26) ? null : _query.getText(columnIndex26);
                String emvAid = _query.isNull(columnIndex27) ? null : _query.getText(columnIndex27);
                String authCode = _query.isNull(columnIndex28) ? null : _query.getText(columnIndex28);
                String respCode = _query.isNull(columnIndex29) ? null : _query.getText(columnIndex29);
                String traceNum = _query.isNull(columnIndex30) ? null : _query.getText(columnIndex30);
                String emvTvr = _query.isNull(columnIndex31) ? null : _query.getText(columnIndex31);
                String emvTsi = _query.isNull(columnIndex32) ? null : _query.getText(columnIndex32);
                String transDate = _query.isNull(columnIndex33) ? null : _query.getText(columnIndex33);
                String currencyCode = _query.isNull(columnIndex34) ? null : _query.getText(columnIndex34);
                String cvmResult = _query.isNull(columnIndex35) ? null : _query.getText(columnIndex35);
                String cardHolderName = _query.isNull(columnIndex36) ? null : _query.getText(columnIndex36);
                String surchargeAmount = _query.isNull(columnIndex37) ? null : _query.getText(columnIndex37);
                String signatureRequired = _query.isNull(columnIndex38) ? null : _query.getText(columnIndex38);
                String appVersion = _query.isNull(columnIndex39) ? null : _query.getText(columnIndex39);
                String appName = _query.isNull(columnIndex40) ? null : _query.getText(columnIndex40);
                String signatureImage = _query.isNull(columnIndex41) ? null : _query.getText(columnIndex41);
                // status uses the same null rule as the other text columns, through its
                // pre-declared variable.
                if (!_query.isNull(columnIndex42)) {
                    status = _query.getText(columnIndex42);
                }
                // The arguments follow the column lookups above and end with createdAt read in
                // place. Swapping two String arguments would still compile, so any change to
                // TransactionRecord's parameter order must be made here, in
                // findCurrentBatchTransByReceiptNo and in case 3, which all build the record the
                // same way.
                transactionRecord = new TransactionRecord(id, receiptNo, isCash, merchantName, merchantAddress, merchantCity, merchantState, merchantCityCode, merchantTelephone, mid, tid, transId, transIndexCode, transScheme, transType, oriTransId, oriTransType, invoiceNum, cardNum, cardUniqueId, entryMode, accountType, cardBrand, transAmount, tipAmount, otherAmount, emvAid, authCode, respCode, traceNum, emvTvr, emvTsi, transDate, currencyCode, cvmResult, cardHolderName, surchargeAmount, signatureRequired, appVersion, appName, signatureImage, status, _query.getLong(columnIndex43));
            }
            // Returning inside try still runs finally, so the statement is closed before the
            // caller receives the record.
            return transactionRecord;
        } finally {
            // Runs on every path, including a throw from binding, column lookup or step, so no
            // prepared statement outlives the call.
            _query.close();
        }
    }

    /**
     * Used by type 5. Uses the same mapping as findCurrentBatchTransByIndexCode, but the WHERE
     * clause matches receiptNo. It returns the first row with that receipt number as a
     * TransactionRecord, or null when none matches or queryValue is null.
     */
    private final Object findCurrentBatchTransByReceiptNo(androidx.sqlite.SQLiteConnection db) throws Exception {
        // With LIMIT 1 and no ORDER BY, if several rows share a receipt number, which one comes
        // back is left to SQLite.
        androidx.sqlite.SQLiteStatement _query = db.prepare("SELECT * FROM staffed_current_batch_trans WHERE receiptNo = ? LIMIT 1");
        String str = this.queryValue;
        try {
            // Bind the lookup value, or NULL when it is absent
            if (str == null) {
                _query.bindNull(1);
            } else {
                _query.bindText(1, str);
            }
            // These names must match the table exactly; a renamed column makes this throw before
            // step runs, and finally still closes the statement.
            int columnIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "id");
            int columnIndex2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "receiptNo");
            int columnIndex3 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "isCash");
            int columnIndex4 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "merchantName");
            int columnIndex5 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "merchantAddress");
            int columnIndex6 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "merchantCity");
            int columnIndex7 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "merchantState");
            int columnIndex8 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "merchantCityCode");
            int columnIndex9 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "merchantTelephone");
            int columnIndex10 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "mid");
            int columnIndex11 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "tid");
            int columnIndex12 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "transId");
            int columnIndex13 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "transIndexCode");
            int columnIndex14 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "transScheme");
            int columnIndex15 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "transType");
            int columnIndex16 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "oriTransId");
            int columnIndex17 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "oriTransType");
            int columnIndex18 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "invoiceNum");
            int columnIndex19 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "cardNum");
            int columnIndex20 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "cardUniqueId");
            int columnIndex21 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "entryMode");
            int columnIndex22 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "accountType");
            int columnIndex23 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "cardBrand");
            int columnIndex24 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "transAmount");
            int columnIndex25 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "tipAmount");
            int columnIndex26 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "otherAmount");
            int columnIndex27 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "emvAid");
            int columnIndex28 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "authCode");
            int columnIndex29 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "respCode");
            int columnIndex30 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "traceNum");
            int columnIndex31 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "emvTvr");
            int columnIndex32 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "emvTsi");
            int columnIndex33 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "transDate");
            int columnIndex34 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "currencyCode");
            int columnIndex35 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "cvmResult");
            int columnIndex36 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "cardHolderName");
            int columnIndex37 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "surchargeAmount");
            int columnIndex38 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "signatureRequired");
            int columnIndex39 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "appVersion");
            int columnIndex40 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "appName");
            int columnIndex41 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "signatureImage");
            int columnIndex42 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "status");
            int columnIndex43 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "createdAt");
            TransactionRecord transactionRecord = null;
            String status = null;
            // As in the index-code lookup, no match returns null and at most one row is read.
            if (_query.step()) {
                long id = _query.getLong(columnIndex);
                String receiptNo = _query.isNull(columnIndex2) ? null : _query.getText(columnIndex2);
                // Nonzero means true; for example 1 gives true, and 0 or NULL gives false.
                boolean isCash = ((int) _query.getLong(columnIndex3)) != 0;
                String merchantName = _query.isNull(columnIndex4) ? null : _query.getText(columnIndex4);
                String merchantAddress = _query.isNull(columnIndex5) ? null : _query.getText(columnIndex5);
                String merchantCity = _query.isNull(columnIndex6) ? null : _query.getText(columnIndex6);
                String merchantState = _query.isNull(columnIndex7) ? null : _query.getText(columnIndex7);
                String merchantCityCode = _query.isNull(columnIndex8) ? null : _query.getText(columnIndex8);
                String merchantTelephone = _query.isNull(columnIndex9) ? null : _query.getText(columnIndex9);
                String mid = _query.isNull(columnIndex10) ? null : _query.getText(columnIndex10);
                String tid = _query.isNull(columnIndex11) ? null : _query.getText(columnIndex11);
                String transId = _query.isNull(columnIndex12) ? null : _query.getText(columnIndex12);
                String transIndexCode = _query.isNull(columnIndex13) ? null : _query.getText(columnIndex13);
                String transScheme = _query.isNull(columnIndex14) ? null : _query.getText(columnIndex14);
                String transType = _query.isNull(columnIndex15) ? null : _query.getText(columnIndex15);
                String oriTransId = _query.isNull(columnIndex16) ? null : _query.getText(columnIndex16);
                String oriTransType = _query.isNull(columnIndex17) ? null : _query.getText(columnIndex17);
                String invoiceNum = _query.isNull(columnIndex18) ? null : _query.getText(columnIndex18);
                String cardNum = _query.isNull(columnIndex19) ? null : _query.getText(columnIndex19);
                String cardUniqueId = _query.isNull(columnIndex20) ? null : _query.getText(columnIndex20);
                // A NULL entryMode stays null rather than becoming 0, unlike id and createdAt.
                Integer entryMode = _query.isNull(columnIndex21) ? null : Integer.valueOf((int) _query.getLong(columnIndex21));
                String accountType = _query.isNull(columnIndex22) ? null : _query.getText(columnIndex22);
                String cardBrand = _query.isNull(columnIndex23) ? null : _query.getText(columnIndex23);
                String transAmount = _query.isNull(columnIndex24) ? null : _query.getText(columnIndex24);
                String tipAmount = _query.isNull(columnIndex25) ? null : _query.getText(columnIndex25);
                String otherAmount = _query.isNull(columnIndex26) ? null : _query.getText(columnIndex26);
                String emvAid = _query.isNull(columnIndex27) ? null : _query.getText(columnIndex27);
                String authCode = _query.isNull(columnIndex28) ? null : _query.getText(columnIndex28);
                String respCode = _query.isNull(columnIndex29) ? null : _query.getText(columnIndex29);
                String traceNum = _query.isNull(columnIndex30) ? null : _query.getText(columnIndex30);
                String emvTvr = _query.isNull(columnIndex31) ? null : _query.getText(columnIndex31);
                String emvTsi = _query.isNull(columnIndex32) ? null : _query.getText(columnIndex32);
                String transDate = _query.isNull(columnIndex33) ? null : _query.getText(columnIndex33);
                String currencyCode = _query.isNull(columnIndex34) ? null : _query.getText(columnIndex34);
                String cvmResult = _query.isNull(columnIndex35) ? null : _query.getText(columnIndex35);
                String cardHolderName = _query.isNull(columnIndex36) ? null : _query.getText(columnIndex36);
                String surchargeAmount = _query.isNull(columnIndex37) ? null : _query.getText(columnIndex37);
                String signatureRequired = _query.isNull(columnIndex38) ? null : _query.getText(columnIndex38);
                String appVersion = _query.isNull(columnIndex39) ? null : _query.getText(columnIndex39);
                String appName = _query.isNull(columnIndex40) ? null : _query.getText(columnIndex40);
                String signatureImage = _query.isNull(columnIndex41) ? null : _query.getText(columnIndex41);
                if (!_query.isNull(columnIndex42)) {
                    status = _query.getText(columnIndex42);
                }
                // The argument order is identical to findCurrentBatchTransByIndexCode and case 3;
                // all three must change together if TransactionRecord changes.
                transactionRecord = new TransactionRecord(id, receiptNo, isCash, merchantName, merchantAddress, merchantCity, merchantState, merchantCityCode, merchantTelephone, mid, tid, transId, transIndexCode, transScheme, transType, oriTransId, oriTransType, invoiceNum, cardNum, cardUniqueId, entryMode, accountType, cardBrand, transAmount, tipAmount, otherAmount, emvAid, authCode, respCode, traceNum, emvTvr, emvTsi, transDate, currencyCode, cvmResult, cardHolderName, surchargeAmount, signatureRequired, appVersion, appName, signatureImage, status, _query.getLong(columnIndex43));
            }
            return transactionRecord;
        } finally {
            // Runs on both the return and the exception path.
            _query.close();
        }
    }

    /**
     * Dispatches on type and returns the branch's result as Object, which callers must cast to
     * what that branch produces. The lookups return an entity or null, type 2 a Boolean, 7 to 9
     * Unit, 10 a String, 11 whatever stopApp returns, and 12 and the default a Retrofit Call.
     */
    @Override
    public final Object invoke(Object obj) {
        // The catch below takes every throwable from the switch, including SQLite and cast
        // failures. It rethrows each one unchanged, because Function1.invoke cannot declare
        // checked exceptions.
        try {
            // The expected type of obj depends on type. 0, 1 and 3 to 6 take an SQLiteConnection; 2 takes a
            // TransactionRecord; 7 to 9 take a GlobalAidlRequest; 10 takes a String; 11 takes an
            // ISystemDevice; 12 and every other value take an ApplicantsApi. A mismatched argument
            // fails with ClassCastException, which reaches the caller unchanged.
            switch (this.type) {
                // Type 0 returns the first prepaid_card_trans row whose transId equals queryValue,
                // as a PrepaidCardTransEntity, or null when there is none.
                case 0:
                    // The cast runs before prepare, so a wrong argument type fails before any
                    // statement exists and nothing needs closing.
                    androidx.sqlite.SQLiteConnection db = (androidx.sqlite.SQLiteConnection) obj;
                    // The statement is compiled on the caller's connection; this branch closes the
                    // statement but never the connection.
                    androidx.sqlite.SQLiteStatement _query = db.prepare("SELECT * FROM prepaid_card_trans WHERE transId = ? LIMIT 1");
                    try {
                        // A null key binds SQL NULL, and transId = NULL is never true, so the
                        // branch then returns null.
                        if (this.queryValue == null) {
                            _query.bindNull(1);
                        } else {
                            _query.bindText(1, this.queryValue);
                        }
                        // All seven positions are resolved by name, so the mapping does not depend
                        // on column order. A missing column throws here, and finally still closes
                        // the statement.
                        int columnIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "id");
                        int columnIndex2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "transIndexCode");
                        int columnIndex3 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "transId");
                        int columnIndex4 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "cardNum");
                        int columnIndex5 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "rrn");
                        int columnIndex6 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "hostResponseJson");
                        int columnIndex7 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query, "createdAt");
                        // Stays null if step finds no row.
                        PrepaidCardTransEntity prepaidCardTransEntity = null;
                        if (_query.step()) {
                            long id = _query.getLong(columnIndex);
                            String transIndexCode = _query.isNull(columnIndex2) ? null : _query.getText(columnIndex2);
                            String transId = _query.isNull(columnIndex3) ? null : _query.getText(columnIndex3);
                            String cardNum = _query.isNull(columnIndex4) ? null : _query.getText(columnIndex4);
                            String rrn = _query.isNull(columnIndex5) ? null : _query.getText(columnIndex5);
                            String hostResponseJson = _query.isNull(columnIndex6) ? null : _query.getText(columnIndex6);
                            // createdAt has no null check, so a NULL value reads as 0.
                            long createdAt = _query.getLong(columnIndex7);
                            prepaidCardTransEntity = new PrepaidCardTransEntity(id, transIndexCode, transId, cardNum, rrn, hostResponseJson, createdAt);
                        }
                        // finally closes the statement after this value is computed and before it
                        // reaches the caller.
                        return prepaidCardTransEntity;
                    } finally {
                        _query.close();
                    }
                // Type 1 uses the same table and entity mapping as type 0, but is keyed on
                // transIndexCode instead of transId.
                case 1:
                    androidx.sqlite.SQLiteConnection db2 = (androidx.sqlite.SQLiteConnection) obj;
                    androidx.sqlite.SQLiteStatement _query2 = db2.prepare("SELECT * FROM prepaid_card_trans WHERE transIndexCode = ? LIMIT 1");
                    try {
                        if (this.queryValue == null) {
                            _query2.bindNull(1);
                        } else {
                            _query2.bindText(1, this.queryValue);
                        }
                        int columnIndex8 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query2, "id");
                        int columnIndex9 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query2, "transIndexCode");
                        int columnIndex10 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query2, "transId");
                        int columnIndex11 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query2, "cardNum");
                        int columnIndex12 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query2, "rrn");
                        int columnIndex13 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query2, "hostResponseJson");
                        int columnIndex14 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query2, "createdAt");
                        // Stays null when no prepaid row has this index code.
                        PrepaidCardTransEntity prepaidCardTransEntity2 = null;
                        if (_query2.step()) {
                            long id = _query2.getLong(columnIndex8);
                            String transIndexCode = _query2.isNull(columnIndex9) ? null : _query2.getText(columnIndex9);
                            String transId = _query2.isNull(columnIndex10) ? null : _query2.getText(columnIndex10);
                            String cardNum = _query2.isNull(columnIndex11) ? null : _query2.getText(columnIndex11);
                            String rrn = _query2.isNull(columnIndex12) ? null : _query2.getText(columnIndex12);
                            String hostResponseJson = _query2.isNull(columnIndex13) ? null : _query2.getText(columnIndex13);
                            // As in type 0, a NULL createdAt becomes 0.
                            long createdAt = _query2.getLong(columnIndex14);
                            prepaidCardTransEntity2 = new PrepaidCardTransEntity(id, transIndexCode, transId, cardNum, rrn, hostResponseJson, createdAt);
                        }
                        return prepaidCardTransEntity2;
                    } finally {
                        _query2.close();
                    }
                // Type 2 returns a boxed Boolean rather than a record, so the result serves as a
                // yes-or-no test on a single TransactionRecord.
                case 2:
                    TransactionRecord transactionRecord = (TransactionRecord) obj;
                    // The field is read directly, so a null record throws NullPointerException
                    // here instead of giving false.
                    String str = transactionRecord.cardNum;
                    // A null card number becomes empty, so it fails the length test and gives
                    // false instead of throwing. Numbers shorter than four characters also give
                    // false, before StringsKt.takeLast is called. A null queryValue never matches, since
                    // equals(null) is false.
                    if (str == null) {
                        // Example: cardNum "123456789012" gives "9012", which matches only a
                        // queryValue of exactly "9012". "012" or "9012 " give false, because
                        // equals compares whole strings.
                        str = "";
                    }
                    // Match the value against four characters of the card number
                    return Boolean.valueOf(str.length() >= 4 && kotlin.text.StringsKt.takeLast(str, 4).equals(this.queryValue));
                // Type 3 looks up the current batch by transId, using the same mapping as
                // findCurrentBatchTransByIndexCode, and returns the first matching
                // TransactionRecord or null.
                case 3:
                    androidx.sqlite.SQLiteConnection db3 = (androidx.sqlite.SQLiteConnection) obj;
                    androidx.sqlite.SQLiteStatement _query3 = db3.prepare("SELECT * FROM staffed_current_batch_trans WHERE transId = ? LIMIT 1");
                    try {
                        // A null key never matches, as in the other lookups.
                        if (this.queryValue == null) {
                            _query3.bindNull(1);
                        } else {
                            _query3.bindText(1, this.queryValue);
                        }
                        // All 43 names are resolved before step; if the schema lacks any of them,
                        // this throws and finally closes the statement.
                        int columnIndex15 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "id");
                        int columnIndex16 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "receiptNo");
                        int columnIndex17 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "isCash");
                        int columnIndex18 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "merchantName");
                        int columnIndex19 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "merchantAddress");
                        int columnIndex20 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "merchantCity");
                        int columnIndex21 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "merchantState");
                        int columnIndex22 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "merchantCityCode");
                        int columnIndex23 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "merchantTelephone");
                        int columnIndex24 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "mid");
                        int columnIndex25 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "tid");
                        int columnIndex26 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "transId");
                        int columnIndex27 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "transIndexCode");
                        int columnIndex28 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "transScheme");
                        int columnIndex29 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "transType");
                        int columnIndex30 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "oriTransId");
                        int columnIndex31 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "oriTransType");
                        int columnIndex32 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "invoiceNum");
                        int columnIndex33 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "cardNum");
                        int columnIndex34 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "cardUniqueId");
                        int columnIndex35 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "entryMode");
                        int columnIndex36 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "accountType");
                        int columnIndex37 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "cardBrand");
                        int columnIndex38 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "transAmount");
                        int columnIndex39 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "tipAmount");
                        int columnIndex40 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "otherAmount");
                        int columnIndex41 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "emvAid");
                        int columnIndex42 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "authCode");
                        int columnIndex43 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "respCode");
                        int columnIndex44 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "traceNum");
                        int columnIndex45 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "emvTvr");
                        int columnIndex46 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "emvTsi");
                        int columnIndex47 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "transDate");
                        int columnIndex48 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "currencyCode");
                        int columnIndex49 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "cvmResult");
                        int columnIndex50 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "cardHolderName");
                        int columnIndex51 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "surchargeAmount");
                        int columnIndex52 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "signatureRequired");
                        int columnIndex53 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "appVersion");
                        int columnIndex54 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "appName");
                        int columnIndex55 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "signatureImage");
                        int columnIndex56 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "status");
                        int columnIndex57 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query3, "createdAt");
                        // Both stay null when no row matches; status also stays null for a NULL
                        // column.
                        TransactionRecord transactionRecord2 = null;
                        String status = null;
                        if (_query3.step()) {
                            long id = _query3.getLong(columnIndex15);
                            String receiptNo = _query3.isNull(columnIndex16) ? null : _query3.getText(columnIndex16);
                            // Nonzero is true; 0 or NULL is false, after the same narrowing to int
                            // as in the helpers.
                            boolean isCash = ((int) _query3.getLong(columnIndex17)) != 0;
                            String merchantName = _query3.isNull(columnIndex18) ? null : _query3.getText(columnIndex18);
                            String merchantAddress = _query3.isNull(columnIndex19) ? null : _query3.getText(columnIndex19);
                            String merchantCity = _query3.isNull(columnIndex20) ? null : _query3.getText(columnIndex20);
                            String merchantState = _query3.isNull(columnIndex21) ? null : _query3.getText(columnIndex21);
                            String merchantCityCode = _query3.isNull(columnIndex22) ? null : _query3.getText(columnIndex22);
                            String merchantTelephone = _query3.isNull(columnIndex23) ? null : _query3.getText(columnIndex23);
                            String mid = _query3.isNull(columnIndex24) ? null : _query3.getText(columnIndex24);
                            String tid = _query3.isNull(columnIndex25) ? null : _query3.getText(columnIndex25);
                            String transId = _query3.isNull(columnIndex26) ? null : _query3.getText(columnIndex26);
                            String transIndexCode = _query3.isNull(columnIndex27) ? null : _query3.getText(columnIndex27);
                            String transScheme = _query3.isNull(columnIndex28) ? null : _query3.getText(columnIndex28);
                            String transType = _query3.isNull(columnIndex29) ? null : _query3.getText(columnIndex29);
                            String oriTransId = _query3.isNull(columnIndex30) ? null : _query3.getText(columnIndex30);
                            String oriTransType = _query3.isNull(columnIndex31) ? null : _query3.getText(columnIndex31);
                            String invoiceNum = _query3.isNull(columnIndex32) ? null : _query3.getText(columnIndex32);
                            String cardNum = _query3.isNull(columnIndex33) ? null : _query3.getText(columnIndex33);
                            String cardUniqueId = _query3.isNull(columnIndex34) ? null : _query3.getText(columnIndex34);
                            // NULL stays null; otherwise the long is narrowed to int and boxed.
                            Integer entryMode = _query3.isNull(columnIndex35) ? null : Integer.valueOf((int) _query3.getLong(columnIndex35));
                            String accountType = _query3.isNull(columnIndex36) ? null : _query3.getText(columnIndex36);
                            String cardBrand = _query3.isNull(columnIndex37) ? null : _query3.getText(columnIndex37);
                            String transAmount = _query3.isNull(columnIndex38) ? null : _query3.getText(columnIndex38);
                            String tipAmount = _query3.isNull(columnIndex39) ? null : _query3.getText(columnIndex39);
                            String otherAmount = _query3.isNull(columnIndex40) ? null : _query3.getText(columnIndex40);
                            String emvAid = _query3.isNull(columnIndex41) ? null : _query3.getText(columnIndex41);
                            String authCode = _query3.isNull(columnIndex42) ? null : _query3.getText(columnIndex42);
                            String respCode = _query3.isNull(columnIndex43) ? null : _query3.getText(columnIndex43);
                            String traceNum = _query3.isNull(columnIndex44) ? null : _query3.getText(columnIndex44);
                            String emvTvr = _query3.isNull(columnIndex45) ? null : _query3.getText(columnIndex45);
                            String emvTsi = _query3.isNull(columnIndex46) ? null : _query3.getText(columnIndex46);
                            String transDate = _query3.isNull(columnIndex47) ? null : _query3.getText(columnIndex47);
                            String currencyCode = _query3.isNull(columnIndex48) ? null : _query3.getText(columnIndex48);
                            String cvmResult = _query3.isNull(columnIndex49) ? null : _query3.getText(columnIndex49);
                            String cardHolderName = _query3.isNull(columnIndex50) ? null : _query3.getText(columnIndex50);
                            String surchargeAmount = _query3.isNull(columnIndex51) ? null : _query3.getText(columnIndex51);
                            String signatureRequired = _query3.isNull(columnIndex52) ? null : _query3.getText(columnIndex52);
                            String appVersion = _query3.isNull(columnIndex53) ? null : _query3.getText(columnIndex53);
                            String appName = _query3.isNull(columnIndex54) ? null : _query3.getText(columnIndex54);
                            String signatureImage = _query3.isNull(columnIndex55) ? null : _query3.getText(columnIndex55);
                            if (!_query3.isNull(columnIndex56)) {
                                status = _query3.getText(columnIndex56);
                            }
                            // This must stay in step with the two helper methods, since all three
                            // build the same record from the same columns.
                            transactionRecord2 = new TransactionRecord(id, receiptNo, isCash, merchantName, merchantAddress, merchantCity, merchantState, merchantCityCode, merchantTelephone, mid, tid, transId, transIndexCode, transScheme, transType, oriTransId, oriTransType, invoiceNum, cardNum, cardUniqueId, entryMode, accountType, cardBrand, transAmount, tipAmount, otherAmount, emvAid, authCode, respCode, traceNum, emvTvr, emvTsi, transDate, currencyCode, cvmResult, cardHolderName, surchargeAmount, signatureRequired, appVersion, appName, signatureImage, status, _query3.getLong(columnIndex57));
                        }
                        // Returned after finally has closed the statement.
                        return transactionRecord2;
                    } finally {
                        _query3.close();
                    }
                // Type 4 delegates to the index-code helper, which owns and closes its own
                // statement.
                case 4:
                    return findCurrentBatchTransByIndexCode((androidx.sqlite.SQLiteConnection) obj);
                // Type 5 delegates to the receipt-number helper; a wrong argument type fails at
                // this cast, before the helper runs.
                case 5:
                    return findCurrentBatchTransByReceiptNo((androidx.sqlite.SQLiteConnection) obj);
                // Type 6 reads the receipt counter row for the date held in queryValue and returns
                // it as a StaffedReceiptNoCounterEntity, or null when that date has no row.
                case 6:
                    androidx.sqlite.SQLiteConnection db4 = (androidx.sqlite.SQLiteConnection) obj;
                    // The date is compared as text, so queryValue must use the same text form the
                    // table stores. A date in any other form simply finds no row and returns null.
                    androidx.sqlite.SQLiteStatement _query4 = db4.prepare("SELECT * FROM staffed_receipt_no_counter WHERE date = ? LIMIT 1");
                    try {
                        if (this.queryValue == null) {
                            _query4.bindNull(1);
                        } else {
                            _query4.bindText(1, this.queryValue);
                        }
                        int columnIndex58 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query4, "date");
                        int columnIndex59 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_query4, "lastSeq");
                        // Both stay null when no row matches the date.
                        StaffedReceiptNoCounterEntity staffedReceiptNoCounterEntity = null;
                        String date = null;
                        if (_query4.step()) {
                            // A row whose date column is NULL still produces an entity, with a
                            // null date.
                            if (!_query4.isNull(columnIndex58)) {
                                date = _query4.getText(columnIndex58);
                            }
                            // lastSeq has no null check, so NULL reads as 0; otherwise the long is
                            // narrowed to int, so a stored 42 gives 42.
                            staffedReceiptNoCounterEntity = new StaffedReceiptNoCounterEntity(date, (int) _query4.getLong(columnIndex59));
                        }
                        // Null here means the table holds no counter row for that date.
                        return staffedReceiptNoCounterEntity;
                    } finally {
                        _query4.close();
                    }
                // Types 7, 8 and 9 have the same effect. Each sets queryValue, possibly null, as
                // the request's original transaction id on the object passed in, changing it in
                // place.
                case 7:
                    GlobalAidlRequest globalAidlRequest = (GlobalAidlRequest) obj;
                    globalAidlRequest.setOriTransId(this.queryValue);
                    // Unit.INSTANCE is Kotlin's no-value result; the only effect of these branches
                    // is the change to the passed request.
                    return Unit.INSTANCE;
                // Same effect as type 7.
                case 8:
                    GlobalAidlRequest globalAidlRequest2 = (GlobalAidlRequest) obj;
                    globalAidlRequest2.setOriTransId(this.queryValue);
                    return Unit.INSTANCE;
                // Same effect as types 7 and 8.
                case 9:
                    GlobalAidlRequest globalAidlRequest3 = (GlobalAidlRequest) obj;
                    globalAidlRequest3.setOriTransId(this.queryValue);
                    return Unit.INSTANCE;
                // Type 10 combines the argument string with queryValue and returns the chosen
                // String.
                case 10:
                    String str2 = (String) obj;
                    String str3 = this.queryValue;
                    // Keep the longer string when the check passes, otherwise merge both
                    if (!kotlin.text.StringsKt.isBlank(str2)) {
                        // Ties go to the argument. With obj "abcd" and queryValue "wxyz" the
                        // result is "abcd"; with obj "ab" and queryValue "wxyz" it stays "wxyz".
                        if (str2.length() >= str3.length()) {
                            str3 = str2;
                        }
                    } else {
                        // For a blank argument, queryValue comes first and the whitespace is kept:
                        // queryValue "abc" and obj "  " give "abc  ". isBlank is also true for "",
                        // so an empty obj returns queryValue unchanged.
                        str3 = str3.concat(str2);
                    }
                    // str3 ends up holding queryValue, the argument, or their concatenation,
                    // depending on the branch taken above.
                    return str3;
                // Type 11 asks the device interface to stop the app named by queryValue and
                // returns that call's result unchanged. An exception from stopApp leaves through
                // the catch below.
                case 11:
                    ISystemDevice iSystemDevice = (ISystemDevice) obj;
                    return iSystemDevice.stopApp(this.queryValue);
                // Type 12 builds a completeApplicant call for the applicant identified by
                // queryValue.
                case 12:
                    ApplicantsApi applicantsApi = (ApplicantsApi) obj;
                    // The header comes from the static getAuthorizationHeader call on each invoke,
                    // so it reflects whatever that method returns at call time.
                    IdScanApiClient idScanApiClient = IdScanApiClient.INSTANCE;
                    // Creating a Retrofit Call sends nothing. The caller must execute or enqueue
                    // the returned Call for the request to reach the server.
                    Call<String> completeApplicant = applicantsApi.completeApplicant(IdScanApiClient.getAuthorizationHeader(), this.queryValue);
                    return completeApplicant;
                // Every type not matched above lands here, not just 13, and builds a getApplicant
                // call for queryValue.
                default:
                    ApplicantsApi applicantsApi2 = (ApplicantsApi) obj;
                    IdScanApiClient idScanApiClient2 = IdScanApiClient.INSTANCE;
                    // The third argument is always true for calls built here. As with type 12,
                    // nothing is sent until the caller runs the returned Call.
                    Call<String> applicant = applicantsApi2.getApplicant(IdScanApiClient.getAuthorizationHeader(), this.queryValue, true);
                    return applicant;
            }
        } catch (Throwable throwable) {
            // The throw keyword tells the compiler this path never completes normally; sneakyThrow
            // itself always throws and never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check happens at run time. The call site
        // infers T as RuntimeException, which lets checked exceptions, such as those from SQLite,
        // pass through invoke without being declared or wrapped.
        throw (T) thrown;
    }
}
