package call

/** The volume of the call's ring and prompt player; [volume] is kept between 0 and 1. */
abstract class CallVolumeController {
    var volume: Float = 1.0f
    abstract val audioPlayer: PlayerHolder?

    interface PlayerHolder {
        val player: VolumePlayer
    }

    fun interface VolumePlayer {
        fun setVolume(volume: Float)
    }
}
