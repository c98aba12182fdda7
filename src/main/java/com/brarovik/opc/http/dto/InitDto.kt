/*
 * Init payload: the first five fields must be passed, even as null, while the rest, including the
 * merchant pool, default to null.
 */
package com.brarovik.opc.http.dto

data class InitDto(
    var aesIvCipher: String?,
    var aesKeyCipher: String?,
    var sn: String?,
    var characterCode: String?,
    var platformCert: String?,
    var panIvCipher: String? = null,
    var panKeyCipher: String? = null,
    var dexReadScheduleMode: Int? = null,
    var dexReadRuleInfo: String? = null,
    var merchantIdPool: List<MerchantIdPoolItem>? = null,
)
