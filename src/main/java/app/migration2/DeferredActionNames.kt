package app.migration2

import androidx.lifecycle.MutableLiveData
import app.clientmanager.NuguClient
import app.otp.OtpViewModel
import com.skt.nugu.agent.alert.agent.NuguAlertAgent

// Names the deferred cleanup actions (DeferredAction) call on their targets.

/** Hands [callback] to the observers of this callback source (from any thread). */
fun <T> MutableLiveData<T>.setCallback(callback: T) = postValue(callback)

/** The client whose speech recognizer the OTP screen stops. */
fun OtpViewModel.audioRecorderHelper(): NuguClient = nuguClient

/** An alert event that was to be sent is done with: the send count goes down. */
fun NuguAlertAgent.donotSendSync() = decrementSendEventCount()

/** The count of the sends that hold the connection. */
val NuguAlertAgent.connectionCount: NuguAlertAgent.ConnectionCounter get() = connectionCounter

/** One send let go of the connection ([NuguAlertAgent.ConnectionCounter.release]). */
fun NuguAlertAgent.ConnectionCounter.decrement() = release()
