package com.brarovik.opc.db;

import trans.InFlightTracker;
import app.batch2.BatchDao;
import app.batch2.InitCallback;
import app.batch2.MultiPricingOpcUpload;
import app.batch2.ActionModeHelper;
import app.batch2.PayDataUtil;
import app.batch2.ResultHandler;
import app.batch2.SharedRegistry;
import app.batch2.OpcTransDatabaseDelegate;
import app.batch2.MultiTypeWrapper;

import ui.ShapeRecord;

import storage.TableChangeTracker;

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
  // Every DAO field is volatile so the unlocked read in its getter sees a fully built instance.
  // Without volatile, the double-checked locking below could hand out a half-built object.
  public volatile SharedRegistry sharedRegistry;

  public volatile MultiTypeWrapper multiTypeWrapper;

  public volatile InitCallback initCallback;

  public volatile InFlightTracker inFlightTracker;

  public volatile BatchDao batchDao;

  public volatile ActionModeHelper actionModeHelper;

  public volatile MultiPricingOpcUpload multiPricingOpcUpload;

  public volatile ResultHandler resultHandler;

  @Override
  public final TableChangeTracker createTableChangeTracker() {
    // Both maps are empty, so no shadow tables or views are registered. The eight names after them
    // are the tables tracked for this database.
    final HashMap<String, Set<String>> _shadowTablesMap = new HashMap<String, Set<String>>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new TableChangeTracker(this, _shadowTablesMap, _viewTables, "opc_pending_trans","prepaid_card_trans","staffed_receipt_no_counter","staffed_cash_tran_id_counter","staffed_current_batch_trans","staffed_settlement_info","staffed_settled_batch_trans","local_trans_record");
  }

  @Override
  public final ShapeRecord createOpenHelper() {
    // The delegate receives this database, so the open helper and the DAOs share one instance.
    final ShapeRecord _helper = new OpcTransDatabaseDelegate(this);
    return _helper;
  }

  // No automatic migrations are defined, and the specs passed in are ignored.
  @Override
  public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
    return new ArrayList();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final Set _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map getRequiredTypeConverters() {
    // Each DAO class maps to an empty list, meaning none of them needs a type converter.
    final HashMap _typeConvertersMap = new HashMap();
    _typeConvertersMap.put(SharedRegistry.class, Collections.emptyList());
    _typeConvertersMap.put(MultiTypeWrapper.class, Collections.emptyList());
    _typeConvertersMap.put(InitCallback.class, Collections.emptyList());
    _typeConvertersMap.put(InFlightTracker.class, Collections.emptyList());
    _typeConvertersMap.put(BatchDao.class, Collections.emptyList());
    _typeConvertersMap.put(ActionModeHelper.class, Collections.emptyList());
    _typeConvertersMap.put(MultiPricingOpcUpload.class, Collections.emptyList());
    _typeConvertersMap.put(ResultHandler.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  // Once the field is set, the first check returns without locking. The second check, inside the
  // lock, stops two racing threads from each building a handler. The other getters follow the same
  // pattern.
  @Override
  public final ResultHandler getResultHandler() {
    if (resultHandler != null) {
      return resultHandler;
    } else {
      synchronized(this) {
        if(resultHandler == null) {
          resultHandler = new ResultHandler(this);
        }
        return resultHandler;
      }
    }
  }

  @Override
  public final SharedRegistry getSharedRegistry() {
    if (sharedRegistry != null) {
      return sharedRegistry;
    } else {
      synchronized(this) {
        if(sharedRegistry == null) {
          sharedRegistry = new SharedRegistry(this);
        }
        return sharedRegistry;
      }
    }
  }

  @Override
  public final MultiTypeWrapper getMultiTypeWrapper() {
    if (multiTypeWrapper != null) {
      return multiTypeWrapper;
    } else {
      synchronized(this) {
        if(multiTypeWrapper == null) {
          multiTypeWrapper = new MultiTypeWrapper(this);
        }
        return multiTypeWrapper;
      }
    }
  }

  @Override
  public final InFlightTracker getInFlightTracker() {
    if (inFlightTracker != null) {
      return inFlightTracker;
    } else {
      synchronized(this) {
        if(inFlightTracker == null) {
          inFlightTracker = new InFlightTracker(this);
        }
        return inFlightTracker;
      }
    }
  }

  @Override
  public final BatchDao getBatchDao() {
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
  public final InitCallback getInitCallback() {
    if (initCallback != null) {
      return initCallback;
    } else {
      synchronized(this) {
        if(initCallback == null) {
          initCallback = new InitCallback(this);
        }
        return initCallback;
      }
    }
  }

  @Override
  public final MultiPricingOpcUpload getMultiPricingOpcUpload() {
    if (multiPricingOpcUpload != null) {
      return multiPricingOpcUpload;
    } else {
      synchronized(this) {
        if(multiPricingOpcUpload == null) {
          multiPricingOpcUpload = new MultiPricingOpcUpload(this);
        }
        return multiPricingOpcUpload;
      }
    }
  }

  @Override
  public final ActionModeHelper getActionModeHelper() {
    if (actionModeHelper != null) {
      return actionModeHelper;
    } else {
      synchronized(this) {
        // The helper is fully configured in a local variable before it is published to the
        // volatile field. A thread on the unlocked path therefore never sees database or
        // payDataUtil unset.
        if(actionModeHelper == null) {
          ActionModeHelper helper = new ActionModeHelper();
          helper.database = this;
          helper.payDataUtil = new PayDataUtil(7);
          actionModeHelper = helper;
        }
        return actionModeHelper;
      }
    }
  }
}
