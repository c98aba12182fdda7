/*
 * Immutable holder pairing an HSMDevice with a JSON string, the request body made from it and a
 * signature. Its equals, hashCode and toString are value-based over all four public final fields,
 * which the constructor sets once.
 */
package app.api;

import com.meltatia.hsm.HSMDevice;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.RequestBody;

/**
 * Constructor takes the RequestBody that toRequestBody made and stores it as is.
 */
public final class InitCallPrepared {
    public final HSMDevice device;
    public final String json;
    public final RequestBody requestBody;
    public final String sign;

    public InitCallPrepared(HSMDevice device, String json, RequestBody requestBody, String sign) {
        this.device = device;
        this.json = json;
        this.requestBody = requestBody;
        this.sign = sign;
    }

    /**
     * Two holders are equal when device, json, requestBody and sign all match by null-tolerant
     * equality, checked in that order; requestBody matching depends on the RequestBody's own
     * equals.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InitCallPrepared)) {
            return false;
        }
        InitCallPrepared initCallPrepared = (InitCallPrepared) other;
        if (!Intrinsics.areEqual(this.device, initCallPrepared.device)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.json, initCallPrepared.json)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requestBody, initCallPrepared.requestBody)) {
            return false;
        }
        return Intrinsics.areEqual(this.sign, initCallPrepared.sign);
    }

    /**
     * device, requestBody and sign are dereferenced here, so they must be non-null even though
     * equals compares all four fields through Intrinsics.areEqual.
     */
    @Override
    public final int hashCode() {
        // Works out to ((device*31 + json)*31 + requestBody)*31 + sign over the fields' hash
        // codes; json is dereferenced too, so it must also be non-null.
        return this.sign.hashCode() + ((this.requestBody.hashCode() + (this.device.hashCode() * 31 + this.json.hashCode()) * 31) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InitCallPrepared(device=");
        sb.append(this.device);
        sb.append(", json=");
        sb.append(this.json);
        sb.append(", requestBody=");
        sb.append(this.requestBody);
        sb.append(", sign=");
        return sb.append(this.sign).append(')').toString();
    }
}
