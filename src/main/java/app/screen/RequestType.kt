package app.screen

/**
 * Why utterance guides are requested from the settings server; code is the value sent as the
 * request type.
 */
enum class RequestType(val code: String) {
    /** Recognition ended and the screen may offer new guides. */
    ASR("ASR"),
    /** Another screen came to the front. */
    SCREEN_CHANGED("SCREEN_CHANGED"),
    /** The voice overlay opened on a screen with nothing cached. */
    VOICE_CHROME("VOICE_CHROME"),
    /** The box woke from sleep mode. */
    SLEEP_MODE_OFF("SLEEP_MODE_OFF")
}
