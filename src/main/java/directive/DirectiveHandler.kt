package directive

/** Takes directives on its own thread and hands each to its [delegate] there. */
class DirectiveHandler(val delegate: Delegate) {
    /** Carries out one directive. */
    fun interface Delegate {
        fun handleDirective(directive: Directive2)
    }
}
