/*
 * Request carrying only the non-null id of the task to look up.
 */
package com.brarovik.opc.http.dto

data class DexTaskQueryReq(val taskId: Long)
