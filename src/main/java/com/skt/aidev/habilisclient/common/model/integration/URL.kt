/*
 * Wraps one optional voucher URI string, null when not supplied.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class URL (
    val voucherUri: String? = null
        )
