package app.filter

import io.reactivex.rxjava3.functions.Predicate
import retrofit2.HttpException

/** Error filters of the token migration under the name the login task uses. */
object ErrorFilters {
    /**
     * The support query's errors that are let go: an HTTP error answer from the settings server.
     * Anything else (no connection, a broken answer) goes on to the migration's fallback.
     */
    @JvmField
    val DEFAULT = Predicate<Throwable> { it is HttpException }
}
