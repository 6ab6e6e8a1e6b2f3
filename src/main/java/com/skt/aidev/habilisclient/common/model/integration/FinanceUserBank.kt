/*
 * Links a user to a bank by code and name, with all five fields as nullable strings.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class FinanceUserBank (
    val bankCode : String? = null,
    val bankName : String? = null,
    val ci : String? = null,
    val defaultYn : String? = null,
    val userId : String? = null
)
