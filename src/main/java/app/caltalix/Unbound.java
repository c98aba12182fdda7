/*
 * Session state holding the non-null bind QR text; equals, hashCode and toString all depend on
 * that text only.
 */
package app.caltalix;

import kotlin.jvm.internal.Intrinsics;

public final class Unbound extends SessionState {
   public final String bindQr;

   public Unbound(String bindQr) {
      super();
      // A null bindQr is rejected at construction, which is what lets hashCode call
      // bindQr.hashCode without a null check.
      Intrinsics.checkNotNullParameter(bindQr, "bindQr");
      this.bindQr = bindQr;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Unbound)) {
         return false;
      } else {
         Unbound that = (Unbound)other;
         if (!Intrinsics.areEqual(this.bindQr, that.bindQr)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      return this.bindQr.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = (new StringBuilder()).append("Unbound(bindQr=");
      String bindQr = this.bindQr;
      return builder.append(bindQr).append(')').toString();
   }
}
