/*
 * Carries an app launch request: an action, a target app id and optional JSON parameters.
 */
package com.skt.aidev.nugustb.nugusdk.extension.model

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class LaunchAppInfo(val action: String, val appId: String, val param: JsonObject? = null)
