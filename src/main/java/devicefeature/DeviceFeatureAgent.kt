/*
 * Provides the DeviceFeature part of the device context and sends DeviceFeature events. applyState
 * answers context requests. Compact requests get a version-only stub. Full requests compare
 * snapshot fields against the delegate and rebuild the DeviceFeatureContext JSON only when a value
 * changed or nothing is cached; otherwise they reuse the cached string. requestContext asks the
 * state handler for the whole context and then sends the event through the companion's
 * sendEventMessage. Get, Set and UnSet directives are queued as TaskRunnable jobs on a
 * single-thread executor.
 */
package devicefeature

import android.content.Context
import com.skt.aidev.nugustb.R
import com.skt.nugu.agent.devicefeature.model.DeviceFeatureContext
import com.skt.nugu.agent.devicefeature.model.epd.DeviceEpdInfo
import com.skt.nugu.agent.devicefeature.model.location.DeviceLocationInfo
import com.skt.nugu.agent.devicefeature.model.name.DeviceNameInfo
import com.skt.nugu.agent.devicefeature.model.ota.DeviceOtaInfo
import com.skt.nugu.agent.devicefeature.model.versions.DeviceVersionInfo
import com.skt.nugu.agent.devicefeature.model.vii.ViiAgentLoginInfo
import com.skt.nugu.agent.devicefeature.model.wakeup.DeviceWakeupInfo
import com.skt.nugu.agent.devicefeature.model.wakeup.DeviceWakeupWord
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import app.alert2.CommonUtils
import app.alert2.fromJsonString
import app.alert2.toJsonString
import app.dispatch2.TaskRunnable
import app.logging.Logger
import app.state.ContextMode
import app.state.ContextPolicy
import app.state.Label
import app.state.StateListener.StateError
import app.state.StateHandler
import app.state.StateListener
import app.state.StateProvider
import speech.trigger.WakeWord
import callback.MessageSendCallback
import app.namespace.NamespaceAndName
import directive.ActionResult
import agent.ActionAgent
import directive.ActionHandler
import org.json.JSONObject
import java.util.concurrent.Executors

class DeviceFeatureAgent(
    // ContextSource's getContext() names the agent's context namespace, so this getter takes
    // another JVM name.
    @get:JvmName("getAndroidContext") val context: Context,
    private val messageSender: MessageSender,
    private val contextManager: StateHandler,
    private val deviceFeatureDelegate: DeviceFeatureDelegate
) : ActionAgent("DeviceFeature") {

    /**
     * With one worker thread, queued directives run one at a time in the order handleDirective
     * received them.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Read once here and never refreshed, unlike the fields applyState re-checks, so a later
     * change in the delegate's list does not reach the context.
     */
    private val supportedLocales = deviceFeatureDelegate.getSupportedLocales()
    /**
     * Device Name Info
     */
    private var deviceName = deviceFeatureDelegate.getDeviceName()
    /**
     * applyState rebuilds this when either the unique id or the name reported by the delegate
     * differs from the snapshot.
     */
    private var deviceNameInfo =
        DeviceNameInfo(deviceName, deviceFeatureDelegate.getDeviceUniqueId())

    /**
     * Device Wakeup Info
     */
    private val triggerWord = context.getString(R.string.trigger_aria)
    /**
     * A fixed list built once from string resources; every wakeup info, including those rebuilt in
     * applyState, shares this same list.
     */
    private val wakeupWords = arrayListOf(
        DeviceWakeupWord(context.getString(R.string.trigger_aria), true),
        DeviceWakeupWord(context.getString(R.string.trigger_rebecca), false),
        DeviceWakeupWord(context.getString(R.string.trigger_cristal), false),
        DeviceWakeupWord(context.getString(R.string.trigger_tinkerbell), true),
    )
    /**
     * Kept as one instance; applyState overwrites its three fields in place when any of them
     * differs from the delegate.
     */
    private val epdInfo = DeviceEpdInfo(
        deviceFeatureDelegate.getEpdTimeout(),
        deviceFeatureDelegate.getEpdSilenceInterval(),
        deviceFeatureDelegate.getEpdMaxSpeechDuration()
    )

    /**
     * applyState replaces this when a newly built DeviceVersionInfo is not equal to it, as judged
     * by that class's equals.
     */
    private var versionInfo = DeviceVersionInfo(
        deviceFeatureDelegate.getAppVersionName(),
        deviceFeatureDelegate.getAppVersionCode()
    )


    /**
     * The first argument is the trigger name for the delegate's current index; applyState rebuilds
     * this whenever that index changes.
     */
    private var wakeupInfo =
        DeviceWakeupInfo(
            WakeWord.getTriggerName(context, deviceFeatureDelegate.getWakeupWordIndex()),
            triggerWord,
            wakeupWords
        )
    private var locationInfo = DeviceLocationInfo.fromJsonString(
        deviceFeatureDelegate.getLocation()
    )
    /**
     * These are snapshots that applyState compares with the delegate to detect changes.
     */
    private var wakeupWordIndex = deviceFeatureDelegate.getWakeupWordIndex()
    /**
     * Starts as null rather than the delegate's value, so the first full applyState re-parses
     * locationInfo whenever the delegate reports a non-null location.
     */
    private var location: String? = null

    /**
     * OTA snapshot; if any of these three differs from the delegate, applyState rebuilds otaInfo.
     */
    private var otaTimestamp = deviceFeatureDelegate.getOtaTimestamp()
    private var otaVersion = deviceFeatureDelegate.getOtaVersion()
    private var otaUpdateAvailable = deviceFeatureDelegate.isOtaUpdateAvailable()

    private var otaInfo = DeviceOtaInfo(otaTimestamp, otaVersion.toString(), otaUpdateAvailable)

    /**
     * The last built context JSON; null means the next full applyState must build it even if no
     * snapshot changed.
     */
    private var cachedContext: String? = null
    /**
     * An empty string means no extra object goes into the context.
     */
    private var extraJson: String = deviceFeatureDelegate.getExtraJson()

    /**
     * Login snapshot; applyState refreshes each of these three on change and builds login info
     * only from a non-empty JSON together with a non-null flag.
     */
    private var loginInfoJson: String? = deviceFeatureDelegate.getLoginInfoJson()
    private var viiLoginFlag: Boolean? = deviceFeatureDelegate.getViiLoginFlag()
    private var viiToken: String? = deviceFeatureDelegate.getViiToken()

    init {
        // Registers this agent with the state handler under namespaceAndName, the same key
        // requestContext passes to buildContext. Because Kotlin initialises in declaration order,
        // this runs before the handlers property below is set.
        contextManager.handleContext(namespaceAndName, this)
    }

    companion object {
        private const val NAMESPACE = "DeviceFeature"
        private const val VERSION = "1.2"

        val GET_NAMESPACE = NamespaceAndName("DeviceFeature", "Get")
        val SET_NAMESPACE = NamespaceAndName("DeviceFeature", "Set")
        val UNSET_NAMESPACE = NamespaceAndName("DeviceFeature", "UnSet")

        /**
         * Builds an event in this namespace and version from the given context JSON and referrer
         * id, then enqueues it on the agent's message sender; sending is asynchronous and the
         * outcome goes to a new MessageSendCallback.
         */
        fun sendEventMessage(
            eventName: String,
            referrerDialogRequestId: String,
            deviceFeatureAgent: DeviceFeatureAgent,
            payload: String?,
            context: String
        ) {
            val builder =
                EventMessageRequest.Builder(
                    context,
                    NAMESPACE,
                    eventName,
                    VERSION
                ).referrerDialogRequestId(referrerDialogRequestId)
            // A null payload skips payload(), so the message carries whatever the builder holds by
            // default.
            val message = (if (payload != null) builder.payload(payload) else builder).build()
            Logger.root.trace("sendMessage, message = $message")
            deviceFeatureAgent.messageSender.newCall(message).enqueue(MessageSendCallback())
        }
    }

    /**
     * All three directive names map to the same ActionResult instance.
     */
    private val handlers: HashMap<NamespaceAndName, ActionResult> = HashMap<NamespaceAndName, ActionResult>().apply {
        val middle = ActionResult()
        put(SET_NAMESPACE, middle)
        put(GET_NAMESPACE, middle)
        put(UNSET_NAMESPACE, middle)
    }


    override fun getConfiguration(): Map<NamespaceAndName, ActionResult> = handlers

    /**
     * Only logs; a job already queued on the executor still runs.
     */
    override fun cancelDirective(info: ActionHandler.DirectiveInfo) {
        Logger.root.debug("[cancelDirective] $info")
    }

    override fun handleDirective(info: ActionHandler.DirectiveInfo) {
        Logger.root.debug("[handleDirective] $info")
        // Returns at once, and the work runs later on the executor thread.
        executor.submit(TaskRunnable(this, info, 5))
    }

    override fun preHandleDirective(info: ActionHandler.DirectiveInfo) {
        Logger.root.debug("[preHandleDirective] $info")
    }

    /**
     * Marks the result completed and then stops tracking the directive by its message id;
     * failDirective does the same with a failure message.
     */
    fun completeDirective(info: ActionHandler.DirectiveInfo) {
        info.result.setCompleted()
        removeDirective(info.directive.messageId)
    }

    fun failDirective(info: ActionHandler.DirectiveInfo, errorMsg: String) {
        info.result.setFailed(errorMsg)
        removeDirective(info.directive.messageId)
    }

    /** Set, UnSet and Get (TaskRunnable kind 5) end their directive through these. */
    fun setHandlingCompleted(info: ActionHandler.DirectiveInfo) = completeDirective(info)

    fun setHandlingFailed(info: ActionHandler.DirectiveInfo, errorMsg: String) = failDirective(info, errorMsg)

    /** Sends the event [eventName] with the current context (see [requestContext]). */
    fun sendEvent(eventName: String, referrerDialogRequestId: String, payload: String?) =
        requestContext(eventName, referrerDialogRequestId, payload)

    /** The settings that Set and UnSet write and that the context and Get read. */
    val settings: DeviceFeatureDelegate get() = deviceFeatureDelegate

    /** The features that Get reports as supported. */
    val featureList: List<String> get() = supportedLocales

    /** The built context JSON; UnSet drops it so that the next context is built anew. */
    var cachedPayload: String?
        get() = cachedContext
        set(value) {
            // Assigning null forces the next full applyState to rebuild the JSON even when no
            // snapshot changed.
            cachedContext = value
        }

    fun requestContext(
        eventName: String,
        referrerDialogRequestId: String,
        payload: String?
    ) {
        // Asks for the full context under this namespace with a 10000 ms timeout; the event is
        // sent from whichever listener method gets called.
        contextManager.buildContext(
            object : StateListener {
                override fun setToken(jsonContext: String) {
                    sendEventMessage(
                        eventName,
                        referrerDialogRequestId,
                        this@DeviceFeatureAgent,
                        payload,
                        jsonContext
                    )
                }

                // On failure the error is logged and the event is still sent, carrying whatever
                // context JSON the handler passes here.
                override fun reportError(error: StateError, jsonContext: String) {
                    Logger.root.warn("[DeviceFeatureAgent onContextFailure] error: $error, context: $jsonContext")
                    sendEventMessage(
                        eventName,
                        referrerDialogRequestId,
                        this@DeviceFeatureAgent,
                        payload,
                        jsonContext
                    )
                }

            }, namespaceAndName, null, 10000L
        )
    }

    /**
     * Answers one context request; both branches end in requestState with the ALWAYS policy and
     * the caller's context type and index.
     */
    override fun applyState(
        contextSetter: StateProvider,
        namespaceAndName: NamespaceAndName,
        contextType: ContextMode,
        stateIndex: Int
    ) {
        val context: Label
        if (contextType === ContextMode.COMPACT) {
            // Compact requests skip every change check and the cache, and get only the version
            // stub.
            context = DeviceFeatureContextState.DEFAULT_CONTEXT
        } else {
            var needsContextRefresh = false

            // Each check below compares a snapshot with the delegate, copies the new value when
            // they differ and sets the flag; the flag only decides whether the JSON is rebuilt.
            if (deviceNameInfo.deviceUniqueId != deviceFeatureDelegate.getDeviceUniqueId()
                || deviceName != deviceFeatureDelegate.getDeviceName()
            ) {
                deviceName = deviceFeatureDelegate.getDeviceName()
                deviceNameInfo =
                    DeviceNameInfo(
                        deviceName,
                        deviceFeatureDelegate.getDeviceUniqueId()
                    )

                needsContextRefresh = true
            }

            if (wakeupWordIndex != deviceFeatureDelegate.getWakeupWordIndex()) {
                wakeupWordIndex = deviceFeatureDelegate.getWakeupWordIndex()
                wakeupInfo =
                    DeviceWakeupInfo(
                        WakeWord.getTriggerName(this.context, wakeupWordIndex),
                        triggerWord,
                        wakeupWords
                    )
                needsContextRefresh = true
            }
            if (location != deviceFeatureDelegate.getLocation()) {
                location = deviceFeatureDelegate.getLocation()
                locationInfo =
                    DeviceLocationInfo.fromJsonString(
                        deviceFeatureDelegate.getLocation()
                    )

                needsContextRefresh = true
            }

            // Built fresh on every full request and compared with the stored one; this local
            // shadows the property, hence this.versionInfo below.
            val versionInfo =
                DeviceVersionInfo(
                    deviceFeatureDelegate.getAppVersionName(),
                    deviceFeatureDelegate.getAppVersionCode()
                )

            if (this.versionInfo != versionInfo) {
                this.versionInfo = versionInfo
                needsContextRefresh = true
            }

            if (this.otaTimestamp != deviceFeatureDelegate.getOtaTimestamp()
                || this.otaVersion != deviceFeatureDelegate.getOtaVersion()
                || this.otaUpdateAvailable != deviceFeatureDelegate.isOtaUpdateAvailable()
            ) {
                // make ota context info
                otaTimestamp = deviceFeatureDelegate.getOtaTimestamp()
                otaVersion = deviceFeatureDelegate.getOtaVersion()
                otaUpdateAvailable = deviceFeatureDelegate.isOtaUpdateAvailable()

                // Reads the delegate again rather than the snapshots just set; both come from the
                // same getters.
                otaInfo = DeviceOtaInfo(
                    deviceFeatureDelegate.getOtaTimestamp(), deviceFeatureDelegate.getOtaVersion().toString(),
                    deviceFeatureDelegate.isOtaUpdateAvailable()
                )
                needsContextRefresh = true
            }

            if (extraJson != deviceFeatureDelegate.getExtraJson()) {
                extraJson = deviceFeatureDelegate.getExtraJson()
                needsContextRefresh = true
            }

            // Mutates the shared epdInfo instance instead of replacing it.
            if (epdInfo.timeoutMilliseconds != deviceFeatureDelegate.getEpdTimeout()
                || epdInfo.maxSpeechDurationMilliseconds != deviceFeatureDelegate.getEpdMaxSpeechDuration()
                || epdInfo.silenceIntervalInMilliseconds != deviceFeatureDelegate.getEpdSilenceInterval()
            ) {
                epdInfo.timeoutMilliseconds = deviceFeatureDelegate.getEpdTimeout()
                epdInfo.maxSpeechDurationMilliseconds = deviceFeatureDelegate.getEpdMaxSpeechDuration()
                epdInfo.silenceIntervalInMilliseconds = deviceFeatureDelegate.getEpdSilenceInterval()
                needsContextRefresh = true
            }

            if (loginInfoJson != deviceFeatureDelegate.getLoginInfoJson()) {
                loginInfoJson = deviceFeatureDelegate.getLoginInfoJson()
                needsContextRefresh = true
            }

            if (viiLoginFlag != deviceFeatureDelegate.getViiLoginFlag()) {
                viiLoginFlag = deviceFeatureDelegate.getViiLoginFlag()
                needsContextRefresh = true
            }

            if (viiToken != deviceFeatureDelegate.getViiToken()) {
                viiToken = deviceFeatureDelegate.getViiToken()
                needsContextRefresh = true
            }

            // A local copy lets the null check smart-cast it for the cached branch.
            val cachedContext = cachedContext
            if (cachedContext == null || needsContextRefresh) {
                // JSONObject throws JSONException when a non-empty extraJson is not valid JSON.
                val extraJsonObject = if (extraJson.isNotEmpty()) {
                    JSONObject(extraJson)
                } else {
                    null
                }
                // Login info exists only when the login JSON is non-null and non-empty and the
                // flag is non-null; the token may be null. The let blocks only rename the values.
                val loginInfo =
                    loginInfoJson.let { loginJson ->
                        viiLoginFlag.let {loginFlag ->
                            if (!loginJson.isNullOrEmpty() && loginFlag != null) {
                                ViiAgentLoginInfo(JSONObject(loginJson), loginFlag, viiToken)
                            } else {
                                null
                            }
                        }
                    }

                val deviceFeature = DeviceFeatureContext(
                    VERSION,
                    supportedLocales,
                    deviceNameInfo,
                    locationInfo,
                    wakeupInfo,
                    epdInfo,
                    this.versionInfo,
                    otaInfo,
                    extraJsonObject,
                    loginInfo
                )
                // Stored so that later full requests with no changes reuse the string without
                // serialising again.
                val contextJson = deviceFeature.toJsonString()
                this.cachedContext = contextJson
                Logger.root.debug("Device Feature [buildContext] context = $contextJson")

                context = DeviceFeatureContextState(contextJson)
            } else {
                Logger.root.debug("Device Feature [buildContext] cache context = $cachedContext")

                context = DeviceFeatureContextState(cachedContext)
            }
        }
        contextSetter.requestState(
            namespaceAndName,
            context,
            ContextPolicy.ALWAYS,
            contextType,
            stateIndex
        )
    }

    /**
     * Wraps an already built JSON string as a Label whose value is that string, unchanged.
     */
    data class DeviceFeatureContextState(
        private val context: String
    ) : Label {
        override fun value(): String {
            return context
        }

        companion object {
            /**
             * With VERSION "1.2" this yields {"version":"1.2"}.
             */
            val DEFAULT_CONTEXT: Label = object : Label {
                override fun value(): String {
                    return "{\"version\":\"" + VERSION + "\"}"
                }
            }
        }
    }
}
