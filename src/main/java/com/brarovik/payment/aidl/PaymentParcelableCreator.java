/*
 * One Parcelable.Creator class that serves five Parcelable types. The kind passed to the
 * constructor picks which type createFromParcel and newArray build.
 */
package com.brarovik.payment.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public PaymentParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Kinds 0 to 3 pick fixed types, and any other value falls to SelectPanAction. For
        // example, SelectPanAction's CREATOR uses 4, so it reaches the default branch.
        switch (this.kind) {
            case 0:
                return new DeferredSummaryInfo(parcel);
            case 1:
                return new GlobalAidlRequest(parcel);
            case 2:
                return new GlobalAidlResponse(parcel);
            case 3:
                return new GoodsInformation(parcel);
            default:
                return new SelectPanAction(parcel);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Must use the same kind-to-type mapping as createFromParcel, or arrays would not hold the
        // objects that were unparceled.
        switch (this.kind) {
            case 0:
                return new DeferredSummaryInfo[i];
            case 1:
                return new GlobalAidlRequest[i];
            case 2:
                return new GlobalAidlResponse[i];
            case 3:
                return new GoodsInformation[i];
            default:
                return new SelectPanAction[i];
        }
    }
}
