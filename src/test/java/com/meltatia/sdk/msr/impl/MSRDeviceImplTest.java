/*
 * Checks the magnetic-stripe reader through MSRInterface.swipe, which hands it up to three tracks.
 * A swipe before the wait is reported with code 1, and a wait with no swipe ends with code -4.
 */
package com.meltatia.sdk.msr.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meltatia.POSTerminal;
import com.meltatia.jniinterface.MSRInterface;
import com.meltatia.msr.MSRDevice;
import com.meltatia.msr.MSROperationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A card swiped on the magnetic-stripe reader gives its tracks; no swipe in time is a timeout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MSRDeviceImplTest {

    @Test
    public void swipeGivesTheTracksAndNoSwipeTimesOut() throws Exception {
        MSRDevice msr = (MSRDevice) POSTerminal.getInstance(RuntimeEnvironment.getApplication())
                .getDevice("com.meltatia.device.msr");
        msr.open();
        try {
            byte[] track2 = "4761739001010119=25122011143804400000".getBytes();
            // The tracks are given in order, and null leaves the third track empty.
            MSRInterface.swipe("B4761739001010119^CARD/TEST^2512201".getBytes(), track2, null);
            MSROperationResult result = msr.waitForSwipe(5000);
            assertEquals(1, result.getResultCode());
            // Tracks are indexed from 0, so index 1 holds the second track given to swipe.
            assertArrayEquals(track2, result.getMSRTrackData().getTrackData(1));
            // The absent third track, at index 2, reports error 2.
            assertEquals(2, result.getMSRTrackData().getTrackError(2));

            // No card is swiped this time, so the 100 ms wait ends with code -4.
            assertEquals(-4, msr.waitForSwipe(100).getResultCode());
        } finally {
            msr.close();
        }
    }
}
