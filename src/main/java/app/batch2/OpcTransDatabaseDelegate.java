/*
 * Tells Room how to build, drop, migrate-prepare, open and check a version 9 SQLite schema of
 * eight tables: pending entries with retry counters, prepaid card results, two sequence counters,
 * the current staffed batch, settlement headers with their settled rows, and local transaction
 * records with expiry times. Room builds a new file through createAllTables, clears it through
 * dropAllTables, calls onPreMigrate before migrations and onOpen on each opened connection.
 * onValidateSchema compares the disk against expectations that repeat the same DDL. A column,
 * index or key changed in createAllTables must be changed the same way in onValidateSchema, or
 * validation reports a mismatch.
 */
package app.batch2;

import androidx.sqlite.SQLite;


import com.brarovik.opc.db.OpcTransDatabase_Impl;

import androidx.room.RoomOpenDelegate;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room open delegate bound to one database instance; it holds no state of its own beyond that
 * reference, so each callback acts only on the connection it is handed.
 */
public final class OpcTransDatabaseDelegate extends androidx.room.RoomOpenDelegate {
    /**
     * Kept so onOpen can start the database's invalidation tracker on each connection Room opens.
     */
    public final OpcTransDatabase_Impl database;

    public OpcTransDatabaseDelegate(OpcTransDatabase_Impl opcTransDatabase_Impl) {
        // Passes schema version 9, the identity hash that createAllTables also writes into
        // room_master_table, and a second legacy hash; the two copies of the first hash must stay
        // equal.
        super(9, "762d00d1f182645e2c03cff9fed068c1", "661c4fb88d7a73a9fffb652b9dac9f26");
        this.database = opcTransDatabase_Impl;
    }

    /**
     * Builds every table and index on an empty file and then stamps the identity hash; each
     * statement uses IF NOT EXISTS, so running it over tables that already exist leaves them and
     * their rows untouched.
     */
    @Override // androidx.room.RoomOpenDelegate
    public final void createAllTables(SQLiteConnection connection) {
        // preferNetworkType is the only nullable column here; retryCount and nextRetryTime are NOT
        // NULL integers, so every insert must supply values for them.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `opc_pending_trans` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transJson` TEXT NOT NULL, `uploadKind` INTEGER NOT NULL, `status` TEXT NOT NULL, `retryCount` INTEGER NOT NULL, `nextRetryTime` INTEGER NOT NULL, `preferNetworkType` TEXT, `createdAt` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `prepaid_card_trans` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transIndexCode` TEXT NOT NULL, `transId` TEXT, `cardNum` TEXT, `rrn` TEXT, `hostResponseJson` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)");
        // Both prepaid indexes are non-unique, so several rows may share one transIndexCode or
        // transId; a lookup by either can return more than one row.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_prepaid_card_trans_transIndexCode` ON `prepaid_card_trans` (`transIndexCode`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_prepaid_card_trans_transId` ON `prepaid_card_trans` (`transId`)");
        // Keyed by the date text, so the table holds at most one lastSeq row per distinct date
        // value; a second insert for the same date conflicts on the primary key.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `staffed_receipt_no_counter` (`date` TEXT NOT NULL, `lastSeq` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        // Keyed by a plain INTEGER id rather than AUTOINCREMENT, so callers choose the id and each
        // id holds a single lastSeq value.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `staffed_cash_tran_id_counter` (`id` INTEGER NOT NULL, `lastSeq` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Amounts here are stored as TEXT, not numbers, so SQL sums or comparisons on them work on
        // strings; only receiptNo, isCash, status and createdAt are NOT NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `staffed_current_batch_trans` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `receiptNo` TEXT NOT NULL, `isCash` INTEGER NOT NULL, `merchantName` TEXT, `merchantAddress` TEXT, `merchantCity` TEXT, `merchantState` TEXT, `merchantCityCode` TEXT, `merchantTelephone` TEXT, `mid` TEXT, `tid` TEXT, `transId` TEXT, `transIndexCode` TEXT, `transScheme` TEXT, `transType` TEXT, `oriTransId` TEXT, `oriTransType` TEXT, `invoiceNum` TEXT, `cardNum` TEXT, `cardUniqueId` TEXT, `entryMode` INTEGER, `accountType` TEXT, `cardBrand` TEXT, `transAmount` TEXT, `tipAmount` TEXT, `otherAmount` TEXT, `emvAid` TEXT, `authCode` TEXT, `respCode` TEXT, `traceNum` TEXT, `emvTvr` TEXT, `emvTsi` TEXT, `transDate` TEXT, `currencyCode` TEXT, `cvmResult` TEXT, `cardHolderName` TEXT, `surchargeAmount` TEXT, `signatureRequired` TEXT, `appVersion` TEXT, `appName` TEXT, `signatureImage` TEXT, `status` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)");
        // Unique on receiptNo: inserting a second row with a receiptNo already in the current
        // batch violates this index, whatever its other columns hold.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_staffed_current_batch_trans_receiptNo` ON `staffed_current_batch_trans` (`receiptNo`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_staffed_current_batch_trans_transId` ON `staffed_current_batch_trans` (`transId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_staffed_current_batch_trans_transIndexCode` ON `staffed_current_batch_trans` (`transIndexCode`)");
        // Index on createdAt supports range and ordering queries by creation time over the current
        // batch.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_staffed_current_batch_trans_createdAt` ON `staffed_current_batch_trans` (`createdAt`)");
        // Unlike the batch amounts, uncapturedPreAuthAmount is an INTEGER NOT NULL, as are
        // settledAt and uncapturedPreAuthCount, so a settlement row cannot be saved without all
        // three.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `staffed_settlement_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mid` TEXT, `tid` TEXT, `batchId` TEXT, `merchantName` TEXT, `merchantAddress` TEXT, `merchantCity` TEXT, `merchantState` TEXT, `merchantCityCode` TEXT, `merchantTelephone` TEXT, `respCode` TEXT, `currencyCode` TEXT, `settledAt` INTEGER NOT NULL, `uncapturedPreAuthCount` INTEGER NOT NULL, `uncapturedPreAuthAmount` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_staffed_settlement_info_batchId` ON `staffed_settlement_info` (`batchId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_staffed_settlement_info_settledAt` ON `staffed_settlement_info` (`settledAt`)");
        // Each settled row points at a settlement header by settlementId; with foreign keys on,
        // deleting a header also deletes every settled row that refers to it, while updating a
        // header id is not propagated.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `staffed_settled_batch_trans` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `settlementId` INTEGER NOT NULL, `batchId` TEXT, `isCash` INTEGER NOT NULL, `amount` TEXT, `surchargeAmount` TEXT, `tipAmount` TEXT, `transId` TEXT, `tranTime` TEXT, `transType` TEXT, `oriTransType` TEXT, `oriTransId` TEXT, `cardType` TEXT, `cardNum` TEXT, FOREIGN KEY(`settlementId`) REFERENCES `staffed_settlement_info`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexing settlementId lets the cascade and per-settlement lookups find child rows
        // without scanning the whole table.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_staffed_settled_batch_trans_settlementId` ON `staffed_settled_batch_trans` (`settlementId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_staffed_settled_batch_trans_batchId` ON `staffed_settled_batch_trans` (`batchId`)");
        // expireAt is NOT NULL, so every local record carries an expiry time alongside createdAt.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `local_trans_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel` TEXT NOT NULL, `paymentPackage` TEXT, `transIndexCode` TEXT NOT NULL, `transId` TEXT, `transType` TEXT NOT NULL, `transResult` INTEGER NOT NULL, `responseJson` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `expireAt` INTEGER NOT NULL)");
        // Unique over the three columns together: a record with channel A, code X and type SALE
        // blocks another A/X/SALE row, but A/X/REFUND or B/X/SALE are still allowed.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_local_trans_record_channel_transIndexCode_transType` ON `local_trans_record` (`channel`, `transIndexCode`, `transType`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_local_trans_record_transId` ON `local_trans_record` (`transId`)");
        // Indexing expireAt lets queries that select or delete records by expiry time avoid a full
        // scan.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_local_trans_record_expireAt` ON `local_trans_record` (`expireAt`)");
        // Room's own bookkeeping table, created alongside the entity tables; dropAllTables does
        // not remove it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 keeps a single row, and INSERT OR REPLACE overwrites any earlier hash,
        // so the stored value always matches the first hash given to the super constructor.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '762d00d1f182645e2c03cff9fed068c1')");
    }

    /**
     * Drops the eight entity tables; SQLite removes each table's indexes with it, so no separate
     * DROP INDEX is needed, and IF EXISTS keeps a partly built file from failing here.
     */
    @Override // androidx.room.RoomOpenDelegate
    public final void dropAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `opc_pending_trans`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `prepaid_card_trans`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `staffed_receipt_no_counter`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `staffed_cash_tran_id_counter`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `staffed_current_batch_trans`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `staffed_settlement_info`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `staffed_settled_batch_trans`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `local_trans_record`");
    }

    /**
     * Nothing extra runs after a fresh create; all table setup lives in createAllTables.
     */
    @Override // androidx.room.RoomOpenDelegate
    public final void onCreate(SQLiteConnection connection) {
    }

    /**
     * Runs on every connection Room opens, so per-connection settings belong here rather than in
     * createAllTables.
     */
    @Override // androidx.room.RoomOpenDelegate
    public final void onOpen(SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        // The invalidation tracker sets up its temp table and triggers on this connection.
        database.initInvalidationTracker(connection);
    }

    /**
     * No cleanup is needed after a migration finishes; validation runs separately.
     */
    @Override // androidx.room.RoomOpenDelegate
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    /**
     * Before a migration, removes every trigger whose name starts with the content-sync prefix so
     * migration steps do not run into them.
     */
    @Override // androidx.room.RoomOpenDelegate
    public final void onPreMigrate(SQLiteConnection connection) {
        // Names are gathered into a list first, so the read over sqlite_master is finished and its
        // statement closed before any DROP TRIGGER changes that same catalog; 10 is only an
        // initial capacity.
        java.util.ArrayList<String> triggerNames = new java.util.ArrayList<>(10);
        // Lists every trigger in the file, including ones on tables this schema does not define.
        SQLiteStatement statement = connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
            while (statement.step()) {
                // Column 0 is the trigger name, the only column selected.
                triggerNames.add(statement.getText(0));
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                kotlin.jdk7.AutoCloseableKt.closeFinally(statement, th);
            }
        }
        // Success path: closes the statement with no pending error once all rows have been read.
        kotlin.jdk7.AutoCloseableKt.closeFinally(statement, null);
        // Drop the FTS content sync triggers.
        for (Object trigger : triggerNames) {
            String name = (String) trigger;
            // The prefix check is case-sensitive, so only names that begin with exactly this
            // lowercase prefix are dropped.
            if (kotlin.text.StringsKt.startsWith(name, "room_fts_content_sync_", false)) {
                // The name is appended without quoting; it comes from sqlite_master, and IF EXISTS
                // makes a trigger already gone a no-op.
                SQLite.execSQL(connection, "DROP TRIGGER IF EXISTS ".concat(name));
            }
        }
    }

    /**
     * Checks the eight tables one at a time in creation order and returns at the first mismatch,
     * so a failure message names only the first table that differs; success is returned only after
     * all eight match.
     */
    @Override // androidx.room.RoomOpenDelegate
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Each map holds the expected columns keyed by name, sized to the table's column count: 8
        // here, 43 for the current batch table.
        HashMap map = new HashMap(8);
        // Arguments are name, declared type, whether NOT NULL is required, and the position in the
        // primary key (1 for the sole key column, 0 for the rest); the default value is null
        // throughout, matching DDL with no DEFAULT clauses.
        map.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map.put("transJson", new TableInfo.Column("transJson", "TEXT", true, 0, null, 1));
        map.put("uploadKind", new TableInfo.Column("uploadKind", "INTEGER", true, 0, null, 1));
        map.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        map.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1));
        map.put("nextRetryTime", new TableInfo.Column("nextRetryTime", "INTEGER", true, 0, null, 1));
        map.put("preferNetworkType", new TableInfo.Column("preferNetworkType", "TEXT", false, 0, null, 1));
        map.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        // No foreign keys and no indexes are expected for this table, so an index added on disk
        // alone would make validation fail.
        TableInfo pendingExpected = new TableInfo("opc_pending_trans", map, new HashSet(0), new HashSet(0));
        // Reads the actual columns, keys and indexes from the connection so they can be compared
        // with the expected description.
        TableInfo pendingFound = TableInfo.read(connection, "opc_pending_trans");
        // TableInfo equality compares columns, foreign keys and indexes together; the message
        // prints both descriptions so the differing part can be spotted.
        if (!pendingExpected.equals(pendingFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "opc_pending_trans(com.brarovik.opc.db.OpcPendingTransEntity).\n Expected:\n" + pendingExpected + "\n Found:\n" + pendingFound);
        }
        HashMap map2 = new HashMap(7);
        map2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map2.put("transIndexCode", new TableInfo.Column("transIndexCode", "TEXT", true, 0, null, 1));
        map2.put("transId", new TableInfo.Column("transId", "TEXT", false, 0, null, 1));
        map2.put("cardNum", new TableInfo.Column("cardNum", "TEXT", false, 0, null, 1));
        map2.put("rrn", new TableInfo.Column("rrn", "TEXT", false, 0, null, 1));
        map2.put("hostResponseJson", new TableInfo.Column("hostResponseJson", "TEXT", true, 0, null, 1));
        map2.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(2);
        // Index expectations list the indexed columns with their sort orders; ASC matches the
        // default order used by the CREATE INDEX statements.
        hashSet2.add(new androidx.room.util.TableInfo.Index("index_prepaid_card_trans_transIndexCode", false, Arrays.asList("transIndexCode"), Arrays.asList("ASC")));
        hashSet2.add(new androidx.room.util.TableInfo.Index("index_prepaid_card_trans_transId", false, Arrays.asList("transId"), Arrays.asList("ASC")));
        TableInfo prepaidExpected = new TableInfo("prepaid_card_trans", map2, hashSet, hashSet2);
        TableInfo prepaidFound = TableInfo.read(connection, "prepaid_card_trans");
        if (!prepaidExpected.equals(prepaidFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "prepaid_card_trans(com.brarovik.opc.db.PrepaidCardTransEntity).\n Expected:\n" + prepaidExpected + "\n Found:\n" + prepaidFound);
        }
        HashMap map3 = new HashMap(2);
        // The primary key here is the TEXT date column, so key position 1 sits on date rather than
        // on an integer id.
        map3.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, 1));
        map3.put("lastSeq", new TableInfo.Column("lastSeq", "INTEGER", true, 0, null, 1));
        TableInfo receiptCounterExpected = new TableInfo("staffed_receipt_no_counter", map3, new HashSet(0), new HashSet(0));
        TableInfo receiptCounterFound = TableInfo.read(connection, "staffed_receipt_no_counter");
        if (!receiptCounterExpected.equals(receiptCounterFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "staffed_receipt_no_counter(com.brarovik.opc.db.StaffedReceiptNoCounterEntity).\n Expected:\n" + receiptCounterExpected + "\n Found:\n" + receiptCounterFound);
        }
        HashMap map4 = new HashMap(2);
        map4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map4.put("lastSeq", new TableInfo.Column("lastSeq", "INTEGER", true, 0, null, 1));
        TableInfo cashCounterExpected = new TableInfo("staffed_cash_tran_id_counter", map4, new HashSet(0), new HashSet(0));
        TableInfo cashCounterFound = TableInfo.read(connection, "staffed_cash_tran_id_counter");
        if (!cashCounterExpected.equals(cashCounterFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "staffed_cash_tran_id_counter(com.brarovik.opc.db.StaffedCashTranIdCounterEntity).\n Expected:\n" + cashCounterExpected + "\n Found:\n" + cashCounterFound);
        }
        // Capacity 43 equals the number of columns in staffed_current_batch_trans; all but id,
        // receiptNo, isCash, status and createdAt are expected nullable.
        HashMap map5 = new HashMap(43);
        map5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map5.put("receiptNo", new TableInfo.Column("receiptNo", "TEXT", true, 0, null, 1));
        map5.put("isCash", new TableInfo.Column("isCash", "INTEGER", true, 0, null, 1));
        map5.put("merchantName", new TableInfo.Column("merchantName", "TEXT", false, 0, null, 1));
        map5.put("merchantAddress", new TableInfo.Column("merchantAddress", "TEXT", false, 0, null, 1));
        map5.put("merchantCity", new TableInfo.Column("merchantCity", "TEXT", false, 0, null, 1));
        map5.put("merchantState", new TableInfo.Column("merchantState", "TEXT", false, 0, null, 1));
        map5.put("merchantCityCode", new TableInfo.Column("merchantCityCode", "TEXT", false, 0, null, 1));
        map5.put("merchantTelephone", new TableInfo.Column("merchantTelephone", "TEXT", false, 0, null, 1));
        map5.put("mid", new TableInfo.Column("mid", "TEXT", false, 0, null, 1));
        map5.put("tid", new TableInfo.Column("tid", "TEXT", false, 0, null, 1));
        map5.put("transId", new TableInfo.Column("transId", "TEXT", false, 0, null, 1));
        map5.put("transIndexCode", new TableInfo.Column("transIndexCode", "TEXT", false, 0, null, 1));
        map5.put("transScheme", new TableInfo.Column("transScheme", "TEXT", false, 0, null, 1));
        map5.put("transType", new TableInfo.Column("transType", "TEXT", false, 0, null, 1));
        map5.put("oriTransId", new TableInfo.Column("oriTransId", "TEXT", false, 0, null, 1));
        map5.put("oriTransType", new TableInfo.Column("oriTransType", "TEXT", false, 0, null, 1));
        map5.put("invoiceNum", new TableInfo.Column("invoiceNum", "TEXT", false, 0, null, 1));
        map5.put("cardNum", new TableInfo.Column("cardNum", "TEXT", false, 0, null, 1));
        map5.put("cardUniqueId", new TableInfo.Column("cardUniqueId", "TEXT", false, 0, null, 1));
        // entryMode is the only numeric column among the nullable fields, matching its INTEGER
        // declaration in the DDL.
        map5.put("entryMode", new TableInfo.Column("entryMode", "INTEGER", false, 0, null, 1));
        map5.put("accountType", new TableInfo.Column("accountType", "TEXT", false, 0, null, 1));
        map5.put("cardBrand", new TableInfo.Column("cardBrand", "TEXT", false, 0, null, 1));
        map5.put("transAmount", new TableInfo.Column("transAmount", "TEXT", false, 0, null, 1));
        map5.put("tipAmount", new TableInfo.Column("tipAmount", "TEXT", false, 0, null, 1));
        map5.put("otherAmount", new TableInfo.Column("otherAmount", "TEXT", false, 0, null, 1));
        map5.put("emvAid", new TableInfo.Column("emvAid", "TEXT", false, 0, null, 1));
        map5.put("authCode", new TableInfo.Column("authCode", "TEXT", false, 0, null, 1));
        map5.put("respCode", new TableInfo.Column("respCode", "TEXT", false, 0, null, 1));
        map5.put("traceNum", new TableInfo.Column("traceNum", "TEXT", false, 0, null, 1));
        map5.put("emvTvr", new TableInfo.Column("emvTvr", "TEXT", false, 0, null, 1));
        map5.put("emvTsi", new TableInfo.Column("emvTsi", "TEXT", false, 0, null, 1));
        map5.put("transDate", new TableInfo.Column("transDate", "TEXT", false, 0, null, 1));
        map5.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", false, 0, null, 1));
        map5.put("cvmResult", new TableInfo.Column("cvmResult", "TEXT", false, 0, null, 1));
        map5.put("cardHolderName", new TableInfo.Column("cardHolderName", "TEXT", false, 0, null, 1));
        map5.put("surchargeAmount", new TableInfo.Column("surchargeAmount", "TEXT", false, 0, null, 1));
        map5.put("signatureRequired", new TableInfo.Column("signatureRequired", "TEXT", false, 0, null, 1));
        map5.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, 1));
        map5.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
        map5.put("signatureImage", new TableInfo.Column("signatureImage", "TEXT", false, 0, null, 1));
        map5.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        map5.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(4);
        // The second argument marks uniqueness; only receiptNo is true, matching the single UNIQUE
        // INDEX created for this table.
        hashSet4.add(new androidx.room.util.TableInfo.Index("index_staffed_current_batch_trans_receiptNo", true, Arrays.asList("receiptNo"), Arrays.asList("ASC")));
        hashSet4.add(new androidx.room.util.TableInfo.Index("index_staffed_current_batch_trans_transId", false, Arrays.asList("transId"), Arrays.asList("ASC")));
        hashSet4.add(new androidx.room.util.TableInfo.Index("index_staffed_current_batch_trans_transIndexCode", false, Arrays.asList("transIndexCode"), Arrays.asList("ASC")));
        hashSet4.add(new androidx.room.util.TableInfo.Index("index_staffed_current_batch_trans_createdAt", false, Arrays.asList("createdAt"), Arrays.asList("ASC")));
        TableInfo currentBatchExpected = new TableInfo("staffed_current_batch_trans", map5, hashSet3, hashSet4);
        TableInfo currentBatchFound = TableInfo.read(connection, "staffed_current_batch_trans");
        if (!currentBatchExpected.equals(currentBatchFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "staffed_current_batch_trans(com.brarovik.opc.db.StaffedCurrentBatchTransEntity).\n Expected:\n" + currentBatchExpected + "\n Found:\n" + currentBatchFound);
        }
        // Fifteen expected columns; settledAt and the two uncaptured pre-auth counters are the
        // only NOT NULL ones besides id.
        HashMap map6 = new HashMap(15);
        map6.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map6.put("mid", new TableInfo.Column("mid", "TEXT", false, 0, null, 1));
        map6.put("tid", new TableInfo.Column("tid", "TEXT", false, 0, null, 1));
        map6.put("batchId", new TableInfo.Column("batchId", "TEXT", false, 0, null, 1));
        map6.put("merchantName", new TableInfo.Column("merchantName", "TEXT", false, 0, null, 1));
        map6.put("merchantAddress", new TableInfo.Column("merchantAddress", "TEXT", false, 0, null, 1));
        map6.put("merchantCity", new TableInfo.Column("merchantCity", "TEXT", false, 0, null, 1));
        map6.put("merchantState", new TableInfo.Column("merchantState", "TEXT", false, 0, null, 1));
        map6.put("merchantCityCode", new TableInfo.Column("merchantCityCode", "TEXT", false, 0, null, 1));
        map6.put("merchantTelephone", new TableInfo.Column("merchantTelephone", "TEXT", false, 0, null, 1));
        map6.put("respCode", new TableInfo.Column("respCode", "TEXT", false, 0, null, 1));
        map6.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", false, 0, null, 1));
        map6.put("settledAt", new TableInfo.Column("settledAt", "INTEGER", true, 0, null, 1));
        map6.put("uncapturedPreAuthCount", new TableInfo.Column("uncapturedPreAuthCount", "INTEGER", true, 0, null, 1));
        map6.put("uncapturedPreAuthAmount", new TableInfo.Column("uncapturedPreAuthAmount", "INTEGER", true, 0, null, 1));
        HashSet hashSet5 = new HashSet(0);
        HashSet hashSet6 = new HashSet(2);
        hashSet6.add(new androidx.room.util.TableInfo.Index("index_staffed_settlement_info_batchId", false, Arrays.asList("batchId"), Arrays.asList("ASC")));
        hashSet6.add(new androidx.room.util.TableInfo.Index("index_staffed_settlement_info_settledAt", false, Arrays.asList("settledAt"), Arrays.asList("ASC")));
        TableInfo settlementExpected = new TableInfo("staffed_settlement_info", map6, hashSet5, hashSet6);
        TableInfo settlementFound = TableInfo.read(connection, "staffed_settlement_info");
        if (!settlementExpected.equals(settlementFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "staffed_settlement_info(com.brarovik.opc.db.StaffedSettlementInfoEntity).\n Expected:\n" + settlementExpected + "\n Found:\n" + settlementFound);
        }
        HashMap map7 = new HashMap(14);
        map7.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map7.put("settlementId", new TableInfo.Column("settlementId", "INTEGER", true, 0, null, 1));
        map7.put("batchId", new TableInfo.Column("batchId", "TEXT", false, 0, null, 1));
        map7.put("isCash", new TableInfo.Column("isCash", "INTEGER", true, 0, null, 1));
        map7.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, 1));
        map7.put("surchargeAmount", new TableInfo.Column("surchargeAmount", "TEXT", false, 0, null, 1));
        map7.put("tipAmount", new TableInfo.Column("tipAmount", "TEXT", false, 0, null, 1));
        map7.put("transId", new TableInfo.Column("transId", "TEXT", false, 0, null, 1));
        map7.put("tranTime", new TableInfo.Column("tranTime", "TEXT", false, 0, null, 1));
        map7.put("transType", new TableInfo.Column("transType", "TEXT", false, 0, null, 1));
        map7.put("oriTransType", new TableInfo.Column("oriTransType", "TEXT", false, 0, null, 1));
        map7.put("oriTransId", new TableInfo.Column("oriTransId", "TEXT", false, 0, null, 1));
        map7.put("cardType", new TableInfo.Column("cardType", "TEXT", false, 0, null, 1));
        map7.put("cardNum", new TableInfo.Column("cardNum", "TEXT", false, 0, null, 1));
        HashSet hashSet7 = new HashSet(1);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns, so CASCADE here matches ON DELETE CASCADE in
        // the DDL.
        hashSet7.add(new androidx.room.util.TableInfo.ForeignKey("staffed_settlement_info", "CASCADE", "NO ACTION", Arrays.asList("settlementId"), Arrays.asList("id")));
        HashSet hashSet8 = new HashSet(2);
        hashSet8.add(new androidx.room.util.TableInfo.Index("index_staffed_settled_batch_trans_settlementId", false, Arrays.asList("settlementId"), Arrays.asList("ASC")));
        hashSet8.add(new androidx.room.util.TableInfo.Index("index_staffed_settled_batch_trans_batchId", false, Arrays.asList("batchId"), Arrays.asList("ASC")));
        TableInfo settledBatchExpected = new TableInfo("staffed_settled_batch_trans", map7, hashSet7, hashSet8);
        TableInfo settledBatchFound = TableInfo.read(connection, "staffed_settled_batch_trans");
        if (!settledBatchExpected.equals(settledBatchFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "staffed_settled_batch_trans(com.brarovik.opc.db.StaffedSettledBatchTransEntity).\n Expected:\n" + settledBatchExpected + "\n Found:\n" + settledBatchFound);
        }
        // Ten expected columns; channel, transIndexCode and transType are NOT NULL, as the
        // three-column unique index requires values for them.
        HashMap map8 = new HashMap(10);
        map8.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map8.put("channel", new TableInfo.Column("channel", "TEXT", true, 0, null, 1));
        map8.put("paymentPackage", new TableInfo.Column("paymentPackage", "TEXT", false, 0, null, 1));
        map8.put("transIndexCode", new TableInfo.Column("transIndexCode", "TEXT", true, 0, null, 1));
        map8.put("transId", new TableInfo.Column("transId", "TEXT", false, 0, null, 1));
        map8.put("transType", new TableInfo.Column("transType", "TEXT", true, 0, null, 1));
        map8.put("transResult", new TableInfo.Column("transResult", "INTEGER", true, 0, null, 1));
        map8.put("responseJson", new TableInfo.Column("responseJson", "TEXT", true, 0, null, 1));
        map8.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        map8.put("expireAt", new TableInfo.Column("expireAt", "INTEGER", true, 0, null, 1));
        HashSet hashSet9 = new HashSet(0);
        HashSet hashSet10 = new HashSet(3);
        // The composite index lists its three columns in the same order as the DDL; a different
        // column order on disk would not compare equal.
        hashSet10.add(new androidx.room.util.TableInfo.Index("index_local_trans_record_channel_transIndexCode_transType", true, Arrays.asList("channel", "transIndexCode", "transType"), Arrays.asList("ASC", "ASC", "ASC")));
        hashSet10.add(new androidx.room.util.TableInfo.Index("index_local_trans_record_transId", false, Arrays.asList("transId"), Arrays.asList("ASC")));
        hashSet10.add(new androidx.room.util.TableInfo.Index("index_local_trans_record_expireAt", false, Arrays.asList("expireAt"), Arrays.asList("ASC")));
        TableInfo localRecordExpected = new TableInfo("local_trans_record", map8, hashSet9, hashSet10);
        TableInfo localRecordFound = TableInfo.read(connection, "local_trans_record");
        // The last check is inverted so a match returns success directly; reaching here means all
        // earlier tables already matched.
        if (localRecordExpected.equals(localRecordFound)) {
            return new RoomOpenDelegate.ValidationResult(true, null);
        }
        // Only a mismatch on local_trans_record reaches this return, with the same
        // expected-versus-found message shape as the other tables.
        return new RoomOpenDelegate.ValidationResult(false, "local_trans_record(com.brarovik.opc.db.LocalTransRecordEntity).\n Expected:\n" + localRecordExpected + "\n Found:\n" + localRecordFound);
    }
}
