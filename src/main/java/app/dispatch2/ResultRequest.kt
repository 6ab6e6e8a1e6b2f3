package app.dispatch2

/** A request waiting for a result, known by its [token]. */
abstract class ResultRequest {
    abstract val token: String
}
