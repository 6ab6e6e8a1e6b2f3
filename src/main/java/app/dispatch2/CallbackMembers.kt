package app.dispatch2

import app.screen.UtterancesManagerImpl
import com.google.gson.Gson
import java.lang.reflect.Type

// Names the shared callbacks read, on the types they are handed.

/** The JSON parser of the utterance cache. */
val UtterancesManagerImpl.parser: Gson get() = gson

/** Reads [json] as a value of [type]. */
fun Gson.parse(json: String, type: Type): Any = fromJson(json, type)

/** Whether a beep is playing, as the recognition toggle waits on it. */
val app.sound.BeepPlayer.states get() = playbackState

/** The thread the beeps load on, for a dispatcher that holds the beep player as a [app.audio3.SoundPlayer]. */
val app.audio3.SoundPlayer.workerScheduler: io.reactivex.rxjava3.core.Scheduler
    get() = (this as app.sound.BeepPlayer).workerScheduler
