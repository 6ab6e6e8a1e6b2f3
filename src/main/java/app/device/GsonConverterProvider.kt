/*
 * Supplies a new Retrofit Gson converter factory built on the injected Gson on each get.
 */
package app.device

import app.alert2.CommonUtils
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Provider
import com.google.gson.Gson
import java.util.Objects

class GsonConverterProvider(
    val module: CommonUtils,
    val gsonProvider: Provider<Gson>,
) : Provider<Any> {
    override fun get(): Any {
        val gson = gsonProvider.get()
        // A null Gson fails here with a NullPointerException carrying "gson == null".
        Objects.requireNonNull(gson, "gson == null")
        return GsonConverterFactory.create(gson)
    }
}
