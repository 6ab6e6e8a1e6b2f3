package provider

import app.observable2.Event2
import observable.Publisher

/**
 * A value provided once: until then [value] is [ProviderState.UNSET] and [subscriber] waits for it;
 * the providing task stores the value and hands it to the subscriber.
 */
class SingleProvider : Event2 {
    @JvmField
    var value: Any? = ProviderState.UNSET

    @JvmField
    var subscriber: Publisher.Subscribable? = null

    /** The provided value, null while it has not come. */
    override fun get(): Any? = synchronized(this) { value.takeIf { it !== ProviderState.UNSET } }
}
