package directive

import java.util.EnumSet

/**
 * How a directive waits for and blocks the others of its dialog: it waits while a running directive
 * blocks one of the [blockedBy] mediums, and while it runs it blocks the [blocking] mediums.
 */
data class ActionResult(
    val blockedBy: EnumSet<Target>? = null,
    val blocking: EnumSet<Target>? = null
) {
    /** The output a directive occupies. */
    enum class Target {
        AUDIO,
        VISUAL,
        ANY
    }

    /** True when a running directive with [running] policy holds this one back. */
    fun isBlockedBy(running: ActionResult): Boolean {
        val blocks = running.blocking ?: return false
        val waits = blockedBy ?: return false
        if (blocks.contains(Target.ANY) || waits.contains(Target.ANY)) {
            return blocks.isNotEmpty() && waits.isNotEmpty()
        }
        return waits.any { blocks.contains(it) }
    }

    companion object factory {
        /** Uses the audio output. */
        @JvmField
        val MEDIUM: EnumSet<Target> = EnumSet.of(Target.AUDIO)

        /** Holds the audio output until done. */
        @JvmField
        val BLOCKING: EnumSet<Target> = EnumSet.of(Target.AUDIO)

        /** Neither waits nor blocks. */
        @JvmField
        val DEFAULT = ActionResult()

        @JvmStatic
        @JvmOverloads
        fun create(blockedBy: EnumSet<Target>? = null, blocking: EnumSet<Target>? = null) =
            ActionResult(blockedBy, blocking)
    }
}
