/*
 * Data class wrapping one required string, printed by a hand-written toString.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class OpenMarket11stRecommendationItem (

	val dummyData: String,
) {
	override fun toString(): String {
		return "OpenMarket11stRecommendationItem(" +
				"dummyData=$dummyData)"
	}
}
