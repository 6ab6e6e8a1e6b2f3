package fi

/** The shrunk name of OkHttp's Response. */
typealias g0_2 = okhttp3.Response
