/*
 * A Provider whose get builds one of two results, chosen by the constructor used. The fields are
 * reused with different contents per mode. In mode 0 they hold three providers, and each get
 * builds a new StbKeyCodeProvider from their current values. In mode 1 they hold a device type
 * provider, a trigger sound provider and a switch-map object, and get returns the trigger sound
 * provider's value or null.
 */
package app.remote.keys

import app.device.DeviceTypeSwitchMaps
import app.prefs.PreferenceManager
import app.trigger.TriggerSoundProvider
import com.skt.aidev.nugustb.device.model.DeviceType
import device.connect.DeviceController
import javax.inject.Provider

class StbKeyCodeProviderFactory : Provider<Any?> {
    private val mode: Int
    /**
     * In mode 0 this supplies the PreferenceManager; in mode 1, the DeviceType.
     */
    private val keyCodeProvider: Provider<*>
    /**
     * In mode 0 this supplies the DeviceType; in mode 1, the TriggerSoundProvider.
     */
    private val micKeywordProvider: Provider<*>
    /**
     * In mode 0 this is the DeviceController provider; in mode 1, the DeviceTypeSwitchMaps.
     */
    private val factoryArgument: Any

    constructor(
        keyCodeProvider: Provider<*>,
        micKeywordProvider: Provider<*>,
        deviceController: Provider<*>,
    ) {
        mode = 0
        this.keyCodeProvider = keyCodeProvider
        this.micKeywordProvider = micKeywordProvider
        this.factoryArgument = deviceController
    }

    constructor(
        deviceTypeSwitchMaps: DeviceTypeSwitchMaps,
        deviceTypeProvider: Provider<*>,
        triggerSoundProvider: Provider<*>,
    ) {
        mode = 1
        keyCodeProvider = deviceTypeProvider
        micKeywordProvider = triggerSoundProvider
        factoryArgument = deviceTypeSwitchMaps
    }

    override fun get(): Any? {
        if (mode == 0) {
            val preferenceManager = keyCodeProvider.get() as PreferenceManager
            val deviceType = micKeywordProvider.get() as DeviceType
            // The controller provider is read on each get, not at construction.
            val deviceController = (factoryArgument as Provider<*>).get() as DeviceController
            return StbKeyCodeProvider(preferenceManager, deviceType, deviceController)
        } else {
            // The switch maps are cast but not otherwise used when building the result.
            val provideOptLocalTriggerService = factoryArgument as DeviceTypeSwitchMaps
            val type = keyCodeProvider.get() as DeviceType
            val triggerSoundProvider = micKeywordProvider.get() as TriggerSoundProvider
            // Null whenever DeviceType.hasMic is false for the current type.
            return if (DeviceType.hasMic(type)) triggerSoundProvider else null
        }
    }
}
