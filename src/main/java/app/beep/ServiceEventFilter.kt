/*
 * Serves as one RxJava predicate for several owners, choosing the test by id and casting owner and
 * the tested item to the types that id expects. A mismatched owner or item makes the cast throw
 * ClassCastException instead of returning false.
 */
package app.beep

import android.content.Intent
import app.globalkey.GlobalKeyEventHandler
import app.screen.UtterancesManagerImpl
import app.speech2.SpeechDetector
import com.skt.aidev.nugustb.business.external.model.SystemBroadcastData
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeUIService
import utterance.cache.UtterancesEntity
import io.reactivex.rxjava3.functions.Predicate

class ServiceEventFilter(private val owner: Any?, private val id: Int) :
    Predicate<Any> {
    override fun test(t1: Any): Boolean {
        var z = false
        return when (id) {
            // Passes only when the detector expects speech and internetAvailableSubject currently
            // reports true; any other state or no internet fails.
            0 -> with(owner as BeepController) {
                if (t1 as SpeechDetector.DetectorState == SpeechDetector.DetectorState.EXPECTING_SPEECH && internetAvailableSubject.currentValue()) {
                    z = true
                }
                z
            }
            1 -> {
                // Passes while no third-party app has disabled the mic; the intent is only type-checked.
                !with(owner as GlobalKeyEventHandler) {
                    (t1 as Intent)
                    preferenceManager.micDisabledBy3rd
                }
            }
            2 -> {
                with(owner as UtterancesManagerImpl) {
                    val x = t1 as UtterancesEntity
                    // Passes once the entity is older than the utterances update interval. For
                    // example, lastModified 1000 and interval 500 passes from time 1501.
                    if (System.currentTimeMillis() > x.lastModifiedTimestamp + preferenceManager.utterancesUpdateInterval) {
                        z = true
                    }
                    z
                }
            }
            3 -> {
                // Passes while clientManager reports it is not available; the detector state is
                // only type-checked.
                !with(owner as NuguServiceSdkModel) {
                    (t1 as SpeechDetector.DetectorState)
                    clientManager.isAvailable()
                }
            }
            else -> {
                // Passes for a "foreground" broadcast whose package differs from this service's
                // own package name; a foreground broadcast for this package, or any other command,
                // fails.
                with(owner as VoiceChromeUIService) {
                    with(t1 as SystemBroadcastData) {
                        command == "foreground" && value.pkg != packageName
                    }
                }
            }
        }
    }
}
