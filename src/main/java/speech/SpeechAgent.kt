package speech

import app.prefs.PreferenceManager
import app.speech2.SpeechDetector

/**
 * The speech side as the voice filters read it: the Bluetooth speaker mode's state, the recognizer's
 * state and the voice settings (mic on or off, wake-up type).
 */
interface SpeechAgent {
    val bluetoothMonitor: BluetoothMonitor
    val speechRecognizer: Recognizer
    val settings: PreferenceManager

    /** Where the recognizer aggregator stands; the recognition error task sets ERROR. */
    var state: SpeechDetector.DetectorState

    /** The Bluetooth speaker mode. */
    interface BluetoothMonitor {
        fun currentState(): device.BluetoothState
    }

    /** The speech recognizer. */
    interface Recognizer {
        val state: SpeechDetector.DetectorState
    }
}
