/*
 * Routes one consumer callback to a branch chosen by the index fixed at construction, casting the
 * stored target and value to that branch's types. The branches map detector states to listener
 * states and filter RxJava errors before the default uncaught handler sees them. Other branches
 * restore a session retry count, cache the foreground package and stop local TTS on wake-up. The
 * rest reset OTP input, set elevation, sync focus and alignment in the search list, start alerts
 * and hand call state to the call agent. As in ActionConsumer2, every cast sits outside any try
 * block.
 */
package com.skt.aidev.nugu.connect

import android.util.Log
import android.view.View
import alert.ontime.AlertState
import androidx.databinding.DataBindingUtil
import app.alert.NuguAlertDelegate
import app.asr.AsrAgent
import app.binding.PosterBinding
import app.call.CallStateInfo
import app.device.session.SessionController
import search.SearchFragment
import app.display.SearchListPager
import app.functional.ThrowingConsumer
import app.globalkey.ForegroundPackageTracker
import app.logging.Logger
import app.otp.OtpViewModel
import app.speech2.SpeechDetector
import com.skt.aidev.nugu.parcel.AsrStateParcel
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.business.device.model.WakeUpType
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel
import com.skt.nugu.agent.nugucall.agent.NuguCallAgent
import app.logging3.DebugFlags
import java.io.IOException
import java.util.concurrent.CancellationException
import rxerror.CancelledRxException
import rxerror.IgnorableRxException

/**
 * Indexes 0 to 8 have their own branches; any other index needs a NuguCallAgent target and a
 * CallStateInfo value.
 */
class StateConsumer(private val target: Any, private val index: Int) :
    ThrowingConsumer<Any> {
    override fun accept(p0: Any) {
        when (index) {
            0 -> {
                val observer = target as NuguStateObserverImpl
                val detectorState = p0 as SpeechDetector.DetectorState
                try {
                    // A key whose listener is gone at lookup gives null, and the safe calls skip
                    // it.
                    for (key in observer.asrListenerMap.keys) {
                        val listener = observer.asrListenerMap[key]
                        // The names are shifted: WAKEUP reports SPEECH_START and SPEECH_START
                        // reports LISTEN. EXPECTING_SPEECH and any other state notify nobody.
                        when (detectorState) {
                            SpeechDetector.DetectorState.IDLE -> {
                                listener?.onState(AsrStateParcel.IDLE)
                            }
                            SpeechDetector.DetectorState.WAKEUP -> {
                                listener?.onState(AsrStateParcel.SPEECH_START)
                            }
                            SpeechDetector.DetectorState.SPEECH_START -> {
                                listener?.onState(AsrStateParcel.LISTEN)
                            }
                            SpeechDetector.DetectorState.SPEECH_END -> {
                                listener?.onState(AsrStateParcel.SPEECH_END)
                            }
                            else -> {
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.root.error("failed to execute safe action. ${e.message}")
                }
            }
            1 -> {
                // This branch uses only the error; the target is never read.
                val error = p0 as Throwable
                if (DebugFlags.DEBUG) {
                    Log.d("NuguApplication", "rxjava3 error handling")
                }
                // An error counts as ignored when it is an instance of IgnorableRxException or
                // CancelledRxException, subclasses included.
                val ignored = if (error is IgnorableRxException) {
                    if (DebugFlags.DEBUG) {
                        Log.d("NuguApplication", "ignore rxjava error")
                    }
                    true
                } else {
                    error is CancelledRxException
                }
                // errors that are neither ignored, cancellations/interrupts nor I/O go to the default handler
                if (!ignored
                    && !(error is CancellationException || error is InterruptedException)
                    && error !is IOException
                ) {
                    // For example, an IllegalStateException reaches the default handler on the
                    // current thread. A SocketException is dropped silently, because it is an
                    // IOException.
                    Thread.getDefaultUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), error)
                }
            }
            2 -> {
                val sessionController = target as SessionController
                sessionController.run {
                    // The emitted value is ignored; each emission simply restores the retry count.
                    restoreRetryCount()
                }
            }
            3 -> {
                val tracker = target as ForegroundPackageTracker
                val packageName = p0 as String
                // The old cached name is logged before it is overwritten, and the same name is
                // written again even when it has not changed.
                Logger.root.info("current = ${tracker.cachedPackageName}, new = $packageName")
                tracker.cachedPackageName = packageName
            }
            4 -> {
                val model = target as NuguServiceSdkModel
                // The first element must be an ActiveState and the second a DetectorState, or a
                // cast fails.
                val pair = p0 as Pair<*, *>
                val asrState = pair.first as AsrAgent.ActiveState
                val speechRecognizerState = pair.second as SpeechDetector.DetectorState

                if (DebugFlags.DEBUG) {
                    Log.d(
                        "NuguServiceSdkModel",
                        "observeAsrState, asrState = $asrState / speechRecognizerState: $speechRecognizerState"
                    )
                }

                // Wakeup event 가 들어오면, WakeUpType 을 VOICE 로 변경
                if (speechRecognizerState == SpeechDetector.DetectorState.WAKEUP) {
                    // This stores the VOICE type's raw value, not the enum.
                    model.preferenceManager.wakeUpType = WakeUpType.VOICE.type
                }

                // Local TTS is cut only when three things hold: the detector is at WAKEUP or
                // EXPECTING_SPEECH, ASR is not Idle, and TTS is playing. A WAKEUP while ASR is
                // Idle leaves playback running.
                if (speechRecognizerState == SpeechDetector.DetectorState.WAKEUP || speechRecognizerState == SpeechDetector.DetectorState.EXPECTING_SPEECH) {
                    if (asrState !is AsrAgent.ActiveState.Idle
                        && model.localTTSManager.isPlaying
                    ) {
                        model.localTTSManager.stop()
                    }
                }
            }
            5 -> {
                val viewModel = target as OtpViewModel
                // Both inputs are cleared and the index is set to -1; p0 is ignored.
                viewModel.lastInput = ""
                viewModel.pendingInput = ""
                viewModel.setCurrentIndex(-1)
            }
            6 -> {
                val elevation = p0 as Float
                (target as View).translationZ = elevation
            }
            7 -> {
                val fragment = target as SearchFragment
                // This cast is unchecked, so the element types are only checked where each element
                // is used.
                val pair = p0 as Pair<View, SearchListPager.ScrollState>
                val focusView = pair.first
                val scrollState = pair.second
                val binders = fragment.binding
                // vh is null when there is no binding or recycler, or when focusView is not inside
                // the list.
                val vh = binders?.recyclerView?.findContainingViewHolder(focusView)
                if (vh != null) {
                    // Only search item holders get the focus variable; other view types are left
                    // untouched.
                    if (vh.itemViewType == R.layout.holder_search_item) {
                        val binder = DataBindingUtil.getBinding<PosterBinding>(vh.itemView)
                        // binding variable 11 receives the item's focus state
                        binder?.setVariable(11, focusView.hasFocus())
                    }
                }
                // This runs even when vh is null, so alignItem can receive null.
                if (!focusView.hasFocus()) {
                    fragment.aligner.alignItem(vh, scrollState.position)
                    // Position 0 keeps image loading, title and hint. Any other position pauses
                    // the thumbnail requests and blanks the title and hint.
                    if (scrollState.position != 0) {
                        // pauses the image loader's requests tagged with the search thumbnail tag
                        fragment.picasso.pauseTag("search_thumb_url")
                        fragment.viewModel.setTitleHtml("")
                        fragment.viewModel.setHint("")
                    }
                }
            }
            8 -> {
                val delegate = target as NuguAlertDelegate
                // Each emission pushes START onto the alert state stream, whatever p0 holds.
                delegate.alertState.onNext(AlertState.START)
            }
            else -> {
                // The state change is forwarded through the agent's static handler, with the agent
                // passed in explicitly.
                NuguCallAgent.handleStateChanged(target as NuguCallAgent, p0 as CallStateInfo)
            }
        }
    }
}
