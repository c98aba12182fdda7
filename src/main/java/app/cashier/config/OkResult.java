/*
 * The successful SplitResult variant, holding two JSON objects, opcPart and payPart. equals
 * compares both fields through Intrinsics.areEqual, so it relies on JSONObject's own equals.
 * hashCode is opcPart's hash times 31 plus payPart's hash, and it calls hashCode on both objects,
 * so both must be non-null. toString prints both parts.
 */
package app.cashier.config;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class OkResult extends SplitResult {

    public final JSONObject opcPart;
    public final JSONObject payPart;

    public OkResult(JSONObject jSONObject, JSONObject jSONObject2) {
        this.opcPart = jSONObject;
        this.payPart = jSONObject2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OkResult)) {
            return false;
        }
        OkResult okResult = (OkResult) obj;
        return Intrinsics.areEqual(this.opcPart, okResult.opcPart) && Intrinsics.areEqual(this.payPart, okResult.payPart);
    }

    @Override
    public int hashCode() {
        return this.payPart.hashCode() + (this.opcPart.hashCode() * 31);
    }

    public String toString() {
        return "Ok(opcPart=" + this.opcPart + ", payPart=" + this.payPart + ")";
    }
}
