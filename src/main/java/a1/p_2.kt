package a1

/** OkHttp's ConnectionPool under its shrunk name. */
typealias p_2 = okhttp3.ConnectionPool
