/*
 * Runs one of five unrelated tasks, picked by the integer selector c_3, and casts the three
 * untyped constructor slots to the types that branch needs. The tasks are: forwarding a
 * downstream-format change to a media source listener; releasing one requester's audio focus;
 * opening a channel for a sound directive; running an authorization request and reporting to a
 * callback; and, for any other value, a loop that reads samples from a data source into a PCM
 * player's chunk queue. The selector and the argument order must agree at construction, because a
 * mismatch fails only when run casts the slots.
 */
package com.google.android.exoplayer2.source

import app.source.DataSource2
import android.media.MediaCodec
import android.util.Log
import com.google.android.exoplayer2.audio.b_2
import app.connection.AuthorizationFailure
import app.connection.AuthorizationManager
import app.connection.ResultCallback
import java.io.InterruptedIOException
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import app.logging3.DebugFlags
import nb.DirectiveHandler
import app.audio2.AudioFocusInteractorProvider
import app.nio.AudioDecoder
import app.nio.ByteBufferWindow
import app.playback.SoundDirectiveHandler
import app.playback.SoundRequestCallback
import app.playback.VoiceSession
import app.player2.PcmPlayer
import app.util4.LoggerProxy

class c(
  @JvmField val g: Any?,
  @JvmField val h: Any?,
  @JvmField val i: Any?,
  @JvmField val c_3: Int,
) : Runnable {
  override fun run() {
    when (this.c_3) {
      // For selector 0, g supplies the window index and period id, h is the listener and i is the
      // load data.
      0 -> (g as MediaSourceEventListener.EventDispatcher).let {
        (h as MediaSourceEventListener).onDownstreamFormatChanged(it.windowIndex, it.mediaPeriodId, i as MediaLoadData)
      }
      1 -> {
        val interactor = g as AudioFocusInteractorProvider.BtvAudioFocusInteractorImpl
        val requesterName = h as String
        val channelName = i as String

        // The requester is removed before the isEmpty test below, so it no longer counts as an
        // owner, and the subject is given the set as it stands after removal.
        interactor.focusOwners.remove(requesterName)
        interactor.focusOwnerSubject.onNext(interactor.focusOwners)
        interactor.releaseCallbackMap.remove(requesterName)

        if (DebugFlags.enabled) Log.d("BtvAudioFocusInteractor", "[release][$requesterName] Remain focusOwners: ${interactor.focusOwners}, releaseCallbacks: ${interactor.releaseCallbackMap.keys}. acquiring: ${interactor.acquiring.get()}")

        // Teardown happens only when no acquisition is in flight and this was the last owner; for
        // example, owners {A, B} with A releasing leaves {B}, and nothing is stopped.
        if (interactor.acquiring.get().not() && interactor.focusOwners.isEmpty()) {
          interactor.audioFocusAcquisitor.stop()
          interactor.nuguAudioFocusManager.acquireAsync(channelName, interactor)
          interactor.releaseCallbackMap.clear()
          interactor.channelConfiguration = null
          if (DebugFlags.enabled) Log.d("BtvAudioFocusInteractor", "[release] abandonAudioFocus")
        }
      }
      2 -> {
        val session = g as SoundDirectiveHandler.ResponseSession
        val directiveInfo = h as DirectiveHandler.DirectiveInfo
        val voiceSession = i as VoiceSession

        val refId = session.referenceId()
        val dialogRequestId = directiveInfo.directive.header.dialogRequestId
        // This key is passed both to the callback and as the channel open's name, so the two
        // always match.
        val dialogRequestIdSounds = "Sound" + directiveInfo.directive.messageId

        val requestCallback = SoundRequestCallback(voiceSession, dialogRequestIdSounds, refId, dialogRequestId, directiveInfo, session)
        voiceSession.channelManager.openChannel(voiceSession.channel, requestCallback, dialogRequestIdSounds)
      }
      3 -> {
        val authorizationManager = g as AuthorizationManager
        val data = h as String
        val listener = i as ResultCallback

        // The three calls run in order, and the first exception skips the rest and is captured.
        val result = runCatching {
          authorizationManager.prepare()
          authorizationManager.validate()
          authorizationManager.client().request(data)
        }

        // A captured exception reaches the listener wrapped as an AuthorizationFailure; only one
        // of the two callbacks runs.
        result.exceptionOrNull()?.let { e ->
          listener.onFailure(AuthorizationFailure(e))
        }

        if (result.isSuccess) {
          listener.onSuccess(result.getOrThrow())
        }
      }
      else -> {
        // For any other selector, the loop runs on the calling thread until an interrupt, end of
        // stream or an exception.
        val player = g as PcmPlayer
        val audioDecoder = h as AudioDecoder
        val dataSource = i as DataSource2

        // The first `capacity` buffers are created by the decoder, later ones are recycled from the queue.
        var inputBufferLeftInDec = 0
        // The total is held in a FloatRef so that the same accumulated value is passed to the
        // object posted at end of stream.
        val currentTimeFloat = Ref.FloatRef()

        try {
          while (true) {
            // Interrupts are checked only at the top of each pass; a take or put blocked mid-pass
            // throws instead and is handled by the catch below.
            if (Thread.currentThread().isInterrupted) {
              break
            }

            val inputBuffer: ByteBuffer
            // After player.queueCapacity buffers have been created, take blocks until the player
            // returns one. With capacity 4 the fifth pass waits on bufferQueue.
            if (inputBufferLeftInDec < player.queueCapacity) {
              ++inputBufferLeftInDec
              inputBuffer = audioDecoder.createInputBuffer()
            } else {
              inputBuffer = player.bufferQueue.take()
            }

            // clear resets position and limit, so a recycled buffer is fully writable again.
            inputBuffer.clear()

            val sampleSize = dataSource.readSampleData(inputBuffer, 0)
            // Any non-positive read size, such as 0 or -1, ends the stream.
            val isEost = sampleSize <= 0

            val decoded = audioDecoder.getSampleCount(inputBuffer)

            val byteBufferWindow = ByteBufferWindow(
              buffer = inputBuffer,
              flags = if (isEost) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0,
              length = decoded
            )

            // Only EOST
            if (isEost) {
              LoggerProxy.delegate?.info("TVoiceLibPlayer", "[readSampleData] end of stream. Duration is ${currentTimeFloat.element}", null)
              // 가장 마지막 데이터를 집어넣는다.
              player.chunkQueue.put(byteBufferWindow)
              // The post happens only after the final window is queued.
              player.mainHandler.post(b_2(player, currentTimeFloat, 19))
              break
            }

            // calculate duration in milliseconds at 22050 samples per second
            currentTimeFloat.element += decoded.toFloat() / 22050 * 1000

            // Limits the window to the bytes just read; for example, 512 bytes in a 4096-capacity
            // buffer exposes positions 0 to 512. For duration, 2205 decoded samples adds 2205 /
            // 22050 * 1000 = 100 ms.
            byteBufferWindow.buffer.rewind()
            byteBufferWindow.buffer.limit(sampleSize)
            player.chunkQueue.put(byteBufferWindow)
            dataSource.flush()
          }
        } catch (e: Exception) {
          // Interrupts are only logged, while any other failure also queues an empty window with
          // flag value 8.
          if (e is InterruptedException || e is InterruptedIOException) {
            LoggerProxy.delegate?.warn("TVoiceLibPlayer", "[readSampleData] Interrupted", e)
          } else {
            LoggerProxy.delegate?.error("TVoiceLibPlayer", "[readSampleData] Failed to read sample data", e)
            player.chunkQueue.put(
              ByteBufferWindow(
                ByteBuffer.wrap(ByteArray(0)),
                8
              )
            )
          }
        }
        // Reached after a break and after either catch path.
        LoggerProxy.delegate?.info("TVoiceLibPlayer", "[readSampleData] loop finished", null)
      }
    }
  }
}
