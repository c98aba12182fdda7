/*
 * Immutable row for one transaction inside a settled batch. It holds its own id, its settlement
 * id, batch id, a cash flag, amounts as text, and the id, type and time of the transaction and of
 * the one it refers back to, plus card data. equals compares every field in declaration order, and
 * hashCode folds every field in the same order, so a new field must be added to both. The shorter
 * constructor sets id to 0 and otherwise matches the full one.
 */
package app.batch2;


import kotlin.jvm.internal.Intrinsics;

public final class StaffedSettledBatchTransEntity {
   /**
    * Row identity; it is 0 for objects built with the thirteen-argument constructor.
    */
   public final long id;
   /**
    * Links the row to its settlement record; equals compares it right after id.
    */
   public final long settlementId;
   public final String batchId;
   public final boolean isCash;
   /**
    * Amounts are kept as text, so equality is textual: "1.0" and "1.00" are different values.
    */
   public final String amount;
   public final String surchargeAmount;
   public final String tipAmount;
   public final String transId;
   public final String tranTime;
   public final String transType;
   /**
    * Type and id of the transaction this one refers back to. Both may be null, and in equals null
    * matches only null.
    */
   public final String oriTransType;
   public final String oriTransId;
   public final String cardType;
   public final String cardNum;

   /**
    * No argument is checked, so every string field may be null, and the hash and equality code
    * handles that.
    */
   public StaffedSettledBatchTransEntity(long id, long settlementId, String batchId, boolean isCash, String amount, String surchargeAmount, String tipAmount, String transId, String tranTime, String transType, String oriTransType, String oriTransId, String cardType, String cardNum) {
      this.id = id;
      this.settlementId = settlementId;
      this.batchId = batchId;
      this.isCash = isCash;
      this.amount = amount;
      this.surchargeAmount = surchargeAmount;
      this.tipAmount = tipAmount;
      this.transId = transId;
      this.tranTime = tranTime;
      this.transType = transType;
      this.oriTransType = oriTransType;
      this.oriTransId = oriTransId;
      this.cardType = cardType;
      this.cardNum = cardNum;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StaffedSettledBatchTransEntity)) {
         return false;
      } else {
         StaffedSettledBatchTransEntity entity = (StaffedSettledBatchTransEntity)other;
         // Primitive fields are compared with != and strings with Intrinsics.areEqual, which
         // treats two nulls as equal. The first difference ends the comparison.
         if (this.id != entity.id) {
            return false;
         } else if (this.settlementId != entity.settlementId) {
            return false;
         } else if (!Intrinsics.areEqual(this.batchId, entity.batchId)) {
            return false;
         } else if (this.isCash != entity.isCash) {
            return false;
         } else if (!Intrinsics.areEqual(this.amount, entity.amount)) {
            return false;
         } else if (!Intrinsics.areEqual(this.surchargeAmount, entity.surchargeAmount)) {
            return false;
         } else if (!Intrinsics.areEqual(this.tipAmount, entity.tipAmount)) {
            return false;
         } else if (!Intrinsics.areEqual(this.transId, entity.transId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.tranTime, entity.tranTime)) {
            return false;
         } else if (!Intrinsics.areEqual(this.transType, entity.transType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.oriTransType, entity.oriTransType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.oriTransId, entity.oriTransId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.cardType, entity.cardType)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.cardNum, entity.cardNum);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Each step is hash*31 plus the next field's hash, with null strings counting 0. For
      // example, id 1 and settlementId 2 give 1*31 + 2 = 33 before batchId is folded in.
      int hash = Long.hashCode(this.id);
      hash = hash * 31 + Long.hashCode(this.settlementId);
      hash = hash * 31 + (this.batchId == null ? 0 : this.batchId.hashCode());
      // Boolean.hashCode adds 1231 for true and 1237 for false, so the cash flag always changes
      // the hash.
      hash = hash * 31 + Boolean.hashCode(this.isCash);
      hash = hash * 31 + (this.amount == null ? 0 : this.amount.hashCode());
      hash = hash * 31 + (this.surchargeAmount == null ? 0 : this.surchargeAmount.hashCode());
      hash = hash * 31 + (this.tipAmount == null ? 0 : this.tipAmount.hashCode());
      hash = hash * 31 + (this.transId == null ? 0 : this.transId.hashCode());
      hash = hash * 31 + (this.tranTime == null ? 0 : this.tranTime.hashCode());
      hash = hash * 31 + (this.transType == null ? 0 : this.transType.hashCode());
      hash = hash * 31 + (this.oriTransType == null ? 0 : this.oriTransType.hashCode());
      hash = hash * 31 + (this.oriTransId == null ? 0 : this.oriTransId.hashCode());
      hash = hash * 31 + (this.cardType == null ? 0 : this.cardType.hashCode());
      hash = hash * 31 + (this.cardNum == null ? 0 : this.cardNum.hashCode());
      return hash;
   }

   @Override
   public final String toString() {
      // Prints every field in declaration order in the name=value form used by the other entities.
      return new StringBuilder("StaffedSettledBatchTransEntity(id=").append(this.id).append(", settlementId=")
            .append(this.settlementId).append(", batchId=").append(this.batchId).append(", isCash=").append(this.isCash).append(", amount=").append(this.amount)
            .append(", surchargeAmount=").append(this.surchargeAmount).append(", tipAmount=").append(this.tipAmount).append(", transId=")
            .append(this.transId).append(", tranTime=").append(this.tranTime).append(", transType=").append(this.transType).append(", oriTransType=")
            .append(this.oriTransType).append(", oriTransId=").append(this.oriTransId).append(", cardType=").append(this.cardType).append(", cardNum=").append(this.cardNum).append(')').toString();
   }

   public StaffedSettledBatchTransEntity(long settlementId, String batchId, boolean isCash, String amount, String surchargeAmount, String tipAmount, String transId, String tranTime, String transType, String oriTransType, String oriTransId, String cardType, String cardNum) {
      // Delegates with id 0, so rows built here all share that id until a full constructor is
      // used.
      this(0L, settlementId, batchId, isCash, amount, surchargeAmount, tipAmount, transId, tranTime, transType, oriTransType, oriTransId, cardType, cardNum);
   }
}
