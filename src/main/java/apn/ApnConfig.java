/*
 * Holds one APN entry as five strings fixed at construction. Two configs are equal and hash alike
 * when all five fields match.
 */
package apn;



import kotlin.jvm.internal.Intrinsics;

public final class ApnConfig {

    public final String apnName;

    public final String apn;

    public final String mcc;

    public final String mnc;

    public final String apnType;

    public ApnConfig(String apnName, String apn, String mcc, String mnc, String apnType) {
        this.apnName = apnName;
        this.apn = apn;
        this.mcc = mcc;
        this.mnc = mnc;
        this.apnType = apnType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApnConfig)) {
            return false;
        }
        ApnConfig apnConfig = (ApnConfig) obj;
        // Equal only when all five fields match pairwise through Intrinsics.areEqual.
        return Intrinsics.areEqual(this.apnName, apnConfig.apnName) && Intrinsics.areEqual(this.apn, apnConfig.apn) && Intrinsics.areEqual(this.mcc, apnConfig.mcc) && Intrinsics.areEqual(this.mnc, apnConfig.mnc) && Intrinsics.areEqual(this.apnType, apnConfig.apnType);
    }

    @Override
    public final int hashCode() {
        // Each field must be non-null here, because hashCode() is called on it directly. It folds
        // the fields with multiplier 31 and int overflow wraps: field hashes 1, 2, 3, 4, 5 give
        // ((1·31+2)·31+3)·31+4 = 31810, then 31810·31+5 = 986115.
        return this.apnType.hashCode() + (((this.apnName.hashCode() * 31 + this.apn.hashCode()) * 31 + this.mcc.hashCode()) * 31 + this.mnc.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        // Produces ApnConfig(apnName=…, apn=…, mcc=…, mnc=…, apnType=…) with the values in
        // declaration order.
        StringBuilder sb = new StringBuilder("ApnConfig(apnName=");
        sb.append(this.apnName);
        sb.append(", apn=");
        sb.append(this.apn);
        sb.append(", mcc=");
        sb.append(this.mcc);
        sb.append(", mnc=");
        sb.append(this.mnc);
        sb.append(", apnType=");
        return sb.append(this.apnType).append(')').toString();
    }
}
