/*
 * Required version, provider and power strings, plus optional nested volume and custom models that
 * default to null.
 */
package com.skt.aidev.nugustb.nugusdk.agent.btv.model

data class BtvContextInfo(
    val version: String,
    val provider: String,
    val power: String,
    val sourceType: String? = null,
    val appRunning: String? = null,
    val dvs: String? = null,
    val volumeInfo: BtvContextVolumeInfo? = null,
    val custom: BtvContextCustomInfo? = null
)
