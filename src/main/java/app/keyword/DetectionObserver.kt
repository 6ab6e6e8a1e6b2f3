package app.keyword

/**
 * Hears how one wake-word detection ends: the keyword found (with its stream offsets, null where the
 * engine gave none), the detection stopped on request, or an error.
 */
interface DetectionObserver {
    fun onDetected(startOffset: Long?, endOffset: Long?, detectOffset: Long?, startMarginOffset: Long?)

    fun onStopped()

    fun onError(errorType: ErrorType)

    enum class ErrorType {
        /** The audio could not be read or the engine could not take it. */
        ERROR_AUDIO_INPUT,
        ERROR_UNKNOWN
    }
}
