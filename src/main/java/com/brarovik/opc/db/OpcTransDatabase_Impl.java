/*
 * Concrete Room database that gives Room an invalidation tracker over eight tables, an open
 * delegate, no auto-migrations and no type converters, and creates each DAO lazily. Each DAO
 * getter uses double-checked locking on this object and caches its DAO in a volatile field, so
 * concurrent first calls build at most one DAO per field and later calls skip the lock.
 * createInvalidationTracker and clearAllTables list the same eight table names in the same order.
 */
package com.brarovik.opc.db;

import app.batch2.BatchDao;
import app.batch2.DialogCallback;
import app.batch2.StaffedCounterDao;
import app.batch2.SettledBatchTransDao;
import app.batch2.SettlementInfoDao;
import app.batch2.LocalTransDao;
import app.batch2.PendingTransDao;
import app.batch2.OpcTransDatabaseDelegate;
import app.batch2.PrepaidCardTransDao;

import androidx.room.RoomOpenDelegate;

import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OpcTransDatabase_Impl extends OpcTransDatabase {
  // Each volatile field caches one DAO and stays null until its getter is first called; the
  // getters write these fields only inside their synchronized blocks.
  public volatile PendingTransDao sharedRegistry;

  public volatile PrepaidCardTransDao multiTypeWrapper;

  public volatile StaffedCounterDao initCallback;

  public volatile DialogCallback inFlightTracker;

  public volatile BatchDao batchDao;

  public volatile SettlementInfoDao actionModeHelper;

  public volatile SettledBatchTransDao multiPricingOpcUpload;

  public volatile LocalTransDao resultHandler;

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no table has a shadow table and no view is tracked; the tracker
    // watches only the eight named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "opc_pending_trans","prepaid_card_trans","staffed_receipt_no_counter","staffed_cash_tran_id_counter","staffed_current_batch_trans","staffed_settlement_info","staffed_settled_batch_trans","local_trans_record");
  }

  @Override
  public final RoomOpenDelegate createOpenDelegate() {
    final RoomOpenDelegate _helper = new OpcTransDatabaseDelegate(this);
    return _helper;
  }

  @Override
  public final List getAutoMigrations(Map autoMigrationSpecs) {
    // No auto-migrations are declared, so an empty list is returned and the autoMigrationSpecs
    // argument is not read.
    return new ArrayList();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final Set _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map getRequiredTypeConverters() {
    // Each of the eight DAO classes maps to an empty list, which tells Room that no DAO needs a
    // type converter.
    final HashMap _typeConvertersMap = new HashMap();
    _typeConvertersMap.put(PendingTransDao.class, Collections.emptyList());
    _typeConvertersMap.put(PrepaidCardTransDao.class, Collections.emptyList());
    _typeConvertersMap.put(StaffedCounterDao.class, Collections.emptyList());
    _typeConvertersMap.put(DialogCallback.class, Collections.emptyList());
    _typeConvertersMap.put(BatchDao.class, Collections.emptyList());
    _typeConvertersMap.put(SettlementInfoDao.class, Collections.emptyList());
    _typeConvertersMap.put(SettledBatchTransDao.class, Collections.emptyList());
    _typeConvertersMap.put(LocalTransDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final LocalTransDao getLocalTransDao() {
    // Double-checked locking: the unlocked read returns a cached DAO at once, and the second null
    // check inside the lock stops a second construction. Example: threads A and B both see null; A
    // takes the lock and creates the DAO; B then takes the lock, finds the field set and returns
    // A's instance.
    if (resultHandler != null) {
      return resultHandler;
    } else {
      synchronized(this) {
        if(resultHandler == null) {
          resultHandler = new LocalTransDao(this);
        }
        return resultHandler;
      }
    }
  }

  @Override
  public final PendingTransDao getPendingTransDao() {
    // Same pattern as getLocalTransDao; the parent's sharedRegistry and getRegistry aliases both
    // reach the instance cached here.
    if (sharedRegistry != null) {
      return sharedRegistry;
    } else {
      synchronized(this) {
        if(sharedRegistry == null) {
          sharedRegistry = new PendingTransDao(this);
        }
        return sharedRegistry;
      }
    }
  }

  @Override
  public final PrepaidCardTransDao getPrepaidCardTransDao() {
    if (multiTypeWrapper != null) {
      return multiTypeWrapper;
    } else {
      synchronized(this) {
        if(multiTypeWrapper == null) {
          multiTypeWrapper = new PrepaidCardTransDao(this);
        }
        return multiTypeWrapper;
      }
    }
  }

  @Override
  public final DialogCallback getDialogCallback() {
    if (inFlightTracker != null) {
      return inFlightTracker;
    } else {
      synchronized(this) {
        if(inFlightTracker == null) {
          inFlightTracker = new DialogCallback(this);
        }
        return inFlightTracker;
      }
    }
  }

  @Override
  public final BatchDao getBatchDao() {
    // The parent's transactionDao alias returns the BatchDao cached here.
    if (batchDao != null) {
      return batchDao;
    } else {
      synchronized(this) {
        if(batchDao == null) {
          batchDao = new BatchDao(this);
        }
        return batchDao;
      }
    }
  }

  @Override
  public final StaffedCounterDao getStaffedCounterDao() {
    if (initCallback != null) {
      return initCallback;
    } else {
      synchronized(this) {
        if(initCallback == null) {
          initCallback = new StaffedCounterDao(this);
        }
        return initCallback;
      }
    }
  }

  @Override
  public final SettledBatchTransDao getSettledBatchTransDao() {
    if (multiPricingOpcUpload != null) {
      return multiPricingOpcUpload;
    } else {
      synchronized(this) {
        if(multiPricingOpcUpload == null) {
          multiPricingOpcUpload = new SettledBatchTransDao(this);
        }
        return multiPricingOpcUpload;
      }
    }
  }

  @Override
  public final SettlementInfoDao getSettlementInfoDao() {
    if (actionModeHelper != null) {
      return actionModeHelper;
    } else {
      synchronized(this) {
        // The helper is fully built in a local variable before it is published to the
        // volatile field.
        if(actionModeHelper == null) {
          SettlementInfoDao helper = new SettlementInfoDao(this);
          actionModeHelper = helper;
        }
        return actionModeHelper;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Deletes rows from the same eight tables that the invalidation tracker watches; a table added
    // to one list and not the other would be either left uncleared or not observed.
    super.performClear(true, "opc_pending_trans", "prepaid_card_trans", "staffed_receipt_no_counter", "staffed_cash_tran_id_counter", "staffed_current_batch_trans", "staffed_settlement_info", "staffed_settled_batch_trans", "local_trans_record");
  }
}
