// Stand-in for the assistant SDK's speaker type (app.speaker.Speaker; the SDK is not served by any
// registry): the members that the app's speakers implement.
package app.speaker

/** A volume the assistant can set and mute: the box's speaker or the call stream. */
interface Speaker {
    enum class SpeakerType { NUGU, CALL, ALARM, EXTERNAL }

    /** How a volume change is applied: at once, or stepped over time. */
    enum class Rate { FAST, SLOW }

    /** The volume and mute state the speaker reports. */
    data class Settings(val volume: Int, val mute: Boolean)

    val speakerType: SpeakerType?

    /** The speaker's name in the volume context: its type's name. */
    val name: String? get() = speakerType?.name

    val speakerSettings: Settings?
    val minVolume: Int?
    val maxVolume: Int?

    fun getLastVolume(): Int?
    fun getVolumeStep(): Int?
    fun setVolume(volume: Int, rate: Rate): Boolean
    fun setSpeakerOn(on: Boolean): Boolean
}

typealias SpeakerType = Speaker.SpeakerType
typealias VolumeRate = Speaker.Rate
typealias SpeakerSettings = Speaker.Settings

/** Makes the speaker of each type that this device has; null where it has none. */
interface SpeakerProvider {
    fun create(type: SpeakerType): Speaker?
}
