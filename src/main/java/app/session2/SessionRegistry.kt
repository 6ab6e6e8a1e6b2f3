/*
 * Declares a registry of sessions keyed by session ID, with listeners told of additions and
 * removals; removal and update take an opaque marker.
 */
package app.session2

interface SessionRegistry {

    fun putSession(sessonId: String, session: Session)

    fun removeSession(sessionId: String, marker: SessionMarker)

    fun getSessions(): Map<String, Session>

    data class Session(
        val sessionId: String,
        val playServiceId: String,
    )

    interface SessionListener {
        fun onSessionAdded(eventId: String, session: Session)

        fun onSessionRemoved(eventId: String, session: Session)
    }

    fun addListener(listener: SessionListener)

    fun updateSession(sessionId: String, marker: SessionMarker)

    interface SessionMarker
}
