/*
 * Holds four nullable status fields, each defaulting to null, so any of them may be omitted when
 * constructing it.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class CompletableFutureUserDeviceSynchronize(
    val cancelled: Boolean? = null,
    val completedExceptionally: Boolean? = null,
    val done: Boolean? = null,
    val numberOfDependents: Int? = null
)
