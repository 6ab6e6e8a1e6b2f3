// Stand-in for the box's device-control service, another app on the set-top box that can't be had: the service
// the app binds by the action IDeviceControl. It keeps the box's state properties (first from the setting
// nugu.device.properties, "key=value,key=value"), answers getStateProperties from them, takes the app's
// device commands (printed) and reports each one finished, and tells the app's listener of a changed state.
package com.skt.aidev.nugudevice

import android.app.Service
import android.content.Intent
import com.skt.aidev.nugudevice.connect.lib.IDeviceControl
import com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener
import java.util.concurrent.ConcurrentHashMap

class DeviceControlService : Service() {
    private val properties = ConcurrentHashMap<String, String>().apply {
        System.getProperty(PROPERTIES_SETTING, "").split(',').filter { '=' in it }
            .forEach { put(it.substringBefore('=').trim(), it.substringAfter('=').trim()) }
    }
    private var listener: IDeviceControlListener? = null

    private val binder = object : IDeviceControl.Stub() {
        override fun setDeviceControlListener(listener: IDeviceControlListener?) {
            this@DeviceControlService.listener = listener
        }

        override fun sendCommand(command: String) {
            println("box command $command")
            listener?.onCommandFinished(command)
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
    }
}
