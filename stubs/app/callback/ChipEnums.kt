// Stand-in for the assistant SDK's chip enums (app.callback.ChipEnums; the SDK is not served by any
// registry): the kinds of suggested utterance that a Chips.Render directive carries.
package app.callback

/** The enums of the SDK's chips. */
class ChipEnums {
    /** A chip's kind: nudges and actions are shown first, general chips after them. */
    enum class ChipType {
        NUDGE,
        ACTION,
        GENERAL
    }
}
