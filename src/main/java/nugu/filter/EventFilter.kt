/*
 * RxJava Predicate whose test branch is picked by kind, with target cast to a different type in
 * each branch, so a wrong target or value type throws ClassCastException. Kinds 0 to 3 only
 * compare state; any other kind handles a send failure on a NuguAlertAgent and always passes.
 */
package nugu.filter

import android.content.Intent
import app.dialog.ConnectionState
import app.logging.Logger
import com.skt.aidev.nugu.connect.NuguStateObserverImpl
import com.skt.aidev.nugustb.business.external.model.SystemBroadcastData
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import io.reactivex.rxjava3.functions.Predicate

/**
 * 조건식이 주어야 할 경우 사용됩니다.
 */
class EventFilter(
    private val target : Any?,
    private val kind : Int
): Predicate<Any> {

    override fun test(intent: Any?): Boolean {
        return when (kind) {
            0 -> (target as String) == (intent as Intent).action
            1 -> {
                intent as IntegratedTtsStateInfo

                (target as NuguStateObserverImpl).ttsListenerMap.isNotEmpty()
            }
            2 -> {
                val model = intent as DialogUxStateInfo

                // Passes when component1() equals ConnectionState.EXPECTING or the dialog state is
                // currently speaking.
                model.component1() == ConnectionState.EXPECTING
                    || (target as NuguServiceSdkModel).dialogUxStateSubject.speaking
            }
            3 -> {
                val refreshData = intent as SystemBroadcastData

                // Passes only for a foreground command naming a package other than the activity's
                // own.
                refreshData.command == "foreground"
                    && refreshData.value.pkg != (target as DuxContainerActivity).packageName
            }
            else -> {
                val throwable = intent as Throwable
                (target as NuguAlertAgent).apply {
                    // Each call decrements the send count and releases the counter, so testing the
                    // same error twice changes the counts twice.
                    decrementSendEventCount()
                    connectionCounter.release()

                    if (sendEventCount.get() != 0) {
                        val message = "[reset] remain count ${connectionCounter.count.getAndSet(0)} to 0"
                        Logger.delegate.i("ConnectionCounter", message, null)
                        connectionCounter.countSubject.onNext(0)
                    }
                }
                Logger.delegate.e("NuguAlertAgent", "Failed to send event", throwable)
                true
            }
        }
    }
}
