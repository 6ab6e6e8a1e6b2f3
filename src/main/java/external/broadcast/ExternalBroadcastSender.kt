/*
 * Sends external broadcast intents spaced at least 800 ms apart. sendBroadcast works out under a
 * lock how long to wait and when the next slot opens, stores the slot in nextSendTime, and
 * schedules sendInternal with an RxJava delay that ends early if the service lifecycle reports
 * destroy. delayUntil reads the same nextSendTime to report the wait left.
 */
package external.broadcast

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import app.logging3.DebugFlags
import app.prefs.PreferenceManager
import app.util.VersionUtils
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver
import com.skt.aidev.nugustb.business.external.model.ExternalBroadcastSendingInfo
import com.skt.aidev.nugustb.business.external.model.ExtraKey
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvSendControlCustomInfo
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.TimeUnit
import timber.log.Timber
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy

class ExternalBroadcastSender(
    private val context: Context,
    private val nuguServiceLifecycleObserver: NuguServiceLifecycleObserver,
    private val preferenceManager: PreferenceManager,
    private val deviceType: DeviceType
) : ExternalBroadcaster {

    private var nextSendTime: Long = 0L

    /**
     * currentMillis must come from SystemClock.elapsedRealtime, the clock nextSendTime is set
     * from; with the slot at 11,600, a time of 11,000 gives 600.
     */
    override fun delayUntil(currentMillis: Long): Long {
        return if (currentMillis >= nextSendTime) 0L else nextSendTime - currentMillis
    }

    override fun sendBroadcast(
        actionName: String,
        extraKey: ExtraKey?,
        param: String?,
        uri: Uri?,
        scheduler: Scheduler
    ) {
        synchronized(this) {
            // 마지막으로 boradcast를 보낸 시간으로 부터 최소 800msec 간격이 필요
            val currentTime = SystemClock.elapsedRealtime()
            // Example: idle at 10,000 gives no delay and a slot at 10,800; a call at 10,300 waits
            // 500 ms, sends at 10,800 and moves the slot to 11,600. The delayed case sends 800 ms
            // later and holds the slot until 1,600 ms from now.
            val (delayMs, next) = if (currentTime >= nextSendTime) {
                // 이전에 항목을 보낸 적 없다면 즉시 송신
                if (deviceType != DeviceType.BKO_AI700 ||
                    VersionUtils.parseMinorVersion(preferenceManager.firmwareVersion) >= 512 ||
                    !BtvSendControlCustomInfo.isVolumeMuteCtrlType(param)
                ) {
                    0L to currentTime + SEND_INTERVAL_MS //0, current + 800
                } else
                    // BKO_AI700 의 sw 버전이 512 미만이고 볼륨/음소거 제어이면 800msec 지연 후 송신
                    800L to currentTime + 1600L
            } else
                nextSendTime - currentTime to nextSendTime + SEND_INTERVAL_MS

            // Set before scheduling, so a call during the wait is spaced from the planned send,
            // not from now.
            nextSendTime = next

            if (DebugFlags.isDebug) {
                Log.v(
                    TAG,
                    "nextSendTime = $nextSendTime, currentTime = $currentTime, delayMs = $delayMs"
                )
            }

            val externalBroadcastinfo =
                ExternalBroadcastSendingInfo(actionName, extraKey, param, uri)
            // A destroy signal before the delay ends cancels the send into the Timber error
            // handler; observeOn moves sendInternal onto the given scheduler.
            val single = Single.just(externalBroadcastinfo).delay(delayMs, TimeUnit.MILLISECONDS)
                .takeUntil(nuguServiceLifecycleObserver.awaitDestroy())
                .map { it }
                .observeOn(scheduler)
            single.subscribeBy({ Timber.w(it) }, ::sendInternal)
        }
    }

    private fun sendInternal(externalBroadcastinfo: ExternalBroadcastSendingInfo) {
        if (DebugFlags.isDebug)
            Log.d(TAG, "sendInternal, externalBroadcastinfo = $externalBroadcastinfo")
        context.sendBroadcast(Intent(externalBroadcastinfo.actionName).apply {
            val extraKey = externalBroadcastinfo.extraKey
            val extraParam = externalBroadcastinfo.param

            // The extra is set only when both key and param are present; the stopped-packages flag
            // lets apps that are stopped still receive the intent.
            if (extraKey != null && extraParam != null)
                putExtra(extraKey.key, extraParam)
            externalBroadcastinfo.targetUri?.let { data = it }
            addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        })

    }

    companion object {
        private const val TAG = "ExternalBroadcastSender"
        private const val SEND_INTERVAL_MS = 800L
    }
}
