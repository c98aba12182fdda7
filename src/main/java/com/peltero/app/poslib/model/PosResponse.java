/*
 * Models a response as one of two nested subclasses, each carrying a code and a message. Failed
 * adds an optional transaction ID, and Success adds a payload of type T. Both are Serializable and
 * expose the base getters.
 */
package com.peltero.app.poslib.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public abstract class PosResponse<T> implements Serializable {
    private final String rspCode;
    private final String rspMsg;

    public static final class Failed<Unit> extends PosResponse<Unit> implements Serializable {
        private final String tranId;

        public Failed(String rspCode, String rspMsg, String tranId) {
            super(rspCode, rspMsg, null);
            // A null code or message is rejected.
            Intrinsics.checkNotNullParameter(rspCode, "rspCode");
            Intrinsics.checkNotNullParameter(rspMsg, "rspMsg");
            this.tranId = tranId;
        }

        // Bit 4 of the mask means tranId was left out and defaults to null
        public Failed(String rspCode, String rspMsg, String tranId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // For example, mask 4 or 5 drops the passed tranId and stores null, while mask 0 keeps
            // it.
            this(rspCode, rspMsg, (mask & 4) != 0 ? null : tranId);
        }

        public final String getTranId() {
            return this.tranId;
        }
    }

    public static final class Success<T> extends PosResponse<T> implements Serializable {
        private final T data;

        public Success(T data, String rspCode, String rspMsg) {
            super(rspCode, rspMsg, null);
            // The checks run after super(), so the base fields are already assigned when a null
            // code or message throws.
            Intrinsics.checkNotNullParameter(rspCode, "rspCode");
            Intrinsics.checkNotNullParameter(rspMsg, "rspMsg");
            // Unlike the code and message, data is not checked and may be null.
            this.data = data;
        }

        public final T getData() {
            return this.data;
        }
    }

    private PosResponse(String rspCode, String rspMsg) {
        this.rspCode = rspCode;
        this.rspMsg = rspMsg;
    }

    public PosResponse(String rspCode, String rspMsg, DefaultConstructorMarker defaultConstructorMarker) {
        this(rspCode, rspMsg);
    }

    public final String getRspCode() {
        return this.rspCode;
    }

    public final String getRspMsg() {
        return this.rspMsg;
    }
}
