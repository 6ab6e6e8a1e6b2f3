package trigger

/** The wake-word engines the keyword detector can run: Aria (code 1) and Tinkerbell (code 4). */
enum class TriggerEngine {
    ARIA,
    TINKERBELL
}
