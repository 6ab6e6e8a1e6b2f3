/*
 * Selects which ChannelFactory supplies audio, keyed by factory class. create wraps the active
 * factory's input in a RecordingAudioSource and remembers it. switchTo returns a Completable whose
 * SwitchSourceTask changes the active factory under the shared lock once it is subscribed.
 */
package app.audio.source

import audio3.AudioFormat2
import app.audio4.ByteInput
import app.audio4.ChannelFactory
import logging.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.internal.operators.completable.CompletableError
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction

@Suppress("KDocMissingDocumentation", "SpellCheckingInspection")
class SourceSwitcher(
    vararg factoryArray: ChannelFactory
) : AlertPlayer {
    val lock = Object()
    /**
     * Equal factories are dropped, and if two share a class the later one wins.
     */
    private val factoriesByClass: Map<Class<out ChannelFactory>, ChannelFactory> = factoryArray.distinct().map {
        it.javaClass to it
    }.toMap()
    /**
     * The first factory is active at start; an empty argument list throws here.
     */
    var activeFactory = factoryArray.first()
    var recordingSource: RecordingAudioSource? = null

    override fun getFormat(): AudioFormat2 {
        return synchronized(lock) {
            activeFactory.getFormat()
        }
    }

    override fun create(): ByteInput {
        return synchronized(lock) {
            Logger.root.debug("[create] ${activeFactory.javaClass.simpleName}")
            RecordingAudioSource(activeFactory.create()).also {
                recordingSource = it
            }
        }
    }

    override fun restore(): Completable {
        Logger.root.debug("[restore]")
        // toMap keeps insertion order, so this returns to the first factory's class.
        return switchTo(factoriesByClass.keys.first())
    }

    override fun switchTo(key: Class<out ChannelFactory>): Completable {
        return factoriesByClass[key]?.let {
            CompletableFromAction(SwitchSourceTask(this, key, it))
        } ?: CompletableError(RuntimeException("Invalid key $key"))
    }
}
