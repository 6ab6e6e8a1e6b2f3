// Stand-in for the assistant SDK's chip item data (app.chipsdata.Chip; the SDK is not served by any
// registry): the kinds of chip that the chips view draws, whose ordinals are its item view types.
package app.chipsdata

class Chip {
    enum class Type {
        NORMAL,
        NUDGE
    }
}
