package com.brarovik.util

import app.transaction.model.TimeZoneInfo
import java.util.Locale
import java.util.TimeZone

/**
 * The time zones the settings screens list and show: the platform's zone ids with their display
 * names and UTC offsets. The list is built once and kept until clear().
 */
object TimeZoneUtil {
    private var timeZones: List<TimeZoneInfo>? = null

    @Synchronized
    fun initializeTimeZoneData(): List<TimeZoneInfo> =
        timeZones ?: TimeZone.getAvailableIDs().map { TimeZoneInfo(it, getDisplayName(it), getUtcOffset(it)) }
            .also { timeZones = it }

    fun getCurrentTimeZoneId(): String = TimeZone.getDefault().id

    fun getDisplayName(id: String): String = TimeZone.getTimeZone(id).getDisplayName(Locale.getDefault())

    /** The zone's current offset, "GMT+08:00" or "GMT-03:30". */
    fun getUtcOffset(id: String): String {
        val minutes = TimeZone.getTimeZone(id).getOffset(System.currentTimeMillis()) / 60000
        val sign = if (minutes < 0) '-' else '+'
        val abs = Math.abs(minutes)
        return String.format(Locale.ROOT, "GMT%c%02d:%02d", sign, abs / 60, abs % 60)
    }

    @Synchronized
    fun clear() {
        timeZones = null
    }
}
