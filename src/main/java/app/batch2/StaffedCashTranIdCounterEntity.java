/*
 * Immutable row of the cash transaction-id counter table, holding an integer id and a long
 * lastSeq. equals and hashCode cover both fields, so two snapshots that differ only in lastSeq are
 * distinct.
 */
package app.batch2;

public final class StaffedCashTranIdCounterEntity {
   public final int id;
   public final long lastSeq;

   public StaffedCashTranIdCounterEntity(int id, long lastSeq) {
      this.id = id;
      this.lastSeq = lastSeq;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StaffedCashTranIdCounterEntity)) {
         return false;
      } else {
         StaffedCashTranIdCounterEntity counter = (StaffedCashTranIdCounterEntity)other;
         if (this.id != counter.id) {
            return false;
         } else {
            return this.lastSeq == counter.lastSeq;
         }
      }
   }

   @Override
   public final int hashCode() {
      return this.id * 31 + java.lang.Long.hashCode(this.lastSeq);
   }

   @Override
   public final String toString() {
      return "StaffedCashTranIdCounterEntity(id=" + this.id + ", lastSeq=" + this.lastSeq + ")";
   }
}
