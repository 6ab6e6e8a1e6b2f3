package keyword

/** The keyword detector as its state observers see it: active while it listens for the wake word. */
interface KeywordDetector {
    enum class State {
        ACTIVE,
        INACTIVE
    }
}
