package app.external

import com.google.gson.Gson

/** Reads the broadcasts that the TV app answers with: their "param" extra is JSON. */
interface ExternalBroadcastHandler {
    val jsonConverter: Gson
}
