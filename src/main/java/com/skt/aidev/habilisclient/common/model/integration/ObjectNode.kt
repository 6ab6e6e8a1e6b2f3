/*
 * Carries one string, dummyData, which must be given at construction.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ObjectNode(
     val dummyData: String
)
