/*
 * Maps each of four CVM kinds to a one-character code from "0" to "3". Lookup by code goes through
 * Companion, which scans the entries in declaration order and returns the first match. The static
 * getByCode only forwards to Companion.
 */
package com.peltero.app.poslib.model;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.enums.EnumEntriesKt;

import java.util.Iterator;

public enum CvmPerformed {
    NO_CVM("0"),
    SIGNATURE("1"),
    ONLINE_PIN("2"),
    CDCVM("3");

    public static final Companion Companion = new Companion(null);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String code;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Falls back to NO_CVM when no entry has the given code
        public final CvmPerformed getByCode(String code) {
            // A null code throws NullPointerException before any scan starts.
            Intrinsics.checkNotNullParameter(code, "code");
            Iterator it = getEntries().iterator();
            Object found;
            while (true) {
                if (!it.hasNext()) {
                    found = null;
                    break;
                }
                Object next = it.next();
                // Compares stored codes exactly: "2" yields ONLINE_PIN, while "02", "9" or an
                // empty string match nothing and fall back.
                if (Intrinsics.areEqual(((CvmPerformed) next).getCode(), code)) {
                    found = next;
                    break;
                }
            }
            CvmPerformed cvmPerformed = (CvmPerformed) found;
            return cvmPerformed == null ? CvmPerformed.NO_CVM : cvmPerformed;
        }
    }

    public static CvmPerformed getByCode(String code) {
        return Companion.getByCode(code);
    }

    /**
     * Built once from values(), so its order is the declaration order.
     */
    public static EnumEntries getEntries() {
        return entries;
    }

    private CvmPerformed(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
