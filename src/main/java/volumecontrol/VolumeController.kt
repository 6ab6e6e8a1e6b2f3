package volumecontrol

/**
 * A volume control over one output (e.g. one Android stream in volume.StreamVolumeController):
 * its level and mute state, its range and step, set at a given rate.
 */
interface VolumeController {
    /** How fast a new level is reached. */
    enum class Unit { FAST, SLOW }

    data class VolumeState(val volume: Int, val mute: Boolean)

    /** true mutes, false unmutes. */
    fun stepVolume(mute: Boolean): Boolean

    fun setVolume(volume: Int, rate: Unit): Boolean

    fun getVolumeState(): VolumeState

    fun getVolumeStep(): Int

    fun getVolumeStepSize(): Int

    fun getMinVolume(): Int

    fun getMaxVolume(): Int

    /** A name to show for this control, none by default. */
    fun getTitle(): String? = null
}
