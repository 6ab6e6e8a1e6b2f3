/*
 * Supplies a new Retrofit RxJava 3 call adapter factory on each get, so service methods can return
 * RxJava 3 types.
 */
package app.device

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import app.alert2.CommonUtils
import javax.inject.Provider

class ConverterFactoryProvider(
    val module: CommonUtils,
) : Provider<Any> {
    override fun get(): Any {
        return RxJava3CallAdapterFactory.create()
    }
}
