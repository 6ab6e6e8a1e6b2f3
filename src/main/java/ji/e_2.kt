package ji

/** OkHttp's RealCall under its shrunk name. */
typealias e_2 = okhttp3.internal.connection.RealCall
