/*
 * Describes a menu category by id, order, title and type, with an optional array of MenuSvc
 * entries.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class Category (
    val categoryId: String,
    val categoryOrder: Int,
    val categoryTitle: String,
    val categoryType: CategoryType,
    val services: Array<MenuSvc>? = null
    ){
    /**
     * Each constant's value repeats its own name.
     */
    enum class CategoryType(val value: String) {SERVICE("SERVICE"), THEME("THEME")}
}
