// Stand-in for the box's device-control service, another app on the set-top box that can't be had: the service
// the app binds by the action IDeviceControl. It keeps the box's state properties (first from the setting
// nugu.device.properties, "key=value,key=value"), answers getStateProperties from them, takes the app's
// device commands (printed) and reports each one finished, and tells the app's listener of a changed state; the
// Bluetooth on and off commands change its Bluetooth state (bt_state), which it reports as the box does.
package com.skt.aidev.nugudevice

import android.app.Service
import android.content.Intent
import com.skt.aidev.nugudevice.connect.lib.IDeviceControl
import com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class DeviceControlService : Service() {
    private val properties = ConcurrentHashMap<String, String>().apply {
        System.getProperty(PROPERTIES_SETTING, "").split(',').filter { '=' in it }
            .forEach { put(it.substringBefore('=').trim(), it.substringAfter('=').trim()) }
    }
    private var listener: IDeviceControlListener? = null
    private val reports = Executors.newSingleThreadScheduledExecutor { Thread(it).apply { isDaemon = true } }

    private val binder = object : IDeviceControl.Stub() {
        override fun setDeviceControlListener(listener: IDeviceControlListener?) {
            this@DeviceControlService.listener = listener
        }

        override fun sendCommand(command: String) {
            println("box command $command")
            listener?.onCommandFinished(command)
            // The box turns its Bluetooth on or off: a moment later its state changes and the box reports it.
            val json = runCatching { JSONObject(command) }.getOrNull()
            val bluetooth = json?.optString("command")?.takeIf { json.optString("sub_domain") == "bluetooth" }
            if (bluetooth == "on" || bluetooth == "off") reports.schedule({
                properties[BT_STATE] = bluetooth
                listener?.onBTState(bluetooth)
            }, BT_SWITCH_MILLIS, TimeUnit.MILLISECONDS)
        }

        override fun getStateProperties(key: String): String? = properties[key]
    }

    override fun onBind(intent: Intent?) = binder

    /** The box's [key] state becomes [value], and the app hears of it as the box reports it. */
    fun changeState(key: String, value: String) {
        properties[key] = value
        listener?.onDeviceStateChange("""{"state":"$key","value":"$value"}""")
    }

    companion object {
        const val PROPERTIES_SETTING = "nugu.device.properties"
        private const val BT_STATE = "bt_state"
        private const val BT_SWITCH_MILLIS = 100L
    }
}
