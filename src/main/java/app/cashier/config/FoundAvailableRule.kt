package app.cashier.config

import com.brarovik.util.MMKVHelper

internal class FoundAvailableRule : ConfigValidator {

    // FoundAvailable must be a non-negative integer string of at most 10 digits;
    // save() stores the trimmed string.
    override fun validate(value: Any?): String? {
        val s = value as? String ?: return "must be string"
        val v = s.trim()
        // Length is checked after trimming, so " 42 " passes and is saved as "42". A minus sign
        // fails the digit check.
        if (v.isEmpty() || v.length > 10) return "must be a non-negative integer string up to 10 digits"
        if (!v.all { it.isDigit() }) return "must be a non-negative integer string"
        return null
    }

    override fun save(mmkv: MMKVHelper, value: Any?) {
        mmkv.put("FoundAvailable", (value as String).trim())   // store trimmed string
    }
}
