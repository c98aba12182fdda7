/*
 * Status detail keyed in JSON by its property names, such as partner_reference.
 */
package com.brarovik.payment.tsm.model

data class CheckStatusDetail(
    val status : String? =null,
    val partner_reference : String? = null
)
