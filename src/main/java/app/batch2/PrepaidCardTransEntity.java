/*
 * Immutable value that mirrors the prepaid_card_trans columns, with equality, hashing and text
 * form over all seven fields. The constructor rejects a null transIndexCode or hostResponseJson,
 * the table's NOT NULL text columns, while transId, cardNum and rrn may be null.
 */
package app.batch2;

import kotlin.jvm.internal.Intrinsics;

public final class PrepaidCardTransEntity {
    public final long createdAt;
    public final String hostResponseJson;
    public final long id;
    public final String rrn;
    public final String transId;
    public final String transIndexCode;
    public final String cardNum;

    public PrepaidCardTransEntity(long id, String transIndexCode, String transId, String cardNum, String rrn, String hostResponseJson, long createdAt) {
        Intrinsics.checkNotNullParameter(transIndexCode, "transIndexCode");
        Intrinsics.checkNotNullParameter(hostResponseJson, "hostResponseJson");
        this.id = id;
        this.transIndexCode = transIndexCode;
        this.transId = transId;
        this.cardNum = cardNum;
        this.rrn = rrn;
        this.hostResponseJson = hostResponseJson;
        this.createdAt = createdAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrepaidCardTransEntity)) {
            return false;
        }
        PrepaidCardTransEntity prepaidCardTransEntity = (PrepaidCardTransEntity) obj;
        // Fields are compared in constructor order with areEqual, so two null strings count as
        // equal. Any mismatch returns false before createdAt is checked.
        if (this.id != prepaidCardTransEntity.id || !Intrinsics.areEqual(this.transIndexCode, prepaidCardTransEntity.transIndexCode) || !Intrinsics.areEqual(this.transId, prepaidCardTransEntity.transId) || !Intrinsics.areEqual(this.cardNum, prepaidCardTransEntity.cardNum) || !Intrinsics.areEqual(this.rrn, prepaidCardTransEntity.rrn) || !Intrinsics.areEqual(this.hostResponseJson, prepaidCardTransEntity.hostResponseJson)) {
            return false;
        }
        return this.createdAt == prepaidCardTransEntity.createdAt;
    }

    /**
     * Builds a 31-multiplier chain over the fields in constructor order. Null strings add 0, and
     * the two required strings go through HashHelper.mix.
     */
    public final int hashCode() {
        long idValue = this.id;
        // Each long is folded to an int by XOR of its high and low halves; id 5 gives 5, and times
        // 31 that is 155, before transIndexCode is mixed in.
        int hash = app.hash.HashHelper.mix(((int) (idValue ^ (idValue >>> 32))) * 31, 31, this.transIndexCode);
        String str = this.transId;
        int hash2 = (hash + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.cardNum;
        int hash3 = (hash2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.rrn;
        int hash4 = app.hash.HashHelper.mix((hash3 + (str3 == null ? 0 : str3.hashCode())) * 31, 31, this.hostResponseJson);
        long createdAtValue = this.createdAt;
        // createdAt is added last, with no further multiply.
        return hash4 + ((int) ((createdAtValue >>> 32) ^ createdAtValue));
    }

    public final String toString() {
        // Prints every field in constructor order, with null fields shown as the text null.
        StringBuilder sb = new StringBuilder("PrepaidCardTransEntity(id=");
        sb.append(this.id);
        sb.append(", transIndexCode=");
        sb.append(this.transIndexCode);
        sb.append(", transId=");
        sb.append(this.transId);
        sb.append(", cardNum=");
        sb.append(this.cardNum);
        sb.append(", rrn=");
        sb.append(this.rrn);
        sb.append(", hostResponseJson=");
        sb.append(this.hostResponseJson);
        sb.append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(")");
        return sb.toString();
    }
}
