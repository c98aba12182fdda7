/*
 * Immutable row of the receipt-number counter, keyed by a date string and carrying the last
 * sequence for that date. The date must be non-null at construction; it serves as the update key
 * and as the first field in equality and hashing.
 */
package app.batch2;


import kotlin.jvm.internal.Intrinsics;

public final class StaffedReceiptNoCounterEntity {
   public final String date;
   public final int lastSeq;

   public StaffedReceiptNoCounterEntity(String date, int lastSeq) {
      Intrinsics.checkNotNullParameter(date, "date");
      this.date = date;
      this.lastSeq = lastSeq;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StaffedReceiptNoCounterEntity)) {
         return false;
      } else {
         StaffedReceiptNoCounterEntity counter = (StaffedReceiptNoCounterEntity)other;
         if (!Intrinsics.areEqual(this.date, counter.date)) {
            return false;
         } else {
            return this.lastSeq == counter.lastSeq;
         }
      }
   }

   @Override
   public final int hashCode() {
      return this.date.hashCode() * 31 + Integer.hashCode(this.lastSeq);
   }

   @Override
   public final String toString() {
      return new StringBuilder("StaffedReceiptNoCounterEntity(date=").append(this.date).append(", lastSeq=").append(this.lastSeq).append(')').toString();
   }
}
