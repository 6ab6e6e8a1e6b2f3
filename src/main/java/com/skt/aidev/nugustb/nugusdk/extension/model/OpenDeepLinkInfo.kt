/*
 * Carries a deep-link request as an action name and a URL.
 */
package com.skt.aidev.nugustb.nugusdk.extension.model

import androidx.annotation.Keep

@Keep
data class OpenDeepLinkInfo(val action: String, val url: String)
