/*
 * Holds a single required string, so it has no no-argument constructor.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class Sort (
    val dummyData: String
)
