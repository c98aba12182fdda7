/*
 * Abstract Room database that declares eight DAO getters for a generated subclass to implement,
 * plus final alias methods that forward to those getters so callers can reach the same DAOs under
 * other names. The aliases hold no state of their own, so each returns whatever its getter
 * returns. initInvalidationTracker lets code outside the class run Room's tracker setup for a
 * given opened connection.
 */
package com.brarovik.opc.db;

import app.batch2.BatchDao;
import app.batch2.DialogCallback;
import app.batch2.StaffedCounterDao;
import app.batch2.SettledBatchTransDao;
import app.batch2.SettlementInfoDao;
import app.batch2.LocalTransDao;
import app.batch2.PendingTransDao;
import app.batch2.PrepaidCardTransDao;

import androidx.room.RoomDatabase;

public abstract class OpcTransDatabase extends RoomDatabase {
    public abstract LocalTransDao getLocalTransDao();
    public abstract PendingTransDao getPendingTransDao();
    public abstract PrepaidCardTransDao getPrepaidCardTransDao();
    public abstract DialogCallback getDialogCallback();
    public abstract BatchDao getBatchDao();
    public abstract StaffedCounterDao getStaffedCounterDao();
    public abstract SettledBatchTransDao getSettledBatchTransDao();
    public abstract SettlementInfoDao getSettlementInfoDao();

    // The names the callers use for the DAOs.
    public final LocalTransDao localTransDao() { return getLocalTransDao(); }
    /**
     * sharedRegistry and getRegistry both forward to getPendingTransDao, so two alias names lead
     * to one DAO, and to one instance when the getter caches it.
     */
    public final PendingTransDao sharedRegistry() { return getPendingTransDao(); }
    public final PendingTransDao getRegistry() { return getPendingTransDao(); }
    public final PrepaidCardTransDao prepaidCardTransDao() { return getPrepaidCardTransDao(); }
    /**
     * The alias names do not match the DAO types: transactionDao returns the BatchDao,
     * batchSummaryDao the SettledBatchTransDao, receiptCounterDao the StaffedCounterDao and dao
     * the DialogCallback.
     */
    public final BatchDao transactionDao() { return getBatchDao(); }
    public final SettledBatchTransDao batchSummaryDao() { return getSettledBatchTransDao(); }
    public final SettlementInfoDao settlementDao() { return getSettlementInfoDao(); }
    public final StaffedCounterDao receiptCounterDao() { return getStaffedCounterDao(); }
    public final DialogCallback dao() { return getDialogCallback(); }

    // Lets the open delegate set up the invalidation tracker on each opened connection.
    public final void initInvalidationTracker(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
