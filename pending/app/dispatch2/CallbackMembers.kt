package app.dispatch2

import app.screen.UtterancesManagerImpl
import com.google.gson.Gson
import java.lang.reflect.Type

// Names the shared callbacks read, on the types they are handed.

/** The JSON parser of the utterance cache. */
val UtterancesManagerImpl.parser: Gson get() = gson

/** Reads [json] as a value of [type]. */
fun Gson.parse(json: String, type: Type): Any = fromJson(json, type)
