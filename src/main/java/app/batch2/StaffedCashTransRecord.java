/*
 * Immutable pair of a transaction id and its date-time text. transId is rejected when null at
 * construction, while transDateTime may be null. Both fields take part in equality, with a null
 * date-time equal only to another null.
 */
package app.batch2;


import kotlin.jvm.internal.Intrinsics;

public final class StaffedCashTransRecord {
   public final String transId;
   public final String transDateTime;

   public StaffedCashTransRecord(String transId, String transDateTime) {
      Intrinsics.checkNotNullParameter(transId, "transId");
      this.transId = transId;
      this.transDateTime = transDateTime;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StaffedCashTransRecord)) {
         return false;
      } else {
         StaffedCashTransRecord record = (StaffedCashTransRecord)other;
         if (!Intrinsics.areEqual(this.transId, record.transId)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.transDateTime, record.transDateTime);
         }
      }
   }

   @Override
   public final int hashCode() {
      // The id hash is multiplied by 31 and the date-time hash added, with null counting as 0. A
      // null date-time therefore gives 31 times the id hash.
      int hash = this.transId.hashCode() * 31;
      return (this.transDateTime == null ? 0 : this.transDateTime.hashCode()) + hash;
   }

   @Override
   public final String toString() {
      return new StringBuilder("StaffedCashTransRecord(transId=").append(this.transId).append(", transDateTime=").append(this.transDateTime).append(')').toString();
   }
}
