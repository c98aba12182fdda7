/*
 * Immutable value holder for one settlement summary. It carries merchant identity and location
 * text, terminal and batch identifiers, a response code, a currency, a settlement time, and the
 * count and sum of uncaptured pre-auths. The constructor stores each argument unchanged. equals,
 * hashCode and toString each read all fifteen fields, so two instances compare equal exactly when
 * every field matches.
 */
package app.batch2;

import kotlin.jvm.internal.Intrinsics;

public final class StaffedSettlementInfoEntity {
    /**
     * Any reference field may hold null. The constructor does no checks, and equals, hashCode and
     * toString each handle a null string without throwing.
     */
    public final String batchId;
    public final String currencyCode;
    /**
     * Compared first in equals and used as the seed of hashCode, so two rows that differ only in
     * id are never equal.
     */
    public final long id;
    public final String merchantAddress;
    public final String merchantCity;
    public final String merchantCityCode;
    public final String merchantName;
    public final String merchantState;
    public final String merchantTelephone;
    public final String mid;
    public final String respCode;
    public final long settledAt;
    public final String tid;
    /**
     * Kept as a long while the count below is an int. Both take part in equals and hashCode as
     * plain primitive comparisons.
     */
    public final long uncapturedPreAuthAmount;
    public final int uncapturedPreAuthCount;

    /**
     * Arguments are assigned in the order given, with no validation or copying. Most parameters
     * share the String type, so a caller who passes strings in the wrong position gets no error.
     */
    public StaffedSettlementInfoEntity(long id, String mid, String tid, String batchId, String merchantName, String merchantAddress, String merchantCity, String merchantState, String merchantCityCode, String merchantTelephone, String respCode, String currencyCode, long settledAt, int uncapturedPreAuthCount, long uncapturedPreAuthAmount) {
        this.id = id;
        this.mid = mid;
        this.tid = tid;
        this.batchId = batchId;
        this.merchantName = merchantName;
        this.merchantAddress = merchantAddress;
        this.merchantCity = merchantCity;
        this.merchantState = merchantState;
        this.merchantCityCode = merchantCityCode;
        this.merchantTelephone = merchantTelephone;
        this.respCode = respCode;
        this.currencyCode = currencyCode;
        this.settledAt = settledAt;
        this.uncapturedPreAuthCount = uncapturedPreAuthCount;
        this.uncapturedPreAuthAmount = uncapturedPreAuthAmount;
    }

    /**
     * Checks identity, then type, then each field in constructor order, and stops at the first
     * mismatch. Intrinsics.areEqual treats two nulls as equal and a null against a non-null as
     * different, so absent values compare without throwing. Because instanceof is used and the
     * class is final, only another instance of this exact class can be equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StaffedSettlementInfoEntity)) {
            return false;
        }
        StaffedSettlementInfoEntity staffedSettlementInfoEntity = (StaffedSettlementInfoEntity) other;
        if (this.id != staffedSettlementInfoEntity.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mid, staffedSettlementInfoEntity.mid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tid, staffedSettlementInfoEntity.tid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.batchId, staffedSettlementInfoEntity.batchId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.merchantName, staffedSettlementInfoEntity.merchantName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.merchantAddress, staffedSettlementInfoEntity.merchantAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.merchantCity, staffedSettlementInfoEntity.merchantCity)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.merchantState, staffedSettlementInfoEntity.merchantState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.merchantCityCode, staffedSettlementInfoEntity.merchantCityCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.merchantTelephone, staffedSettlementInfoEntity.merchantTelephone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.respCode, staffedSettlementInfoEntity.respCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currencyCode, staffedSettlementInfoEntity.currencyCode)) {
            return false;
        }
        if (this.settledAt != staffedSettlementInfoEntity.settledAt) {
            return false;
        }
        return this.uncapturedPreAuthCount == staffedSettlementInfoEntity.uncapturedPreAuthCount && this.uncapturedPreAuthAmount == staffedSettlementInfoEntity.uncapturedPreAuthAmount;
    }

    /**
     * Lists every field as name=value in constructor order. A null string appears as the text null
     * through string concatenation.
     */
    @Override
    public final String toString() {
        return "StaffedSettlementInfoEntity(id=" + this.id + ", mid=" + this.mid + ", tid=" + this.tid + ", batchId=" + this.batchId + ", merchantName=" + this.merchantName + ", merchantAddress=" + this.merchantAddress + ", merchantCity=" + this.merchantCity + ", merchantState=" + this.merchantState + ", merchantCityCode=" + this.merchantCityCode + ", merchantTelephone=" + this.merchantTelephone + ", respCode=" + this.respCode + ", currencyCode=" + this.currencyCode + ", settledAt=" + this.settledAt + ", uncapturedPreAuthCount=" + this.uncapturedPreAuthCount + ", uncapturedPreAuthAmount=" + this.uncapturedPreAuthAmount + ")";
    }

    /**
     * Folds the fields in the same order as equals, using the usual multiply-by-31 step and 0 for
     * a null string, so equal objects always hash alike. Intermediate results overflow and wrap
     * silently, as int arithmetic does. Example: id 1 with a null mid gives Long.hashCode(1) = 1,
     * then 1 * 31 + 0 = 31 before tid is folded in.
     */
    @Override
    public final int hashCode() {
        int hashCode = Long.hashCode(this.id) * 31 + (this.mid == null ? 0 : this.mid.hashCode());
        hashCode = hashCode * 31 + (this.tid == null ? 0 : this.tid.hashCode());
        hashCode = hashCode * 31 + (this.batchId == null ? 0 : this.batchId.hashCode());
        hashCode = hashCode * 31 + (this.merchantName == null ? 0 : this.merchantName.hashCode());
        hashCode = hashCode * 31 + (this.merchantAddress == null ? 0 : this.merchantAddress.hashCode());
        hashCode = hashCode * 31 + (this.merchantCity == null ? 0 : this.merchantCity.hashCode());
        hashCode = hashCode * 31 + (this.merchantState == null ? 0 : this.merchantState.hashCode());
        hashCode = hashCode * 31 + (this.merchantCityCode == null ? 0 : this.merchantCityCode.hashCode());
        hashCode = hashCode * 31 + (this.merchantTelephone == null ? 0 : this.merchantTelephone.hashCode());
        hashCode = hashCode * 31 + (this.respCode == null ? 0 : this.respCode.hashCode());
        hashCode = hashCode * 31 + (this.currencyCode != null ? this.currencyCode.hashCode() : 0);
        // Long.hashCode mixes the upper and lower 32 bits, so values that differ only in their
        // high bits still change the hash.
        hashCode = hashCode * 31 + Long.hashCode(this.settledAt);
        hashCode = hashCode * 31 + this.uncapturedPreAuthCount;
        return hashCode * 31 + Long.hashCode(this.uncapturedPreAuthAmount);
    }
}
