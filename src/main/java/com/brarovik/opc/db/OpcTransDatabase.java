package com.brarovik.opc.db;

import trans.InFlightTracker;
import app.batch2.BatchDao;
import app.batch2.InitCallback;
import app.batch2.MultiPricingOpcUpload;
import app.batch2.ActionModeHelper;
import app.batch2.ResultHandler;
import app.batch2.SharedRegistry;
import app.batch2.MultiTypeWrapper;

import storage.BaseDatabase;

/**
 * Each getter returns one DAO bound to this database. OpcTransDatabase_Impl builds each one on
 * first call and returns that same instance afterwards.
 */
public abstract class OpcTransDatabase extends BaseDatabase {
    public abstract ResultHandler getResultHandler();
    public abstract SharedRegistry getSharedRegistry();
    public abstract MultiTypeWrapper getMultiTypeWrapper();
    public abstract InFlightTracker getInFlightTracker();
    public abstract BatchDao getBatchDao();
    public abstract InitCallback getInitCallback();
    public abstract MultiPricingOpcUpload getMultiPricingOpcUpload();
    public abstract ActionModeHelper getActionModeHelper();
}
