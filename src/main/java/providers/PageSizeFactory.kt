package providers

import android.content.Context
import modules.SearchModule
import javax.inject.Provider

/** Provides the x at which a search page starts ([SearchModule.providePageSize]). */
class PageSizeFactory(
    private val module: SearchModule,
    private val contextProvider: Provider<Context>,
    private val kind: Int
) : xh.a_2<Any> {
    override fun get(): Any = module.providePageSize(contextProvider.get())
}
