package app.asr

/**
 * What the keyword detector reports when the wake word is heard: where the keyword lies in the
 * audio stream ([range]), if known.
 */
class TriggerInfo(val range: Range?) {
    /**
     * Stream positions of the keyword's start, of the point it was detected at, and of its end; -1
     * where unknown.
     */
    data class Range(val startIndex: Long, val wakeupIndex: Long, val endIndex: Long)

    override fun toString(): String = "TriggerInfo(range=$range)"
}
