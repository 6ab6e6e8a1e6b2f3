package app.directive

/**
 * The directives an alert carries as its assets, as the alert player reads them: a
 * [PlayDirective] (an AudioPlayer.Play asset) names, in its payload, the source it plays; the
 * source's id (its stream token) goes into the player's progress and state events.
 */
class AlertDirectives private constructor() {
    class PlayDirective(private val payload: Payload) {
        fun payload(): Payload = payload
    }

    class Payload(private val source: Source) {
        fun source(): Source = source
    }

    class Source(private val id: String) {
        fun id(): String = id
    }
}
