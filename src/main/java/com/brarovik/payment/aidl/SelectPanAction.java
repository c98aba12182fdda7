/*
 * Parcelable holder for a card-selection decision: an action string plus an optional card number,
 * card unique id and transaction index code. It crosses binder calls through writeToParcel and the
 * Parcel constructor, and CREATOR routes unparceling back to that constructor.
 */
package com.brarovik.payment.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectPanAction implements Parcelable {
    private String Action;
    /**
     * The two action values defined here; the constructors and setAction accept any string.
     */
    public static final String ACTION_CONTINUE = "CONTINUE";
    public static final String ACTION_DECLINE = "DECLINE";
    /**
     * Kind 4 reaches PaymentParcelableCreator's default branch, which returns new
     * SelectPanAction(parcel).
     */
    public static final Parcelable.Creator<SelectPanAction> CREATOR = new PaymentParcelableCreator(4);
    private String CardNum;
    private String CardUniqueId;
    private String TransIndexCode;

    /**
     * Fields not set by a constructor stay null. writeString accepts null, so a
     * SelectPanAction("DECLINE") still parcels and reads back four fields, three of them null.
     */
    public SelectPanAction(String action) {
        Action = action;
    }

    public SelectPanAction(String action, String CardNum, String CardUniqueId) {
        Action = action;
        this.CardNum = CardNum;
        this.CardUniqueId = CardUniqueId;
    }

    public SelectPanAction(String action, String CardNum, String CardUniqueId, String TransIndexCode) {
        Action = action;
        this.CardNum = CardNum;
        this.CardUniqueId = CardUniqueId;
        this.TransIndexCode = TransIndexCode;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getCardNum() {
        return CardNum;
    }

    public void setCardNum(String CardNum) {
        this.CardNum = CardNum;
    }

    public String getCardUniqueId() {
        return CardUniqueId;
    }

    public void setCardUniqueId(String CardUniqueId) {
        this.CardUniqueId = CardUniqueId;
    }

    public String getTransIndexCode() {
        return TransIndexCode;
    }

    public void setTransIndexCode(String TransIndexCode) {
        this.TransIndexCode = TransIndexCode;
    }

    @Override
    public String toString() {
        return "SelectPanAction{"
                + "Action='" + Action + '\''
                + ", CardNum='" + CardNum + '\''
                + ", CardUniqueId='" + CardUniqueId + '\''
                + ", TransIndexCode='" + TransIndexCode + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor below. Each writeString is read back
        // by one readString in the same position, so adding a field means changing both.
        dest.writeString(Action);
        dest.writeString(CardNum);
        dest.writeString(CardUniqueId);
        dest.writeString(TransIndexCode);
    }

    /**
     * Used by CREATOR to rebuild the object on the receiving side. It reads exactly four strings,
     * in the order writeToParcel wrote them.
     */
    public SelectPanAction(Parcel in) {
        Action = in.readString();
        CardNum = in.readString();
        CardUniqueId = in.readString();
        TransIndexCode = in.readString();
    }

}
