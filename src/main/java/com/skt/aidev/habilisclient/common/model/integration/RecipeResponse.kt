/*
 * Describes one recipe: text, image and link strings, three ingredient-name arrays and RecipeStep
 * entries, all nullable.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RecipeResponse(
    val foodDescription: String? = null,
    val id: String? = null,
    val keyPoint: String? = null,
    val linkUrl: String? = null,
    val mainImage: String? = null,
    val mandatoryIngredients: Array<String>? = null,
    val optionalIngredients: Array<String>? = null,
    val seasoningIngredients: Array<String>? = null,
    val serving: String? = null,
    val steps: Array<RecipeStep>? = null,
    val title: String? = null,
)
