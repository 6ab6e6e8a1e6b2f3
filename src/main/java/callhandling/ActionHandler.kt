package callhandling

/**
 * A directive handler as the deferred actions see it: [Info] is one directive in its hands, whose
 * [Info.listener] is told when the work the directive asked for is over
 * ([directive.ActionHandler.DirectiveInfo] is one).
 */
interface ActionHandler {
    /** One directive in the hands of a handler. */
    interface Info {
        fun listener(): Listener
    }

    /** Where a directive's end is reported. */
    fun interface Listener {
        fun onCompleted()
    }
}
