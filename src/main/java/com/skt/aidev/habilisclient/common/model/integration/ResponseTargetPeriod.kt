/*
 * Start and end date-times kept as plain strings, both required and never parsed here.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseTargetPeriod(
    val endDateTime: String,
    val startDateTime: String
)
