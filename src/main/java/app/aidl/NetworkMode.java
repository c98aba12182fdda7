/*
 * Parcelable pair of a display name and an integer mode id, written name first and then modeId.
 */
package app.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import app.animation.AppParcelCreator;

public final class NetworkMode implements Parcelable {
    public static final Creator<NetworkMode> CREATOR = new AppParcelCreator(9);
    public String name;
    public int modeId;

    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        // For name LTE and modeId 3 this gives NetworkMode{name='LTE', modeId=3}; modeId is left
        // unquoted.
        return new StringBuilder("NetworkMode{name='").append(name).append("', modeId=").append(modeId).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(modeId);
    }
}
