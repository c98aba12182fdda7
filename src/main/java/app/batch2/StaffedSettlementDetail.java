/*
 * Pairs one settlement's info row, which may be null, with the list of its transactions, which
 * must be non-null. Equality delegates to the info entity and to the list. Two details match when
 * the infos are equal and the lists hold equal elements in the same order.
 */
package app.batch2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StaffedSettlementDetail {
   public final StaffedSettlementInfoEntity settlementInfo;
   public final List transactions;

   public StaffedSettlementDetail(StaffedSettlementInfoEntity settlementInfo, List transactions) {
      Intrinsics.checkNotNullParameter(transactions, "transactions");
      this.settlementInfo = settlementInfo;
      this.transactions = transactions;
   }

   public final StaffedSettlementInfoEntity getSettlementInfo() {
      return this.settlementInfo;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StaffedSettlementDetail)) {
         return false;
      } else {
         StaffedSettlementDetail detail = (StaffedSettlementDetail)other;
         if (!Intrinsics.areEqual(this.settlementInfo, detail.settlementInfo)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.transactions, detail.transactions);
         }
      }
   }

   @Override
   public final int hashCode() {
      // A null info counts as 0, so null info with an empty list hashes to 0*31 + 1 = 1, since an
      // empty list's hash is 1.
      int hash = this.settlementInfo == null ? 0 : this.settlementInfo.hashCode();
      hash = hash * 31 + this.transactions.hashCode();
      return hash;
   }

   @Override
   public final String toString() {
      return "StaffedSettlementDetail(settlementInfo=" + this.settlementInfo + ", transactions=" + this.transactions + ")";
   }
}
