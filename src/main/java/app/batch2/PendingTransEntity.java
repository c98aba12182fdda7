/*
 * Immutable row model for one queued upload: a JSON payload with its upload kind, status text,
 * retry counter, next retry time, optional preferred network type and creation time. The query
 * classes in this package build it from opc_pending_trans result rows, and the updater rewrites
 * the status, retry count and next retry time of a stored row by id. Equality and hashing cover
 * all eight fields.
 */
package app.batch2;

import app.hash.HashHelper;

public final class PendingTransEntity {
    public final long createdAt;

    public final long id;

    public final long nextRetryTime;
    public final String preferNetworkType;
    public final int retryCount;
    public final int uploadKind;
    public final String status;
    public final String transJson;

    /**
     * transJson and status must be non-null, or the Kotlin check throws naming the parameter;
     * preferNetworkType may be null.
     */
    public PendingTransEntity(long id, String transJson, int uploadKind, String status, int retryCount, long nextRetryTime, String preferNetworkType, long createdAt) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transJson, "transJson");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(status, "status");
        this.id = id;
        this.transJson = transJson;
        this.uploadKind = uploadKind;
        this.status = status;
        this.retryCount = retryCount;
        this.nextRetryTime = nextRetryTime;
        this.preferNetworkType = preferNetworkType;
        this.createdAt = createdAt;
    }

    /**
     * Builds a row that is not yet stored: id 0, status "Pending", retry count 0 and createdAt
     * from the current clock. The mask bit with value 4 replaces uploadKind with 0, and the bit
     * with value 64 replaces preferNetworkType with null. A mask of 68 therefore yields kind 0 and
     * no network preference, whatever was passed.
     */
    public PendingTransEntity(String transJson, int uploadKind, long nextRetryTime, String preferNetworkType, int defaultsMask) {
        this(0L, transJson, (defaultsMask & 4) != 0 ? 0 : uploadKind, "Pending", 0, nextRetryTime, (defaultsMask & 64) != 0 ? null : preferNetworkType, System.currentTimeMillis());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingTransEntity)) {
            return false;
        }
        PendingTransEntity pendingTransEntity = (PendingTransEntity) obj;
        if (this.id != pendingTransEntity.id || !kotlin.jvm.internal.Intrinsics.areEqual(this.transJson, pendingTransEntity.transJson) || this.uploadKind != pendingTransEntity.uploadKind || !kotlin.jvm.internal.Intrinsics.areEqual(this.status, pendingTransEntity.status) || this.retryCount != pendingTransEntity.retryCount || this.nextRetryTime != pendingTransEntity.nextRetryTime || !kotlin.jvm.internal.Intrinsics.areEqual(this.preferNetworkType, pendingTransEntity.preferNetworkType)) {
            return false;
        }
        return this.createdAt == pendingTransEntity.createdAt;
    }

    @Override
    public final int hashCode() {
        long j = this.id;
        // Each long is reduced to an int by xoring its high and low halves, so id 1 contributes 1.
        // The running value is multiplied by 31 before each next field is added, and
        // HashHelper.mix folds in the two required strings.
        int iC = (HashHelper.mix((HashHelper.mix(((int) (j ^ (j >>> 32))) * 31, 31, this.transJson) + this.uploadKind) * 31, 31, this.status) + this.retryCount) * 31;
        long j2 = this.nextRetryTime;
        int i = (iC + ((int) (j2 ^ (j2 >>> 32)))) * 31;
        String str = this.preferNetworkType;
        // A null preferNetworkType contributes 0, matching the null-tolerant comparison in equals.
        int iHashCode = (i + (str == null ? 0 : str.hashCode())) * 31;
        long j3 = this.createdAt;
        return iHashCode + ((int) (j3 ^ (j3 >>> 32)));
    }

    @Override
    public final String toString() {
        long j = this.id;
        String str = this.transJson;
        int i = this.uploadKind;
        String str2 = this.status;
        int i2 = this.retryCount;
        long j2 = this.nextRetryTime;
        String str3 = this.preferNetworkType;
        long j3 = this.createdAt;
        StringBuilder sbS = new StringBuilder("OpcPendingTransEntity(id=");
        sbS.append(j);
        sbS.append(", transJson=");
        sbS.append(str);
        sbS.append(", uploadKind=");
        sbS.append(i);
        sbS.append(", status=");
        sbS.append(str2);
        sbS.append(", retryCount=");
        sbS.append(i2);
        sbS.append(", nextRetryTime=");
        sbS.append(j2);
        sbS.append(", preferNetworkType=");
        sbS.append(str3);
        sbS.append(", createdAt=");
        sbS.append(j3);
        sbS.append(")");
        return sbS.toString();
    }
}
