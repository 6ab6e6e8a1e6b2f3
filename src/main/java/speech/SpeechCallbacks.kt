package speech

/** A speech callback that hands its work to [delegate]. */
abstract class SpeechCallbacks {
    abstract val delegate: Runnable
}
