/*
 * Immutable value pairing a DEX info string, which may be null, with a completed flag; equality,
 * hashing and text output all use both fields.
 */
package app.dex;

import kotlin.jvm.internal.Intrinsics;

public final class DexReadResult {

    public final String dexInfo;

    public final boolean completed;

    public DexReadResult(String dexInfo, boolean completed) {
        this.dexInfo = dexInfo;
        this.completed = completed;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DexReadResult)) {
            return false;
        }
        DexReadResult dexReadResult = (DexReadResult) obj;
        if (!Intrinsics.areEqual(this.dexInfo, dexReadResult.dexInfo) || this.completed != dexReadResult.completed) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hash;
        if (this.dexInfo == null) {
            hash = 0;
        } else {
            hash = this.dexInfo.hashCode();
        }
        // A null dexInfo hashes as 0, and the flag adds 1231 for true or 1237 for false, as
        // Boolean.hashCode does. For example, null with true gives 0 * 31 + 1231 = 1231.
        return ((hash * 31) + (this.completed ? 1231 : 1237));
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DexReadResult(dexInfo=");
        sb.append(this.dexInfo);
        sb.append(", completed=");
        return sb.append(this.completed).append(')').toString();
    }
}
