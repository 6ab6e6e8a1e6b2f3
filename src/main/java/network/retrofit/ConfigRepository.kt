package network.retrofit

import okhttp3.Headers

/**
 * Supplies the headers sent with every request to the REST back ends (auth, settings, web view).
 * The flag says whether the user headers (user id, device id, auth token) go along with the base set.
 */
interface ConfigRepository {
    fun isFlagSet(): Boolean

    fun setFlag(flag: Boolean)

    /** Marks a token migration in progress: the flag on, so the user headers go along. */
    fun setMigrating(migrating: Boolean) = setFlag(migrating)

    /** [setFlag] under the name the token migration sets it by when it finishes. */
    fun setDefaultHeader(flag: Boolean) = setFlag(flag)

    /** The header set rebuilt now, with the user headers when [withUserHeaders] is true. */
    fun getSupplierFor(withUserHeaders: Boolean): Headers
}
