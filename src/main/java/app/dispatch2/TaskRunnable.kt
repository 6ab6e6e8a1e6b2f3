/*
 * Runs one deferred action chosen by an integer code: each TaskRunnable captures a receiver
 * (owner) and an argument (data), and run() casts both to the classes its type code expects before
 * acting. Most codes forward a single call, such as adding or removing a listener. A few carry
 * whole handlers: Bluetooth GATT characteristic linking, device-feature Set/UnSet/Get directives,
 * ExpectSpeech start-up, audio playback completion and display template registration. Two private
 * helpers serve the audio-player display queue and cooperate through each queue item's isReady and
 * updateDirective fields. A code whose owner or data has the wrong runtime class fails with
 * ClassCastException when run() executes, not when the task is created.
 */
package app.dispatch2

import android.app.job.JobParameters
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Message
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.skt.aidev.nugustb.R
import com.skt.nugu.agent.devicefeature.model.effect.DeviceResponseEffectInfo
import com.skt.nugu.agent.devicefeature.model.effect.DeviceResponseFailEffectInfo
import com.skt.nugu.agent.devicefeature.model.effect.DeviceWakeupEffectInfo
import com.skt.nugu.agent.devicefeature.model.hotspot.DeviceHotspotInfo
import com.skt.nugu.agent.devicefeature.model.location.DeviceLocationInfo
import com.skt.nugu.agent.devicefeature.model.ota.DeviceOtaInfo
import com.skt.nugu.agent.devicefeature.model.payload.DeviceFeatureGetDirectivePayload
import com.skt.nugu.agent.devicefeature.model.payload.DeviceFeatureGetSuccessEventPayload
import com.skt.nugu.agent.devicefeature.model.payload.DeviceFeatureSetDirectivePayload
import com.skt.nugu.agent.devicefeature.model.theme.DeviceUserThemeInfo
import com.skt.nugu.agent.devicefeature.model.versions.DeviceVersionInfo
import com.skt.nugu.agent.devicefeature.model.vii.ViiAgentLoginInfo
import com.skt.nugu.agent.devicefeature.model.wakeup.DeviceWakeupInfo
import com.skt.nugu.agent.devicefeature.model.wifi.DeviceWifiInfo
import com.skt.nugu.sdk.core.interfaces.message.Directive
import devicefeature.DeviceFeatureAgent
import display.update.AudioPlayerTemplateHandler
import display.update.DisplayRouter
import display.update.DisplayTemplateAgent
import directive.ActionHandler
import app.agent.AsrAgent
import app.agent.DefaultTtsAgent
import app.agent.ExpectSpeechRequestListener
import app.agent.ExpectSpeechResultListener
import app.audio.Player2
import app.dispatch2.TransactionOwner
import app.alert2.CommonUtils
import app.asrcontract.AsrInterface
import app.audio3.StreamListener
import app.auth.ServiceEventListener
import app.detector.DetectorStateObserver
import app.form.LayoutSource
import gatt.voice.VoiceGattHandler
import app.keyword.Logger
import app.keyword.TycheKeywordDetector
import app.util4.LoggerProxy
import app.logging.DebugLog
import app.net.SourceId
import app.observable2.Event2
import app.playercontract.PlayerInterface
import app.session.CallSession
import app.speech.SpeechRecognizer
import speech.trigger.WakeWord
import app.tts.SpeechSynthesizer
import feature.DeviceFeatureKey
import app.wakeup2.WakeupHolder
import java.util.UUID
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the receiver, argument and dispatch code, all fixed at construction; nothing here checks
 * that type agrees with the runtime classes of owner and data before run() casts them.
 */
class TaskRunnable(
    @JvmField val owner: Any,
    @JvmField val data: Any,
    @JvmField val type: Int,
) : Runnable {

    /**
     * Completes a queued audio-player display directive when the executor reaches it. The
     * directive is acted on only if it is still the handler's pendingItem, compared by messageId;
     * otherwise it is treated as cancelled and only logged. A matching item is marked ready, then
     * rendered if it carries renderInfo, updated if updateMatchingDisplays already attached an
     * updateDirective, or left waiting so that a later update applies to it.
     */
    private fun runDisplayExecutor() {
        val self = owner as AudioPlayerTemplateHandler
        val info = data as ActionHandler.DirectiveInfo
        val item = self.pendingItem
        // A null pendingItem or a different messageId means this directive is no longer the
        // pending one, so nothing is rendered or updated.
        if (item != null && info.directive.messageId == item.directive.messageId) {
            // Clearing pendingItem before rendering means a second run for the same directive
            // finds no match and takes the skip branch.
            self.pendingItem = null
            // Once isReady is set, updateMatchingDisplays calls update() on this item directly
            // instead of only storing the update directive on it.
            item.isReady = true
            // renderInfo takes priority: an item that has both renderInfo and an updateDirective
            // is rendered, not updated, on this pass.
            if (item.renderInfo != null) {
                val msg = "[handleDirective] executor - render: $info"
                try {
                    LoggerProxy.logger?.debug("AudioPlayerTemplateHandler", msg, null)
                } catch (cause: Throwable) {
                    cause.printStackTrace()
                    throw cause
                }
                self.render(item)
            } else if (item.updateDirective != null) {
                val msg = "[handleDirective] executor - update: $info"
                try {
                    LoggerProxy.logger?.debug("AudioPlayerTemplateHandler", msg, null)
                } catch (cause: Throwable) {
                    cause.printStackTrace()
                    throw cause
                }
                self.update(item)
            } else {
                val msg = "[handleDirective] executor - wait: $info"
                try {
                    LoggerProxy.logger?.debug("AudioPlayerTemplateHandler", msg, null)
                } catch (cause: Throwable) {
                    cause.printStackTrace()
                    throw cause
                }
            }
        } else {
            try {
                LoggerProxy.logger?.debug("AudioPlayerTemplateHandler", "[handleDirective] executor - skip, maybe canceled display info", null)
            } catch (cause: Throwable) {
                cause.printStackTrace()
                throw cause
            }
        }
    }

    /**
     * Applies an update directive to every queued display item of the same dialog. Items are
     * matched by dialogRequestId, and each one receives the directive as its updateDirective. Only
     * items already marked ready by runDisplayExecutor are updated at once; the others keep the
     * directive and take the update branch when the executor reaches them.
     */
    private fun updateMatchingDisplays() {
        val self = owner as AudioPlayerTemplateHandler
        val directive = data as Directive
        try {
            LoggerProxy.logger?.debug("AudioPlayerTemplateHandler", "[shouldBeUpdate]", null)
        } catch (cause: Throwable) {
            cause.printStackTrace()
            throw cause
        }
        val displays = self.items
        // Matches are first copied into a separate insertion-ordered map, so the scan of
        // self.items finishes before any update() call runs, and updates follow the order in which
        // the items were found.
        val items = LinkedHashMap<String, AudioPlayerTemplateHandler.QueueItem>()
        for (pair in displays) {
            val (messageId, item) = pair
            // Example: with queued items A and B of dialog request d1 and C of d2, an update
            // directive for d1 selects A and B only; C is untouched.
            if (item.directive.dialogRequestId == directive.dialogRequestId) {
                items[messageId] = pair.value
            }
        }
        for ((_, item) in items) {
            // Assigned even to items that are not ready, replacing any earlier update directive,
            // so each item keeps only the latest one.
            item.updateDirective = directive
            if (item.isReady) {
                self.update(item)
            }
        }
    }

    /**
     * Dispatches on type. Every branch casts owner and data to its own expected classes, and codes
     * 0 to 2 end with a single forwarded call.
     */
    override fun run() {
        when (type) {
            // Reports the string in data to the call's listener, with an empty list as the second
            // argument.
            0 -> return (owner as CallType).listener.onResult(data as String, ArrayList(0))
            // Passing false tells the job scheduler not to reschedule the finished job.
            1 -> return (owner as JobInfoSchedulerService).jobFinished(data as JobParameters, false)
            2 -> return (owner as VideoRendererEventListener.EventDispatcher).disabled(data as DecoderCounters)
            3 -> {
                val _this = owner as CallSession
                val param = data as Event2
                // The check and the insert happen under the session's lock. While resolvedValues
                // is still null, the provider is queued in pendingProviders; once resolvedValues
                // exists, the provider is evaluated at once with get() and its result is appended.
                synchronized(_this) {
                    if (_this.resolvedValues == null) {
                        _this.pendingProviders += param
                    } else {
                        _this.resolvedValues.add(param.get())
                    }
                }
            }

            4 -> {
                // Links the services discovered on a GATT connection to the characteristic
                // definitions in the handler's repository. Each matching characteristic is bound.
                // Those without notify or indicate become the write characteristic, and the rest
                // get notifications enabled and their descriptor written. All GATT calls are
                // posted as messages to param.handler, so they run on that handler's thread in the
                // order they were posted.
                val _this = owner as BluetoothGatt
                val param = data as VoiceGattHandler
                val services = _this.services
                // When services is null, nothing is linked and no write characteristic is
                // published.
                if (services != null) {
                    for (service in services) {
                        val serviceUuid = service.uuid.toString()
                        val serviceId = serviceUuid
                        // A service the repository does not know, or knows with no
                        // characteristics, is skipped without posting any message for it.
                        if (!param.repository.hasService(serviceId)) {
                            DebugLog.verbose("Not Found Service for $serviceId")
                            continue
                        }
                        val rfList = param.repository.characteristicsOf(serviceId)
                        if (rfList.isEmpty()) {
                            DebugLog.verbose("Characteristics of service are empty for $serviceId")
                            continue
                        }
                        DebugLog.info("Found ${rfList.size} characteristics of service($serviceId) ")

                        // the last characteristic without notify or indicate is used for writing
                        var writeCharacteristic: BluetoothGattCharacteristic? = null
                        val chars = service.characteristics
                        if (chars != null) {
                            for (char in chars) {
                                val charId = char.uuid.toString()
                                DebugLog.verbose("characteristicUuid: $charId")
                                // UUIDs are compared ignoring case; a characteristic with no
                                // matching definition is neither bound nor considered for writing.
                                val rf = rfList.firstOrNull { it.uuid().equals(charId, true) } ?: continue

                                DebugLog.info("Linked ${char.uuid} to ${rf.name()}")
                                // Binding happens before the property check, so write-only and
                                // notifying characteristics alike are attached to their
                                // definitions.
                                rf.bind(char)

                                val property = char.properties
                                // Example: properties 0x10 (PROPERTY_NOTIFY) gives notify true and
                                // indicate false; properties 0x08 (PROPERTY_WRITE) gives both
                                // false and makes the characteristic a write candidate.
                                val notify = (property and BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0
                                val indicate = (property and BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0
                                DebugLog.debug("properties: $property, isIndicate? $indicate, isNotify? $notify")

                                if (!notify && !indicate) {
                                    DebugLog.verbose("Set writeCharacteristic $char")
                                    writeCharacteristic = char
                                    continue
                                }

                                // A characteristic that offers both notify and indicate is given
                                // the notification value, because notify is checked first.
                                val enableValue = if (notify) {
                                    DebugLog.debug("${char.uuid} is PROPERTY_NOTIFY")
                                    BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                } else {
                                    DebugLog.debug("${char.uuid} is PROPERTY_INDICATE")
                                    BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                                }

                                if (notify || indicate) {
                                    // Enabling the local notification flag is posted before the
                                    // descriptor write below, so on the handler thread the flag is
                                    // set first.
                                    param.handler.sendMessage(Message.obtain(param.handler) {
                                        _this.setCharacteristicNotification(char, true)
                                    })
                                }
                                // The descriptor is looked up by a fixed UUID. When it is absent,
                                // only a warning is logged and no descriptor write is posted,
                                // although the local notification flag above was still enabled.
                                char.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")).also { d ->
                                    if (d == null) {
                                        val descriptors = char.descriptors
                                        DebugLog.warn("No Descriptor found ${descriptors.firstOrNull()}")
                                    } else {
                                        DebugLog.info("Found Descriptor ${d.uuid}")
                                        param.handler.sendMessage(Message.obtain(param.handler) {
                                            // The descriptor value is set inside the posted
                                            // callback, right before writeDescriptor, so both
                                            // happen together on the handler thread.
                                            d.value = enableValue
                                            _this.writeDescriptor(d)
                                        })
                                    }
                                }
                            }
                        }
                        // Posted once per linked service, after that service's characteristic
                        // messages, so the shared static writeCharacteristic is published only
                        // after its notification setup. A later linked service posts its own
                        // value, including null when it has no write candidate, and replaces the
                        // earlier one.
                        param.handler.sendMessage(
                            Message.obtain(param.handler) {
                                VoiceGattHandler.writeCharacteristic = writeCharacteristic
                            }
                        )
                    }
                }
            }

            5 -> {
                // Handles device-feature directives by name. Set stores the fields present in the
                // payload into settings, UnSet resets the named features, and Get reports the
                // requested features. Any other directive name does nothing in this branch.
                val _this = owner as DeviceFeatureAgent
                val param = data as ActionHandler.DirectiveInfo
                when (param.directive.name) {
                    "Set" -> {
                        val payLoad = param.directive.payload

                        DebugLog.debug("[executeSetAction] payload: $payLoad")
                        // Parsing may yield null; runExecuteSetAction turns that case into a
                        // failure rather than handling it here.
                        val payloadObj = CommonUtils.fromJson(
                            DeviceFeatureSetDirectivePayload.Companion,
                            payLoad
                        )

                        // The reference header is computed once and shared by the success and
                        // failure events.
                        val reference = LayoutSource.referenceHeader(param.directive.header)

                        // A wakeup name is accepted only when it equals one of the two trigger
                        // strings from resources; null never matches.
                        fun CharSequence?.isValidWakeup() = this == _this.context.getString(R.string.trigger_aria) || this == _this.context.getString(R.string.trigger_tinkerbell)

                        // Applies the payload fields in a fixed order and returns a pair of
                        // success flag and error message. A failure returns early, but fields
                        // applied before it, such as location, stay written to settings;
                        // notifyChanged is called only on success.
                        fun runExecuteSetAction(): Pair<Boolean, String> = run {
                            if (payloadObj == null) {
                                return@run Pair(false, "[executeSetAction] payload is null")
                            }

                            // Location is stored as its JSON serialization.
                            payloadObj.location?.let {
                                _this.settings.setLocation(CommonUtils.toJson(it))
                            }

                            payloadObj.wakeup?.let {
                                val name = it.wakeupName
                                if (!name.isValidWakeup()) {
                                    return@run Pair(false, "[executeSetAction] set wakeupName failed")
                                }

                                // Maps the validated name to its wake word id, with ARIA as the id
                                // used when no name matches.
                                _this.settings.setWakeupId(
                                    when (payloadObj.wakeup?.wakeupName) {
                                        _this.context.getString(R.string.trigger_aria) -> {
                                            WakeWord.ARIA.id
                                        }
                                        _this.context.getString(R.string.trigger_tinkerbell) -> {
                                            WakeWord.TINKERBELL.id
                                        }
                                        else -> {
                                            WakeWord.ARIA.id
                                        }
                                    }
                                )

                                // Reads the stored id back and converts it to a name, so the step
                                // fails unless the stored id converts back to exactly the
                                // requested name.
                                val setWakeupName = WakeWord.nameOf(
                                    _this.context,
                                    _this.settings.wakeupId()
                                )
                                if (setWakeupName != payloadObj.wakeup?.wakeupName) {
                                    return@run Pair(false, "[executeSetAction] set wakeupName failed")
                                }

                                // pcmUpload is applied only after the wake word has been accepted
                                // and stored.
                                it.pcmUpload?.also { s ->
                                    _this.settings.setPcmUpload(s)
                                }
                            }

                            payloadObj.wakeupEffect?.let {
                                _this.settings.setWakeupBeep(it.wakeupBeep)
                            }

                            payloadObj.responseEffect?.let {
                                _this.settings.setResponseSuccessBeep(it.responseSuccessBeep)
                            }

                            payloadObj.responseFailEffect?.let {
                                _this.settings.setResponseFailBeep(it.responseFailBeep)
                            }

                            payloadObj.ota?.let {
                                // Each OTA field is optional; period is converted to Long and
                                // batteryLevel to Int before storage.
                                it.period?.let { p -> _this.settings.setOtaPeriod(p.toLong()) }
                                it.batteryLevel?.let { b -> _this.settings.setOtaBatteryLevel(b.toInt()) }
                                it.guideTts?.let { tts -> _this.settings.setOtaGuideTts(tts) }
                            }

                            payloadObj.wifi?.let {

                            }

                            payloadObj.userTheme?.let {
                                _this.settings.setUserTheme(it)
                            }

                            // SSID and password are both written whenever the hotspot object is
                            // present.
                            payloadObj.hotspot?.let {
                                _this.settings.setHotspotSsid(it.ssid)
                                _this.settings.setHotspotPassword(it.password)
                            }

                            payloadObj.epd?.let {
                                DebugLog.info(
                                    "Set Epd DeviceFeature, timeoutMilliseconds = ${it.timeoutMilliseconds}, silenceIntervalInMilliseconds = ${it.silenceIntervalInMilliseconds}, maxSpeedDurationMilliseconds = ${it.maxSpeechDurationMilliseconds}"
                                )
                                // Each EPD value is optional and is stored as a Long number of
                                // milliseconds.
                                it.timeoutMilliseconds?.let { t ->
                                    _this.settings.setEpdTimeout(t.toLong())
                                }
                                it.silenceIntervalInMilliseconds?.let { s ->
                                    _this.settings.setEpdSilenceInterval(s.toLong())
                                }
                                it.maxSpeechDurationMilliseconds?.let { m ->
                                    _this.settings.setEpdMaxSpeechDuration(m.toLong())
                                }
                            }

                            payloadObj.dedicatedService?.let {
                                DebugLog.info("Set DedicatedService DeviceFeature, value = $it")
                                // Stored in its toString form.
                                _this.settings.setDedicatedService(it.toString())
                            }

                            payloadObj.viiAgentAuthInfo?.let {
                                // Stored as the JSON text of the auth info object.
                                _this.settings.setViiAgentAuthInfo(it.toJsonObject().toString())
                            }

                            payloadObj.viiAgentLoginInfo?.let {
                                _this.settings.setViiAgentLoginCommand(it.command)
                            }

                            // Reaching this point means every field that was present was accepted.
                            Pair(true, "")
                        }

                        val result = runExecuteSetAction()
                        // On success the whole parsed payload is serialized back into the
                        // SetSucceeded event. On failure the SetFailed event carries no payload,
                        // and the error message goes to setHandlingFailed.
                        if (result.first) {
                            // The settings change notification is issued before the SetSucceeded
                            // event is sent.
                            _this.settings.notifyChanged()
                            _this.sendEvent(
                                "SetSucceeded",
                                reference,
                                CommonUtils.toJson(payloadObj)
                            )

                            _this.setHandlingCompleted(param)
                        } else {
                            DebugLog.error("[executeSetAction] invalid payload: ${param.directive.payload}, errorMsg = ${result.second}")
                            _this.sendEvent("SetFailed", reference, null)
                            _this.setHandlingFailed(param, "[executeSetAction] invalid payload: ${param.directive.payload}, errorMsg = ${result.second}")
                        }
                    }
                    "UnSet" -> _this.run {
                        runCatching {
                            val payload = param.directive.payload

                            val request = runCatching {
                                // The payload must be a JSON array of strings, such as
                                // ["LOCATION","OTA"]; any parsing error yields null instead of an
                                // exception.
                                val jArray = JSONArray(payload)
                                CommonUtils.mapJsonArray(jArray) { array, index -> array.getString(index) }
                            }.getOrNull()

                            // An unparsable payload fails the directive and returns from run()
                            // directly, so no UnSet event and no setHandlingCompleted follow.
                            if (request == null) {
                                DebugLog.error("[executeUnSetAction] invalid payload: ${param.directive.payload}")
                                setHandlingFailed(param, "[executeUnSetAction] invalid payload: ${param.directive.payload}")
                                return
                            }
                            DebugLog.debug("[executeUnSetAction] $request")
                            // If unsetFeature throws for one name, the loop stops with the earlier
                            // names already unset, and the exception is handled by onFailure.
                            request.forEach { featureName ->
                                settings.unsetFeature(featureName)
                            }
                            request
                        }.onSuccess {
                            // cachedPayload is cleared only when every requested name was unset
                            // without an exception.
                            this.cachedPayload = null

                            this.settings.notifyChanged()

                            val msg = LayoutSource.referenceHeader(param.directive.header)
                            // The success event echoes the requested names back as a JSON array,
                            // in request order.
                            val payloadObj = JSONArray()
                            it.forEach { featureName ->
                                payloadObj.put(featureName)
                            }

                            this.sendEvent(
                                "UnSetSucceeded",
                                msg,
                                payloadObj.toString()
                            )
                        }.onFailure {
                            // A failure sends UnSetFailed but still reaches setHandlingCompleted
                            // below, unlike the invalid-payload path.
                            DebugLog.error("[executeUnSetAction] fail by $it")
                            this.sendEvent(
                                "UnSetFailed",
                                LayoutSource.referenceHeader(param.directive.header),
                                null
                            )
                        }
                        setHandlingCompleted(param)
                    }
                    "Get" -> {
                        DebugLog.debug("[executeGetAction] $param")
                        // Stays null unless the payload parses; the null check after the chain
                        // turns that case into a handling failure.
                        var getPayload: DeviceFeatureGetSuccessEventPayload? = null
                        val payLoad = param.directive.payload
                        runCatching {
                            // Expects an object with a requestFeatures string array, such as
                            // {"requestFeatures":["WIFI","VERSIONS"]}; a missing key or a
                            // non-object payload makes runCatching return null.
                            val jsonObject = JSONObject(payLoad)
                            val jsonArray = jsonObject.getJSONArray("requestFeatures")

                            val requestFeatures: MutableList<String> = MutableList(jsonArray.length()) { i ->
                                jsonArray.getString(i)
                            }
                            DeviceFeatureGetDirectivePayload(requestFeatures)
                        }.getOrNull()
                            ?.let { payload ->
                                val eventPayload = DeviceFeatureGetSuccessEventPayload(_this.featureList)

                                // set payload
                                eventPayload.run {
                                    // A duplicated name just rebuilds the same field.
                                    payload.requestFeatures.forEach { feature ->
                                        when (feature) {
                                            DeviceFeatureKey.LOCATION.name -> {
                                                location = CommonUtils.fromJson(DeviceLocationInfo.Companion, _this.settings.location)
                                            }
                                            DeviceFeatureKey.WAKEUP.name -> {
                                                val wakeupName = WakeWord.nameOf(
                                                    _this.context,
                                                    _this.settings.wakeupId()
                                                )
                                                wakeup = DeviceWakeupInfo(wakeupName)
                                            }
                                            DeviceFeatureKey.WAKEUP_EFFECT.name -> {
                                                wakeupEffect = DeviceWakeupEffectInfo(_this.settings.isWakeupBeepEnabled())
                                            }
                                            DeviceFeatureKey.RESPONSE_EFFECT.name -> {
                                                responseEffect = DeviceResponseEffectInfo(_this.settings.isResponseSuccessBeepEnabled())
                                            }
                                            DeviceFeatureKey.RESPONSE_FAIL_EFFECT.name -> {
                                                responseFailEffect = DeviceResponseFailEffectInfo(_this.settings.isResponseFailBeepEnabled())
                                            }
                                            DeviceFeatureKey.OTA.name -> {
                                                ota = DeviceOtaInfo(
                                                    _this.settings.otaPeriod(),
                                                    _this.settings.otaBatteryLevel().toString(),
                                                    _this.settings.otaGuideTts()
                                                )
                                            }
                                            DeviceFeatureKey.WIFI.name -> {
                                                // Any exception while reading Wi-Fi information
                                                // yields an empty SSID instead of failing the
                                                // directive.
                                                val ssid = runCatching {
                                                    val wifiManager =
                                                        _this.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                                                    // The quotes WifiManager puts around a UTF-8 SSID
                                                    // are stripped, so a quoted HomeNet becomes HomeNet;
                                                    // an unquoted value passes through unchanged, and a
                                                    // missing connection info gives an empty string.
                                                    if (wifiManager != null) {
                                                        (wifiManager.connectionInfo?.ssid ?: "").replace(
                                                            Regex("^\"(.*)\"$"),
                                                            "$1"
                                                        )
                                                    } else {
                                                        ""
                                                    }
                                                }.getOrDefault("")
                                                wifi = DeviceWifiInfo(ssid)
                                            }
                                            DeviceFeatureKey.HOTSPOT.name -> {
                                                val ssid = _this.settings.hotspotSsid()
                                                // Hotspot info is reported only when both SSID and
                                                // password are stored; otherwise the field stays
                                                // unset.
                                                ssid?.let {
                                                    val password = _this.settings.hotspotPassword()
                                                    password?.let {
                                                        hotspot = DeviceHotspotInfo(
                                                            ssid,
                                                            password
                                                        )
                                                    }
                                                }
                                            }
                                            DeviceFeatureKey.USER_THEME.name -> {
                                                userTheme = CommonUtils.userThemeFromJson(
                                                    DeviceUserThemeInfo.Companion,
                                                    _this.settings.userTheme()
                                                )
                                            }
                                            DeviceFeatureKey.VERSIONS.name -> {
                                                versions = DeviceVersionInfo(
                                                    _this.settings.sdkVersion(),
                                                    _this.settings.driverVersion()
                                                )
                                            }
                                            DeviceFeatureKey.VII_AGENT_LOGIN.name -> {
                                                // A stored auth info string is parsed to JSONObject
                                                // here, outside the runCatching above, so an
                                                // unparsable stored value throws out of run().
                                                val authInfo = _this.settings.viiAgentAuthInfo()
                                                viiAgentLoginInfo = ViiAgentLoginInfo(
                                                    authInfo?.run { JSONObject(this) },
                                                    _this.settings.didCustomerInfo(),
                                                    _this.settings.ucxId()
                                                )
                                            }
                                        }
                                    }
                                }
                                getPayload = eventPayload
                            }

                        val resultPayload = getPayload
                        // Only a parse failure leads here; a valid request with unknown names
                        // still succeeds.
                        if (resultPayload == null) {
                            _this.setHandlingFailed(param, "[executeGetAction] invalid payload: ${param.directive.payload}")
                            return
                        }

                        DebugLog.debug("[DeviceFeatureAgent getPayLoad] payLoad = ${CommonUtils.toJson(resultPayload)}")

                        _this.sendEvent(
                            "GetSucceeded",
                            LayoutSource.referenceHeader(param.directive.header),
                            CommonUtils.toJson(resultPayload)
                        )

                        _this.setHandlingCompleted(param)
                    }
                }
            }

            6 -> {
                val _this = owner as WakeupHolder
                val param = data as StreamListener
                // Registers the stream listener with the wakeup holder.
                _this.listeners += param
            }

            7 -> {
                val _this = owner as SpeechRecognizer
                val param = data as Function1<Any?, Unit>
                // Hands the callback unchanged to the recognizer's dispatchNotify.
                _this.dispatchNotify(param)
            }

            8 -> {
                val _this = owner as DetectorStateObserver
                val param = data as TycheKeywordDetector
                Logger.debug("TycheKeywordDetector", "[addDetectorStateObserver] $_this")
                // Adds this observer to the detector's observer collection.
                param.observers.add(_this)
            }

            9 -> {
                // Delegates to the detector's task helper with the captured reference holder.
                TycheKeywordDetector.Tasks.execute(owner as TycheKeywordDetector, data as Ref.ObjectRef<*>)
            }

            10 -> {
                // Starts recognition for an ExpectSpeech directive after four checks, in order:
                // the payload parses, the directive is the agent's current expectSpeech, the agent
                // is IDLE or BUSY, and an audio stream is acquired. The first two checks fail
                // through setHandlingFailed; the last two go through setHandlingExpectSpeechFailed
                // with the current expectSpeech.
                val _this = owner as AsrAgent
                val param = data as ActionHandler.DirectiveInfo
                if (_this.parseExpectSpeechPayload(param.directive) == null) {
                    _this.setHandlingFailed(param, "[executeHandleExpectSpeechDirective] invalid payload")
                    return
                }

                val expectingSpeech = _this.expectSpeech
                // Only the directive recorded as the current expectSpeech, matched by messageId,
                // may start listening.
                if (param.directive.messageId != expectingSpeech?.directive?.header?.messageId) {
                    _this.setHandlingFailed(
                        param,
                        "[executeHandleExpectSpeechDirective] not match with current expectSpeechDirective (${param.directive.messageId} / ${expectingSpeech?.directive?.header?.messageId})"
                    )
                    return
                }

                if (!_this.isIdleOrBusy()) {
                    try {
                        LoggerProxy.logger?.warn("DefaultASRAgent", "[executeHandleExpectSpeechDirective] ExpectSpeech only allowed in IDLE or BUSY state.", null)
                    } catch (cause: Throwable) {
                        cause.printStackTrace()
                        throw cause
                    }
                    _this.setHandlingExpectSpeechFailed(
                        expectingSpeech,
                        param,
                        "[executeHandleExpectSpeechDirective] ExpectSpeech only allowed in IDLE or BUSY state."
                    )
                    return
                }

                // currentAudioProvider is assigned before the stream is acquired, so it is already
                // set when acquisition returns null.
                _this.currentAudioProvider = _this.audioProvider
                val ais = _this.audioProvider.acquireAudioInputStream(_this)
                val format = _this.audioProvider.getFormat()

                if (ais == null) {
                    _this.setHandlingExpectSpeechFailed(expectingSpeech, param, "[executeHandleExpectSpeechDirective] audioInputStream is null")
                    return
                }

                // The state changes to ExpectingSpeech before startRecognition is called.
                _this.setState(AsrInterface.State.ExpectingSpeech)
                // Both the request listener and the result listener receive param, which ties the
                // recognition outcome to this directive.
                _this.startRecognition(
                    ais,
                    format,
                    null,
                    expectingSpeech,
                    null,
                    ExpectSpeechRequestListener(_this, expectingSpeech, param),
                    AsrInterface.InitiatorType.EXPECT_SPEECH,
                    false,
                    ExpectSpeechResultListener(_this, param)
                )
            }

            11 -> {
                val _this = owner as Player2
                val param = data as PlayerInterface.Listener
                // Unregisters the listener from the player.
                _this.listeners.remove(param)
            }

            12 -> {
                val _this = owner as Player2
                val param = data as SourceId
                // A deferred current item is handed to handleDeferredPlaybackFinished and skips
                // every check below, including the source id match.
                val item = _this.currentItem
                if (item != null && item.deferred) {
                    _this.handleDeferredPlaybackFinished(param)
                    return
                }

                val message = "[executeOnPlaybackFinished] id: $param , currentActivity: ${_this.currentActivity.name}"
                try {
                    LoggerProxy.logger?.debug("AudioPlayerAgent", message, null)
                } catch (cause: Throwable) {
                    cause.printStackTrace()
                    throw cause
                }

                // A finish notice for any source other than the current one is logged and ignored.
                if (param.id != _this.currentSourceId.id) {
                    val failure = "[executeOnPlaybackFinished] failed: invalidSourceId / $param, ${_this.currentSourceId}"
                    try {
                        LoggerProxy.logger?.error("AudioPlayerAgent", failure, null)
                    } catch (cause: Throwable) {
                        cause.printStackTrace()
                        throw cause
                    }
                    return
                }

                // pendingPlayback is cleared before the state check, so a matching finish clears
                // it even when the player is not PLAYING.
                _this.pendingPlayback = null
                // Only a PLAYING player emits PlaybackFinished; in any other state the finish is
                // absorbed without events.
                if (_this.currentActivity != PlayerInterface.State.PLAYING) {
                    return
                }

                // The order is: PlaybackFinished event, progress timer stop, onPlaybackFinished
                // for each listener, FINISHED state notification, then deactivation. Playback
                // listeners are skipped when currentContext() returns null, but the state change
                // is still notified with that null context.
                _this.sendPlaybackEvent("PlaybackFinished", notifyListener = true)
                _this.progressTimer.stop()
                val state = _this.currentContext()
                state?.let {
                    for (listener in _this.playbackListeners) {
                        listener.onPlaybackFinished(it)
                    }
                }
                _this.notifyStateChanged(PlayerInterface.State.FINISHED, state)
                _this.setActive(false)
            }

            13 -> {
                val _this = owner as TransactionOwner
                val param = data as ServiceEventListener
                // Unregisters the service event listener.
                _this.listeners.remove(param)
            }

            14 -> {
                val _this = owner as DefaultTtsAgent
                val param = data as SpeechSynthesizer.Listener
                // Unregisters the synthesizer listener from the TTS agent.
                _this.listeners.remove(param)
            }

            15 -> {
                val _this = owner as DefaultTtsAgent
                val param = data as DefaultTtsAgent.SpeakInfo
                // Starts playback of the given speak info.
                _this.executePlay(param)
            }

            16 -> {
                // this task has no receiver and always fails
                owner as Nothing?
                throw NullPointerException()
            }

            17 -> {
                // this task has no receiver and always fails
                data as Nothing?
                throw NullPointerException()
            }

            18 -> {
                runDisplayExecutor()
            }

            19 -> {
                updateMatchingDisplays()
            }

            20 -> {
                // Registers a template for a display request. The template held for the same
                // messageId is cleared first, and then the new entry is stored under its
                // templateId in both activeTemplates and templates. Finally the synchronizer is
                // prepared for the entry and then for its sync object.
                val _this = owner as DisplayTemplateAgent
                val param = data as DisplayRouter.Request
                _this.clearTemplate(param.info.directive.messageId)
                val entry = display.update.DisplayTemplateEntry(param.info, param.controller)
                _this.activeTemplates[entry.templateId()] = entry
                _this.templates[entry.templateId()] = entry
                val synchronizer = _this.synchronizer
                synchronizer.prepare(entry)
                synchronizer.prepare(entry.syncObject)
            }

            21 -> {
                val _this = owner as DisplayTemplateAgent
                val param = data as DisplayTemplateAgent.DisplayTemplateEntry
                // Releases the entry's template by its templateId, passing true through to
                // releaseTemplate.
                _this.releaseTemplate(param.templateId(), true)
            }

            else -> {
                // this task has no receiver and always fails
                owner as Nothing?
                throw NullPointerException()
            }
        }
    }
}
