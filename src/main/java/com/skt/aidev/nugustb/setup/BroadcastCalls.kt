package com.skt.aidev.nugustb.setup

import com.skt.aidev.nugustb.business.external.model.ExtraKey
import external.broadcast.ExternalBroadcaster

/** Sends [action] to the TV app with [extraValue] under [extraKey], as the setup screen names the parts. */
fun ExternalBroadcaster.sendBroadcast(action: String, extraKey: ExtraKey?, extraValue: String?) =
    sendBroadcast(actionName = action, extraKey = extraKey, param = extraValue)
