package display.update

/**
 * Kind of screen a display template occupies. The dux controller decides from it which result
 * screens a new render replaces (an INFORMATION screen stands alone, AUDIO_PLAYER and CALL replace
 * INFORMATION and their own kind), and the renderer bridge picks the default layer duration.
 */
enum class DisplayType {
    INFORMATION,
    ALERT,
    CALL,
    AUDIO_PLAYER
}
