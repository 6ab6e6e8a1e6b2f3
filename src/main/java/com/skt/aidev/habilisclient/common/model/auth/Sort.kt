/*
 * Holds three nullable sort flags, each defaulting to null when left unset.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class Sort(
    val empty: Boolean? = null,
    val sorted: Boolean? = null,
    val unsorted: Boolean? = null
)
