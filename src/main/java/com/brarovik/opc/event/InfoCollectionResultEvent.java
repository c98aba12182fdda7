/*
 * Result of an input request, normally built through the Companion factories. confirm gives code
 * "00" with the user's input, cancel gives "01" with "User cancelled", and timeout gives "02" with
 * "Input timeout". In each case the fields the factory does not set are null.
 */
package com.brarovik.opc.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InfoCollectionResultEvent extends BaseEvent {
    public static final Companion Companion = new Companion(null);

    private final String respCode;
    private final String userInputData;
    private final String respDesc;

    public InfoCollectionResultEvent(String respCode, String userInputData, String respDesc) {
        this.respCode = respCode;
        this.userInputData = userInputData;
        this.respDesc = respDesc;
    }

    public final String getRespCode() {
        return respCode;
    }

    public final String getRespDesc() {
        return respDesc;
    }

    public final String getUserInputData() {
        return userInputData;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final InfoCollectionResultEvent cancel() {
            return new InfoCollectionResultEvent("01", null, "User cancelled");
        }

        public final InfoCollectionResultEvent confirm(String userInputData) {
            // Mask 4 sets respDesc to null, so a confirmed result has no description; bit 2 is not
            // set, so the user input is kept.
            return new InfoCollectionResultEvent("00", userInputData, null, 4, null);
        }

        public final InfoCollectionResultEvent timeout() {
            return new InfoCollectionResultEvent("02", null, "Input timeout");
        }
    }

    public /* synthetic */ InfoCollectionResultEvent(String respCode, String userInputData, String respDesc, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 sets userInputData to null and bit 4 sets respDesc to null; respCode has no
        // default and is always passed through as given.
        this(respCode, (mask & 2) != 0 ? null : userInputData, (mask & 4) != 0 ? null : respDesc);
    }
}
