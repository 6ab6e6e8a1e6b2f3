/*
 * Describes one synchronization record tied to a user, a device and a target; every field, the
 * start and end datetimes included, is a nullable string that defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class UserDeviceSynchronize(
    val deviceId: String? = null,
    val modifyTypeCode: String? = null,
    val serviceTypeCode: String? = null,
    val statusCode: String? = null,
    val synchronizeEndDatetime: String? = null,
    val synchronizeId: String? = null,
    val synchronizeStartDatetime: String? = null,
    val targetId: String? = null,
    val userId: String? = null,
)
