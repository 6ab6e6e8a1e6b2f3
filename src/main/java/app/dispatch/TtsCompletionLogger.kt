package app.dispatch
import timber.log.Timber

/**
 * Completion handler for the guidance TTS chain; it only logs.
 */
object TtsCompletionLogger : () -> Unit {
    override fun invoke() {
        jj.a_2.d.a("tts play completed")
    }
}
