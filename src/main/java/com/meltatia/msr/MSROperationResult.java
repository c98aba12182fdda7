package com.meltatia.msr;

import com.meltatia.OperationResult;

/**
 * The result of waiting for a swipe: the code (1 card read) and the tracks.
 */
public interface MSROperationResult extends OperationResult {

    MSRTrackData getMSRTrackData();
}
