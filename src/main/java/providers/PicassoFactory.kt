/*
 * Each get call reads the context provider, hands that context to the search module and returns
 * whatever the module builds from it.
 */
package providers

import android.content.Context
import modules.SearchModule
import javax.inject.Provider

/** Provides the thumbnail loader ([SearchModule.providePicasso]). */
class PicassoFactory(
    private val module: SearchModule,
    private val contextProvider: Provider<Context>,
    private val kind: Int
) : xh.a_2<Any> {
    override fun get(): Any = module.providePicasso(contextProvider.get())
}
