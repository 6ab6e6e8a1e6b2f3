package app.playercontract

/** The audio player's states and its listener type. */
interface PlayerInterface {
    enum class State {
        PLAYING,
        FINISHED
    }

    interface Listener
}
