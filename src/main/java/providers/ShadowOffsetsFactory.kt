package providers

import android.content.Context
import modules.SearchModule
import javax.inject.Provider

/** Provides the focus icon's scale and offset by category ([SearchModule.provideShadowOffsets]). */
class ShadowOffsetsFactory(
    private val module: SearchModule,
    private val contextProvider: Provider<Context>,
    private val kind: Int
) : xh.a_2<Any> {
    override fun get(): Any = module.provideShadowOffsets(contextProvider.get())
}
