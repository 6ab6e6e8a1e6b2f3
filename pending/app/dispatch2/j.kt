package app.dispatch2

import okhttp3.HttpUrl

/** HttpUrl.Builder.scheme under its shrunk name. */
fun HttpUrl.Builder.j(scheme: String): HttpUrl.Builder = scheme(scheme)
