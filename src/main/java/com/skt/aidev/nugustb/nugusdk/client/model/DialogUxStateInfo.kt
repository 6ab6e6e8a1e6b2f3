/*
 * Bundles a dialog's connection state with its mode flag, optional chips payload and
 * session-activation flag.
 */
package com.skt.aidev.nugustb.nugusdk.client.model

import app.callback.ChipsModel
import app.dialog.ConnectionState

data class DialogUxStateInfo(
    val dialogUxState: ConnectionState,
    val dialogMode: Boolean,
    val chipsPayload: ChipsModel.ChipsPayload?,
    val sessionActivated: Boolean
)
