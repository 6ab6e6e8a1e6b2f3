package app.call2

/**
 * Kind of device the call account is created for: a mobile device or a speaker (this box
 * registers as a speaker).
 */
enum class AudioOutput {
    MOBILE,
    SPEAKER
}
