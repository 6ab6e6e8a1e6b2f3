package fi

/** The shrunk name of OkHttp's HttpUrl. */
typealias w_2 = okhttp3.HttpUrl
