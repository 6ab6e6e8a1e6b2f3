package json

import com.google.gson.Gson

/** The JSON converter ([Gson]) under the name that the app's Kotlin classes use. */
typealias JsonConverter = Gson
