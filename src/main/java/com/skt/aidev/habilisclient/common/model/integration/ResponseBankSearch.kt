/*
 * Carries a single optional branch name that defaults to null when absent.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseBankSearch (
    val branchName: String? = null
)
