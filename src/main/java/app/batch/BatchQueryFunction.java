/*
 * Maps rows from the current-batch transaction table, the settlement table and the cash counter
 * table into TransactionRecord, StaffedSettlementInfoEntity and StaffedCashTranIdCounterEntity
 * objects, and prunes the transaction table. It also bundles those jobs with small helpers (hex
 * formatting, range checks, error strings, device calls, field getters) behind one Function1. The
 * int kind passed to the constructor is the only state and chooses which branch invoke runs, so
 * one instance always performs the same operation. Database branches take a connection, prepare
 * one statement, resolve column indexes by name, step through rows and close the statement in
 * finally. Any Throwable, checked or not, leaves invoke unwrapped through rethrow.
 */
package app.batch;

import app.batch2.StaffedCashTranIdCounterEntity;
import app.batch2.StaffedSettlementInfoEntity;
import app.batch2.TransactionRecord;

import android.content.Intent;

import com.meltatia.advance.ext.system.ISystemDevice;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.DeviceRebootHelper;
import com.brarovik.util.Util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements the raw Function1 so one class can stand in for many differently typed one-argument
 * functions. Argument and return types are known only per kind, so a wrong argument type surfaces
 * as a ClassCastException thrown out of invoke rather than as a compile error.
 */
public final class BatchQueryFunction implements kotlin.jvm.functions.Function1 {
    /**
     * Selector read by the switch in invoke. Kinds 0 to 25 each have their own case. Any other
     * value, negative ones included, runs the default branch, which reads column 0 of a statement.
     */
    public final int kind;

    /**
     * Nothing is validated here, so an out-of-range kind is accepted silently and only shows up as
     * the default behaviour once invoke is called.
     */
    public BatchQueryFunction(int kind) {
        this.kind = kind;
    }

    /**
     * Expects an androidx SQLiteConnection as obj and returns an ArrayList of TransactionRecord
     * for rows whose isCash is 0, newest createdAt first. When no rows match, the result is an
     * empty list, never null.
     */
    private final Object loadNonCashTransactions(Object obj) throws Exception {
        // A non-connection argument fails this cast before any statement is prepared, so nothing
        // needs closing on that path.
        androidx.sqlite.SQLiteConnection database = (androidx.sqlite.SQLiteConnection) obj;
        // The filtering happens in SQL, so the row loop below needs no branch for cash rows. DESC
        // puts the row with the largest createdAt at index 0 of the result.
        androidx.sqlite.SQLiteStatement query = database.prepare("SELECT * FROM staffed_current_batch_trans WHERE isCash = 0 ORDER BY createdAt DESC");
        try {
            // Column positions are looked up by name once, before any row is read, so SELECT * may
            // return the columns in any order. If the table lacks one of these names, the lookup
            // throws, and the finally block still closes the statement.
            int idIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "id");
            int receiptNoIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "receiptNo");
            int isCashIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "isCash");
            int merchantNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantName");
            int merchantAddressIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantAddress");
            int merchantCityIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantCity");
            int merchantStateIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantState");
            int merchantCityCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantCityCode");
            int merchantTelephoneIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantTelephone");
            int midIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "mid");
            int tidIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "tid");
            int transIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transId");
            int transIndexCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transIndexCode");
            int transSchemeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transScheme");
            int transTypeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transType");
            int oriTransIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "oriTransId");
            int oriTransTypeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "oriTransType");
            int invoiceNumIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "invoiceNum");
            int cardNumIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardNum");
            int cardUniqueIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardUniqueId");
            int entryModeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "entryMode");
            int accountTypeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "accountType");
            int cardBrandIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardBrand");
            int transAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transAmount");
            int tipAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "tipAmount");
            int otherAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "otherAmount");
            int emvAidIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "emvAid");
            int authCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "authCode");
            int respCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "respCode");
            int traceNumIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "traceNum");
            int emvTvrIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "emvTvr");
            int emvTsiIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "emvTsi");
            int transDateIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transDate");
            int currencyCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "currencyCode");
            int cvmResultIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cvmResult");
            int cardHolderNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardHolderName");
            int surchargeAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "surchargeAmount");
            int signatureRequiredIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "signatureRequired");
            int appVersionIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "appVersion");
            int appNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "appName");
            int signatureImageIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "signatureImage");
            int statusIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "status");
            int createdAtIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "createdAt");
            // Holds only TransactionRecord values. It stays empty when the first step call already
            // returns false.
            ArrayList arrayList = new ArrayList();
            // step moves to the next row and returns false once the result set is exhausted, so
            // each pass of the loop builds exactly one record from the current row.
            while (query.step()) {
                // Arguments follow TransactionRecord's constructor order. Every nullable text
                // column is checked with isNull first, so SQL NULL becomes Java null instead of a
                // text read. isCash turns the stored integer into a boolean (0 gives false, 1 or 2
                // gives true). entryMode becomes a boxed Integer or null. id and createdAt are
                // read as plain longs with no null check.
                arrayList.add(new TransactionRecord(query.getLong(idIndex), query.isNull(receiptNoIndex) ? null : query.getText(receiptNoIndex), ((int) query.getLong(isCashIndex)) != 0, query.isNull(merchantNameIndex) ? null : query.getText(merchantNameIndex), query.isNull(merchantAddressIndex) ? null : query.getText(merchantAddressIndex), query.isNull(merchantCityIndex) ? null : query.getText(merchantCityIndex), query.isNull(merchantStateIndex) ? null : query.getText(merchantStateIndex), query.isNull(merchantCityCodeIndex) ? null : query.getText(merchantCityCodeIndex), query.isNull(merchantTelephoneIndex) ? null : query.getText(merchantTelephoneIndex), query.isNull(midIndex) ? null : query.getText(midIndex), query.isNull(tidIndex) ? null : query.getText(tidIndex), query.isNull(transIdIndex) ? null : query.getText(transIdIndex), query.isNull(transIndexCodeIndex) ? null : query.getText(transIndexCodeIndex), query.isNull(transSchemeIndex) ? null : query.getText(transSchemeIndex), query.isNull(transTypeIndex) ? null : query.getText(transTypeIndex), query.isNull(oriTransIdIndex) ? null : query.getText(oriTransIdIndex), query.isNull(oriTransTypeIndex) ? null : query.getText(oriTransTypeIndex), query.isNull(invoiceNumIndex) ? null : query.getText(invoiceNumIndex), query.isNull(cardNumIndex) ? null : query.getText(cardNumIndex), query.isNull(cardUniqueIdIndex) ? null : query.getText(cardUniqueIdIndex), query.isNull(entryModeIndex) ? null : Integer.valueOf((int) query.getLong(entryModeIndex)), query.isNull(accountTypeIndex) ? null : query.getText(accountTypeIndex), query.isNull(cardBrandIndex) ? null : query.getText(cardBrandIndex), query.isNull(transAmountIndex) ? null : query.getText(transAmountIndex), query.isNull(tipAmountIndex) ? null : query.getText(tipAmountIndex), query.isNull(otherAmountIndex) ? null : query.getText(otherAmountIndex), query.isNull(emvAidIndex) ? null : query.getText(emvAidIndex), query.isNull(authCodeIndex) ? null : query.getText(authCodeIndex), query.isNull(respCodeIndex) ? null : query.getText(respCodeIndex), query.isNull(traceNumIndex) ? null : query.getText(traceNumIndex), query.isNull(emvTvrIndex) ? null : query.getText(emvTvrIndex), query.isNull(emvTsiIndex) ? null : query.getText(emvTsiIndex), query.isNull(transDateIndex) ? null : query.getText(transDateIndex), query.isNull(currencyCodeIndex) ? null : query.getText(currencyCodeIndex), query.isNull(cvmResultIndex) ? null : query.getText(cvmResultIndex), query.isNull(cardHolderNameIndex) ? null : query.getText(cardHolderNameIndex), query.isNull(surchargeAmountIndex) ? null : query.getText(surchargeAmountIndex), query.isNull(signatureRequiredIndex) ? null : query.getText(signatureRequiredIndex), query.isNull(appVersionIndex) ? null : query.getText(appVersionIndex), query.isNull(appNameIndex) ? null : query.getText(appNameIndex), query.isNull(signatureImageIndex) ? null : query.getText(signatureImageIndex), query.isNull(statusIndex) ? null : query.getText(statusIndex), query.getLong(createdAtIndex)));
            }
            // Returned from inside try, so the finally close runs after the list is complete but
            // before the caller receives it. The records hold Strings and numbers already read
            // from the row, so closing the statement does not alter them.
            return arrayList;
        } finally {
            // Closing in finally releases the prepared statement whether mapping succeeded or
            // threw, so a missing column or a failed cast leaves no statement open on the
            // connection.
            query.close();
        }
    }

    /**
     * Uses the same mapping as the non-cash loader but selects rows whose isCash equals 1. It
     * returns an empty ArrayList when there are none.
     */
    private final Object loadCashTransactions(Object obj) throws Exception {
        androidx.sqlite.SQLiteConnection database = (androidx.sqlite.SQLiteConnection) obj;
        // There is no ORDER BY here, unlike the other transaction queries, so the list comes back
        // in whatever order SQLite scans the table. Nothing here guarantees newest-first.
        androidx.sqlite.SQLiteStatement query = database.prepare("SELECT * FROM staffed_current_batch_trans WHERE isCash = 1");
        try {
            int idIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "id");
            int receiptNoIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "receiptNo");
            int isCashIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "isCash");
            int merchantNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantName");
            int merchantAddressIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantAddress");
            int merchantCityIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantCity");
            int merchantStateIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantState");
            int merchantCityCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantCityCode");
            int merchantTelephoneIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantTelephone");
            int midIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "mid");
            int tidIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "tid");
            int transIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transId");
            int transIndexCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transIndexCode");
            int transSchemeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transScheme");
            int transTypeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transType");
            int oriTransIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "oriTransId");
            int oriTransTypeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "oriTransType");
            int invoiceNumIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "invoiceNum");
            int cardNumIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardNum");
            int cardUniqueIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardUniqueId");
            int entryModeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "entryMode");
            int accountTypeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "accountType");
            int cardBrandIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardBrand");
            int transAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transAmount");
            int tipAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "tipAmount");
            int otherAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "otherAmount");
            int emvAidIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "emvAid");
            int authCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "authCode");
            int respCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "respCode");
            int traceNumIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "traceNum");
            int emvTvrIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "emvTvr");
            int emvTsiIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "emvTsi");
            int transDateIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transDate");
            int currencyCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "currencyCode");
            int cvmResultIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cvmResult");
            int cardHolderNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardHolderName");
            int surchargeAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "surchargeAmount");
            int signatureRequiredIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "signatureRequired");
            int appVersionIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "appVersion");
            int appNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "appName");
            int signatureImageIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "signatureImage");
            int statusIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "status");
            int createdAtIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "createdAt");
            ArrayList arrayList = new ArrayList();
            while (query.step()) {
                // Uses the same column-to-constructor mapping as the non-cash loader. A change to
                // TransactionRecord's parameter list has to be made identically in all five places
                // in this file that build one.
                arrayList.add(new TransactionRecord(query.getLong(idIndex), query.isNull(receiptNoIndex) ? null : query.getText(receiptNoIndex), ((int) query.getLong(isCashIndex)) != 0, query.isNull(merchantNameIndex) ? null : query.getText(merchantNameIndex), query.isNull(merchantAddressIndex) ? null : query.getText(merchantAddressIndex), query.isNull(merchantCityIndex) ? null : query.getText(merchantCityIndex), query.isNull(merchantStateIndex) ? null : query.getText(merchantStateIndex), query.isNull(merchantCityCodeIndex) ? null : query.getText(merchantCityCodeIndex), query.isNull(merchantTelephoneIndex) ? null : query.getText(merchantTelephoneIndex), query.isNull(midIndex) ? null : query.getText(midIndex), query.isNull(tidIndex) ? null : query.getText(tidIndex), query.isNull(transIdIndex) ? null : query.getText(transIdIndex), query.isNull(transIndexCodeIndex) ? null : query.getText(transIndexCodeIndex), query.isNull(transSchemeIndex) ? null : query.getText(transSchemeIndex), query.isNull(transTypeIndex) ? null : query.getText(transTypeIndex), query.isNull(oriTransIdIndex) ? null : query.getText(oriTransIdIndex), query.isNull(oriTransTypeIndex) ? null : query.getText(oriTransTypeIndex), query.isNull(invoiceNumIndex) ? null : query.getText(invoiceNumIndex), query.isNull(cardNumIndex) ? null : query.getText(cardNumIndex), query.isNull(cardUniqueIdIndex) ? null : query.getText(cardUniqueIdIndex), query.isNull(entryModeIndex) ? null : Integer.valueOf((int) query.getLong(entryModeIndex)), query.isNull(accountTypeIndex) ? null : query.getText(accountTypeIndex), query.isNull(cardBrandIndex) ? null : query.getText(cardBrandIndex), query.isNull(transAmountIndex) ? null : query.getText(transAmountIndex), query.isNull(tipAmountIndex) ? null : query.getText(tipAmountIndex), query.isNull(otherAmountIndex) ? null : query.getText(otherAmountIndex), query.isNull(emvAidIndex) ? null : query.getText(emvAidIndex), query.isNull(authCodeIndex) ? null : query.getText(authCodeIndex), query.isNull(respCodeIndex) ? null : query.getText(respCodeIndex), query.isNull(traceNumIndex) ? null : query.getText(traceNumIndex), query.isNull(emvTvrIndex) ? null : query.getText(emvTvrIndex), query.isNull(emvTsiIndex) ? null : query.getText(emvTsiIndex), query.isNull(transDateIndex) ? null : query.getText(transDateIndex), query.isNull(currencyCodeIndex) ? null : query.getText(currencyCodeIndex), query.isNull(cvmResultIndex) ? null : query.getText(cvmResultIndex), query.isNull(cardHolderNameIndex) ? null : query.getText(cardHolderNameIndex), query.isNull(surchargeAmountIndex) ? null : query.getText(surchargeAmountIndex), query.isNull(signatureRequiredIndex) ? null : query.getText(signatureRequiredIndex), query.isNull(appVersionIndex) ? null : query.getText(appVersionIndex), query.isNull(appNameIndex) ? null : query.getText(appNameIndex), query.isNull(signatureImageIndex) ? null : query.getText(signatureImageIndex), query.isNull(statusIndex) ? null : query.getText(statusIndex), query.getLong(createdAtIndex)));
            }
            return arrayList;
        } finally {
            // Closes the statement on both the normal and the exception path, after the list has
            // been filled.
            query.close();
        }
    }

    /**
     * Returns the single row with the greatest createdAt as a TransactionRecord, or null when the
     * table is empty. When two rows share that createdAt, the query does not fix which one SQLite
     * returns.
     */
    private final Object loadLatestTransaction(Object obj) throws Exception {
        androidx.sqlite.SQLiteConnection database = (androidx.sqlite.SQLiteConnection) obj;
        // LIMIT 1 caps the result at one row, so a single step call below is enough and no list is
        // needed.
        androidx.sqlite.SQLiteStatement query = database.prepare("SELECT * FROM staffed_current_batch_trans ORDER BY createdAt DESC LIMIT 1");
        try {
            int idIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "id");
            int receiptNoIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "receiptNo");
            int isCashIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "isCash");
            int merchantNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantName");
            int merchantAddressIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantAddress");
            int merchantCityIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantCity");
            int merchantStateIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantState");
            int merchantCityCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantCityCode");
            int merchantTelephoneIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantTelephone");
            int midIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "mid");
            int tidIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "tid");
            int transIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transId");
            int transIndexCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transIndexCode");
            int transSchemeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transScheme");
            int transTypeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transType");
            int oriTransIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "oriTransId");
            int oriTransTypeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "oriTransType");
            int invoiceNumIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "invoiceNum");
            int cardNumIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardNum");
            int cardUniqueIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardUniqueId");
            int entryModeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "entryMode");
            int accountTypeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "accountType");
            int cardBrandIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardBrand");
            int transAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transAmount");
            int tipAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "tipAmount");
            int otherAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "otherAmount");
            int emvAidIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "emvAid");
            int authCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "authCode");
            int respCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "respCode");
            int traceNumIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "traceNum");
            int emvTvrIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "emvTvr");
            int emvTsiIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "emvTsi");
            int transDateIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transDate");
            int currencyCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "currencyCode");
            int cvmResultIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cvmResult");
            int cardHolderNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardHolderName");
            int surchargeAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "surchargeAmount");
            int signatureRequiredIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "signatureRequired");
            int appVersionIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "appVersion");
            int appNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "appName");
            int signatureImageIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "signatureImage");
            int statusIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "status");
            int createdAtIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "createdAt");
            // Stays null unless step finds a row. This is how an empty table turns into a null
            // result instead of an exception.
            TransactionRecord transactionRecord = null;
            // step is called once. Because of LIMIT 1, a second call could only report the end of
            // results.
            if (query.step()) {
                // Unlike the list loaders, each column is read into a named local before the
                // constructor call. The values and null handling are the same; only the layout
                // differs.
                String receiptNo = query.isNull(receiptNoIndex) ? null : query.getText(receiptNoIndex);
                // Any non-zero stored value counts as cash. For example, a stored 1 yields true
                // and 0 yields false.
                boolean isCash = ((int) query.getLong(isCashIndex)) != 0;
                String merchantName = query.isNull(merchantNameIndex) ? null : query.getText(merchantNameIndex);
                String merchantAddress = query.isNull(merchantAddressIndex) ? null : query.getText(merchantAddressIndex);
                String merchantCity = query.isNull(merchantCityIndex) ? null : query.getText(merchantCityIndex);
                String merchantState = query.isNull(merchantStateIndex) ? null : query.getText(merchantStateIndex);
                String merchantCityCode = query.isNull(merchantCityCodeIndex) ? null : query.getText(merchantCityCodeIndex);
                String merchantTelephone = query.isNull(merchantTelephoneIndex) ? null : query.getText(merchantTelephoneIndex);
                String mid = query.isNull(midIndex) ? null : query.getText(midIndex);
                String tid = query.isNull(tidIndex) ? null : query.getText(tidIndex);
                String transId = query.isNull(transIdIndex) ? null : query.getText(transIdIndex);
                String transIndexCode = query.isNull(transIndexCodeIndex) ? null : query.getText(transIndexCodeIndex);
                String transScheme = query.isNull(transSchemeIndex) ? null : query.getText(transSchemeIndex);
                String transType = query.isNull(transTypeIndex) ? null : query.getText(transTypeIndex);
                String oriTransId = query.isNull(oriTransIdIndex) ? null : query.getText(oriTransIdIndex);
                String oriTransType = query.isNull(oriTransTypeIndex) ? null : query.getText(oriTransTypeIndex);
                String invoiceNum = query.isNull(invoiceNumIndex) ? null : query.getText(invoiceNumIndex);
                String cardNum = query.isNull(cardNumIndex) ? null : query.getText(cardNumIndex);
                String cardUniqueId = query.isNull(cardUniqueIdIndex) ? null : query.getText(cardUniqueIdIndex);
                // entryMode is narrowed from long to int, so a stored 5 becomes Integer 5. SQL
                // NULL stays null rather than turning into 0.
                Integer entryMode = query.isNull(entryModeIndex) ? null : Integer.valueOf((int) query.getLong(entryModeIndex));
                String accountType = query.isNull(accountTypeIndex) ? null : query.getText(accountTypeIndex);
                String cardBrand = query.isNull(cardBrandIndex) ? null : query.getText(cardBrandIndex);
                String transAmount = query.isNull(transAmountIndex) ? null : query.getText(transAmountIndex);
                String tipAmount = query.isNull(tipAmountIndex) ? null : query.getText(tipAmountIndex);
                String otherAmount = query.isNull(otherAmountIndex) ? null : query.getText(otherAmountIndex);
                String emvAid = query.isNull(emvAidIndex) ? null : query.getText(emvAidIndex);
                String authCode = query.isNull(authCodeIndex) ? null : query.getText(authCodeIndex);
                String respCode = query.isNull(respCodeIndex) ? null : query.getText(respCodeIndex);
                String traceNum = query.isNull(traceNumIndex) ? null : query.getText(traceNumIndex);
                String emvTvr = query.isNull(emvTvrIndex) ? null : query.getText(emvTvrIndex);
                String emvTsi = query.isNull(emvTsiIndex) ? null : query.getText(emvTsiIndex);
                String transDate = query.isNull(transDateIndex) ? null : query.getText(transDateIndex);
                String currencyCode = query.isNull(currencyCodeIndex) ? null : query.getText(currencyCodeIndex);
                String cvmResult = query.isNull(cvmResultIndex) ? null : query.getText(cvmResultIndex);
                String cardHolderName = query.isNull(cardHolderNameIndex) ? null : query.getText(cardHolderNameIndex);
                String surchargeAmount = query.isNull(surchargeAmountIndex) ? null : query.getText(surchargeAmountIndex);
                String signatureRequired = query.isNull(signatureRequiredIndex) ? null : query.getText(signatureRequiredIndex);
                String appVersion = query.isNull(appVersionIndex) ? null : query.getText(appVersionIndex);
                String appName = query.isNull(appNameIndex) ? null : query.getText(appNameIndex);
                String signatureImage = query.isNull(signatureImageIndex) ? null : query.getText(signatureImageIndex);
                String status = query.isNull(statusIndex) ? null : query.getText(statusIndex);
                // id and createdAt are passed as primitives read directly with getLong, so they
                // are the only two record fields here that cannot be null.
                transactionRecord = new TransactionRecord(query.getLong(idIndex), receiptNo, isCash, merchantName, merchantAddress, merchantCity, merchantState, merchantCityCode, merchantTelephone, mid, tid, transId, transIndexCode, transScheme, transType, oriTransId, oriTransType, invoiceNum, cardNum, cardUniqueId, entryMode, accountType, cardBrand, transAmount, tipAmount, otherAmount, emvAid, authCode, respCode, traceNum, emvTvr, emvTsi, transDate, currencyCode, cvmResult, cardHolderName, surchargeAmount, signatureRequired, appVersion, appName, signatureImage, status, query.getLong(createdAtIndex));
            }
            // null here means no row existed. A found row is handed back only after finally has
            // closed the statement.
            return transactionRecord;
        } finally {
            query.close();
        }
    }

    /**
     * Returns the most recently settled StaffedSettlementInfoEntity, ordered by settledAt, or null
     * when staffed_settlement_info has no rows.
     */
    private final Object loadLatestSettlement(Object obj) throws Exception {
        androidx.sqlite.SQLiteConnection database = (androidx.sqlite.SQLiteConnection) obj;
        // Only one row is requested, so the if below steps once instead of looping.
        androidx.sqlite.SQLiteStatement query = database.prepare("SELECT * FROM staffed_settlement_info ORDER BY settledAt DESC LIMIT 1");
        try {
            int idIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "id");
            int midIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "mid");
            int tidIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "tid");
            int batchIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "batchId");
            int merchantNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantName");
            int merchantAddressIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantAddress");
            int merchantCityIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantCity");
            int merchantStateIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantState");
            int merchantCityCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantCityCode");
            int merchantTelephoneIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantTelephone");
            int respCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "respCode");
            int currencyCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "currencyCode");
            int settledAtIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "settledAt");
            int uncapturedPreAuthCountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "uncapturedPreAuthCount");
            int uncapturedPreAuthAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "uncapturedPreAuthAmount");
            // Left null when the table is empty, so callers get null rather than an entity filled
            // with defaults.
            StaffedSettlementInfoEntity staffedSettlementInfoEntity = null;
            if (query.step()) {
                long id = query.getLong(idIndex);
                String mid = query.isNull(midIndex) ? null : query.getText(midIndex);
                String tid = query.isNull(tidIndex) ? null : query.getText(tidIndex);
                String batchId = query.isNull(batchIdIndex) ? null : query.getText(batchIdIndex);
                String merchantName = query.isNull(merchantNameIndex) ? null : query.getText(merchantNameIndex);
                String merchantAddress = query.isNull(merchantAddressIndex) ? null : query.getText(merchantAddressIndex);
                String merchantCity = query.isNull(merchantCityIndex) ? null : query.getText(merchantCityIndex);
                String merchantState = query.isNull(merchantStateIndex) ? null : query.getText(merchantStateIndex);
                String merchantCityCode = query.isNull(merchantCityCodeIndex) ? null : query.getText(merchantCityCodeIndex);
                String merchantTelephone = query.isNull(merchantTelephoneIndex) ? null : query.getText(merchantTelephoneIndex);
                String respCode = query.isNull(respCodeIndex) ? null : query.getText(respCodeIndex);
                // uncapturedPreAuthCount is narrowed to int, while uncapturedPreAuthAmount stays a
                // long. settledAt and both pre-auth columns are read without isNull checks, unlike
                // the text columns, which become null when NULL.
                staffedSettlementInfoEntity = new StaffedSettlementInfoEntity(id, mid, tid, batchId, merchantName, merchantAddress, merchantCity, merchantState, merchantCityCode, merchantTelephone, respCode, query.isNull(currencyCodeIndex) ? null : query.getText(currencyCodeIndex), query.getLong(settledAtIndex), (int) query.getLong(uncapturedPreAuthCountIndex), query.getLong(uncapturedPreAuthAmountIndex));
            }
            return staffedSettlementInfoEntity;
        } finally {
            // Runs on both the found and the empty path, and also when a column lookup above
            // throws.
            query.close();
        }
    }

    /**
     * Returns every settlement row as an ArrayList of StaffedSettlementInfoEntity, newest
     * settledAt first, or an empty list when none exist.
     */
    private final Object loadSettlements(Object obj) throws Exception {
        androidx.sqlite.SQLiteConnection database = (androidx.sqlite.SQLiteConnection) obj;
        // Unlike loadLatestSettlement there is no LIMIT, so the whole table is read into memory in
        // one call.
        androidx.sqlite.SQLiteStatement query = database.prepare("SELECT * FROM staffed_settlement_info ORDER BY settledAt DESC");
        try {
            int idIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "id");
            int midIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "mid");
            int tidIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "tid");
            int batchIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "batchId");
            int merchantNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantName");
            int merchantAddressIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantAddress");
            int merchantCityIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantCity");
            int merchantStateIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantState");
            int merchantCityCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantCityCode");
            int merchantTelephoneIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantTelephone");
            int respCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "respCode");
            int currencyCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "currencyCode");
            int settledAtIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "settledAt");
            int uncapturedPreAuthCountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "uncapturedPreAuthCount");
            int uncapturedPreAuthAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "uncapturedPreAuthAmount");
            ArrayList arrayList = new ArrayList();
            while (query.step()) {
                long id = query.getLong(idIndex);
                String mid = query.isNull(midIndex) ? null : query.getText(midIndex);
                String tid = query.isNull(tidIndex) ? null : query.getText(tidIndex);
                String batchId = query.isNull(batchIdIndex) ? null : query.getText(batchIdIndex);
                String merchantName = query.isNull(merchantNameIndex) ? null : query.getText(merchantNameIndex);
                String merchantAddress = query.isNull(merchantAddressIndex) ? null : query.getText(merchantAddressIndex);
                String merchantCity = query.isNull(merchantCityIndex) ? null : query.getText(merchantCityIndex);
                String merchantState = query.isNull(merchantStateIndex) ? null : query.getText(merchantStateIndex);
                String merchantCityCode = query.isNull(merchantCityCodeIndex) ? null : query.getText(merchantCityCodeIndex);
                String merchantTelephone = query.isNull(merchantTelephoneIndex) ? null : query.getText(merchantTelephoneIndex);
                String respCode = query.isNull(respCodeIndex) ? null : query.getText(respCodeIndex);
                // Matches loadLatestSettlement field for field, so the two must change together if
                // the entity's constructor changes.
                arrayList.add(new StaffedSettlementInfoEntity(id, mid, tid, batchId, merchantName, merchantAddress, merchantCity, merchantState, merchantCityCode, merchantTelephone, respCode, query.isNull(currencyCodeIndex) ? null : query.getText(currencyCodeIndex), query.getLong(settledAtIndex), (int) query.getLong(uncapturedPreAuthCountIndex), query.getLong(uncapturedPreAuthAmountIndex)));
            }
            return arrayList;
        } finally {
            query.close();
        }
    }

    /**
     * Writes the current time string into the given Intent under "paidTime", changing the caller's
     * Intent. The value returned is Unit.INSTANCE, not the intent.
     */
    private final Object putPaidTime(Object obj) {
        // A non-Intent argument fails this cast with ClassCastException, which invoke then
        // rethrows unchanged.
        Intent intent = (Intent) obj;
        // putExtra replaces any earlier "paidTime" extra on the same Intent, so calling this twice
        // leaves only the later time string.
        intent.putExtra("paidTime", Util.getCurrentTimeString());
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Returns the record's receiptNo exactly as loaded. It is null when the column held SQL NULL.
     */
    private final Object getReceiptNo(Object obj) {
        TransactionRecord transactionRecord = (TransactionRecord) obj;
        return transactionRecord.receiptNo;
    }

    /**
     * Boxes the primitive id into a Long because a Function1 result must be an Object.
     */
    private final Object getId(Object obj) {
        TransactionRecord transactionRecord = (TransactionRecord) obj;
        return Long.valueOf(transactionRecord.id);
    }

    /**
     * Each call moves the statement forward by one row. It returns TRUE while a row is available
     * and FALSE once rows run out, so any row data must be read between calls.
     */
    private final Object advanceCursor(Object obj) {
        androidx.sqlite.SQLiteStatement statement = (androidx.sqlite.SQLiteStatement) obj;
        return Boolean.valueOf(statement.step());
    }

    /**
     * Entry point for every kind. It casts obj to the type the selected case needs and returns the
     * result as an Object. A null result means "no row" for the single-row loaders and "valid" for
     * the range checks.
     */
    @Override
    public final Object invoke(Object obj) {
        // The try covers the whole switch so checked exceptions from prepare, step and close can
        // escape a Function1, whose invoke cannot declare them.
        try {
            String errorResponse;
            // Shared by the range checks in cases 14 and 15. It starts as null, so an in-range
            // value returns null, meaning no error.
            String rangeError = null;
            // Cases fall into groups: 0–1 format bytes, 2–10 read or prune tables, 11–12 pick Pair
            // components, 13–15 check ranges, 16–19 build or convert values, 20–21 drive the
            // device, 22–25 delegate to small helpers, and anything else reads column 0.
            switch (this.kind) {
                case 0:
                    // Unboxes the Byte argument. For example, (byte) 10 gives "0a" and (byte) -1
                    // gives "ff". A null argument throws NullPointerException during unboxing.
                    return formatHexByte((Byte) obj);
                case 1:
                    // Identical to case 0, so kinds 0 and 1 give the same two-character lowercase
                    // hex for any byte.
                    return formatHexByte((Byte) obj);
                // Reads the single counter row with id 1 and returns it as a
                // StaffedCashTranIdCounterEntity, or null when that row does not exist.
                case 2: {
                    androidx.sqlite.SQLiteConnection database = (androidx.sqlite.SQLiteConnection) obj;
                    // WHERE id = 1 ignores rows with any other id even if they are present. LIMIT
                    // 1 caps the result at that row.
                    androidx.sqlite.SQLiteStatement query = database.prepare("SELECT * FROM staffed_cash_tran_id_counter WHERE id = 1 LIMIT 1");
                    try {
                        int idIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "id");
                        int lastSeqIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "lastSeq");
                        StaffedCashTranIdCounterEntity staffedCashTranIdCounterEntity = null;
                        // A missing row leaves the entity null. A present row is read exactly
                        // once.
                        if (query.step()) {
                            // id is narrowed from long to int and lastSeq is kept as a long.
                            // Neither column is null-checked.
                            staffedCashTranIdCounterEntity = new StaffedCashTranIdCounterEntity((int) query.getLong(idIndex), query.getLong(lastSeqIndex));
                        }
                        // A missing row yields null, not an entity with lastSeq 0, so callers can
                        // tell "never written" apart from a zero counter.
                        return staffedCashTranIdCounterEntity;
                    } finally {
                        // Closes the counter statement even when a column lookup throws.
                        query.close();
                    }
                }
                // Returns every row of staffed_current_batch_trans as TransactionRecord objects,
                // newest createdAt first. An empty table gives an empty list.
                case 3: {
                    androidx.sqlite.SQLiteConnection database = (androidx.sqlite.SQLiteConnection) obj;
                    // There is no WHERE clause, so rows with any isCash value are returned, not
                    // just 0 or 1.
                    androidx.sqlite.SQLiteStatement query = database.prepare("SELECT * FROM staffed_current_batch_trans ORDER BY createdAt DESC");
                    try {
                        int idIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "id");
                        int receiptNoIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "receiptNo");
                        int isCashIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "isCash");
                        int merchantNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantName");
                        int merchantAddressIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantAddress");
                        int merchantCityIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantCity");
                        int merchantStateIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantState");
                        int merchantCityCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantCityCode");
                        int merchantTelephoneIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantTelephone");
                        int midIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "mid");
                        int tidIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "tid");
                        int transIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transId");
                        int transIndexCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transIndexCode");
                        int transSchemeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transScheme");
                        int transTypeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transType");
                        int oriTransIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "oriTransId");
                        int oriTransTypeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "oriTransType");
                        int invoiceNumIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "invoiceNum");
                        int cardNumIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardNum");
                        int cardUniqueIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardUniqueId");
                        int entryModeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "entryMode");
                        int accountTypeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "accountType");
                        int cardBrandIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardBrand");
                        int transAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transAmount");
                        int tipAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "tipAmount");
                        int otherAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "otherAmount");
                        int emvAidIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "emvAid");
                        int authCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "authCode");
                        int respCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "respCode");
                        int traceNumIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "traceNum");
                        int emvTvrIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "emvTvr");
                        int emvTsiIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "emvTsi");
                        int transDateIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transDate");
                        int currencyCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "currencyCode");
                        int cvmResultIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cvmResult");
                        int cardHolderNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardHolderName");
                        int surchargeAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "surchargeAmount");
                        int signatureRequiredIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "signatureRequired");
                        int appVersionIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "appVersion");
                        int appNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "appName");
                        int signatureImageIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "signatureImage");
                        int statusIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "status");
                        int createdAtIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "createdAt");
                        // Filled in query order, so the first element is the newest transaction
                        // whenever the table is non-empty.
                        ArrayList arrayList = new ArrayList();
                        while (query.step()) {
                            // Same field mapping and null handling as the other TransactionRecord
                            // loaders in this file.
                            arrayList.add(new TransactionRecord(query.getLong(idIndex), query.isNull(receiptNoIndex) ? null : query.getText(receiptNoIndex), ((int) query.getLong(isCashIndex)) != 0, query.isNull(merchantNameIndex) ? null : query.getText(merchantNameIndex), query.isNull(merchantAddressIndex) ? null : query.getText(merchantAddressIndex), query.isNull(merchantCityIndex) ? null : query.getText(merchantCityIndex), query.isNull(merchantStateIndex) ? null : query.getText(merchantStateIndex), query.isNull(merchantCityCodeIndex) ? null : query.getText(merchantCityCodeIndex), query.isNull(merchantTelephoneIndex) ? null : query.getText(merchantTelephoneIndex), query.isNull(midIndex) ? null : query.getText(midIndex), query.isNull(tidIndex) ? null : query.getText(tidIndex), query.isNull(transIdIndex) ? null : query.getText(transIdIndex), query.isNull(transIndexCodeIndex) ? null : query.getText(transIndexCodeIndex), query.isNull(transSchemeIndex) ? null : query.getText(transSchemeIndex), query.isNull(transTypeIndex) ? null : query.getText(transTypeIndex), query.isNull(oriTransIdIndex) ? null : query.getText(oriTransIdIndex), query.isNull(oriTransTypeIndex) ? null : query.getText(oriTransTypeIndex), query.isNull(invoiceNumIndex) ? null : query.getText(invoiceNumIndex), query.isNull(cardNumIndex) ? null : query.getText(cardNumIndex), query.isNull(cardUniqueIdIndex) ? null : query.getText(cardUniqueIdIndex), query.isNull(entryModeIndex) ? null : Integer.valueOf((int) query.getLong(entryModeIndex)), query.isNull(accountTypeIndex) ? null : query.getText(accountTypeIndex), query.isNull(cardBrandIndex) ? null : query.getText(cardBrandIndex), query.isNull(transAmountIndex) ? null : query.getText(transAmountIndex), query.isNull(tipAmountIndex) ? null : query.getText(tipAmountIndex), query.isNull(otherAmountIndex) ? null : query.getText(otherAmountIndex), query.isNull(emvAidIndex) ? null : query.getText(emvAidIndex), query.isNull(authCodeIndex) ? null : query.getText(authCodeIndex), query.isNull(respCodeIndex) ? null : query.getText(respCodeIndex), query.isNull(traceNumIndex) ? null : query.getText(traceNumIndex), query.isNull(emvTvrIndex) ? null : query.getText(emvTvrIndex), query.isNull(emvTsiIndex) ? null : query.getText(emvTsiIndex), query.isNull(transDateIndex) ? null : query.getText(transDateIndex), query.isNull(currencyCodeIndex) ? null : query.getText(currencyCodeIndex), query.isNull(cvmResultIndex) ? null : query.getText(cvmResultIndex), query.isNull(cardHolderNameIndex) ? null : query.getText(cardHolderNameIndex), query.isNull(surchargeAmountIndex) ? null : query.getText(surchargeAmountIndex), query.isNull(signatureRequiredIndex) ? null : query.getText(signatureRequiredIndex), query.isNull(appVersionIndex) ? null : query.getText(appVersionIndex), query.isNull(appNameIndex) ? null : query.getText(appNameIndex), query.isNull(signatureImageIndex) ? null : query.getText(signatureImageIndex), query.isNull(statusIndex) ? null : query.getText(statusIndex), query.getLong(createdAtIndex)));
                        }
                        return arrayList;
                    } finally {
                        // Releases the statement after the full scan, or after a failure partway
                        // through it.
                        query.close();
                    }
                }
                // Returns the newest transaction whose type is not a reversal, or null when the
                // table is empty or every row is a reversal.
                case 4: {
                    androidx.sqlite.SQLiteConnection database = (androidx.sqlite.SQLiteConnection) obj;
                    // transType IS NULL is tested separately because LOWER(TRIM(NULL)) !=
                    // 'reversal' evaluates to NULL, which WHERE treats as false; without it, rows
                    // with no type would be dropped. TRIM and LOWER make ' Reversal ' compare
                    // equal to 'reversal', so such a row is skipped.
                    androidx.sqlite.SQLiteStatement query = database.prepare("\n        SELECT * FROM staffed_current_batch_trans\n        WHERE transType IS NULL OR LOWER(TRIM(transType)) != 'reversal'\n        ORDER BY createdAt DESC LIMIT 1\n        ");
                    try {
                        int idIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "id");
                        int receiptNoIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "receiptNo");
                        int isCashIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "isCash");
                        int merchantNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantName");
                        int merchantAddressIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantAddress");
                        int merchantCityIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantCity");
                        int merchantStateIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantState");
                        int merchantCityCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantCityCode");
                        int merchantTelephoneIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "merchantTelephone");
                        int midIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "mid");
                        int tidIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "tid");
                        int transIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transId");
                        int transIndexCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transIndexCode");
                        int transSchemeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transScheme");
                        int transTypeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transType");
                        int oriTransIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "oriTransId");
                        int oriTransTypeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "oriTransType");
                        int invoiceNumIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "invoiceNum");
                        int cardNumIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardNum");
                        int cardUniqueIdIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardUniqueId");
                        int entryModeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "entryMode");
                        int accountTypeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "accountType");
                        int cardBrandIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardBrand");
                        int transAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transAmount");
                        int tipAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "tipAmount");
                        int otherAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "otherAmount");
                        int emvAidIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "emvAid");
                        int authCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "authCode");
                        int respCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "respCode");
                        int traceNumIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "traceNum");
                        int emvTvrIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "emvTvr");
                        int emvTsiIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "emvTsi");
                        int transDateIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "transDate");
                        int currencyCodeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "currencyCode");
                        int cvmResultIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cvmResult");
                        int cardHolderNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "cardHolderName");
                        int surchargeAmountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "surchargeAmount");
                        int signatureRequiredIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "signatureRequired");
                        int appVersionIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "appVersion");
                        int appNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "appName");
                        int signatureImageIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "signatureImage");
                        int statusIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "status");
                        int createdAtIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(query, "createdAt");
                        // Remains null when no row passes the reversal filter.
                        TransactionRecord transactionRecord = null;
                        if (query.step()) {
                            String receiptNo = query.isNull(receiptNoIndex) ? null : query.getText(receiptNoIndex);
                            boolean isCash = ((int) query.getLong(isCashIndex)) != 0;
                            String merchantName = query.isNull(merchantNameIndex) ? null : query.getText(merchantNameIndex);
                            String merchantAddress = query.isNull(merchantAddressIndex) ? null : query.getText(merchantAddressIndex);
                            String merchantCity = query.isNull(merchantCityIndex) ? null : query.getText(merchantCityIndex);
                            String merchantState = query.isNull(merchantStateIndex) ? null : query.getText(merchantStateIndex);
                            String merchantCityCode = query.isNull(merchantCityCodeIndex) ? null : query.getText(merchantCityCodeIndex);
                            String merchantTelephone = query.isNull(merchantTelephoneIndex) ? null : query.getText(merchantTelephoneIndex);
                            String mid = query.isNull(midIndex) ? null : query.getText(midIndex);
                            String tid = query.isNull(tidIndex) ? null : query.getText(tidIndex);
                            String transId = query.isNull(transIdIndex) ? null : query.getText(transIdIndex);
                            String transIndexCode = query.isNull(transIndexCodeIndex) ? null : query.getText(transIndexCodeIndex);
                            String transScheme = query.isNull(transSchemeIndex) ? null : query.getText(transSchemeIndex);
                            String transType = query.isNull(transTypeIndex) ? null : query.getText(transTypeIndex);
                            String oriTransId = query.isNull(oriTransIdIndex) ? null : query.getText(oriTransIdIndex);
                            String oriTransType = query.isNull(oriTransTypeIndex) ? null : query.getText(oriTransTypeIndex);
                            String invoiceNum = query.isNull(invoiceNumIndex) ? null : query.getText(invoiceNumIndex);
                            String cardNum = query.isNull(cardNumIndex) ? null : query.getText(cardNumIndex);
                            String cardUniqueId = query.isNull(cardUniqueIdIndex) ? null : query.getText(cardUniqueIdIndex);
                            Integer entryMode = query.isNull(entryModeIndex) ? null : Integer.valueOf((int) query.getLong(entryModeIndex));
                            String accountType = query.isNull(accountTypeIndex) ? null : query.getText(accountTypeIndex);
                            String cardBrand = query.isNull(cardBrandIndex) ? null : query.getText(cardBrandIndex);
                            String transAmount = query.isNull(transAmountIndex) ? null : query.getText(transAmountIndex);
                            String tipAmount = query.isNull(tipAmountIndex) ? null : query.getText(tipAmountIndex);
                            String otherAmount = query.isNull(otherAmountIndex) ? null : query.getText(otherAmountIndex);
                            String emvAid = query.isNull(emvAidIndex) ? null : query.getText(emvAidIndex);
                            String authCode = query.isNull(authCodeIndex) ? null : query.getText(authCodeIndex);
                            String respCode = query.isNull(respCodeIndex) ? null : query.getText(respCodeIndex);
                            String traceNum = query.isNull(traceNumIndex) ? null : query.getText(traceNumIndex);
                            String emvTvr = query.isNull(emvTvrIndex) ? null : query.getText(emvTvrIndex);
                            String emvTsi = query.isNull(emvTsiIndex) ? null : query.getText(emvTsiIndex);
                            String transDate = query.isNull(transDateIndex) ? null : query.getText(transDateIndex);
                            String currencyCode = query.isNull(currencyCodeIndex) ? null : query.getText(currencyCodeIndex);
                            String cvmResult = query.isNull(cvmResultIndex) ? null : query.getText(cvmResultIndex);
                            String cardHolderName = query.isNull(cardHolderNameIndex) ? null : query.getText(cardHolderNameIndex);
                            String surchargeAmount = query.isNull(surchargeAmountIndex) ? null : query.getText(surchargeAmountIndex);
                            String signatureRequired = query.isNull(signatureRequiredIndex) ? null : query.getText(signatureRequiredIndex);
                            String appVersion = query.isNull(appVersionIndex) ? null : query.getText(appVersionIndex);
                            String appName = query.isNull(appNameIndex) ? null : query.getText(appNameIndex);
                            String signatureImage = query.isNull(signatureImageIndex) ? null : query.getText(signatureImageIndex);
                            String status = query.isNull(statusIndex) ? null : query.getText(statusIndex);
                            transactionRecord = new TransactionRecord(query.getLong(idIndex), receiptNo, isCash, merchantName, merchantAddress, merchantCity, merchantState, merchantCityCode, merchantTelephone, mid, tid, transId, transIndexCode, transScheme, transType, oriTransId, oriTransType, invoiceNum, cardNum, cardUniqueId, entryMode, accountType, cardBrand, transAmount, tipAmount, otherAmount, emvAid, authCode, respCode, traceNum, emvTvr, emvTsi, transDate, currencyCode, cvmResult, cardHolderName, surchargeAmount, signatureRequired, appVersion, appName, signatureImage, status, query.getLong(createdAtIndex));
                        }
                        // Same contract as loadLatestTransaction apart from the reversal filter.
                        return transactionRecord;
                    } finally {
                        query.close();
                    }
                }
                // Deletes rows from staffed_current_batch_trans and returns null. A row is kept
                // when it is a 'preauth' whose trimmed transId no 'authcompletion', 'authvoid' or
                // pre-auth 'reversal' row names as its oriTransId. A row is also kept when it is
                // an 'incrementalauth' whose trimmed oriTransId none of those rows name. All type
                // comparisons are trimmed and lower-cased.
                case 5: {
                    androidx.sqlite.SQLiteConnection database = (androidx.sqlite.SQLiteConnection) obj;
                    // Example: rows P ('preauth', transId 'A1'), C ('authcompletion', oriTransId '
                    // A1 ') and S ('sale'). The subquery yields 'A1' after TRIM, so P counts as
                    // closed and is deleted along with C and S. Without C, P would stay. The
                    // subquery skips NULL and blank oriTransId values, which keeps NOT IN from
                    // turning unknown because of a NULL in its list.
                    androidx.sqlite.SQLiteStatement query = database.prepare("\n        DELETE FROM staffed_current_batch_trans\n        WHERE NOT (\n            (\n                LOWER(TRIM(transType)) = 'preauth'\n                AND transId IS NOT NULL AND TRIM(transId) != ''\n                AND TRIM(transId) NOT IN (\n                    SELECT TRIM(oriTransId) FROM staffed_current_batch_trans\n                    WHERE oriTransId IS NOT NULL AND TRIM(oriTransId) != ''\n                    AND (\n                        LOWER(TRIM(transType)) IN ('authcompletion', 'authvoid')\n                        OR (\n                            LOWER(TRIM(transType)) = 'reversal'\n                            AND LOWER(TRIM(oriTransType)) = 'preauth'\n                        )\n                    )\n                )\n            )\n            OR (\n                LOWER(TRIM(transType)) = 'incrementalauth'\n                AND oriTransId IS NOT NULL AND TRIM(oriTransId) != ''\n                AND TRIM(oriTransId) NOT IN (\n                    SELECT TRIM(oriTransId) FROM staffed_current_batch_trans\n                    WHERE oriTransId IS NOT NULL AND TRIM(oriTransId) != ''\n                    AND (\n                        LOWER(TRIM(transType)) IN ('authcompletion', 'authvoid')\n                        OR (\n                            LOWER(TRIM(transType)) = 'reversal'\n                            AND LOWER(TRIM(oriTransType)) = 'preauth'\n                        )\n                    )\n                )\n            )\n        )\n        ");
                    try {
                        // A DELETE returns no rows, so one step runs it to completion. The count
                        // of deleted rows is not read.
                        query.step();
                        return null;
                    } finally {
                        // Closes the DELETE statement even if step throws.
                        query.close();
                    }
                }
                // Kinds 6 to 10 delegate to the private loaders, each of which casts obj to an
                // SQLiteConnection itself.
                case 6:
                    return loadNonCashTransactions(obj);
                case 7:
                    return loadCashTransactions(obj);
                case 8:
                    return loadLatestTransaction(obj);
                case 9:
                    return loadLatestSettlement(obj);
                case 10:
                    return loadSettlements(obj);
                // Returns the first component of a kotlin Pair. The cast to Comparable throws
                // ClassCastException when that component is not Comparable, while a null component
                // passes through as null.
                case 11: {
                    kotlin.Pair pair = (kotlin.Pair) obj;
                    return (Comparable) pair.getFirst();
                }
                // Same as case 11, but for the second component of the Pair.
                case 12: {
                    kotlin.Pair pair = (kotlin.Pair) obj;
                    return (Comparable) pair.getSecond();
                }
                // Accepts 1 through 99999999 inclusive and returns null for those values. Both 0
                // and 100000000 return the message instead. A null argument throws during
                // unboxing.
                case 13: {
                    int intValue = (Integer) obj;
                    if (1 <= intValue && intValue < 100000000) {
                        return null;
                    }
                    // The message is returned as the result, not thrown. A non-null result is the
                    // only sign that the value was out of range.
                    return "must be between 1 and 99999999";
                }
                case 14: {
                    // The valid range is 0 through 99: 99 returns null, while 100 or -1 returns
                    // the message.
                    int intValue = (Integer) obj;
                    if (intValue < 0 || intValue >= 100) {
                        rangeError = "must be between 0 and 99";
                    }
                    return rangeError;
                }
                case 15: {
                    // The valid range is 0 through 999: 999 returns null, while 1000 or -1 returns
                    // the message.
                    int intValue = (Integer) obj;
                    if (intValue < 0 || intValue >= 1000) {
                        rangeError = "must be between 0 and 999";
                    }
                    return rangeError;
                }
                // Wraps the exception's message in an error response string built by
                // GlobalAidlResponse, prefixed with "Transaction error: ". An exception with no
                // message yields "Transaction error: null", because Java string concatenation
                // prints null literally.
                case 16: {
                    Exception exc = (Exception) obj;
                    errorResponse = GlobalAidlResponse.createStringErrorResponse("Transaction error: " + exc.getMessage());
                    return errorResponse;
                }
                // Passes the argument through unchanged after casting it to String. A non-String
                // argument throws ClassCastException.
                case 17:
                    errorResponse = (String) obj;
                    return errorResponse;
                // Ignores obj entirely and returns FALSE.
                case 18:
                    return Boolean.FALSE;
                // Exact, case-sensitive match: "true" gives TRUE, while "TRUE", " true" or "yes"
                // give FALSE. A null argument throws NullPointerException.
                case 19:
                    return Boolean.valueOf(((String) obj).equals("true"));
                // Casts obj to ISystemDevice and turns airplane mode off. It returns Unit because
                // there is no value to report.
                case 20:
                    ((ISystemDevice) obj).setAirplaneMode(false);
                    return kotlin.Unit.INSTANCE;
                // Calls reboot on the device object, then returns Unit if that call comes back.
                case 21:
                    ((ISystemDevice) obj).reboot();
                    return kotlin.Unit.INSTANCE;
                // Kinds 22 to 25 delegate to the private helpers above, each of which does its own
                // cast.
                case 22:
                    return putPaidTime(obj);
                case 23:
                    return getReceiptNo(obj);
                case 24:
                    return getId(obj);
                case 25:
                    return advanceCursor(obj);
                // Reached for any kind not listed, including negatives and values above 25.
                default: {
                    // collects the first column of every row as an int list
                    androidx.sqlite.SQLiteStatement statement = (androidx.sqlite.SQLiteStatement) obj;
                    // Starts empty, so a statement with no remaining rows yields an empty list.
                    java.util.ArrayList<Integer> values = new java.util.ArrayList<>();
                    while (statement.step()) {
                        // getLong is narrowed to int: a stored 4294967297 becomes 1, and
                        // 2147483648 becomes -2147483648. This branch never closes the statement
                        // it was given.
                        values.add((int) statement.getLong(0));
                    }
                    return values;
                }
            }
        } catch (Throwable throwable) {
            // Catches every Throwable, Errors included, and throws the same object again, so no
            // wrapper exception appears in stack traces.
            throw rethrow(throwable);
        }
    }

    /**
     * Formats one byte as exactly two lowercase hex digits. %02x pads 5 to "05", and for a
     * negative Byte the formatter adds 256, so -128 prints "80".
     */
    private static final String formatHexByte(byte b) {
        byte b2 = b;
        // Arrays.copyOf builds the one-element varargs array that String.format expects. The copy
        // holds the same boxed Byte.
        String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b2)}, 1));
        return format;
    }

    // rethrows checked exceptions from close() without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as-is. At the
        // call site T is inferred as RuntimeException, which lets checked exceptions leave invoke
        // without a throws clause. The method never returns normally; its RuntimeException return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
