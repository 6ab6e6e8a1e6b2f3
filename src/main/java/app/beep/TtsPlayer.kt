package app.beep

import app.alert.AlertManager
import app.audio2.BtvAudioFocusInteractor
import app.audio3.LocalTtsManager
import app.events2.TtsStateSubject

/**
 * The local speech player's focus controller, under the name its factory builds it by; the
 * factory hands in its lazy providers untyped.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun TtsPlayer(
    ttsManager: LocalTtsManager,
    focusInteractor: dagger.Lazy<*>,
    alertManager: dagger.Lazy<*>,
    stateSubject: TtsStateSubject,
) = LocalTtsFocusController(
    ttsManager,
    focusInteractor as dagger.Lazy<BtvAudioFocusInteractor>,
    alertManager as dagger.Lazy<AlertManager>,
    stateSubject,
)
