/*
 * All four text properties are required and non-null, unlike the other models here.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseTidCi(
    val ciVal: String,
    val realNameClassyfyCode: String,
    val resultCode: String,
    val userId: String
)
