/*
 * Callable action that starts the Nugu service first and only then publishes the BOOT_COMPLETE
 * state through the application's settings.
 */
package app.boot

import com.skt.aidev.nugustb.application.NuguApplication
import app.events2.BroadcastAction

class BootCompleteAction(private val application: NuguApplication) : () -> Unit {
    override fun invoke() {
        application.startNuguService()
        application.nuguSettings.publishState(BroadcastAction.BOOT_COMPLETE)
    }
}
