/*
 * Describes one recipe step: its number, description, cooking time and image, all nullable.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RecipeStep(
    val cookingTime: String? = null,
    val description: String? = null,
    val menuImage: String? = null,
    val step: Int? = null,
)
