/*
 * Watches speech recognition results and turns failures into a spoken guidance prompt. An error
 * result other than a listening timeout may first re-enable wakeup, and is then mapped to a
 * StatusCode. When a code applies, DeferredSupplier kind 0 holds playback until the dialog is idle
 * or 500 ms pass, and the matching track from localTtsManager then plays. clearSignal bounds both
 * the result subscription and each playback chain, and ErrorLogger and TtsCompletionLogger report
 * how playback ends.
 */
package app.dispatch

import app.alert2.takeUntil2
import app.asr.AsrAgent
import app.audio3.StatusCode
import app.beep.PlayerHost
import app.clientmanager.NuguClient
import com.skt.aidev.nugustb.nugusdk.client.model.AsrResultInfo
import app.events2.DialogUxStateSubject
import app.events2.NetworkStateSubject
import app.events2.TtsStateSubject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

/**
 * Recognition result observer that reacts to ASR failures.
 */
class AsrCoordinator(
    val clientManager: NuguClient,
    val internetAvailableSubject: NetworkStateSubject,
    val integratedTtsStateInfoSubject: TtsStateSubject,
    val localTtsManager: PlayerHost,
    val clearSignal: Completable,
    val dialogUxStateInfoSubject: DialogUxStateSubject
) : SdkVersion {

    /** The integrated TTS state, which the guidance prompt's start and end are reported to (EventConsumer and TaskRunnable kind 0). */
    val timer: TtsStateSubject get() = integratedTtsStateInfoSubject

    /**
     * Each call adds a new subscription, so calling it twice handles every error twice.
     */
    override fun observeAsrResults() {
        clientManager.observeAsrResult().takeUntil2(clearSignal).subscribeBy(
            onNext = { asrResultInfo: AsrResultInfo ->
                if (asrResultInfo is AsrResultInfo.Error) {
                    val errorResult = asrResultInfo
                    Timber.d("handleAsrErrorResult, asrResultInfo = $errorResult")

                    // A listening timeout gets no recovery and no prompt.
                    if (errorResult.error != AsrAgent.ErrorType.ERROR_LISTENING_TIMEOUT) {
                        // A network error while the internet is reported reachable and the mic is
                        // muted re-enables wakeup before the prompt is chosen.
                        if (errorResult.error == AsrAgent.ErrorType.ERROR_NETWORK &&
                            internetAvailableSubject.isInternetAvailable() && clientManager.isMicMuted()
                        ) {
                            Timber.i("recoverDeviceGatewayConnection")
                            clientManager.setWakeupEnabled(true)
                        }
                        // This when is used as an expression with no else, so it must list every
                        // ErrorType, and a new type fails to compile until it is mapped. Example:
                        // ERROR_NETWORK gives WIFI_DISCONNECTED_BTV when there is no internet, and
                        // NETWORK_DELAYED_TRY_AGAIN when there is.
                        val ttsStatus: StatusCode? = when (errorResult.error) {
                            AsrAgent.ErrorType.ERROR_RESPONSE_TIMEOUT -> StatusCode.NETWORK_DELAYED_TRY_AGAIN
                            AsrAgent.ErrorType.ERROR_NETWORK -> if (internetAvailableSubject.isInternetAvailable()) StatusCode.NETWORK_DELAYED_TRY_AGAIN else StatusCode.WIFI_DISCONNECTED_BTV
                            AsrAgent.ErrorType.ERROR_UNKNOWN,
                            AsrAgent.ErrorType.ERROR_LISTENING_TIMEOUT,
                            AsrAgent.ErrorType.ERROR_AUDIO_INPUT -> null
                        }
                        // null means the error has no prompt and nothing plays.
                        if (ttsStatus != null) {
                            // Wait for the dialog to become idle before playing the guidance TTS
                            Completable.defer(DeferredSupplier(this, 0))
                                    .andThen(
                                        localTtsManager.getTrack(ttsStatus.toResourceId())
                                            .doOnSubscribe(EventConsumer(this, 0))
                                            .doFinally(TaskRunnable(this, 0))
                                    )
                                    .takeUntil(clearSignal)
                                .subscribeBy(
                                ErrorLogger,
                                TtsCompletionLogger
                            )
                        }
                    }
                }
                Unit
            }
        )
    }
}
