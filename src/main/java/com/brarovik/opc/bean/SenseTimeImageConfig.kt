package com.brarovik.opc.bean

/**
 * This class enforces no range on position; any Int is accepted.
 */
data class SenseTimeImageConfig(
    // Image address
    val imgUrl: String,
    // MD5 of the image file
    val imgMd5: String,
    val position: Int,
)
