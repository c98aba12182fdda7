/*
 * Round-trips a DeferredSummaryInfo holding a batch number and one DeferredTransTable through an
 * Android Parcel. The copy read by CREATOR must keep the batch number, the list size, the amount
 * and the auth ID. The plain Application config keeps the app's own startup out of this test.
 */
package com.brarovik.payment.aidl;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A deferred summary crosses a parcel with its deferred transactions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeferredSummaryInfoTest {

    @Test
    public void deferredListCrossesAParcel() {
        DeferredSummaryInfo info = new DeferredSummaryInfo();
        info.setBatchNum(3);
        List<DeferredTransTable> list = new ArrayList<>();
        list.add(new DeferredTransTable(1L, 3, 12, 0, 1500L, "A1B2C3", 0, 1700000000000L));
        info.setDeferredList(list);

        Parcel parcel = Parcel.obtain();
        try {
            info.writeToParcel(parcel, 0);
            // Writing leaves the position at the end of the data, so it is rewound to 0 or
            // createFromParcel would read nothing that was written.
            parcel.setDataPosition(0);
            DeferredSummaryInfo read = DeferredSummaryInfo.CREATOR.createFromParcel(parcel);
            assertEquals(3, read.getBatchNum());
            assertEquals(1, read.getDeferredList().size());
            assertEquals(1500L, read.getDeferredList().get(0).getTransAmount());
            assertEquals("A1B2C3", read.getDeferredList().get(0).getAuthID());
        } finally {
            // The parcel is recycled even when an assertion fails.
            parcel.recycle();
        }
    }
}
