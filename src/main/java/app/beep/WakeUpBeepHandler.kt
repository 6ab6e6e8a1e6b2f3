/*
 * Requests the wake-up beep through BeepController's checks on every detector state it receives,
 * whatever the state.
 */
package app.beep

import app.audio3.SoundEffect
import app.speech2.SpeechDetector

class WakeUpBeepHandler(val beepController: BeepController) : (SpeechDetector.DetectorState) -> Unit {
    override fun invoke(detectorState: SpeechDetector.DetectorState) {
        beepController.playBeepIfPossible(
            SoundEffect.WAKEUP
        )
    }
}
