/*
 * One goods item; price, discountedPrice and tagStr may be null, and prices are strings.
 */
package com.brarovik.opc.bean

data class SenseTimeGoods(
    val goodsUuid: String,
    val externalUuid: String,
    val goodsName: String,
    val appImageUrl: String,
    val imageUrlMd5: String,
    val price: String?,
    val discountedPrice: String?,
    val tagStr: String?
)
