/*
 * Pairs an ixId with a clStartSec value, both nullable and defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class AudienContentIxBookMarkList (

    val clStartSec: Int? = null,
    val ixId: Int? = null
)
