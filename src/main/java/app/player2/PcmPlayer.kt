/*
 * Plays a decoded Opus stream through a streaming AudioTrack. prepare, start and reset hand their
 * work to one single-thread control executor, so prepareInternal and resetInternal run in the
 * order they were submitted. prepareInternal ends by submitting a decode task to a second
 * single-thread executor. PCM is written through writePcmToTrack and renderPcm, which keeps any
 * unwritten remainder in pendingChunk. Status changes reach PlayerCallback instances on the main
 * thread, and PCM listeners receive each slice the track accepted.
 */
package app.player2

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import app.dispatch2.DispatchRunnable2
import app.util4.LoggerProxy
import app.nio.AudioDecoder
import app.nio.ByteBufferWindow
import app.nio.StreamFormat
import app.source.DataSource2
import com.skt.nugu.silvertray.codec.CBROpusDecoder
import error.AudioStreamException
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

/**
 * queueCapacity bounds both deques; the default Integer.MAX_VALUE leaves them effectively
 * unbounded, and a value of zero or less makes LinkedBlockingDeque throw IllegalArgumentException.
 */
class PcmPlayer @JvmOverloads constructor(
    val queueCapacity: Int = Integer.MAX_VALUE,
) {

    var decoder: AudioDecoder? = null
    private var dataSource: DataSource2? = null
    var audioTrack: AudioTrack? = null

    /**
     * Volatile, so a write on one thread is visible to reads on another; resetInternal sets it
     * back to 0.
     */
    @Volatile
    var submittedBytes = 0L
    var pausedOffset: Long = 0

    /**
     * Future of the task submitted by start; prepare, start, pause and reset each cancel it with
     * interruption.
     */
    private var playbackTask: Future<*>? = null
    /**
     * Future of the current decode task; it is cancelled before a replacement is submitted and
     * again in resetInternal.
     */
    private var prepareTask: Future<*>? = null

    // Remainder of a PCM chunk that the last AudioTrack.write() did not take:
    // (buffer, remainingOffset, remainingLength).
    var pendingChunk: Triple<ByteArray, Int, Int>? = null

    val mediaCallbacks = hashSetOf<PlayerCallback>()

    /**
     * Callbacks fire only when the value actually changes, so setting STARTED on every renderPcm
     * call notifies once; they are posted to the main looper and run after the setter has
     * returned.
     */
    var status: PlayerStatus by Delegates.observable(PlayerStatus.IDLE) { _, old, newStatus ->
        if (old != newStatus) {
            LoggerProxy.delegate?.info("TVoiceLibPlayer", "status changed $newStatus", null)
            mainHandler.post {
                for (cb in mediaCallbacks) {
                    cb.onStateChanged(newStatus)
                }
            }
        }
    }

    val eventListeners = hashSetOf<java.util.EventListener>()
    val pcmListeners = hashSetOf<PcmDataListener>()

    /**
     * volume is the requested level and trackVolume the level last applied to the track;
     * writePcmToTrack compares the two before writing, so setVolume never has to touch the track
     * itself.
     */
    private var volume: Float = 1.0f
    private var trackVolume = volume
    var playbackRate = 1.0f

    val mainHandler = Handler(Looper.getMainLooper())

    // Both executors are single-thread.
    private val controlExecutor = Executors.newSingleThreadExecutor(RenderThreadFactory.INSTANCE)
    private val decodeExecutor = Executors.newSingleThreadExecutor(ReadSampleThreadFactory.INSTANCE)

    /**
     * Both deques are emptied by resetInternal.
     */
    val chunkQueue = LinkedBlockingDeque<ByteBufferWindow>(queueCapacity)
    val bufferQueue = LinkedBlockingDeque<ByteBuffer>(queueCapacity)

    /**
     * Cancels the playback task and queues prepareInternal with null attributes. Prepares that are
     * already queued are not cancelled, so they run in order and the last one submitted is the one
     * left in effect.
     */
    fun prepare(dataSource: DataSource2, audioStreamType: Int) {
        LoggerProxy.delegate?.info("[prepare]", "", null)

        //prepare -> control queue에 들어감.
        //prepare -> control queue가 끝나면
        //start

        //현재 실행중인거 cancel -> 새로운(가장 나중에들어간) prepare로 바꿔야함.
        synchronized(controlExecutor) {
            // The lock keeps this cancel-and-submit pair from interleaving with start, pause or
            // reset.
            playbackTask?.cancel(true)
            controlExecutor.submit(Runnable { prepareInternal(dataSource, null, audioStreamType) })
        }
    }

    fun prepareInternal(
        dataSource: DataSource2,
        audioAttributes: AudioAttributes?,
        audioStreamType: Int
    ) {

        // Releases the previous source, track, decoder and queues before any of them is replaced.
        resetInternal()

        this.dataSource = dataSource
        val audioFormat: StreamFormat = dataSource.getFormat()
        LoggerProxy.delegate?.info(
            "TVoiceLibPlayer",
            buildString {
                append("[prepare] mime type = ")
                append(audioFormat.getMimeType())
                append(", channel count = ")
                append(audioFormat.getChannelCount())
                append(", sample rate = ")
                append(audioFormat.getSampleRate())
                append(", frame size = ")
                append(audioFormat.getFrameSize())
                append(", max frame size = ")
                append(audioFormat.getMaxFrameSize())
            }, null
        )

        // Only "audio/opus" is accepted. Any other mime type throws inside the submitted task on
        // the control thread, not in the caller of prepare.
        val newDecoder = when (audioFormat.getMimeType()) {
            "audio/opus" -> CBROpusDecoder(
                audioFormat.getSampleRate(),
                audioFormat.getChannelCount(),
                audioFormat.getFrameSize(),
                audioFormat.getMaxFrameSize(),
            )

            else -> throw AudioStreamException("Invalid mime type : ${audioFormat.getMimeType()}")
        }
        decoder = newDecoder
        LoggerProxy.delegate?.info("TVoiceLibPlayer", "[prepare] create decoder success  = $newDecoder", null)

        audioTrack?.release()
        audioTrack = null
        LoggerProxy.delegate?.info("TVoiceLibPlayer", "[prepare] release previous audio track", null)

        // The track's buffer size is taken from the stream's maximum frame size.
        val minimumAudioBufferSize = audioFormat.getMaxFrameSize()

        LoggerProxy.delegate?.info("TVoiceLibPlayer", "[prepareInternal] minBufferSize is $minimumAudioBufferSize", null)

        // A negative stream type throws before any track is created.
        if (audioStreamType < 0) {
            throw RuntimeException("Audio attributes and stream type are all empty")
        }

        // The attributes are derived from the stream type alone.
        val contentType = when (audioStreamType) {
            AudioManager.STREAM_VOICE_CALL -> AudioAttributes.CONTENT_TYPE_SPEECH
            AudioManager.STREAM_DTMF, AudioManager.STREAM_ACCESSIBILITY, AudioManager.STREAM_RING -> AudioAttributes.CONTENT_TYPE_SONIFICATION
            AudioManager.STREAM_MUSIC -> AudioAttributes.CONTENT_TYPE_MUSIC
            AudioManager.STREAM_ALARM, AudioManager.STREAM_NOTIFICATION -> AudioAttributes.CONTENT_TYPE_SONIFICATION
            else -> -1
        }

        val usage = when (audioStreamType) {
            AudioManager.STREAM_VOICE_CALL -> AudioAttributes.USAGE_VOICE_COMMUNICATION
            AudioManager.STREAM_DTMF -> AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING
            AudioManager.STREAM_ACCESSIBILITY -> AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY
            AudioManager.STREAM_RING -> AudioAttributes.USAGE_NOTIFICATION_RINGTONE
            AudioManager.STREAM_MUSIC -> AudioAttributes.USAGE_MEDIA
            AudioManager.STREAM_ALARM -> AudioAttributes.USAGE_ALARM
            AudioManager.STREAM_NOTIFICATION -> AudioAttributes.USAGE_NOTIFICATION
            else -> -1
        }

        // The builder path is used only when both mappings succeeded; otherwise the legacy
        // constructor takes the raw stream type.
        val audioAttributesToUse = if (contentType >= 0 && usage >= 0) {
            AudioAttributes.Builder()
                .setContentType(contentType)
                .setUsage(usage)
                .build()
        } else null

        //AudioTrack 생성
        val track = if (audioAttributesToUse != null) {
            // The track is always 16-bit mono at 22050 Hz, whatever the source's own rate.
            AudioTrack.Builder().apply {
                setAudioAttributes(audioAttributesToUse)
                setAudioFormat(
                    AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(22050)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build()
                )
                setBufferSizeInBytes(minimumAudioBufferSize)
                setTransferMode(AudioTrack.MODE_STREAM)
            }.build()
        } else {
            LoggerProxy.delegate?.info("TVoiceLibPlayer", "Failed to find content type or usage. Try use legacy api", null)
            AudioTrack(
                audioStreamType,
                22050,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minimumAudioBufferSize,
                AudioTrack.MODE_STREAM
            )
        }
        status = PlayerStatus.READY

        // Ratio of the source rate to the track rate, for example 24000 / 22050 ≈ 1.088, while a
        // 22050 source gives 1.0.
        playbackRate = dataSource.getFormat().getSampleRate() / 22050.0f

        audioTrack = track
        // Applies the last applied level; a volume set since the last write takes effect at the
        // next write.
        track.setVolume(trackVolume)

        LoggerProxy.delegate?.info("TVoiceLibPlayer", "[readSampleData]", null)
        //readSample 실행 -> readSample도 queue에서 관리해야함.
        prepareTask?.cancel(true)
        // Replaces any earlier decode future with the new task on decodeExecutor.
        prepareTask = decodeExecutor.submit(com.google.android.exoplayer2.source.c(this, newDecoder, dataSource, 4))

        LoggerProxy.delegate?.info("TVoiceLibPlayer", "[prepare] create audio track success, make status ready", null)
    }

    /**
     * Each call cancels the previous playback task and queues a new one behind any pending prepare
     * or reset.
     */
    fun start() {
        LoggerProxy.delegate?.info("TVoiceLibPlayer", "[start]", null)
        synchronized(controlExecutor) {
            playbackTask?.cancel(true)
            playbackTask = controlExecutor.submit(DispatchRunnable2(this, 9))
        }
    }

    /**
     * Runs on the caller's thread rather than being queued, so a prepare or reset that is already
     * queued still runs afterwards.
     */
    fun pause() {
        LoggerProxy.delegate?.info("TVoiceLibPlayer", "[pause]", null)
        synchronized(controlExecutor) {
            playbackTask?.cancel(true)
            audioTrack?.pause()
            status = PlayerStatus.PAUSED
        }
    }

    /**
     * Muting happens on the caller's thread so output goes silent at once, while the release waits
     * in the control queue; a failure to mute is logged and ignored.
     */
    fun reset() {
        LoggerProxy.delegate?.info("TVoiceLibPlayer", "[reset]", null)
        // Mute right away; the rest of the reset runs on controlExecutor.
        synchronized(controlExecutor) {
            try {
                audioTrack?.setVolume(0f)
            } catch (t: Throwable) {
                LoggerProxy.delegate?.error("TVoiceLibPlayer", "[reset] failed to mute audio track", t)
            }
            playbackTask?.cancel(true)
            controlExecutor.submit(Runnable { resetInternal() })
        }
    }

    /**
     * Runs on the control thread, both when queued by reset and when called from prepareInternal.
     */
    fun resetInternal() {
        LoggerProxy.delegate?.info("TVoiceLibPlayer", "[resetInternal]", null)
        dataSource?.release()
        dataSource = null

        audioTrack?.release()
        audioTrack = null

        prepareTask?.cancel(true)
        prepareTask = null
        // Blocks until the decode thread has finished whatever it was running and has then run the
        // reset task, because that executor has one thread. get() rethrows the task's failure as
        // an ExecutionException.
        decodeExecutor.submit(ResetReadSampleTask.INSTANCE).get()

        // The decoder is released only after that wait, so it is not released while the decode
        // thread is still running an earlier task.
        decoder?.release()
        decoder = null

        chunkQueue.clear()
        bufferQueue.clear()

        pausedOffset = 0
        submittedBytes = 0L
        pendingChunk = null
    }

    /**
     * Writes PCM to [AudioTrack] and passes the written part to the PCM listeners.
     * Returns the number of bytes written, or the track's negative error code.
     */
    fun writePcmToTrack(audioTrack: AudioTrack, buffer: ByteArray, offset: Int, length: Int): Int {
        // The level is read once into a local, so the comparison and the update use the same
        // value.
        val targetVolume = volume
        if (targetVolume != trackVolume) {
            audioTrack.setVolume(targetVolume)
            trackVolume = targetVolume
        }

        // In stream mode the track may take fewer bytes than asked for, and a negative result is
        // an error code.
        val writeBytes = audioTrack.write(buffer, offset, length)
        if (writeBytes < 0) {
            LoggerProxy.delegate?.error("TVoiceLibPlayer", "[writePcmToTrack] failed to render audio", null)
        } else {
            // Listeners receive only the accepted part; for example, with length 4096 and
            // writeBytes 1024 they get 1024 bytes starting at offset.
            pcmListeners.forEach {
                it.onPcmData(
                    buffer,
                    offset,
                    writeBytes,
                    audioTrack.channelCount,
                    audioTrack.sampleRate
                )
            }
        }
        return writeBytes
    }

    /**
     * Takes effect on the next write to the track.
     */
    fun setVolume(volume: Float) {
        this.volume = volume
    }

    fun addListener(mediaCallback: PlayerCallback) {
        mediaCallbacks.add(mediaCallback)
    }

    /** [addListener] under the name the TTS player calls. */
    fun addStatusListener(mediaCallback: PlayerCallback) = addListener(mediaCallback)

    /**
     * Converts the head position in frames to milliseconds: 44100 frames at 22050 Hz give 2000 ms.
     * It returns -1 when there is no track or the query throws.
     */
    fun getCurrentPosition(): Long {
        return try {
            audioTrack?.let {
                val sampleRate = it.sampleRate
                val playbackHeadPosition: Int = it.playbackHeadPosition
                ((playbackHeadPosition.toFloat() / sampleRate) * 1000).toLong()
            } ?: -1
        } catch (t: Throwable) {
            -1
        }
    }

    /**
     * Blocks the calling thread until the track's playback head reaches the sample count derived
     * from queueDataBytes, or until a timeout runs out.
     */
    fun waitAudioTrackFlush(track: AudioTrack, queueDataBytes: Long) {
        val channelCount = track.channelCount

        val bytePerSample/*short*/ = 2

        // With mono output, 44100 bytes give 44100 / 2 * 1 = 22050 samples.
        val totalSamples = queueDataBytes / bytePerSample * channelCount

        val playbackPosition = track.playbackHeadPosition

        // Returns at once when the head is already at or past the target, so no marker is set.
        if (totalSamples <= playbackPosition) {
            LoggerProxy.delegate?.info("TVoiceLibPlayer", "[waitAudioTrackFlush] already audio track has played all buffer", null)
            return
        }

        LoggerProxy.delegate?.info("TVoiceLibPlayer", "[waitAudioTrackFlush] check marker $totalSamples", null)

        val latch = CountDownLatch(1)
        // The marker callback counts down the latch that the await below is waiting on.
        track.notificationMarkerPosition = totalSamples.toInt()
        track.setPlaybackPositionUpdateListener(object : AudioTrack.OnPlaybackPositionUpdateListener {
            override fun onMarkerReached(audioTrack: AudioTrack) {
                LoggerProxy.delegate?.info("TVoiceLibPlayer", "[onMarkerReached]", null)
                latch.countDown()
            }

            override fun onPeriodicNotification(audioTrack: AudioTrack) {

            }

        })

        // Timeout is the remaining playback time plus 100 ms; 11025 remaining samples at 22050 Hz
        // give 500 + 100 = 600 ms.
        val remainingSamples = totalSamples - playbackPosition
        val remainingMs = (remainingSamples.toFloat() / track.sampleRate) * 1000
        val timeoutMs = remainingMs + 100

        LoggerProxy.delegate?.info(
            "TVoiceLibPlayer", "[waitAudioTrackFlush] waiting audio track has played all buffer" +
                    " ($playbackPosition $totalSamples $timeoutMs)", null
        )

        // The await's result is ignored, so the code below runs whether the marker fired or the
        // timeout expired.
        latch.await(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
        // Clears the marker and the listener so a later wait starts from a clean track.
        track.notificationMarkerPosition = 0
        track.setPlaybackPositionUpdateListener(null)
    }

    companion object {
        /**
         * Marks the player STARTED, writes one chunk and records what the track left unwritten.
         */
        fun renderPcm(
            player: PcmPlayer,
            audioTrack: AudioTrack,
            buffer: ByteArray,
            offset: Int,
            length: Int
        ) {
            player.status = PlayerStatus.STARTED
            val written = player.writePcmToTrack(audioTrack, buffer, offset, length)
            // Keep whatever the track did not take for the next write.
            player.pendingChunk = if (written in 0 until length) {
                Triple(buffer, offset + written, length - written)
            } else {
                null
            }
        }
    }
}
