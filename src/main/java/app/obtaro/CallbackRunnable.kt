/*
 * Runs one of three cleanup or send actions as an RxJava Action chosen by classId. Case 0
 * unregisters a Room invalidation observer, pairing with AlarmTaskFunction.subscribe. Case 1 tears
 * down PCM uploading, and any other id sends a request through the call manager's SIP interface.
 */
package app.obtaro

import android.util.Log
import wakeup.pcm.PcmUploader
import app.logging3.DebugFlags
import androidx.room.RoomDatabase
import androidx.room.InvalidationTracker
import app.call2.CallManager2
import app.clientmanager.ClientManagerImpl
import io.reactivex.rxjava3.functions.Action

class CallbackRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val classId: Int,
) : Action {
    override fun run() {
        when (classId) {
            0 -> {
                val iasInterface = first as RoomDatabase
                val callbackProxy = second as InvalidationTracker.Observer
                // This undoes the addObserver registration made in AlarmTaskFunction.subscribe.
                iasInterface.invalidationTracker.removeObserver(callbackProxy)
            }
            1 -> {
                val pcmUploader = first as PcmUploader
                val manager = second as ClientManagerImpl
                if (DebugFlags.enabled) {
                    Log.d(
                        "ClientManagerImpl",
                        "doOnDispose manager.isPCMUploadTimerDisposed(): " + pcmUploader.isPCMUploadTimerDisposed()
                    )
                }
                // The disposed check avoids stopping a timer that is already disposed.
                if (!pcmUploader.isPCMUploadTimerDisposed()) pcmUploader.stopUploadTimer()
                // handleDispose runs only while sending the wake-up word is enabled.
                if (manager.preferenceManager.isSendWakeupWord) manager.handleDispose()
            }
            else -> {
                // Any classId besides 0 and 1 comes here; the string is passed to buildAsrRequest
                // and the result is sent over sipCoreInterface.
                val callManager = first as CallManager2
                val str = second as String
                callManager.sipCoreInterface.send(
                    callManager.buildAsrRequest(
                        str
                    )
                )
            }
        }
    }
}
