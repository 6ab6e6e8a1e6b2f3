/*
 * Builds one object per get() from injected providers, chosen by the constructor used and by kind.
 * The three-argument form with kind 1 gives the template server's client info from the
 * preferences. Otherwise, kind 0 gives an event logger over the log client, tagged with the device
 * ids, model, firmware and release target. Any other kind gives a speech recognizer over the
 * agent's network state, the audio provider and an optional keyword detector. Each call reads its
 * providers again and constructs a new object.
 */
package app.device

import android.os.Build
import app.beep.NamedThreadFactory
import app.client.ClientManagerException
import app.clientmanager.AgentAccessor
import app.logging2.EventLogger
import app.logging2.LogClient
import app.prefs.PreferenceManager
import com.skt.aidev.nugustb.nugusdk.display.model.ClientInfo
import app.speech2.ListenerRegistry
import app.speech2.SpeechRecognizer
import audio3.AudioProvider
import com.skt.nugu.devicecommon.config.NuguReleaseManager
import java.util.Locale
import javax.inject.Provider
import keyword.KeensenseKeywordDetector

class ManagerProvider(
    private val module: Any,
    private val nogClientProvider: Provider<*>,
    private val preferencesProvider: Provider<*>,
    private val managerProvider: Provider<*>,
    private val kind: Int
) : Provider<Any?> {

    /** Set by the web result screen's three-argument form. */
    private var clientInfoForm = false

    /**
     * The web result screen's form: [preferencesProvider] gives the preferences, and kind 1 the
     * client info the screen posts to the template server.
     */
    constructor(module: Any, preferencesProvider: Provider<*>, kind: Int) :
        this(module, preferencesProvider, preferencesProvider, preferencesProvider, kind) {
        // Set after delegation, because the primary constructor leaves it false and get() checks
        // it before kind.
        clientInfoForm = true
    }

    /** The box's versions and model as the template server reads them. */
    private fun clientInfo(preferences: PreferenceManager): ClientInfo = ClientInfo(
        preferences.firmwareVersion,
        "3.13.5",
        preferences.appVersionName,
        preferences.deviceModelName,
        preferences.webUiVersion,
        display.ElementSelector.VERSION,
        false
    )

    override fun get(): Any {
        // This check comes first because in the three-argument form all three providers give the
        // preferences, so the branches below would cast the preferences to other types.
        if (clientInfoForm && kind == 1) return clientInfo(preferencesProvider.get() as PreferenceManager)
        return when (kind) {
            0 -> {
                // The providers are read by position: log client first, then preferences, then
                // release manager.
                val nogClient = nogClientProvider.get() as LogClient
                val preferences = preferencesProvider.get() as PreferenceManager
                val manager = managerProvider.get() as NuguReleaseManager
                // The device model is the build model, upper-cased with the default locale.
                EventLogger(
                    nogClient,
                    com.google.android.material.datepicker.b_2(
                        preferences.deviceUniqueId,
                        Build.MODEL.uppercase(Locale.getDefault()),
                        preferences.deviceId,
                        "tvbox.voice.plus.vendor",
                        "MBL_AND",
                        preferences.firmwareVersion,
                        "3.13.5",
                        manager.logReleaseTarget().name
                    )
                )
            }
            else -> {
                // In this branch the same provider slots carry the agent accessor, the audio
                // provider and the keyword detector.
                val client = nogClientProvider.get() as AgentAccessor
                val audioProvider = preferencesProvider.get() as AudioProvider
                // The detector may be null and is passed on to the recognizer as it is.
                val keywordDetector = managerProvider.get() as KeensenseKeywordDetector?
                SpeechRecognizer(
                    keywordDetector,
                    ListenerRegistry(
                        client.nuguClient.observeNetworkState()
                            ?: throw ClientManagerException("asrAgent cannot be null")
                    ),
                    audioProvider,
                    threadFactory = NamedThreadFactory("speechRecognizer")
                )
            }
        }
    }
}
