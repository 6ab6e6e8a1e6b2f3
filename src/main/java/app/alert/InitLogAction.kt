/*
 * Logs one of two fixed info messages when run. WAITING_END and PLAYER_STARTED are shared
 * instances for ids 0 and 1, so callers can reuse them instead of creating new actions.
 */
package app.alert

import app.logging.Logger
import io.reactivex.rxjava3.functions.Action

class InitLogAction(id : Int) : Action {
    companion object {
        val WAITING_END = InitLogAction(0)
        val PLAYER_STARTED = InitLogAction(1)
    }

    // 0 logs the end of the delegate's initialization, any other value the player's start
    val id : Int

    init {
        this.id = id
    }

    @Throws(Throwable::class)
    override fun run() {
        when (this.id) {
            0 -> {
                Logger.instance.info("NuguAlertDelegate", "[initialize] initialized waiting end", null)
            }

            else -> {
                Logger.instance.info("NuguAlertPlayer", "[mediaPlayerStartCompletable] finished", null)
            }

        }
    }
}
