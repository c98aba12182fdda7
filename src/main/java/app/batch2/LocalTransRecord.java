/*
 * Holds one immutable transaction record: an id, a channel and payment package, an index code, a
 * transaction id and type, a success flag, the raw JSON response, and two long values named for
 * creation and expiry. Every field is public and final and is set once by the constructor.
 * Equality and hashing take all ten fields into account, so two records match only when every
 * value agrees.
 */
package app.batch2;

import java.util.Objects;

public final class LocalTransRecord {
   public final long id;
   public final String channel;
   public final String paymentPackage;
   public final String transIndexCode;
   public final String transId;
   public final String transType;
   public final boolean transResult;
   public final String responseJson;
   public final long createdAt;
   public final long expireAt;

   public LocalTransRecord(long id, String channel, String paymentPackage, String transIndexCode, String transId, String transType, boolean transResult, String responseJson, long createdAt, long expireAt) {
      this.id = id;
      this.channel = channel;
      this.paymentPackage = paymentPackage;
      this.transIndexCode = transIndexCode;
      this.transId = transId;
      this.transType = transType;
      this.transResult = transResult;
      this.responseJson = responseJson;
      this.createdAt = createdAt;
      this.expireAt = expireAt;
   }

   /**
    * Fields are compared in declaration order, and the first difference returns false. Strings go
    * through Objects.equals, so two nulls count as equal, and the final expireAt check gives the
    * result directly.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LocalTransRecord)) {
         return false;
      } else {
         LocalTransRecord record = (LocalTransRecord)other;
         if (this.id != record.id) {
            return false;
         } else if (!Objects.equals(this.channel, record.channel)) {
            return false;
         } else if (!Objects.equals(this.paymentPackage, record.paymentPackage)) {
            return false;
         } else if (!Objects.equals(this.transIndexCode, record.transIndexCode)) {
            return false;
         } else if (!Objects.equals(this.transId, record.transId)) {
            return false;
         } else if (!Objects.equals(this.transType, record.transType)) {
            return false;
         } else if (this.transResult != record.transResult) {
            return false;
         } else if (!Objects.equals(this.responseJson, record.responseJson)) {
            return false;
         } else if (this.createdAt != record.createdAt) {
            return false;
         } else {
            return this.expireAt == record.expireAt;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Each field is folded into a running value by multiplying by 31 and adding. A long is
      // reduced to an int by XORing its high and low halves, so id 5 contributes 5 and a long of
      // 2^32 contributes 1.
      long id = this.id;
      int result = (int)(id ^ id >>> 32);
      // channel, transIndexCode, transType and responseJson are dereferenced directly, so hashCode
      // throws NullPointerException if any of them is null. paymentPackage and transId may be null
      // and then add 0.
      result = result * 31 + this.channel.hashCode();
      result = result * 31 + (this.paymentPackage == null ? 0 : this.paymentPackage.hashCode());
      result = result * 31 + this.transIndexCode.hashCode();
      result = result * 31 + (this.transId == null ? 0 : this.transId.hashCode());
      result = result * 31 + this.transType.hashCode();
      // These are the same true and false constants that Boolean.hashCode uses.
      result = result * 31 + (this.transResult ? 1231 : 1237);
      result = result * 31 + this.responseJson.hashCode();
      long createdAt = this.createdAt;
      result = result * 31 + (int)(createdAt ^ createdAt >>> 32);
      long expireAt = this.expireAt;
      return result * 31 + (int)(expireAt ^ expireAt >>> 32);
   }

   @Override
   public final String toString() {
      return "LocalTransRecordEntity(id=" + this.id + ", channel=" + this.channel + ", paymentPackage=" + this.paymentPackage + ", transIndexCode=" + this.transIndexCode + ", transId=" + this.transId + ", transType=" + this.transType + ", transResult=" + this.transResult + ", responseJson=" + this.responseJson + ", createdAt=" + this.createdAt + ", expireAt=" + this.expireAt + ")";
   }
}
