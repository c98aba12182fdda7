/*
 * Pairs a PresetKind with an optional resource int, as stored in the Presets table. Equality
 * compares kind by identity and gifResId by value, and a null gifResId is allowed.
 */
package app.guide;

import kotlin.jvm.internal.Intrinsics;

public final class PresetSpec {
    public final PresetKind kind;
    public final Integer gifResId;

    public PresetSpec(PresetKind presetKind, Integer num) {
        this.kind = presetKind;
        this.gifResId = num;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PresetSpec)) {
            return false;
        }
        PresetSpec presetSpec = (PresetSpec) obj;
        return this.kind == presetSpec.kind && Intrinsics.areEqual(this.gifResId, presetSpec.gifResId);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.kind.hashCode() * 31;
        Integer num = this.gifResId;
        // A null gifResId adds 0, so PresetSpec(BUILTIN, null) hashes to BUILTIN.hashCode() * 31.
        return hashCode + (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        return "PresetSpec(kind=" + this.kind + ", gifResId=" + this.gifResId + ")";
    }
}
