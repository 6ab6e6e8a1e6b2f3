/*
 * Wraps a single non-null string field and declares no supertypes at all.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class Serializable(
    val dummyData: String
)
