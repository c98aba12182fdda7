package com.brarovik.util

/**
 * The currency of a request: its own numeric code when it has one, else the terminal's configured
 * code (MMKV CurrencyCode, 840 when unset).
 */
object DefaultCurrencyCode {
    @JvmStatic
    fun resolve(code: String?): String {
        val own = code?.trim()
        if (!own.isNullOrEmpty()) {
            return own
        }
        return MMKVHelper.getInstance().getCurrencyCode().toString()
    }
}
