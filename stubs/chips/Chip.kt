// Stand-in for the assistant SDK's chip (chips.Chip; the SDK is not served by any registry): one
// suggested utterance that a Chips.Render directive carries.
package chips

import app.callback.ChipEnums

data class Chip(val type: ChipType, val utterance: String, val token: String? = null) {
    enum class ChipType {
        NUDGE,
        ACTION,
        GENERAL
    }

    /** The utterance, under the SDK's shrunk name. */
    fun a(): String = utterance

    /** The token a chip click sends with its text request, under the SDK's shrunk name. */
    fun b(): String? = token

    /** The type, as the SDK's chip enums name it. */
    fun c(): ChipEnums.ChipType = ChipEnums.ChipType.valueOf(type.name)
}
