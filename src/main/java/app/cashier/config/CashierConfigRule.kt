package app.cashier.config

import com.brarovik.util.MMKVHelper
import java.util.Locale

// Validation and save rule for a config key:
//   kind 0 -> value must be a boolean; saved under the MMKV key given to the constructor.
//   kind 1 -> value (trimmed, case-insensitive) must be one of the QR pay channels;
//             saved lowercased under "MdbQrPayChannel".
//   kind 2 -> value (trimmed, case-insensitive) must be a key of the scheme table;
//             the mapped value is saved under "MdbTransScheme".
internal class CashierConfigRule : ConfigValidator {

    val kind: Int
    /**
     * Holds a Set for kind 1, a Map for kind 2, or the MMKV key String for kind 0; validate and
     * save cast it according to kind.
     */
    val options: Any

    constructor(kind: Int) {
        this.kind = kind
        options = when (kind) {
            // The empty key maps to "", so a blank value passes and saves an empty scheme. For
            // example, " QR " becomes "qr" and is saved as "QR".
            2 -> mapOf("" to "", "credit" to "Credit", "qr" to "QR")
            else -> setOf("", "paynow", "wechat", "alipay", "atome", "dash", "shopeepay", "grabpay", "upi")
        }
    }

    // Boolean rule that saves under the given MMKV key
    constructor(key: String) {
        kind = 0
        options = key
    }

    override fun validate(value: Any?): String? = when (kind) {
        0 -> if (value is Boolean) null else "must be boolean true or false"
        1 -> {
            if (value !is String) "must be string" else {
                val set = options as Set<String>
                val v = value.trim().lowercase(Locale.ROOT)
                if (v in set) null else "must be one of: ${set.joinToString(", ") { it.ifEmpty { "(empty)" } }}"
            }
        }
        else -> {   // 2: transaction scheme
            if (value !is String) "must be string" else {
                val table = options as Map<String, String>
                val v = value.trim().lowercase(Locale.ROOT)
                // Matching is case-insensitive on the keys, so "credit" and "CREDIT" both pass;
                // the message shows the mapped values.
                if (v in table) null else "must be one of: (empty), Credit, QR"
            }
        }
    }

    /**
     * Expects a value already accepted by validate; any other type makes the cast throw.
     */
    override fun save(mmkv: MMKVHelper, value: Any?) {
        when (kind) {
            0 -> mmkv.put(options as String, value as Boolean)
            1 -> mmkv.put("MdbQrPayChannel", (value as String).trim().lowercase(Locale.ROOT))
            else -> {
                val table = options as Map<String, String>
                val v = (value as String).trim().lowercase(Locale.ROOT)
                mmkv.put("MdbTransScheme", table[v] ?: "")
            }
        }
    }
}
