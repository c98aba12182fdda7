/*
 * Holds the result of Presets.resolveGuide: a kind, a non-null cache key, and either a resource
 * int on the preset path or a remote URL on the URL path, never both. Equality covers all four
 * fields, and the two nullable ones are compared null-safely.
 */
package app.guide;

import kotlin.jvm.internal.Intrinsics;

public final class ResolvedGuide {
    public final String cacheKey;
    public final Integer gifResId;
    public final String remoteUrl;
    public final PresetKind state;

    // Bit 4 of the mask defaults gifResId to null, bit 8 defaults remoteUrl to null.
    public ResolvedGuide(PresetKind presetKind, String cacheKey, Integer gifResId, String remoteUrl, int mask) {
        // The Kotlin runtime throws here if cacheKey is null, before any field is set.
        Intrinsics.checkNotNullParameter(cacheKey, "cacheKey");
        // Presets passes 8 on its preset path and 4 on its URL path, so the mask clears the
        // argument that path leaves empty anyway.
        gifResId = (mask & 4) != 0 ? null : gifResId;
        remoteUrl = (mask & 8) != 0 ? null : remoteUrl;
        this.state = presetKind;
        this.cacheKey = cacheKey;
        this.gifResId = gifResId;
        this.remoteUrl = remoteUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolvedGuide)) {
            return false;
        }
        ResolvedGuide resolvedGuide = (ResolvedGuide) obj;
        return this.state == resolvedGuide.state && Intrinsics.areEqual(this.cacheKey, resolvedGuide.cacheKey) && Intrinsics.areEqual(this.gifResId, resolvedGuide.gifResId) && Intrinsics.areEqual(this.remoteUrl, resolvedGuide.remoteUrl);
    }

    @Override
    public final int hashCode() {
        // This is a 31-multiplier chain over state, cacheKey, gifResId and remoteUrl, with 0
        // standing in for each null.
        int d = ((this.state.hashCode() * 31) + this.cacheKey.hashCode()) * 31;
        Integer num = this.gifResId;
        int hashCode = (d + (num == null ? 0 : num.hashCode())) * 31;
        String str = this.remoteUrl;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ResolvedGuide(kind=");
        sb.append(this.state);
        sb.append(", cacheKey=");
        sb.append(this.cacheKey);
        sb.append(", gifResId=");
        sb.append(this.gifResId);
        sb.append(", remoteUrl=");
        return sb.append(this.remoteUrl).append(')').toString();
    }
}
