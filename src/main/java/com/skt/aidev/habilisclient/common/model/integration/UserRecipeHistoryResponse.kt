package com.skt.aidev.habilisclient.common.model.integration

/**
 * Every field defaults to null. id is a Long while recipeId is a String, and createdDate is kept
 * as unparsed text.
 */
data class UserRecipeHistoryResponse (
    /**
     * 레시피 히스토리 생성 일자
     */
    val createdDate:String? = null,
    /**
     * 레시피 히스토리 ID
     */
    val id:Long? = null,
    /**
     * 레시피 정보
     */
    val recipe: RecipeResponse?= null,
    /**
     * 레시피 히스토리 레시피 ID
     */
    val recipeId:String? = null,
    /**
     * 레시피 히스토리 사용자 ID
     */
    val userId:String? = null,
)
