package fi

/** The shrunk name of OkHttp's Request. */
typealias c0_2 = okhttp3.Request
