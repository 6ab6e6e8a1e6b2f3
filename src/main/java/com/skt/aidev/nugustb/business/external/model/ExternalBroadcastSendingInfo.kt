/*
 * Bundles a broadcast action name with an optional extra key, parameter and target Uri.
 */
package com.skt.aidev.nugustb.business.external.model

import android.net.Uri

data class ExternalBroadcastSendingInfo(
    val actionName: String,
    val extraKey: ExtraKey?,
    val param: String?,
    val targetUri: Uri?
)
