package app.device

import android.os.Build
import app.beep.NamedThreadFactory
import app.client.ClientManagerException
import app.clientmanager.AgentAccessor
import app.logging2.EventLogger
import app.logging2.LogClient
import app.prefs.PreferenceManager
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

    /**
     * Kind 0 builds the event logger and any other kind the speech recognizer. The three providers
     * change meaning per kind, for example an agent accessor, audio provider and keyword detector
     * for the recognizer.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val nogClient = nogClientProvider.get() as LogClient
                val preferences = preferencesProvider.get() as PreferenceManager
                val manager = managerProvider.get() as NuguReleaseManager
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
                // A null network state from the client aborts creation with
                // ClientManagerException, so no recognizer is returned.
                val client = nogClientProvider.get() as AgentAccessor
                val audioProvider = preferencesProvider.get() as AudioProvider
                // The detector may be null and is passed on unchanged.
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
