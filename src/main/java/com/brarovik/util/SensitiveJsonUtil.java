/*
 * Hides chosen top-level fields of a JSON object string for logging, either by replacing them with
 * a mask or by removing them. Both public entry points share transform and fall back to the
 * original text when it can't be processed.
 */
package com.brarovik.util;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class SensitiveJsonUtil {
    private static final String MASK = "****";
    private static final String[] SENSITIVE_FIELDS = {"PayloadData", "payloadData", "encryptedCardNo", "localPanCipher"};
    public static final SensitiveJsonUtil INSTANCE = new SensitiveJsonUtil();

    /**
     * Parses only text that starts with '{' after trimming, and touches only top-level keys,
     * leaving fields that hold JSON null alone. A parse failure returns null, which the callers
     * treat as a signal to return the input as it came. The output is serialized again in compact
     * form.
     */
    private final String transform(String content, boolean mask) {
        try {
            String trimmed = StringsKt.trim((CharSequence) content).toString();
            if (!StringsKt.startsWith(trimmed, "{", false)) {
                return content;
            }
            JSONObject root = new JSONObject(trimmed);
            for (String field : SENSITIVE_FIELDS) {
                if (root.has(field) && !root.isNull(field)) {
                    if (mask) {
                        root.put(field, MASK);
                    } else {
                        root.remove(field);
                    }
                }
            }
            return root.toString();
        } catch (Exception unused) {
            return null;
        }
    }

    private SensitiveJsonUtil() {
    }

    /**
     * Null input gives an empty string, and empty input is returned unchanged.
     */
    public static final String maskPayloadDataForLog(String content) {
        String str;
        if (content == null) {
            str = "";
        } else if (content.length() == 0) {
            return content;
        } else {
            str = INSTANCE.transform(content, true);
        }
        return str != null ? str : content;
    }

    public static final String stripPayloadData(String content) {
        String str;
        if (content == null) {
            str = "";
        } else if (content.length() == 0) {
            return content;
        } else {
            str = INSTANCE.transform(content, false);
        }
        return str != null ? str : content;
    }
}
