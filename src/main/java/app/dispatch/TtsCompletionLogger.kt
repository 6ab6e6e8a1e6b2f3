/*
 * Logs at debug level when AsrCoordinator's guidance prompt playback completes.
 */
package app.dispatch
import timber.log.Timber

object TtsCompletionLogger : () -> Unit {
    override fun invoke() {
        Timber.d("tts play completed")
    }
}
