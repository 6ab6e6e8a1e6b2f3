package provision

import android.view.View
import app.display.SearchListAdapter
import com.google.gson.Gson
import display.context.TokenContextProvider
import io.reactivex.rxjava3.core.Observer
import javax.inject.Provider

/**
 * The search screen's bindings over one provider, picked by [kind]: 3 the display context
 * ([TokenContextProvider]) over the Gson provider, 4 the list adapter over the focus-change
 * observer.
 */
class ProvisionFactory(
    private val provider: Provider<*>,
    private val kind: Int
) : xh.a_2<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (kind) {
        3 -> TokenContextProvider(provider.get() as Gson)
        4 -> SearchListAdapter(provider.get() as Observer<View>)
        else -> throw IllegalArgumentException("no binding of kind $kind")
    }
}
