/*
 * A single RxJava Consumer whose constructor type code picks one of several unrelated side
 * effects, each applied to the target given at construction. Codes 0, 4 and 5 read the emitted
 * value, codes 1, 2 and 3 ignore it, and any other code does nothing. Each code casts the target,
 * and where used the value, to the class it expects, so a mismatched argument fails with
 * ClassCastException inside accept.
 */
package com.skt.aidev.nugu.connect

import android.content.Intent
import android.view.View
import app.clientmanager.ClientManagerImpl
import com.skt.aidev.nugustb.service.model.NuguServiceDeviceModel
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import app.globalkey.GlobalKeyEventHandler
import logging.Logger
import taglog.TagLogger
import io.reactivex.rxjava3.functions.Consumer

class ActionConsumer(private val target: Any, private val type: Int) : Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(t: Any) {
        when (type) {
            0 -> {
                // Fans the state out to every registered listener; a key removed between reading
                // the keys and the lookup yields null and is skipped.
                val it = target as NuguStateObserverImpl
                val state = t as Int

                try {
                    it.renlaNiaListeners.keys.forEach { key ->
                        it.renlaNiaListeners[key]?.onStateChanged(state)
                    }
                } catch (e: Exception) {
                    // A listener failure ends dispatch of this value but is logged rather than
                    // thrown, so the upstream subscription is not terminated.
                    Logger.root.warn("failed to execute safe action. ${e.message}")
                }
            }
            1 -> {
                (target as GlobalKeyEventHandler).appContext.sendBroadcast(
                    Intent("NUGU_AI_BROADCAST_VOICE_CHROME")
                        .putExtra("visibility", View.VISIBLE)
                )
            }
            2 -> {
                (target as ClientManagerImpl).integratedTtsStateInfoSubject.repeatObserver = true
            }
            3 -> {
                (target as NuguServiceDeviceModel).let {
                    // The mic flag is cleared only when both checks hold; otherwise the setting is
                    // left as it is.
                    if (it.deviceSettings.isMicDisabled() && it.foregroundPackageChecker.isBtvHome()) {
                        Logger.root.info("Mic Disabled by 3rd and FG changed to BTV Home > Enable mic")
                        it.deviceSettings.setMicDisabled(false)
                    }
                }
            }
            4 -> (target as View).setScaleY(t as Float)
            5 -> {
                // A false value logs nothing.
                if (t as Boolean) {
                    TagLogger.instance.info(
                        "NuguAlertScheduler",
                        "[register] Alarm ${(target as AlertPayload).token} is going to be replaced",
                        null
                    )
                }
            }
            else -> {}
        }
    }
}
