package app.network

import okhttp3.Interceptor

/**
 * The Dagger module behind the HTTP client bindings. It carries the network interceptor that the
 * application adds to every client it builds (the HTTP logging interceptor), and whether the
 * clients keep a small shared connection pool with a single-thread dispatcher instead of OkHttp's
 * defaults.
 */
class NetworkModule(
    val interceptor: Interceptor?,
    val useConnectionPool: Boolean = false
)
