package app.dialog

/**
 * The state of the voice dialog as the user sees it: idle, expecting speech, listening, thinking
 * (waiting for the answer) or speaking.
 */
enum class ConnectionState {
    IDLE,
    EXPECTING,
    LISTENING,
    THINKING,
    SPEAKING
}
