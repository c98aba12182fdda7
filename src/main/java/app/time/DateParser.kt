package app.time

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Reads the stored transaction times: yyyyMMddHHmmss (the batch store's own) or yyyy-MM-dd HH:mm:ss; else null. */
object DateParser {
    private val patterns = listOf("yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss")

    @JvmStatic
    fun parse(text: String): Date? {
        for (pattern in patterns) {
            val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
            val position = ParsePosition(0)
            val date = format.parse(text, position)
            if (date != null && position.index == text.length) return date
        }
        return null
    }
}
