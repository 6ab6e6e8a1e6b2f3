/*
 * Carries the id of a created user address, which is required and non-null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseCreateUserAddress(val userAddressId :String) {

}
