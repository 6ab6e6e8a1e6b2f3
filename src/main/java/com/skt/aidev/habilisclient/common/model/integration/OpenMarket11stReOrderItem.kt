/*
 * Holds one reorderable item's values, every one nullable and defaulting to null, so an instance
 * can be built from any subset of them.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * Prices, quantities, counts and dates are kept as strings, so any conversion to numbers or dates
 * happens wherever these fields are read.
 */
data class OpenMarket11stReOrderItem (
	val custOptiPrc: String? = null,
	val dispCtgr1No: String? = null,
	val dispCtgr2No: String? = null,
	val dispCtgr3No: String? = null,
	val dispCtgr4No: String? = null,
	val dlvPrc: String? = null,
	val dlvType: String? = null,
	val docType: String? = null,
	val dscPrc: String? = null,
	val evalGrade: String? = null,
	val imgUrl: String? = null,
	val mnrtBuyCanYn: String? = null,
	val orderDate: String? = null,
	val orderQty: String? = null,
	val prdName: String? = null,
	val prdNo: String? = null,
	val prdUrl: String? = null,
	val reOrderAble: String? = null,
	val reviewCount: String? = null,
	val selBgnDy: String? = null,
	val selEndDy: String? = null,
	val selStatCd: String? = null,
	val sellPrc: String? = null,
	val stock: Stock? = null
)
