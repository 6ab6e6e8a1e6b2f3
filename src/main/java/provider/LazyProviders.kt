package provider

import dagger.Lazy
import dagger.internal.DoubleCheck
import javax.inject.Provider

/** Lazy values over the component's providers. */
object LazyProviders {
    /** A value taken from [provider] once, on first use. */
    fun <T : Any> lazy(provider: Provider<T>): Lazy<T> = DoubleCheck.lazy(provider)
}
