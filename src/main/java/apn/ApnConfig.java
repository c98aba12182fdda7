package apn;

import app.core2.ToStringHelper;

import app.util.ErrorLogger;

import c7.h_2;

/**
 * Value type for one APN entry. Equality and hash both cover all five fields.
 */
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
        // Equal only when all five fields match pairwise through h_2.a.
        return h_2.a(this.apnName, apnConfig.apnName) && h_2.a(this.apn, apnConfig.apn) && h_2.a(this.mcc, apnConfig.mcc) && h_2.a(this.mnc, apnConfig.mnc) && h_2.a(this.apnType, apnConfig.apnType);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode() directly on apnName and apnType, so both must be non-null here.
        return this.apnType.hashCode() + ErrorLogger.combineHash(ErrorLogger.combineHash(ErrorLogger.combineHash(this.apnName.hashCode() * 31, 31, this.apn), 31, this.mcc), 31, this.mnc);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ApnConfig(apnName=");
        sb.append(this.apnName);
        sb.append(", apn=");
        sb.append(this.apn);
        sb.append(", mcc=");
        sb.append(this.mcc);
        sb.append(", mnc=");
        sb.append(this.mnc);
        sb.append(", apnType=");
        return ToStringHelper.appendAndBuild(sb, this.apnType, ')');
    }
}
