package app.rf

/**
 * Hears the voice remote: the outcome of each mic open or close command, and every voice data
 * notification.
 */
interface VoiceListener {
    fun onMicOpenResult(result: MicOpenResult)

    fun onVoiceData(data: ByteArray)
}
