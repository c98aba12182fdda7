/*
 * Applies one step of the transaction database schema upgrade, with the migrate body chosen by
 * version rather than by the start and end versions also given to Room. Room calls migrate on the
 * open database during an upgrade, and each branch only issues SQL. Steps 0 and 3 extend
 * opc_pending_trans, step 1 adds prepaid_card_trans, and step 2 adds the staffed counter, batch
 * and settlement tables. Steps 4 to 6 extend those tables, and any other value creates
 * local_trans_record.
 */
package app.batch2;

import kotlin.jvm.internal.Intrinsics;

public final class OpcMigration extends androidx.room.migration.Migration {
    public final int startVersion;
    public final int endVersion;
    // Selects which schema step migrate applies
    public final int version;

    /**
     * Nothing here ties version to the start and end pair, so the caller must pass the matching
     * branch number.
     */
    public OpcMigration(int startVersion, int endVersion, int version) {
        super(startVersion, endVersion);
        this.version = version;
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    @Override
    public final void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        switch (this.version) {
            case 0:
                Intrinsics.checkNotNullParameter(db, "db");
                // SQLite only adds a NOT NULL column when it has a default, so existing rows take
                // 0.
                db.execSQL("ALTER TABLE opc_pending_trans ADD COLUMN uploadKind INTEGER NOT NULL DEFAULT 0");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(db, "db");
                // IF NOT EXISTS lets the step run over a table that is already there.
                // transIndexCode and hostResponseJson are NOT NULL, matching the non-null checks
                // in PrepaidCardTransEntity.
                db.execSQL("CREATE TABLE IF NOT EXISTS prepaid_card_trans (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    transIndexCode TEXT NOT NULL,\n    transId TEXT,\n    cardNum TEXT,\n    rrn TEXT,\n    hostResponseJson TEXT NOT NULL,\n    createdAt INTEGER NOT NULL\n)");
                // Both lookup columns of the new table get their own index.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_prepaid_card_trans_transIndexCode ON prepaid_card_trans(transIndexCode)");
                db.execSQL("CREATE INDEX IF NOT EXISTS index_prepaid_card_trans_transId ON prepaid_card_trans(transId)");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(db, "db");
                // The receipt counter has one row per date text and the cash counter one row per
                // integer id, each with a lastSeq value.
                db.execSQL("CREATE TABLE IF NOT EXISTS staffed_receipt_no_counter (\n    date TEXT NOT NULL PRIMARY KEY,\n    lastSeq INTEGER NOT NULL\n)");
                db.execSQL("CREATE TABLE IF NOT EXISTS staffed_cash_tran_id_counter (\n    id INTEGER NOT NULL PRIMARY KEY,\n    lastSeq INTEGER NOT NULL\n)");
                db.execSQL("CREATE TABLE IF NOT EXISTS staffed_current_batch_trans (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    receiptNo TEXT NOT NULL,\n    isCash INTEGER NOT NULL,\n    merchantName TEXT,\n    merchantAddress TEXT,\n    merchantCity TEXT,\n    merchantState TEXT,\n    merchantCityCode TEXT,\n    merchantTelephone TEXT,\n    mid TEXT,\n    tid TEXT,\n    transId TEXT,\n    transScheme TEXT,\n    transType TEXT,\n    invoiceNum TEXT,\n    cardNum TEXT,\n    entryMode INTEGER,\n    accountType TEXT,\n    cardBrand TEXT,\n    transAmount TEXT,\n    tipAmount TEXT,\n    otherAmount TEXT,\n    emvAid TEXT,\n    authCode TEXT,\n    respCode TEXT,\n    traceNum TEXT,\n    emvTvr TEXT,\n    emvTsi TEXT,\n    transDate TEXT,\n    currencyCode TEXT,\n    cvmResult TEXT,\n    cardHolderName TEXT,\n    surchargeAmount TEXT,\n    signatureRequired TEXT,\n    appVersion TEXT,\n    appName TEXT,\n    signatureImage TEXT,\n    createdAt INTEGER NOT NULL\n)");
                // Because this index is unique, a second row with the same receiptNo is rejected.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_staffed_current_batch_trans_receiptNo ON staffed_current_batch_trans(receiptNo)");
                db.execSQL("CREATE INDEX IF NOT EXISTS index_staffed_current_batch_trans_transId ON staffed_current_batch_trans(transId)");
                db.execSQL("CREATE INDEX IF NOT EXISTS index_staffed_current_batch_trans_createdAt ON staffed_current_batch_trans(createdAt)");
                db.execSQL("CREATE TABLE IF NOT EXISTS staffed_settlement_info (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    mid TEXT,\n    tid TEXT,\n    batchId TEXT,\n    merchantName TEXT,\n    merchantAddress TEXT,\n    merchantCity TEXT,\n    merchantState TEXT,\n    merchantCityCode TEXT,\n    merchantTelephone TEXT,\n    respCode TEXT,\n    currencyCode TEXT,\n    settledAt INTEGER NOT NULL\n)");
                db.execSQL("CREATE INDEX IF NOT EXISTS index_staffed_settlement_info_batchId ON staffed_settlement_info(batchId)");
                db.execSQL("CREATE INDEX IF NOT EXISTS index_staffed_settlement_info_settledAt ON staffed_settlement_info(settledAt)");
                // ON DELETE CASCADE removes a settlement's transactions when its
                // staffed_settlement_info row is deleted, provided SQLite foreign key enforcement
                // is on.
                db.execSQL("CREATE TABLE IF NOT EXISTS staffed_settled_batch_trans (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    settlementId INTEGER NOT NULL,\n    batchId TEXT,\n    isCash INTEGER NOT NULL,\n    amount INTEGER,\n    transId TEXT,\n    tranTime TEXT,\n    transType TEXT,\n    oriTransType TEXT,\n    cardType TEXT,\n    cardNum TEXT,\n    FOREIGN KEY(settlementId) REFERENCES staffed_settlement_info(id) ON DELETE CASCADE\n)");
                db.execSQL("CREATE INDEX IF NOT EXISTS index_staffed_settled_batch_trans_settlementId ON staffed_settled_batch_trans(settlementId)");
                db.execSQL("CREATE INDEX IF NOT EXISTS index_staffed_settled_batch_trans_batchId ON staffed_settled_batch_trans(batchId)");
                return;
            case 3:
                Intrinsics.checkNotNullParameter(db, "db");
                // A nullable column needs no default, so existing rows get NULL.
                db.execSQL("ALTER TABLE opc_pending_trans ADD COLUMN preferNetworkType TEXT");
                return;
            case 4:
                Intrinsics.checkNotNullParameter(db, "db");
                db.execSQL("ALTER TABLE staffed_current_batch_trans ADD COLUMN oriTransId TEXT");
                db.execSQL("ALTER TABLE staffed_current_batch_trans ADD COLUMN oriTransType TEXT");
                db.execSQL("ALTER TABLE staffed_current_batch_trans ADD COLUMN cardUniqueId TEXT");
                // Every existing row starts as complete, and the two updates below then reclassify
                // some rows, in this order.
                db.execSQL("ALTER TABLE staffed_current_batch_trans ADD COLUMN status TEXT NOT NULL DEFAULT 'complete'");
                // Marks a preauth as pending unless a completion, an authvoid, or a reversal of a
                // preauth names its transId in oriTransId. All comparisons trim spaces and ignore
                // case, so a completion with oriTransId ' A1 ' still matches transId 'A1'.
                db.execSQL("UPDATE staffed_current_batch_trans SET status = 'pending'\nWHERE LOWER(TRIM(transType)) = 'preauth'\nAND transId IS NOT NULL AND TRIM(transId) != ''\nAND TRIM(transId) NOT IN (\n    SELECT TRIM(oriTransId) FROM staffed_current_batch_trans\n    WHERE oriTransId IS NOT NULL AND TRIM(oriTransId) != ''\n    AND (\n        LOWER(TRIM(transType)) IN ('authcompletion', 'authvoid')\n        OR (\n            LOWER(TRIM(transType)) = 'reversal'\n            AND LOWER(TRIM(oriTransType)) = 'preauth'\n        )\n    )\n)");
                // Marks as void any non-cancelling row whose transId is named by a reversal,
                // authvoid or void row. Because it runs second, a preauth A1 named by an authvoid
                // is skipped by the update above and becomes void here.
                db.execSQL("UPDATE staffed_current_batch_trans SET status = 'void'\nWHERE transId IS NOT NULL AND TRIM(transId) != ''\nAND LOWER(TRIM(transType)) NOT IN ('reversal', 'authvoid', 'void')\nAND TRIM(transId) IN (\n    SELECT TRIM(oriTransId) FROM staffed_current_batch_trans\n    WHERE oriTransId IS NOT NULL AND TRIM(oriTransId) != ''\n    AND LOWER(TRIM(transType)) IN ('reversal', 'authvoid', 'void')\n)");
                return;
            case 5:
                Intrinsics.checkNotNullParameter(db, "db");
                // Both counters are NOT NULL with default 0, so existing settlements report zero
                // uncaptured preauths.
                db.execSQL("ALTER TABLE staffed_settlement_info ADD COLUMN uncapturedPreAuthCount INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE staffed_settlement_info ADD COLUMN uncapturedPreAuthAmount INTEGER NOT NULL DEFAULT 0");
                // SQLite's ALTER TABLE cannot change a column's type, so the table is rebuilt.
                // amount becomes TEXT, and surchargeAmount, tipAmount and oriTransId are added.
                db.execSQL("CREATE TABLE IF NOT EXISTS staffed_settled_batch_trans_new (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    settlementId INTEGER NOT NULL,\n    batchId TEXT,\n    isCash INTEGER NOT NULL,\n    amount TEXT,\n    surchargeAmount TEXT,\n    tipAmount TEXT,\n    transId TEXT,\n    tranTime TEXT,\n    transType TEXT,\n    oriTransType TEXT,\n    oriTransId TEXT,\n    cardType TEXT,\n    cardNum TEXT,\n    FOREIGN KEY(settlementId) REFERENCES staffed_settlement_info(id) ON DELETE CASCADE\n)");
                // Ids are copied so that settlement links stay intact. The integer amount is cast,
                // so 1250 becomes '1250', and the new columns start as NULL.
                db.execSQL("INSERT INTO staffed_settled_batch_trans_new (\n    id, settlementId, batchId, isCash, amount, surchargeAmount, tipAmount,\n    transId, tranTime, transType, oriTransType, oriTransId, cardType, cardNum\n)\nSELECT\n    id, settlementId, batchId, isCash, CAST(amount AS TEXT), NULL, NULL,\n    transId, tranTime, transType, oriTransType, NULL, cardType, cardNum\nFROM staffed_settled_batch_trans");
                // Dropping the old table also drops its indexes, which is why both are recreated
                // after the rename.
                db.execSQL("DROP TABLE staffed_settled_batch_trans");
                db.execSQL("ALTER TABLE staffed_settled_batch_trans_new RENAME TO staffed_settled_batch_trans");
                db.execSQL("CREATE INDEX IF NOT EXISTS index_staffed_settled_batch_trans_settlementId ON staffed_settled_batch_trans(settlementId)");
                db.execSQL("CREATE INDEX IF NOT EXISTS index_staffed_settled_batch_trans_batchId ON staffed_settled_batch_trans(batchId)");
                return;
            case 6:
                Intrinsics.checkNotNullParameter(db, "db");
                // The column is nullable and indexed, and rows from before this step hold NULL
                // here.
                db.execSQL("ALTER TABLE staffed_current_batch_trans ADD COLUMN transIndexCode TEXT");
                db.execSQL("CREATE INDEX IF NOT EXISTS index_staffed_current_batch_trans_transIndexCode ON staffed_current_batch_trans(transIndexCode)");
                return;
            default:
                Intrinsics.checkNotNullParameter(db, "db");
                // Reached for version 7 from OpcDatabaseProvider and for any unmatched value.
                db.execSQL("CREATE TABLE IF NOT EXISTS local_trans_record (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    channel TEXT NOT NULL,\n    paymentPackage TEXT,\n    transIndexCode TEXT NOT NULL,\n    transId TEXT,\n    transType TEXT NOT NULL,\n    transResult INTEGER NOT NULL,\n    responseJson TEXT NOT NULL,\n    createdAt INTEGER NOT NULL,\n    expireAt INTEGER NOT NULL\n)");
                // Allows at most one record per channel, transIndexCode and transType; a second
                // row with the same three values violates this index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_local_trans_record_channel_transIndexCode_transType ON local_trans_record(channel, transIndexCode, transType)");
                db.execSQL("CREATE INDEX IF NOT EXISTS index_local_trans_record_transId ON local_trans_record(transId)");
                db.execSQL("CREATE INDEX IF NOT EXISTS index_local_trans_record_expireAt ON local_trans_record(expireAt)");
                return;
        }
    }
}
