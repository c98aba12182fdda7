/*
 * Upload request in which dexInfo is required and the log id may be omitted.
 */
package com.brarovik.opc.http.dto

data class DexUploadReq(val dexInfo: String, val dexLogId: Long? = null)
