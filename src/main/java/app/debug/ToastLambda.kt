/*
 * Shows each message as a long toast using the debug command service's application context.
 */
package app.debug

import android.widget.Toast
import com.skt.aidev.nugustb.service.DebugCommandService

class ToastLambda(
    val service: DebugCommandService
) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(service.applicationContext, message, Toast.LENGTH_LONG).show()
    }
}
