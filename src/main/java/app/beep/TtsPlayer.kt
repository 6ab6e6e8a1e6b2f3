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
    focusInteractor: ig.a_2<*>,
    alertManager: ig.a_2<*>,
    stateSubject: TtsStateSubject,
) = LocalTtsFocusController(
    ttsManager,
    focusInteractor as ig.a_2<BtvAudioFocusInteractor>,
    alertManager as ig.a_2<AlertManager>,
    stateSubject,
)
