/*
 * Retrofit GET of a full URL, returning the raw response body.
 */
package app.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Single

interface ResourceService {
    @GET
    fun fetch(@Url url: String): Single<ResponseBody>
}
