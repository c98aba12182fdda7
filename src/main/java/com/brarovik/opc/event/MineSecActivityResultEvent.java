/*
 * Event holding an activity result code, the returned Intent and a launch-error string, all stored
 * as given.
 */
package com.brarovik.opc.event;

import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MineSecActivityResultEvent extends BaseEvent {
    private final Intent data;
    private final String launchError;
    private final int resultCode;

    public MineSecActivityResultEvent(int resultCode, Intent data, String launchError) {
        this.resultCode = resultCode;
        this.data = data;
        this.launchError = launchError;
    }

    public final Intent getData() {
        return data;
    }

    public final String getLaunchError() {
        return launchError;
    }

    public final int getResultCode() {
        return resultCode;
    }

    public /* synthetic */ MineSecActivityResultEvent(int resultCode, Intent data, String launchError, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 4 replaces launchError with null, so a result built with that bit carries no
        // launch error; resultCode and data are always passed through.
        this(resultCode, data, (mask & 4) != 0 ? null : launchError);
    }
}
