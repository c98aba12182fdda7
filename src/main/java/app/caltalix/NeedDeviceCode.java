/*
 * Session state that carries an optional error text; equals, hashCode and toString depend on that
 * text alone, so two instances with equal errors, or both null, are equal.
 */
package app.caltalix;

import kotlin.jvm.internal.Intrinsics;

public final class NeedDeviceCode extends SessionState {
   public final String error;

   public NeedDeviceCode(String error) {
      this.error = error;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NeedDeviceCode)) {
         return false;
      } else {
         NeedDeviceCode that = (NeedDeviceCode)other;
         if (!Intrinsics.areEqual(this.error, that.error)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Adding the zero base leaves the result as the error's hash, or 0 for a null error.
      byte base = 0;
      String error = this.error;
      int hash;
      if (error == null) {
         hash = 0;
      } else {
         hash = error.hashCode();
      }

      return base + hash;
   }

   @Override
   public String toString() {
      StringBuilder builder = (new StringBuilder()).append("NeedDeviceCode(error=");
      String error = this.error;
      // A null error is appended as "null".
      return builder.append(error).append(')').toString();
   }
}
