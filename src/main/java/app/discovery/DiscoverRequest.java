/*
 * Immutable value holding the request id and optional target serial number parsed from a client
 * Discover packet, with equality and hashing over both fields.
 */
package app.discovery;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

/** 解析自客户端 Discover 包 */
public final class DiscoverRequest {
    @NotNull public final String reqId;
    /**
     * Null means the request targets any device; the server turns a blank or whitespace-only SN
     * into null before building this.
     */
    @Nullable public final String sn;

    public DiscoverRequest(@NotNull String reqId, @Nullable String sn) {
        this.reqId = reqId;
        this.sn = sn;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DiscoverRequest)) {
            return false;
        }
        DiscoverRequest other = (DiscoverRequest) o;
        if (!Objects.equals(reqId, other.reqId)) {
            return false;
        }
        return Objects.equals(sn, other.sn);
    }

    @Override
    public int hashCode() {
        // Null sn adds 0, which matches equals treating two null sn values as equal.
        int result = reqId.hashCode() * 31;
        return result + (sn == null ? 0 : sn.hashCode());
    }

    @Override
    public String toString() {
        return "DiscoverRequest(reqId=" + reqId + ", sn=" + sn + ')';
    }
}
