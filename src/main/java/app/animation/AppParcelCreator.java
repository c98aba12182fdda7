package app.animation;

import android.os.Parcel;
import android.os.Parcelable;

import app.aidl.IpBean2;
import app.aidl.NetworkMode;
import app.transaction.model.OperationItem;
import app.transaction.model.TransactionType;

/**
 * The app's own parcelable types of the SwitchingParcelCreator grab-bag, which stays out of the
 * build with the library creators merged into it. kind picks the type, with the same numbers: 8
 * IpBean2, 9 NetworkMode, 20 OperationItem. Each reads the fields in the order its writeToParcel
 * wrote them.
 */
public final class AppParcelCreator implements Parcelable.Creator {
    public final int kind;

    public AppParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 8: {
                IpBean2 ipBean2 = new IpBean2();
                ipBean2.ipAddress = parcel.readString();
                ipBean2.prefixLength = parcel.readString();
                ipBean2.gateway = parcel.readString();
                ipBean2.dnsServer = parcel.readString();
                return ipBean2;
            }
            case 9: {
                NetworkMode networkMode = new NetworkMode();
                networkMode.name = parcel.readString();
                networkMode.modeId = parcel.readInt();
                return networkMode;
            }
            default:
                return new OperationItem(parcel.readInt(), parcel.readString(), TransactionType.valueOf(parcel.readString()), parcel.readInt() != 0, parcel.readInt() != 0);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 8:
                return new IpBean2[size];
            case 9:
                return new NetworkMode[size];
            default:
                return new OperationItem[size];
        }
    }
}
