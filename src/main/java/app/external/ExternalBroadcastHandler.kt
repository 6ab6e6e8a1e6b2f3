package app.external

import json.JsonConverter

/** Reads the broadcasts that the TV app answers with: their "param" extra is JSON. */
interface ExternalBroadcastHandler {
    val jsonConverter: JsonConverter
}
