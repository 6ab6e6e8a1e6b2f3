/*
 * Pairs a file id with a URL; both are required and non-null.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class Underscore(
    val fileId : String,
    val url : String
)
