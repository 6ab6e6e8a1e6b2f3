package app.audio.source

import app.audio4.ChannelFactory
import io.reactivex.rxjava3.core.Completable

/**
 * An audio input factory that can switch which of its factories makes the inputs (for example to
 * a call's audio) and switch back to the first one.
 */
interface AlertPlayer : ChannelFactory {
    /** Switches back to the first factory. */
    fun restore(): Completable

    /** Switches to the factory of class key; the Completable fails for an unknown key. */
    fun switchTo(key: Class<out ChannelFactory>): Completable

    /** Switches to the factory of class key, as the call controller asks for the call's audio. */
    fun request(key: Class<out ChannelFactory>): Completable = switchTo(key)
}
