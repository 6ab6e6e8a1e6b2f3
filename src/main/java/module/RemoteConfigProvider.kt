/*
 * Returns a CallStatus for type 0 and, for any other type, a map of four search layout spacings
 * keyed by name. Both slots are cast per type, so in the map case the second slot must yield an
 * Int, used as startMargin. The other three values come from dimension resources read through the
 * context.
 */
package module

import app.device.CallStatus

import android.content.Context
import com.skt.aidev.nugustb.R
import app.alert2.getDimenPixelSize
import app.prefs.PreferenceManager
import xh.a_2
import javax.inject.Provider

class RemoteConfigProvider(
    val module: Any,
    val dependencyProvider: a_2<*>,
    val preferenceManagerProvider: a_2<*>,
    val type: Int
) : a_2<Any?> {

    /** The component hands the Gson binding as a plain [Provider]. */
    constructor(module: Any, dependencyProvider: Provider<*>, preferenceManagerProvider: a_2<*>, type: Int) :
        this(module, a_2 { dependencyProvider.get() }, preferenceManagerProvider, type)

    override fun get(): Any? {
        when (type) {
            0 -> {
                return CallStatus(
                    dependencyProvider.get() as com.google.gson.Gson,
                    preferenceManagerProvider.get() as PreferenceManager
                )
            }
            else -> {
                val provider = dependencyProvider.get() as Context
                val startMargin = preferenceManagerProvider.get() as Int
                // The map is built fresh on each call, so the resource values are read again every
                // time. The keys are plain strings, so readers must use these exact names.
                val map = mapOf(
                    "startMargin" to startMargin,
                    "endMargin" to provider.getDimenPixelSize(
                        R.dimen.search_end_margin
                    ),
                    "horizontalSpace" to provider.getDimenPixelSize(
                        R.dimen.search_horizontal_margin
                    ),
                    "topSpacing" to provider.getDimenPixelSize(
                        R.dimen.search_holder_margin_top
                    )
                )
                return map
            }
        }
    }
}
