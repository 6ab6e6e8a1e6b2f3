/*
 * Holds one category record; every field is nullable and defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseCategory(val categoryTitle :String?=null, val newFlag :String?=null, val order :Int?=null, val serviceCategoryId :String?=null, val serviceCount :Int?=null) {

}
