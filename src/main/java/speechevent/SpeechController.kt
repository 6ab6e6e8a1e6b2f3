package speechevent

interface SpeechController {
    interface ActionCallback {
        fun onStop()
        fun onStart()
    }

    interface BatchCallback {
        fun onSetsChanged(
            prepared: Set<DialogSession>,
            started: Set<DialogSession>
        )
    }

    interface DialogSession {
        fun getSessionName(): String
        fun getDialogRequestId(): String
        /**
         * Reports not ready unless an implementation overrides it.
         */
        fun isReady(): Boolean = false
        fun reset()
        /**
         * Does nothing by default, so implementations may leave it out.
         */
        fun prepareSessions(prepared: List<DialogSession>, started: List<DialogSession>) {}
    }

    /**
     * @param session current DialogSession
     * @param callback current DialogSession's callback
     */
    fun startSession(session: DialogSession, callback: ActionCallback? = null)

    /**
     * @param session current DialogSession
     * @param callback current DialogSession's callback
     */
    fun endSession(session: DialogSession, callback: ActionCallback? = null)

    /**
     * @param session current DialogSession
     */
    fun cancelSession(session: DialogSession)

    /**
     * @param session current DialogSession
     * @param callback current DialogSession's callback
     */
    fun resumeSession(session: DialogSession, callback: ActionCallback? = null)

    fun dispatchSets(callback: BatchCallback)
}
