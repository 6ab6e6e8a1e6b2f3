// Stand-in for the assistant SDK's chip (chips.Chip; the SDK is not served by any registry): one
// suggested utterance that a Chips.Render directive carries.
package chips

data class Chip(val type: ChipType, val utterance: String) {
    enum class ChipType {
        NUDGE,
        ACTION,
        GENERAL
    }
}
