package app.dispatch2

import okhttp3.HttpUrl

/** A new HttpUrl.Builder, under the shrunk name of that class. */
fun HttpUrl.Companion.a_2(): HttpUrl.Builder = HttpUrl.Builder()
