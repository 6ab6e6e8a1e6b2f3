/*
 * Runs one of several jobs on a background thread, picked by kind and applied to target after
 * casting it to the type that kind expects. Most kinds make one notification or hand-off: endpoint
 * stop, deadline error, a transaction query, web view teardown, endpoint-engine error, session
 * shutdown and scheduling dialog idle work. Kind 1 pumps content URIs into an audio output stream,
 * writing silence whenever no URI arrives. Kind 6 requests a policy over HTTPS, or builds one
 * locally, then blocks up to five seconds on a latch. Any other kind decodes queued samples and
 * renders them to the player's AudioTrack until end of stream, interruption or error.
 */
package app.dispatch2

import android.media.MediaCodec
import android.os.Process
import android.util.Log
import app.util4.LoggerProxy
import app.audio2.UriAudioSource
import app.deadline.DeadlineTimer
import app.dialog.ConnectionManager
import app.dialog.DialogIdleRunnable
import audio3.EndpointState as EndpointDetector
import app.logging3.DebugFlags
import app.nio.ByteBufferWindow
import app.player2.PcmPlayer2
import app.player2.PlayerStatus
import app.registry.AuthInterceptor
import app.registry.PolicyCallback
import app.registry.PolicyConfig
import app.registry.PolicyObserver
import app.registry.PolicyResponse
import app.registry.ProtocolEntry
import app.registry.RegistryClient
import app.session.ClientSession
import app.speech.EndPointDetector
import app.speech.SpeechEventListener
import app.speech2.EndpointCallbacks
import app.speech2.SpeechDetector
import transport.TransportError
import app.version.VersionInfo
import com.skt.aidev.nugustb.ui.widget.NuguWebView
import error.AudioCodecException
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A target whose type does not match its kind fails the cast with a ClassCastException when run()
 * executes. Any kind outside 0 to 8 falls to the PCM render branch.
 */
class DispatchRunnable2(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            8 -> {
                // Both the endpoint status and the detector state are reported as STOP in one
                // call.
                val t = target as EndpointCallbacks
                t.handleState(
                    EndpointDetector.EndpointStatus.STOP,
                    SpeechDetector.DetectorState.STOP
                )
            }

            7 -> {
                val t = target as DeadlineTimer
                // Only a timer whose cancelled flag is still false reports to its callback; a
                // cancelled timer makes this a no-op.
                if (!t.cancelled.get()) {
                    val callback = t.callback
                    val s = mg.y0_2.h
                    callback.onError(s, "d")
                }
            }
            0 -> {
                (target as TransactionOwner).queryCallback.onQuery("BEGIN EXCLUSIVE TRANSACTION", listOf<Nothing?>())
            }

            2 -> {
                // Destroy web view
                val webView = target as NuguWebView
                webView.destroy()
            }

            3 -> {
                val t = target as EndPointDetector
                // Every registered observer gets the same engine error, with no detail attached.
                t.observers.forEach {
                    it.onError(
                        SpeechEventListener.ErrorType.ERROR_EPD_ENGINE,
                        null
                    )
                }
            }

            1 -> {
                val source = target as UriAudioSource

                // 16 × 1000 × 2 = 32,000 bytes, reused both for copying stream data and as the
                // silence block.
                val buf = ByteArray(16 * 1000 * 2)
                while (true) {
                    try {
                        // The pump loop ends only here, on executor shutdown, or through the catch
                        // below.
                        if (source.executor.isShutdown) {
                            return
                        }
                        // Waits at most one second, so an idle queue still produces one silent
                        // write about every second and the shutdown check is revisited.
                        val uri = source.requestQueue.poll(1, TimeUnit.SECONDS)
                        uri?.let {
                            // If openInputStream returns null, the let yields null and the elvis
                            // branch writes silence for this turn.
                            source.context.contentResolver.openInputStream(it)
                                ?.use { inputStream ->
                                    if (DebugFlags.debug) {
                                        Log.d("UriAudioSource", "[open] uri: $it")
                                    }
                                    var size = 0
                                    while (inputStream.read(buf, 0, buf.size)
                                            .also { size = it } > 0
                                    ) {
                                        // Only size bytes are written, because the last read of a
                                        // stream usually fills just part of buf.
                                        source.outputStream.write(buf, 0, size)
                                    }
                                    if (DebugFlags.debug) {
                                        Log.d("UriAudioSource", "[open] end input stream")
                                    }
                                    // Returning Unit keeps the let result non-null after a
                                    // successful copy, so the silence branch does not also run.
                                    Unit
                                }
                        } ?: run {
                            // no input available: write a buffer of silence
                            buf.fill(0)
                            // The fill is needed because buf may still hold the tail of the last
                            // copied stream.
                            source.outputStream.write(buf)
                        }
                    } catch (e: java.lang.Exception) {
                        // Any exception, including an interrupt during poll, ends this pump thread
                        // for good.
                        e.printStackTrace()
                        if (DebugFlags.debug) {
                            Log.d("UriAudioSource", "ignore!!")
                        }
                        return
                    }
                }
            }

            4 -> {
                val session = target as ClientSession

                // The session's own shutdown runs first, then its executor stops taking new tasks,
                // and listeners hear of the end last.
                session.onShutdown()

                session.executor.shutdown()

                session.serviceListeners.forEach {
                    it.onSessionEnded()
                }
            }

            5 -> {
                val manager = target as ConnectionManager
                // The idle work runs later on the manager's executor, not on this thread.
                manager.executor.submit(DialogIdleRunnable(manager, 1))
            }

            6 -> {
                val registryClient = target as RegistryClient
                // The latch is shared with the PolicyObserver; this thread waits on it after the
                // single pass below.
                val latch = CountDownLatch(1)
                val shutdownState = registryClient.shutdownState
                val si = registryClient.serverInfo()
                val delegate = registryClient.authDelegate
                val policyObserver =
                    PolicyObserver(registryClient, latch)
                val keepConnection = registryClient.isStartReceiveServerInitiatedDirective
                // The loop body runs once; do/while exists so the URL-failure path can break out
                // early and still reach the wait below.
                do {
                    if (shutdownState.shutdown.get()) {
                        try {
                            LoggerProxy.logger?.w(
                                "RegistryClient",
                                "[getPolicy] already shutdown",
                                null
                            )
                        } catch (e: Throwable) {
                            // A failing logger is printed and rethrown, so the runnable ends with
                            // that exception before the latch is released.
                            e.printStackTrace()
                            throw e
                        }
                        // on shutdown. only release the wait below
                        latch.countDown()
                    } else if (!keepConnection()) {
                        // Skip getPolicy call when keepConnection is false
                        try {
                            LoggerProxy.logger?.i(
                                "RegistryClient",
                                "[getPolicy] Skip getPolicy call because keepConnection is false.",
                                null
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            throw e
                        }
                        // With keepConnection false no request is made: the policy has an all-zero
                        // config and a single H2_GRPC entry pointing at the secondary host and
                        // port.
                        val policyConfig = PolicyConfig(0, 0, 0.0F, 0, 0, 0, 0)
                        val serverList = listOf(
                            ProtocolEntry(
                                "H2_GRPC",
                                si.secondary.host,
                                si.secondary.port,
                                2,
                                10,
                                ""
                            )
                        )

                        val policy = PolicyResponse(
                            serverList,
                            policyConfig
                        )
                        shutdownState.notifyPolicy(policy, policyObserver)
                    } else {
                        // A fresh client is built for each policy request.
                        val clientBuilder = okhttp3.OkHttpClient().newBuilder()
                        // Zero idle connections with a one-nanosecond keep-alive means no
                        // connection is kept for reuse after the request; only HTTP/1.1 is
                        // offered.
                        clientBuilder.connectionPool(okhttp3.ConnectionPool(0, 1L, TimeUnit.NANOSECONDS))
                        clientBuilder.protocols(listOf(okhttp3.Protocol.HTTP_1_1))
                        val dns = shutdownState.dns
                        if (dns != null) {
                            // When the shutdown state carries a DNS resolver, it is wrapped and
                            // installed as the client's DNS lookup; otherwise OkHttp's default is
                            // used.
                            clientBuilder.dns(AuthInterceptor(dns))
                        }
                        val client = clientBuilder.build()

                        val url = try {
                            val urlBuilder = okhttp3.HttpUrl.Builder()
                            urlBuilder.scheme("https")
                            urlBuilder.host(si.primary.host)
                            urlBuilder.port(si.primary.port)
                            urlBuilder.addPathSegment("v1")
                            urlBuilder.addPathSegment("policies")
                            urlBuilder.addQueryParameter("protocol", "H2_GRPC")
                            urlBuilder.build()
                        } catch (e: Throwable) {
                            val err = TransportError.TransportErrorType.UNRECOVERABLE_ERROR
                            err.cause = e
                            policyObserver.onError(err)
                            // Breaking skips the request but still reaches the latch wait.
                            break
                        }
                        val requestBuilder = okhttp3.Request.Builder()
                        requestBuilder.url(url)
                        requestBuilder.addHeader("Accept", "application/json")
                        // The header value is whatever toString gives for the delegate's
                        // authorization result.
                        requestBuilder.addHeader("Authorization", delegate.getAuthorization().toString())
                        requestBuilder.addHeader(
                            "User-Agent",
                            "OpenSDK/" + VersionInfo.sdkVersion + " Client/" + VersionInfo.clientVersion
                        )
                        val request = requestBuilder.build()
                        try {
                            val call = client.newCall(request)
                            // enqueue is asynchronous, so the response reaches PolicyCallback on
                            // OkHttp's dispatcher thread while this thread goes on to wait.
                            val policyCallback = PolicyCallback(policyObserver, shutdownState)
                            (call as okhttp3.internal.connection.RealCall).enqueue(policyCallback)
                        } catch (e: UnknownHostException) {
                            // UnknownHostException is an IOException, so this clause must stay
                            // ahead of the IOException one to map it to DNS_TIMEDOUT.
                            policyObserver.onError(
                                TransportError.TransportErrorType.DNS_TIMEDOUT
                            )
                        } catch (e: IllegalStateException) {
                            try {
                                LoggerProxy.logger?.e(
                                    "RegistryClient",
                                    "the task has already been executed",
                                    e
                                )
                            } catch (e1: Throwable) {
                                e1.printStackTrace()
                                throw e1
                            }
                            // Enqueuing a call that already ran throws IllegalStateException,
                            // reported here as unrecoverable.
                            policyObserver.onError(
                                TransportError.TransportErrorType.UNRECOVERABLE_ERROR
                            )
                        } catch (e: IOException) {
                            try {
                                LoggerProxy.logger?.e(
                                    "RegistryClient",
                                    "An exception occurred during getPolicy",
                                    e
                                )
                            } catch (e1: Throwable) {
                                e1.printStackTrace()
                                throw e1
                            }
                            // Any other I/O failure while creating or enqueuing the call is
                            // reported as a connection timeout.
                            policyObserver.onError(
                                TransportError.TransportErrorType.CONNECTION_TIMEDOUT
                            )
                        }
                    }
                    // Ends the single pass of the do/while.
                    break
                } while (true)

                try {
                    // A timeout is only logged; no error is raised and the runnable returns either
                    // way.
                    if (!latch.await(5000L, TimeUnit.MILLISECONDS)) {
                        try {
                            LoggerProxy.logger?.w(
                                "GrpcTransport",
                                "Timed out while attempting to perform getPolicy",
                                null
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            throw e
                        }
                    }
                } catch (e: InterruptedException) {
                    try {
                        // On interruption the wait simply stops and is logged.
                        LoggerProxy.logger?.w("GrpcTransport", "Interrupted while waiting for getPolicy", null)
                    } catch (e1: Throwable) {
                        e1.printStackTrace()
                        throw e1
                    }
                }
            }

            else -> {
                // Default branch: decode queued input chunks and render the PCM to the player's
                // AudioTrack.
                val player = target as PcmPlayer2
                LoggerProxy.delegate?.info("TVoiceLibPlayer", "[render] start", null)
                // Gives the render thread audio priority for the rest of its run.
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
                // Without a decoder nothing happens; without a track run() returns before playback
                // starts.
                player.decoder?.let { audioDecoder ->
                    val t = player.audioTrack ?: return
                    var dequeuedBuffer: ByteBufferWindow? = null
                    try {
                        var pcmRenderBuffer = byteArrayOf()
                        // Seeded from submittedBytes and later replaced by each output's offset;
                        // it is passed to every decode call.
                        var sampleProcessedTime: Long = player.submittedBytes
                        t.play()
                        var pcmBufferSize = 0
                        var pcmOffset = 0
                        while (true) {
                            // Checked at the top so an interrupt stops rendering before more input
                            // is taken.
                            if (Thread.currentThread().isInterrupted) break

                            // a pending write is rendered before any further sample
                            val pending = player.pendingWrite
                            // While a partial chunk is pending it is retried via continue, and no
                            // new input is decoded until pendingWrite is null.
                            if (pending != null) {
                                PcmPlayer2.renderChunk(player, t, pending.first, pending.second, pending.third)
                                continue
                            }

                            var inBuf = dequeuedBuffer
                            // An exhausted input buffer goes back to bufferQueue before take()
                            // blocks for the next chunk; take() can throw InterruptedException,
                            // caught below.
                            if (inBuf == null || inBuf.buffer.remaining() <= 0) {
                                if (inBuf != null) {
                                    player.bufferQueue.put(inBuf.buffer)
                                    dequeuedBuffer = null
                                }
                                inBuf = player.chunkQueue.take()
                                dequeuedBuffer = inBuf
                                // Sized to twice the chunk length, so a 1,024-length chunk needs a
                                // 2,048-byte render buffer.
                                pcmBufferSize = (inBuf.length.toLong() * 2L).toInt()
                            }

                            // Input flagged with bit 8 is treated as corrupt; the
                            // AudioCodecException reaches the generic catch and is posted as a
                            // player error.
                            if ((inBuf.flags and 8) > 0) {
                                throw AudioCodecException("input sample error")
                            }
                            val outBufInfo = audioDecoder.decodeOneSample(
                                inBuf,
                                sampleProcessedTime
                            )
                            val outBuf = outBufInfo.buffer
                            // At end of stream the partly filled render buffer is written, the
                            // track drains, the player resets and ends, and the output buffer is
                            // released before returning.
                            if ((outBufInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) > 0) {
                                LoggerProxy.delegate?.info(
                                    "TVoiceLibPlayer",
                                    "[render] end of stream", null
                                )
                                if (pcmOffset > 0) {
                                    player.writePcmToTrack(
                                        t,
                                        pcmRenderBuffer,
                                        0,
                                        pcmOffset
                                    )
                                }
                                player.waitAudioTrackFlush(t, player.pausedOffset)
                                player.resetInternal()
                                player.setStatus(PlayerStatus.ENDED)
                                audioDecoder.releaseOutputBuffer(outBufInfo)
                                return
                            }
                            // The render buffer only grows: 2,048 bytes stays 2,048 for smaller
                            // chunks but becomes 8,192 for a 4,096-length chunk.
                            if (pcmRenderBuffer.size < pcmBufferSize) {
                                pcmRenderBuffer = ByteArray(pcmBufferSize)
                                LoggerProxy.delegate?.info(
                                    "TVoiceLibPlayer",
                                    "[render] create new render buffer (" + pcmBufferSize + ")", null
                                )
                            }
                            // This output's offset becomes the time argument for the next decode
                            // call.
                            sampleProcessedTime = outBufInfo.offset.toLong()
                            val bytesRead = outBuf.remaining()
                            // pausedOffset grows by every decoded byte, including bytes not yet
                            // rendered.
                            player.pausedOffset += bytesRead.toLong()
                            // pcmOffset plus bytesRead must fit in pcmRenderBuffer, or get throws
                            // IndexOutOfBoundsException.
                            outBuf.get(
                                pcmRenderBuffer,
                                pcmOffset,
                                bytesRead
                            )
                            pcmOffset += bytesRead
                            // Released only after its bytes are copied out into pcmRenderBuffer.
                            audioDecoder.releaseOutputBuffer(outBufInfo)

                            // An interrupt after a decode sets status STARTED and leaves without
                            // rendering the bytes collected so far.
                            if (Thread.currentThread().isInterrupted) {
                                player.setStatus(PlayerStatus.STARTED)
                                break
                            }

                            // Renders when the buffer is full or the input chunk is used up; with
                            // a 2,048-byte buffer, outputs of 1,024 and 1,024 bytes render
                            // together.
                            if (pcmOffset >= pcmRenderBuffer.size || inBuf.buffer.remaining() == 0) {
                                PcmPlayer2.renderChunk(player, t, pcmRenderBuffer, 0, pcmOffset)
                                pcmOffset = 0
                            }
                            // Scales the output offset by the playback rate, so offset 1,000 at
                            // rate 1.5 stores 1,500.
                            player.submittedBytes = (outBufInfo.offset * player.playbackRate).toLong()
                        }
                    } catch (e: InterruptedException) {
                        // interrupted: stop rendering
                    } catch (e: Exception) {
                        // Other failures are logged, the player is reset, and an error carrying
                        // the message, or the class name when that is null, is posted to the main
                        // handler.
                        LoggerProxy.delegate?.error("TVoiceLibPlayer", e.message, e)
                        player.resetInternal()
                        val msg = e.message ?: e.javaClass.simpleName
                        player.mainHandler.post(com.google.android.exoplayer2.audio.a_2(player, msg, 21))
                    } finally {
                        // The held input buffer is returned even after the end-of-stream return or
                        // an exception, so bufferQueue does not lose it.
                        dequeuedBuffer?.let { player.bufferQueue.put(it.buffer) }
                        // After a normal end this resets a second time, following the reset done
                        // at end of stream.
                        if (player.getStatus2() == PlayerStatus.ENDED) {
                            player.resetInternal()
                        }
                    }
                }
            }
        }
    }
}

/** The player logs an exception's message, which may be null, as an empty one. */
private fun log.Logger.error(tag: String, message: String?, t: Throwable?) = error(tag, message ?: "", t)

/** The part of a chunk that the track did not take yet, under the name the render loop reads. */
private val PcmPlayer2.pendingWrite: Triple<ByteArray, Int, Int>?
    get() = pendingChunk

/**
 * Writes the player's status field directly, with no other side effect.
 */
private fun PcmPlayer2.setStatus(status: PlayerStatus) {
    this.status = status
}

/**
 * Reads the status field that setStatus writes and the finally block checks.
 */
private fun PcmPlayer2.getStatus2(): PlayerStatus = status

/** PcmPlayer.renderPcm under the name the render loop calls. */
private fun app.player2.PcmPlayer.Companion.renderChunk(player: PcmPlayer2, audioTrack: android.media.AudioTrack, buffer: ByteArray, offset: Int, length: Int) =
    renderPcm(player, audioTrack, buffer, offset, length)
