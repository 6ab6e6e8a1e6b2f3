package app.dispatch2

import okhttp3.Call
import okhttp3.ConnectionPool
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/** OkHttpClient.Builder.connectionPool under its shrunk name. */
fun OkHttpClient.Builder.a(connectionPool: ConnectionPool): OkHttpClient.Builder = connectionPool(connectionPool)

/** HttpUrl.Builder.addPathSegment under its shrunk name. */
fun HttpUrl.Builder.a(pathSegment: String): HttpUrl.Builder = addPathSegment(pathSegment)

/** Request.Builder.build under its shrunk name. */
fun Request.Builder.a(): Request = build()

/** OkHttpClient.newCall under its shrunk name. */
fun OkHttpClient.a(request: Request): Call = newCall(request)
