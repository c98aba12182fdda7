/*
 * A mutable MSROperationResult: a result code and track data are set through setters, then read
 * back through the interface getters. Until set, the code reads 0 and the track data reads null.
 */
package com.meltatia.sdk.msr.impl;

import com.meltatia.msr.MSROperationResult;
import com.meltatia.msr.MSRTrackData;

public class MSROperationResultImpl implements MSROperationResult {
    /**
     * The interface documents code 1 as a card read.
     */
    private int resultCode;
    private MSRTrackData trackData;

    @Override
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public MSRTrackData getMSRTrackData() {
        return trackData;
    }

    /**
     * Named setMSTrackData, yet it backs getMSRTrackData; the reference is stored as given.
     */
    public void setMSTrackData(MSRTrackData trackData) {
        this.trackData = trackData;
    }
}
