package app.dispatch2

import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/** The shrunk name of HttpException's response, as the dispatchers here read it. */
val HttpException.c: Response<*>?
    get() = response()

/** The shrunk name of a Retrofit response's error body. */
val Response<*>.c: ResponseBody?
    get() = errorBody()

/** OkHttpClient.Builder.protocols under its shrunk name. */
fun okhttp3.OkHttpClient.Builder.c(protocols: List<okhttp3.Protocol>): okhttp3.OkHttpClient.Builder = protocols(protocols)

/** HttpUrl.Builder.build under its shrunk name. */
fun okhttp3.HttpUrl.Builder.c(): okhttp3.HttpUrl = build()
