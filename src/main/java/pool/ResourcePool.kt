package pool

/** OkHttp's connection pool (idle connections kept for reuse) under the name the lines use. */
typealias ResourcePool = okhttp3.internal.connection.RealConnectionPool
