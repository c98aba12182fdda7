/*
 * Vertical placement options whose ids map to Android Gravity constants; DEFAULT (4) and any
 * unknown id fall back to Gravity.CENTER.
 */
package io.weldaria.sdk.utils.enums

import android.view.Gravity

enum class VerticalUI(val id: Int) {
    CENTER(1),
    TOP(2),
    BOTTOM(3),
    DEFAULT(4);

    companion object {
        fun verticalLayoutGravity(id: Int): Int {
            return when (id) {
                1 -> Gravity.CENTER
                2 -> Gravity.TOP
                3 -> Gravity.BOTTOM
                else -> Gravity.CENTER
            }
        }
    }
}
