/*
 * Holds one protocol message as a type string, a JSON object of parameters and an optional key,
 * and writes it back as compact JSON under the short names a, p and k. getParam reads single
 * parameters as text, and equals, hashCode and toString use all three fields. ReadLoop routes
 * incoming messages by their type and key.
 */
package app.caltalix;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import kotlin.jvm.internal.Intrinsics;

public final class CaltaLixMessage {
   public final String type;
   public final JsonObject params;
   public final String key;

   public CaltaLixMessage(String type, JsonObject params, String key) {
      super();
      // A null type or params throws here; key may be null.
      Intrinsics.checkNotNullParameter(type, "a");
      Intrinsics.checkNotNullParameter(params, "p");
      this.type = type;
      this.params = params;
      this.key = key;
   }

   // Bits 2 and 4 of the mask select the defaults for params and key.
   public CaltaLixMessage(String type, JsonObject params, String key, int defaultsMask) {
      // With mask 6 both defaults apply, so params becomes a fresh empty JsonObject and key
      // becomes null whatever was passed; with mask 0 the arguments are kept as given.
      this(type, (defaultsMask & 2) != 0 ? new JsonObject() : params, (defaultsMask & 4) != 0 ? null : key);
   }

   /**
    * Returns text only for a JSON primitive; a missing name, a JSON null, an array or a nested
    * object all give null. For example, {"n":5} yields "5" for name n.
    */
   public final String getParam(String name) {
      JsonElement element = this.params.get(name);
      if (element == null) {
         return null;
      } else {
         if (!(element instanceof JsonNull) && element instanceof JsonPrimitive) {
            return element.getAsString();
         } else {
            return null;
         }
      }
   }

   public final String toQueryString() {
      JsonObject json = new JsonObject();
      json.addProperty("a", this.type);
      // An empty parameter object is left out, so type ping with no params and no key gives
      // {"a":"ping"}.
      if (this.params.size() > 0) {
         json.add("p", this.params);
      }

      String key = this.key;
      // A null key and an empty key are both left out of the output.
      if (key != null && key.length() != 0) {
         json.addProperty("k", key);
      }

      String text = json.toString();
      Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
      return text;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CaltaLixMessage)) {
         return false;
      } else {
         CaltaLixMessage that = (CaltaLixMessage)other;
         if (!Intrinsics.areEqual(this.type, that.type)) {
            return false;
         } else if (!Intrinsics.areEqual(this.params, that.params)) {
            return false;
         } else if (!Intrinsics.areEqual(this.key, that.key)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Computes (type*31 + params)*31 + key, using 0 for a null key, so objects that are equal
      // under equals hash alike.
      int hash = this.type.hashCode();
      hash = this.params.hashCode() + hash * 31;
      String key = this.key;
      int keyHash;
      if (key == null) {
         keyHash = 0;
      } else {
         keyHash = key.hashCode();
      }

      return hash * 31 + keyHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = (new StringBuilder()).append("CaltaLixMessage(a=").append(this.type).append(", p=");
      JsonObject params = this.params;
      builder = builder.append(params).append(", k=");
      String key = this.key;
      return builder.append(key).append(')').toString();
   }
}
