/*
 * Parcelable value holder for an IP configuration: four strings written in a fixed order, with
 * unparcelling left to the shared AppParcelCreator.
 */
package app.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import app.animation.AppParcelCreator;

public final class IpBean2 implements Parcelable {
    public static final Creator<IpBean2> CREATOR = new AppParcelCreator(8);
    public String ipAddress;
    public String prefixLength;
    public String gateway;
    public String dnsServer;

    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        // A null field prints as null inside its quotes, for example gateway='null'.
        return new StringBuilder("IpBean{ipAddress='").append(ipAddress).append("', prefixLength='").append(prefixLength).append("', gateway='").append(gateway).append("', dnsServer='").append(dnsServer).append("'}").toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Whatever reads this back must take the four strings in this same order.
        dest.writeString(ipAddress);
        dest.writeString(prefixLength);
        dest.writeString(gateway);
        dest.writeString(dnsServer);
    }
}
