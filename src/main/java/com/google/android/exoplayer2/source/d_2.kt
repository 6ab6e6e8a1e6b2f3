/*
 * Runs one of four tasks, picked by c, and casts four untyped slots to the types each branch
 * needs. The last branch requests transient exclusive audio focus and records the requester as an
 * owner if the request did not fail. It then writes the outcome into a shared BooleanRef and
 * counts down a latch, so a thread waiting on that latch can read the result.
 */
package com.google.android.exoplayer2.source

import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import display.update.AudioPlayerTemplateHandler
import ff.AudioFocusInteractor
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import app.net.MediaErrorType
import app.net.SourceId
import nb.AudioPlayerAgent
import app.util4.LoggerProxy

class d_2(
  @JvmField val g: Any?,
  @JvmField val h: Any?,
  @JvmField val i: Any?,
  @JvmField val j: Any?,
  @JvmField val c: Int,
) : Runnable {
  override fun run() {
    when (this.c) {
      // For selector 0, g supplies the window index and period id for the load-completed event.
      0 -> (g as MediaSourceEventListener.EventDispatcher).let {
        (h as MediaSourceEventListener).onLoadCompleted(it.windowIndex, it.mediaPeriodId, i as LoadEventInfo, j as MediaLoadData)
      }
      // Selector 1 forwards the source id, the error type and the message string.
      1 -> (g as AudioPlayerAgent).reportError(h as SourceId, i as MediaErrorType, j as String)
      2 -> {
        val prepared = g as List<*>
        val started = h as List<*>
        val handler = i as AudioPlayerTemplateHandler
        val template = j as AudioPlayerTemplateHandler.Template
        // The template is updated only for an empty prepared list and exactly one started entry; a
        // started list of size 2 leaves it unchanged.
        if (prepared.isEmpty() && started.size == 1) {
          handler.updateTemplate(template, false)
        }
      }
      else -> {
        var granted = false
        val result = g as Ref.BooleanRef
        val interactor = h as AudioFocusInteractor
        val requesterName = i as String
        val latch = j as CountDownLatch
        val listener: AudioManager.OnAudioFocusChangeListener = interactor.focusChangeListener
        // On API 26 and later this builds an AudioFocusRequest; older releases use the
        // STREAM_MUSIC overload, and both ask for the same gain type.
        val requestResult: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) interactor.audioManager.requestAudioFocus(
          AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE).setOnAudioFocusChangeListener(listener).build()
        ) else interactor.audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)

        val requestMessage = "[requestAudioFocus] result: $requestResult"
        try {
          LoggerProxy.logger?.log("AndAudioFocusInteractor", requestMessage, null)
        } catch (e: Throwable) {
          e.printStackTrace()
          throw e
        }

        // Any result other than FAILED counts as granted, including a delayed grant on newer
        // releases.
        if (requestResult != AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
          interactor.focusManager.notifyFocus(interactor.channelName, interactor)
          interactor.focusOwners.add(requesterName)
          granted = true
        }

        result.element = granted
        val acquireMessage = "[acquire] requestAudioFocus - result $granted"
        try {
          LoggerProxy.logger?.log("AndAudioFocusInteractor", acquireMessage, null)
        } catch (e: Throwable) {
          e.printStackTrace()
          throw e
        }
        // This comes last, after result.element is written, so an awaiting thread sees the final
        // value.
        latch.countDown()
      }
    }
  }
}
