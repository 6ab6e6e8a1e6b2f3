package com.skt.aidev.nugustb.receiver

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import call.CallState
import call.SdkSettingsRepository
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.nugu.devicecommon.config.NuguReleaseManager
import common.DebugConfig
import app.logging3.DebugFlags
import dagger.Lazy
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject
import org.json.JSONObject
import app.ota.OtaUpdateListener
import timber.log.Timber

class NuguGlobalReceiver : DaggerBroadcastReceiver() {

    /**
     * dagger.Lazy defers building the call-settings repository until get() is called, which
     * happens only for an idle request on a device that uses calls.
     */
    @Inject
    lateinit var nuguCallManager: Lazy<SdkSettingsRepository>

    @Inject
    lateinit var deviceType: DeviceType

    @Inject
    lateinit var nuguOTAManager: OtaUpdateListener

    override fun onReceive(context: Context, intent: Intent) {
        // Must come first: DaggerBroadcastReceiver injects the lateinit fields here, and reading
        // them earlier would throw UninitializedPropertyAccessException.
        super.onReceive(context, intent)
        val action = intent.action
        // A null or empty action ends handling with only a log line.
        if (action.isNullOrEmpty()) {
            Timber.Forest.d("[onReceive] ============= intent action is null =============")
            return
        } else {
            if (DebugConfig.DEBUG) {
                Log.d("NuguGlobalReceiver", "[onReceive] action = ${intent.action}")
            }
        }
        when (intent.action) {
            "DEEPLINK_BROADCAST_FROM_BTV" -> {
                val jsonParam = intent.getStringExtra("param")
                try {
                    // A missing "param" extra or malformed JSON throws inside this try and is only
                    // logged in debug builds; any command other than "setting" returns without
                    // effect.
                    val json = JSONObject(jsonParam)
                    val command = json.getString("command")
                    when (command) {
                        "setting" -> {
                            // getJSONObject throws JSONException when "value" is absent, so that
                            // case ends in the catch below rather than at the elvis return.
                            val payload = json.getJSONObject("value") ?: return
                            handleChangeServer(context, payload)
                        }
                        else -> return
                    }
                } catch (t: Throwable) {
                    if (DebugConfig.DEBUG) {
                        Log.d("NuguGlobalReceiver", "NuguSetting param Exception ${t.message}")
                    }
                }
                return
            }
            // NUGUUPDATER
            "nugu.intent.action.startservice.ACTION_NUGU_SERVICE_UPDATE_START",
            "nugu.intent.action.startservice.ACTION_NUGU_SERVICE_UPDATED" ->
            {
                // Both update actions hand the whole intent to the OTA listener unchanged.
                nuguOTAManager.onUpdateIntent(intent)
            }
            "nugu.intent.action.nuguupdater.ACTION_NUGU_IDLE_REQUEST" -> {
                // Devices without Nugu call always answer idle; otherwise idle_result is true only
                // when the current call state is IDLE, e.g. an active call yields false.
                val nugusdkCallState = if (DeviceType.useNuguCall(deviceType)) {
                    nuguCallManager.get().currentCallState()
                } else {
                    CallState.IDLE
                }
                Timber.Forest.i("Idle Request nuguCallState = $nugusdkCallState")
                // The reply action and its boolean idle_result extra are set inside apply, so the
                // intent is complete before also sends it.
                Intent("nugu.intent.action.nuguupdater.ACTION_NUGU_IDLE_RESPONSE").apply {
                    Timber.Forest.i("NuguUpdater idle requset ")
                    putExtra("idle_result", nugusdkCallState == CallState.IDLE)
                }.also {
                    context.sendBroadcast(it)
                }
                return
            }
            else -> {
            }
        }
    }

    /**
     * Expects an object like {"domain":"change_server","extras":{"server_type":"stg"}}; any other
     * domain returns without effect.
     */
    fun handleChangeServer(applicationContext: Context, json: JSONObject) {
        val domain = json.getString("domain")
        if ("change_server" != domain) {
            // invalid domain
            return
        }
        // These lookups sit outside the try below, so a missing "extras" or "server_type" key
        // throws JSONException back to the catch in onReceive.
        val extras = json.getJSONObject("extras") ?: return
        val serverType = extras.getString("server_type") ?: return
        if (DebugConfig.DEBUG) {
            Log.d("NuguGlobalReceiver", "serverType = $serverType")
        }
        try {
            val serverIndex = when (serverType) {
                "dev" -> 1
                "stg" -> 2
                "prd" -> 3
                else -> 0
            }
            // Unknown names such as "qa" map to 0 and start nothing; "stg" maps to 2 and then to
            // ReleaseMode.STG below.
            if (serverIndex == 0) {
                return
            }
            val intent = Intent()
            // The command URI takes the release mode's number (DEV 1, STG 3, PRD 4)
            val releaseMode = when (serverIndex) {
                1 -> NuguReleaseManager.ReleaseMode.DEV
                2 -> NuguReleaseManager.ReleaseMode.STG
                else -> NuguReleaseManager.ReleaseMode.PRD
            }
            val url = "nugu://command/TSC/${releaseMode.value}"
            intent.data = Uri.parse(url)
            // Restricting the data-only intent to this app's own package lets startService resolve
            // it, since Android rejects implicit service intents.
            intent.setPackage(applicationContext.packageName)
            intent.putExtra("notify_to_btv", false)
            // Exceptions from startService, such as IllegalStateException under background start
            // limits, fall into the catch below and are dropped.
            applicationContext.startService(intent)
        } catch (t: Throwable) {
            // failures to start the service are ignored
        }
    }
}
