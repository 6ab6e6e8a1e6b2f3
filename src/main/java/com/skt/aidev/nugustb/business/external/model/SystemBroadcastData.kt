/*
 * Gson-mapped system broadcast payload holding a sender, a command and a package/activity pair.
 */
package com.skt.aidev.nugustb.business.external.model

import com.google.gson.annotations.SerializedName

data class SystemBroadcastData(
    val from: String,
    val command: String,
    val value: SystemBrValue
){
    /**
     * The JSON key is package, a Kotlin keyword, so it maps onto pkg.
     */
    data class SystemBrValue(
        @SerializedName("package")
        val pkg: String,
        val activity: String
    )
}
