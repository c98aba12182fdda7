package app.api;

import com.meltatia.hsm.HSMDevice;

import app.logging.ErrorLogger;
import v7.G_2;
import v7.I_2;
import c7.h_2;
import app.core2.ToStringHelper;

/**
 * Constructor takes a G_2 but stores it as I_2, so G_2 must be assignable to I_2.
 */
public final class InitCallPrepared {
    public final HSMDevice device;
    public final String json;
    public final I_2 requestBody;
    public final String sign;

    public InitCallPrepared(HSMDevice device, String json, G_2 requestBody, String sign) {
        this.device = device;
        this.json = json;
        this.requestBody = requestBody;
        this.sign = sign;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InitCallPrepared)) {
            return false;
        }
        InitCallPrepared initCallPrepared = (InitCallPrepared) other;
        if (!h_2.a(this.device, initCallPrepared.device)) {
            return false;
        }
        if (!h_2.a(this.json, initCallPrepared.json)) {
            return false;
        }
        if (!h_2.a(this.requestBody, initCallPrepared.requestBody)) {
            return false;
        }
        return h_2.a(this.sign, initCallPrepared.sign);
    }

    /**
     * device, requestBody and sign are dereferenced here, so they must be non-null even though
     * equals compares all four fields through h_2.a.
     */
    @Override
    public final int hashCode() {
        return this.sign.hashCode() + ((this.requestBody.hashCode() + ErrorLogger.combine(this.device.hashCode() * 31, 31, this.json)) * 31);
    }

    /**
     * The output includes json and sign in full.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InitCallPrepared(device=");
        sb.append(this.device);
        sb.append(", json=");
        sb.append(this.json);
        sb.append(", requestBody=");
        sb.append(this.requestBody);
        sb.append(", sign=");
        return ToStringHelper.finish(sb, this.sign, ')');
    }
}
