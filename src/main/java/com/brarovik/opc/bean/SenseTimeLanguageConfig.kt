/*
 * Holds one language code with an optional list of image settings.
 */
package com.brarovik.opc.bean

data class SenseTimeLanguageConfig(
    val lang: String,
    val imgList: List<SenseTimeImageConfig>?
)
