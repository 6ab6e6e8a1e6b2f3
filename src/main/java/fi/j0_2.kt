package fi

/** The shrunk name of OkHttp's Route. */
typealias j0_2 = okhttp3.Route
