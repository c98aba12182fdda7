/*
 * Pairs the QR content to show for a payment with an optional order number and a deferred that
 * later carries the payment's result; equals, hashCode and toString use all three fields.
 */
package app.caltalix;

import kotlin.jvm.internal.Intrinsics;

public final class CaltaLixPayOrder {
   public final String qrContent;
   public final String orderNo;
   public final kotlinx.coroutines.Deferred result;

   /**
    * Takes a CompletableDeferred but stores it in a field typed only as Deferred, for awaiting the
    * result.
    */
   public CaltaLixPayOrder(String qrContent, String orderNo, kotlinx.coroutines.CompletableDeferred result) {
      super();
      // qrContent and result must be non-null; orderNo may be null.
      Intrinsics.checkNotNullParameter(qrContent, "qrContent");
      Intrinsics.checkNotNullParameter(result, "result");
      this.qrContent = qrContent;
      this.orderNo = orderNo;
      this.result = result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CaltaLixPayOrder)) {
         return false;
      } else {
         CaltaLixPayOrder that = (CaltaLixPayOrder)other;
         if (!Intrinsics.areEqual(this.qrContent, that.qrContent)) {
            return false;
         } else if (!Intrinsics.areEqual(this.orderNo, that.orderNo)) {
            return false;
         } else if (!Intrinsics.areEqual(this.result, that.result)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Yields (qrContent*31 + orderNo)*31 + result, using 0 for a null orderNo.
      int hash = this.qrContent.hashCode() * 31;
      String orderNo = this.orderNo;
      int orderHash;
      if (orderNo == null) {
         orderHash = 0;
      } else {
         orderHash = orderNo.hashCode();
      }

      hash = (hash + orderHash) * 31;
      return this.result.hashCode() + hash;
   }

   @Override
   public String toString() {
      return "CaltaLixPayOrder(qrContent=" + this.qrContent + ", orderNo=" + this.orderNo + ", result=" + this.result + ")";
   }
}
