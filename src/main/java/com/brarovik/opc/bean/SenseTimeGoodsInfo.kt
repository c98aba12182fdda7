/*
 * Wraps a non-null list of SenseTimeGoods items.
 */
package com.brarovik.opc.bean

data class SenseTimeGoodsInfo(
    val goodsInfoList: List<SenseTimeGoods>
)
