package app.api

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import retrofit2.Retrofit
import network.retrofit.BaseRetrofitService

class ApiClient(retrofit: Retrofit) :
    BaseRetrofitService(retrofit) {
    /**
     * The service is created once, at construction, from the given retrofit.
     */
    val service: ResourceService = this.retrofit.create(ResourceService::class.java)

    /**
     * Fetches the image at [url] and decodes it on the I/O scheduler; the bitmap arrives on the main
     * thread. Data that is no image fails the Single.
     */
    fun download(url: String): Single<Bitmap> =
        service.fetch(url)
            .map { body ->
                body.use { BitmapFactory.decodeStream(it.byteStream()) ?: throw IOException("not an image: $url") }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
