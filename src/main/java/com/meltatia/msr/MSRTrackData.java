package com.meltatia.msr;

/**
 * The tracks read from one swipe, with each track's error and the truncated PAN.
 */
public interface MSRTrackData {

    byte[] getTrackData(int trackIndex);

    int getTrackError(int trackIndex);

    byte[] getTruncatedPAN();
}
