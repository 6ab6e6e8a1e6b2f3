/*
 * Holds one bank entry as plain nullable string fields, each null when not supplied.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseFinanceAllBank (
    val bankCode: String? = null,
    val bankName: String? = null,
    val bankNickName: String? = null,
    val orderSequenceNumber: String? = null,
    val serviceId: String? = null
)
