/*
 * Kind 0 returns the core instance from getInstance. Any other kind builds a new default Gson on
 * each call.
 */
package module

import com.google.gson.GsonBuilder
import core.CoreInstance
import javax.inject.Provider

class ServiceProvider(
    private val source: Any,
    private val kind: Int
) : Provider<Any?> {

    override fun get(): Any? {
        return when (kind) {
            0 -> CoreInstance.getInstance()
            else -> GsonBuilder().create()
        }

    }
}
