/*
 * Pairs two optional FreeBenefit entries, sktFree and tmapLink, either of which may be null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class FreeBenefits(
    val sktFree: FreeBenefit? = null,
    val tmapLink: FreeBenefit? = null
)
