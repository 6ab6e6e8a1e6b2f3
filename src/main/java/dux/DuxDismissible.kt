package dux

/**
 * A result-screen fragment with something on screen that goes away on the next key press while the
 * audio output is not held (the container asks the top template fragment to dismiss it).
 */
interface DuxDismissible {
    fun dismiss()
}
