package fi

/** The shrunk name of OkHttp's Protocol. */
typealias b0_2 = okhttp3.Protocol
