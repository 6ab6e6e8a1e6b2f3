/*
 * Logs the restore and puts the beep player back on the audio manager's default stream.
 */
package callui
import timber.log.Timber

/**
 * 음성 출력 장치 복원
 */
class RestoreSoundProviderAction(private val controller: CallConnectFragment): () -> Unit {
    override fun invoke() {
        Timber.d("[observeStreams] restore sound provider stream")
        controller.callBeepPlayerInterface.get().setStream(controller.audioManager.defaultStream)
    }
}
