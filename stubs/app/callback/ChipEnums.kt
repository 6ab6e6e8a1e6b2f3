// Stand-in for the assistant SDK's chip enums (app.callback.ChipEnums; the SDK is not served by any
// registry): the chip types as the app's parcelable chips carry them.
package app.callback

object ChipEnums {
    enum class ChipType {
        NUDGE,
        ACTION,
        GENERAL
    }
}
