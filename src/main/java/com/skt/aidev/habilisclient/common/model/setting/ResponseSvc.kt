/*
 * Holds one service entry from a settings response as an immutable data class: eight fields are
 * required, while all the others are nullable and default to null, so a constructor call may leave
 * them out.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseSvc(
    val order: Int,
    val serviceId: String,
    val serviceTitle: String,
    val serviceTypeCode: String,
    val supportAppVersion: String,
    val supported: String,
    val uiType: String,
    val viewType: String,
    val auth: SvcAuth ?= null,
    val categoryTitle: String ?= null,
    val categoryType: CategoryType ?= null,
    val deepLinkContent: String ?= null,
    val deepLinkId: String ?= null,
    val deepLinkUrl: String ?= null,
    val mainVoiceSentences: Array<VoiceSentenceV2> ?= null,
    val playYn: String ?= null,
    val serviceCaution: String ?= null,
    val serviceDescription: String ?= null,
    val serviceDescription2: String ?= null,
    val serviceGroupTypeCode: String ?= null,
    val serviceImageUrl: String ?= null,
    val serviceMainTitle: String ?= null,
    val terms: Array<Term> ?= null,
    val voiceSentenceCategories: VoiceSentenceCategories ?= null
) {
    /**
     * Each constant carries a string value equal to its own name, SERVICE or THEME.
     */
    enum class CategoryType(val value: String) {
        SERVICE("SERVICE"),
        THEME("THEME")
    }
}
