/*
 * Carries a device message and push data for one user and device; every field may be null.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class SolutionMessage(
    val deviceId : String?= null,
    val message : DeviceMessage? = null,
    val push : PushData?= null,
    val userId : String?= null
)
