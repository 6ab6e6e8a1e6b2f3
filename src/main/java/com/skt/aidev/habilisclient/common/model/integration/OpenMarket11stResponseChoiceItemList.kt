/*
 * Groups an optional array of choice items with nullable result code, search URL, total count and
 * exception text.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class OpenMarket11stResponseChoiceItemList (
	val document: Array<OpenMarket11stChoiceItem>? = null,
	val exception: String? = null,
	val resultCode: String? = null,
	val searchUrl: String? = null,
	val totalCount: String? = null
) {
	/**
	 * The generated toString would print the array by identity, so contentToString lists its
	 * elements instead; a null array prints as "null".
	 */
	override fun toString(): String {
		return "" +
				"OpenMarket11stResponseChoiceItemList(" +
				"document=${document.contentToString()}, " +
				"exception=$exception, " +
				"resultCode=$resultCode, " +
				"searchUrl=$searchUrl, " +
				"totalCount=$totalCount)"
	}

}
