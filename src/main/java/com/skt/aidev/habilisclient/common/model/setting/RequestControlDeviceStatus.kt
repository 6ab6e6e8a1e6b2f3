/*
 * Wraps a required, non-null array of control device statuses.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestControlDeviceStatus(
    val statusList: Array<ControlDeviceStatus>
)
