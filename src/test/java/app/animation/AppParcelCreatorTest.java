/*
 * Round-trips two Parcelables through a Parcel: an OperationItem inside a Bundle, and a
 * NetworkMode written directly. Each is read back from position 0 and then checked.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import app.aidl.NetworkMode;
import app.transaction.model.OperationItem;
import app.transaction.model.TransactionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An operation handed to the next screen in a Bundle, and an APN network mode, read back as written. */
@RunWith(RobolectricTestRunner.class)
public class AppParcelCreatorTest {
    private static Parcel written(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // After writing, the position sits at the end, so it is moved back to 0 for reading.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void operationSurvivesTheBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("operation", new OperationItem(7, "Void", TransactionType.VOID, true, true));
        Parcel parcel = written(bundle);
        // OperationItem's class loader is passed so that the Bundle can rebuild the app's type.
        Bundle read = parcel.readBundle(OperationItem.class.getClassLoader());
        OperationItem item = read.getParcelable("operation");
        // The item read back is compared with a newly built equal item, not with the object that
        // was written.
        assertEquals(new OperationItem(7, "Void", TransactionType.VOID, true, true), item);
        parcel.recycle();
    }

    @Test
    public void networkModeReadsNameThenId() {
        NetworkMode mode = new NetworkMode();
        mode.name = "LTE";
        mode.modeId = 11;
        Parcel parcel = Parcel.obtain();
        mode.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // createFromParcel has to read in the order writeToParcel wrote: name, then modeId.
        NetworkMode read = NetworkMode.CREATOR.createFromParcel(parcel);
        assertEquals("LTE", read.name);
        assertEquals(11, read.modeId);
        // newArray only sizes the array; its length is all that is checked.
        assertEquals(3, NetworkMode.CREATOR.newArray(3).length);
        parcel.recycle();
    }
}
