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
