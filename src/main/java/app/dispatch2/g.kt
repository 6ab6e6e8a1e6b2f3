package app.dispatch2

import okio.Buffer

/** The shrunk name of a Buffer's size in bytes. */
val Buffer.g: Long
    get() = size

/** Request.Builder.url under its shrunk name. */
fun okhttp3.Request.Builder.g(url: okhttp3.HttpUrl): okhttp3.Request.Builder = url(url)
