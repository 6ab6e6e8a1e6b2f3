/*
 * Builds one of three objects on each get call, picking the recipe by id and casting what its
 * three xh.a_2 inputs return. With id 1 and 2 the result is null when the device type lacks the
 * needed capability, so callers must accept null. No instance is cached here, so every get call
 * builds a new object.
 */
package app.beep

import app.audio3.LocalTtsManager
import app.bluetooth.GattRepository
import app.device.WakeUpGattCallback
import app.events2.TtsStateSubject
import app.prefs.PreferenceManager
import app.rf.VoiceListener
import com.skt.aidev.nugustb.device.model.DeviceType
import device.connect.DeviceController
import device.microphone.MicrophoneController
import dagger.internal.DoubleCheck
import javax.inject.Provider

class ServiceFactory(
    private val module: Any?,
    private val first: xh.a_2<*>,
    private val second: xh.a_2<*>,
    private val third: xh.a_2<*>,
    private val id: Int,
) : xh.a_2<Any?> {

    /**
     * Takes module as the last argument and selects id 0, the TtsPlayer recipe; module must then
     * itself be an xh.a_2, or the cast in get throws.
     */
    constructor(first: xh.a_2<*>, second: xh.a_2<*>, third: xh.a_2<*>, module: xh.a_2<*>) :
        this(module, first, second, third, 0)

    override fun get(): Any? {
        return when (id) {
            0 -> {
                val ttsManager = first.get() as LocalTtsManager
                val firstLazy = lg.b_2.a(second)
                val secondLazy = lg.b_2.a(third)
                val stateSubject = (module as xh.a_2<*>).get() as TtsStateSubject
                TtsPlayer(ttsManager, firstLazy, secondLazy, stateSubject)
            }
            1 -> {
                val type = first.get() as DeviceType
                val controller = second.get() as DeviceController
                val preferences = third.get() as PreferenceManager
                // A DeviceType for which hasMic is false gives null instead of a
                // MicrophoneController.
                if (DeviceType.hasMic(type)) {
                    MicrophoneController(controller, preferences)
                } else {
                    null
                }
            }
            else -> {
                val type = first.get() as DeviceType
                val connectionListener = lg.b_2.a(second)
                val preferences = third.get() as PreferenceManager
                if (DeviceType.isSupportKidsRcu(type)) {
                    // get is called on connectionListener right away, so the listener is resolved
                    // when the callback is built, not later.
                    WakeUpGattCallback(type, preferences, GattRepository, connectionListener.get() as VoiceListener)
                } else {
                    null
                }
            }
        }
    }
}
