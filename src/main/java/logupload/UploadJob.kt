package logupload

import app.logging4.LogRow

/**
 * The step that follows a successful send: [send] removes the sent rows ([payload]) from the
 * store and says whether that worked.
 */
class UploadJob(
    @JvmField val payload: List<LogRow>,
    private val action: (List<LogRow>) -> Boolean
) {
    fun send(payload: List<LogRow>): Boolean = action(payload)
}
