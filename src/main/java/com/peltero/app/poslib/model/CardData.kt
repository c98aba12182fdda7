/*
 * Holds five strings as an immutable value that Java serialization accepts, with data-class
 * equality and copy.
 */
package com.peltero.app.poslib.model

import java.io.Serializable

data class CardData(
    val aid: String,
    val appName: String,
    val tc: String,
    val tsi: String,
    val tvr: String,
) : Serializable
