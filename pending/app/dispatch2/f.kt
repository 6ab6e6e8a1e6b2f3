package app.dispatch2

import okhttp3.HttpUrl

/** HttpUrl.Builder.host under its shrunk name. */
fun HttpUrl.Builder.f(host: String): HttpUrl.Builder = host(host)
