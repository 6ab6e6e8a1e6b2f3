// Stand-in for the assistant SDK's chip (chips.Chip; the SDK is not served by any registry): one
// suggested utterance that a Chips.Render directive carries.
package chips

import app.callback.ChipEnums

data class Chip(val type: ChipEnums.ChipType, val utterance: String, val token: String? = null) {
    /** The chip kinds under the chip's own name (the SDK's [ChipEnums.ChipType]). */
    object ChipType {
        val NUDGE = ChipEnums.ChipType.NUDGE
        val ACTION = ChipEnums.ChipType.ACTION
        val GENERAL = ChipEnums.ChipType.GENERAL

        fun valueOf(name: String): ChipEnums.ChipType = ChipEnums.ChipType.valueOf(name)
    }

    /** The shrunk accessors: the text, the token and the kind. */
    fun a(): String = utterance

    fun b(): String? = token

    fun c(): ChipEnums.ChipType = type
}
