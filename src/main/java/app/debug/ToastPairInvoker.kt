/*
 * Shows a toast from a string and int pair, passing both values to the service's default-option
 * toast helper.
 */
package app.debug

import app.alert2.showToastWithDefaults
import com.skt.aidev.nugustb.service.NuguService

class ToastPairInvoker(private val service:NuguService) : (Pair<String, Int>) -> Unit {
    override fun invoke(arg:Pair<String, Int>) = service.showToastWithDefaults(arg.first, arg.second)
}
