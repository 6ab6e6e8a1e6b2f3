package app.dispatch2

import okhttp3.HttpUrl

/** HttpUrl.Builder.port under its shrunk name. */
fun HttpUrl.Builder.h(port: Int): HttpUrl.Builder = port(port)
