/*
 * Holds a HandlerRegistry and builds the JSON reply for a failure. failureJson creates an object
 * with Result set to "Fail" and Message set to the given text, then serializes it with the shared
 * Gson instance. For example, failureJson("bad") yields {"Result":"Fail","Message":"bad"}.
 */
package app.cashier.config;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarovik.util.GsonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseBuilder {

    public final HandlerRegistry registry;

    public ResponseBuilder(HandlerRegistry registry) {
        Intrinsics.checkNotNullParameter(registry, "registry");
        this.registry = registry;
    }

    public static String failureJson(String str) {
        Gson gson = GsonUtils.getInstance();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Result", "Fail");
        jsonObject.addProperty("Message", str);
        String json = gson.toJson(jsonObject);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        return json;
    }
}
