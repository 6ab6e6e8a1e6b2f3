package app.device

import app.adapter.RxCallAdapterFactory
import app.alert2.CommonUtils
import app.inject.Provider

class ConverterFactoryProvider(
    val module: CommonUtils,
) : Provider<Any> {
    override fun get(): Any {
        // A new factory is built on every call; nothing is cached.
        return RxCallAdapterFactory(null, true)
    }
}
