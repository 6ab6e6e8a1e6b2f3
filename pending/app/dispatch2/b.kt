package app.dispatch2

import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/** OkHttpClient.Builder.dns under its shrunk name. */
fun OkHttpClient.Builder.b(dns: Dns): OkHttpClient.Builder = dns(dns)

/** HttpUrl.Builder.addQueryParameter under its shrunk name. */
fun HttpUrl.Builder.b(name: String, value: String?): HttpUrl.Builder = addQueryParameter(name, value)

/** Request.Builder.addHeader under its shrunk name. */
fun Request.Builder.b(name: String, value: String): Request.Builder = addHeader(name, value)
