/*
 * Turns the in-call recognition setting off and logs that the parameter is restored.
 */
package callui
import timber.log.Timber

class RecognitionParamOffAction(private val controller: CallConnectFragment): () -> Unit {
    override fun invoke() {
        Timber.d("[observeStreams] restore recognition parameter")

        controller.recognitionInCallSetter.get().setEnabled(false)
    }
}
