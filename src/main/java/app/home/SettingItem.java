/*
 * Holds the fixed description of one settings row plus optional callbacks, with value-based
 * equality, hashing and a readable string form over all ten fields. Both constructors end in the
 * mask constructor, which may discard the show and enable callbacks and always leaves
 * dynamicRedDot null.
 */
package app.home;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SettingItem {

    public final int itemId;
    public final int titleRes;
    public final int valueType;
    public final Object valueControl;
    public final Object initValue;
    public final int iconLeftRes;
    public final int sectionId;
    public final Function0<Boolean> dynamicShow;
    public final Function0<Boolean> dynamicEnable;
    public final Function0<Boolean> dynamicRedDot;

    /**
     * Only bits 128 and 512 of mask are tested, and other bits have no effect. valueControl and
     * initValue are stored as passed, with no checks.
     */
    public SettingItem(int itemId, int titleRes, int valueType, Object valueControl, Object initValue, int iconLeftRes, int sectionId, Function0 dynamicShow, Function0 dynamicEnable, int mask) {
        // bit 128 of the mask drops dynamicShow, bit 512 drops dynamicEnable
        Function0 show = (mask & 128) != 0 ? null : dynamicShow;
        // Worked masks: 896 (512+256+128) clears both callbacks, 768 (512+256) keeps only
        // dynamicShow, 384 (256+128) keeps only dynamicEnable, and 256 keeps both.
        Function0 enable = (mask & 512) != 0 ? null : dynamicEnable;
        this.itemId = itemId;
        this.titleRes = titleRes;
        this.valueType = valueType;
        this.valueControl = valueControl;
        this.initValue = initValue;
        this.iconLeftRes = iconLeftRes;
        this.sectionId = sectionId;
        this.dynamicShow = show;
        // No constructor accepts a red-dot callback, so this field is null on every instance. It
        // only adds a null comparison to equals and 0 to hashCode.
        this.dynamicRedDot = null;
        this.dynamicEnable = enable;
    }

    /** A row with no dynamic callbacks. */
    public SettingItem(int itemId, int titleRes, int valueType, Object valueControl, Object initValue, int iconLeftRes, int sectionId) {
        // Mask 896 sets both drop bits, so the two callbacks end up null here.
        this(itemId, titleRes, valueType, valueControl, initValue, iconLeftRes, sectionId, null, null, 896);
    }

    /**
     * Two items are equal only if all ten fields match. Object fields go through
     * Intrinsics.areEqual, which treats two nulls as equal, so callback fields match only when
     * both are null or their own equals agrees.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingItem)) {
            return false;
        }

        SettingItem that = (SettingItem) other;
        if (this.itemId != that.itemId) {
            return false;
        }
        if (this.titleRes != that.titleRes) {
            return false;
        }
        if (this.valueType != that.valueType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.valueControl, that.valueControl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.initValue, that.initValue)) {
            return false;
        }
        if (this.iconLeftRes != that.iconLeftRes) {
            return false;
        }
        if (this.sectionId != that.sectionId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dynamicShow, that.dynamicShow)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dynamicRedDot, that.dynamicRedDot)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dynamicEnable, that.dynamicEnable)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same ten fields as equals, in the same order, using multiplier 31 and 0 for null,
     * so equal items hash alike. Example: itemId 1 and titleRes 2 give 1*31+2 = 33 before
     * valueType is folded in. Int overflow simply wraps.
     */
    @Override
    public final int hashCode() {
        int result = this.itemId * 31 + this.titleRes;
        result = result * 31 + this.valueType;
        Object control = this.valueControl;
        result = result * 31 + (control == null ? 0 : control.hashCode());
        Object initial = this.initValue;
        result = result * 31 + (initial == null ? 0 : initial.hashCode());
        result = (result * 31) + this.iconLeftRes;
        result = (result * 31) + this.sectionId;
        Function0 show = this.dynamicShow;
        result = (result * 31) + (show == null ? 0 : show.hashCode());
        Function0 redDot = this.dynamicRedDot;
        result = (result * 31) + (redDot == null ? 0 : redDot.hashCode());
        Function0 enable = this.dynamicEnable;
        return (result * 31) + (enable == null ? 0 : enable.hashCode());
    }

    @Override
    public final String toString() {
        return "SettingItem(itemId=" + this.itemId + ", titleRes=" + this.titleRes + ", valueType=" + this.valueType + ", valueControl=" + this.valueControl + ", initValue=" + this.initValue + ", iconLeftRes=" + this.iconLeftRes + ", sectionId=" + this.sectionId + ", dynamicShow=" + this.dynamicShow + ", dynamicRedDot=" + this.dynamicRedDot + ", dynamicEnable=" + this.dynamicEnable + ")";
    }
}
