/*
 * One Rx consumer whose kind picks one of five handlers. first and second are cast differently for
 * each kind, so pairing a kind with other argument types fails with a ClassCastException inside
 * accept. The kinds cover wakeup listening toggles, TTS text capture, the call image display,
 * alert playback errors and alert repository errors.
 */
package app.clientmanager

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import alert.ontime.OnTimeAlertEvent
import alert.register.AlertRepositoryImpl
import app.alert.NuguAlertPlayer
import app.alert.PlaybackStatus
import app.logging3.DebugFlags
import app.alert.payload.Optional
import callui.CallConnectFragment
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import gatt.voice.GattDebugTask
import kotlin.jvm.internal.Ref
import wakeup.pcm.PcmUploader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

class CallbackConsumer : Consumer<Any> {
  val kind: Int
  val first: Any
  val second: Any

  constructor(first: Any, second: Any, kind: Int) {
    this.kind = kind
    this.first = first
    this.second = second
  }

  override fun accept(t: Any) {
    when (kind) {
      0 -> {
        t as Optional<Boolean>

        if (DebugFlags.DEBUG) Log.d("ClientManagerImpl","subscribe it.orElse(true): ${t.orElse(true)}")
        // An empty Optional counts as true, so listening stays attached by default.
        if (t.orElse(true)) {
          if ((first as PcmUploader).isStopped()) first.startUploadTimer()
          (second as ClientManagerImpl).attachWakeupListening()
        } else {
          if (!(first as PcmUploader).isStopped()) first.stopUploadTimer()
          (second as ClientManagerImpl).detachWakeupListening()
        }
      }
      1 -> {
        t as IntegratedTtsStateInfo.ReceiveTTSText

        var simpleMemoIdx = 1
        (first as Ref.ObjectRef<String>).element = t.text ?: ""
        AndroidSchedulers.mainThread().scheduleDirect(GattDebugTask(second as Ref.ObjectRef<String?>, simpleMemoIdx))
      }
      2 -> {
        t as Drawable?
        if (!(first as CallConnectFragment).q) {
          (second as ImageView).setImageDrawable(t)
          (second as ImageView).visibility = View.VISIBLE
        }
      }
      3 -> {
        t as Throwable

        val audioPlayer = first as NuguAlertPlayer
        val alarmEvent = second as OnTimeAlertEvent
        // remove returns null when the token is already gone, so a repeated error for the same
        // alert sets ERROR and emits only once.
        if (audioPlayer.alarmPayloads.remove(alarmEvent.alert.token) != null) {
          val status = PlaybackStatus.ERROR
          audioPlayer.playbackStatus = status
          audioPlayer.statusSubject.onNext(Pair(alarmEvent, status))
        }
      }
      else -> {
        // Every kind other than 0 to 3 lands here and hands the entity to the repository's work
        // scheduler.
        t as Throwable

        val repository = first as AlertRepositoryImpl
        repository.workScheduler.scheduleDirect(com.google.android.exoplayer2.drm.c(repository, second as AlertEntity, 4))
      }
    }
  }
}
