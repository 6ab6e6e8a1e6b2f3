package providers

import module.RemoteConfigProvider
import javax.inject.Provider

/**
 * Provides the search list's spacing map (startMargin from [startMarginProvider], endMargin,
 * horizontalSpace, topSpacing): the app's [RemoteConfigProvider] layout branch, over the
 * fragment's providers.
 */
class ItemSizesFactory(
    module: Any,
    contextProvider: Provider<*>,
    startMarginProvider: Provider<*>,
    kind: Int
) : xh.a_2<Any?> by RemoteConfigProvider(
    module,
    xh.a_2 { contextProvider.get() },
    xh.a_2 { startMarginProvider.get() },
    kind
)
