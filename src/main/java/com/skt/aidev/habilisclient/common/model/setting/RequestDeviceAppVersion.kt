/*
 * Identifies an app by package name, optionally with a version code.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestDeviceAppVersion(
    val packageName: String,
    val versionCode: String? = null
)
