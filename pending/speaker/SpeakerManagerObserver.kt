package speaker

/** Hears the speakers' volume and mute changes, with where each came from. */
fun interface SpeakerManagerObserver {
    fun onMuteChanged(type: String, mute: Boolean, source: Source)

    enum class Source {
        DIRECTIVE,
        APP
    }
}
