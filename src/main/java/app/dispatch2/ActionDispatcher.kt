/*
 * One class stands in for many small callbacks: each instance pairs a target object with an
 * integer kind, and the interface method that gets invoked casts the target and its argument to
 * the types that kind expects, then runs that branch. apply covers mapping and error-handling
 * steps for Rx chains and one volume setter, subscribe covers two Observable sources, and execute
 * covers two no-argument actions. c, onProgress and timeUsToTargetTime ignore kind and always use
 * one fixed target type. The kind must match the target's runtime type, because every branch casts
 * without checking and a mismatch throws ClassCastException. The private extensions at the end
 * give the branches the names they read.
 */
package app.dispatch2

import wg.t
import android.content.Intent
import android.media.SoundPool
import android.os.Bundle
import android.util.Log
import app.util2.CrashlyticsHelper
import app.util4.LoggerProxy

import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.skt.aidev.habilisclient.common.model.error.NetworkError
import com.skt.aidev.habilisclient.common.model.error.ResultCode
import com.skt.aidev.nugustb.business.external.model.ExternalBroadcastInfo
import com.skt.aidev.nugustb.business.external.model.RunDeepLinkDomain
import com.skt.aidev.nugustb.business.external.model.SystemBroadcastData
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Type
import com.skt.nugu.agent.alert.scheduler.database.SnoozeEntity

import java.util.Objects
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.completable.CompletableError
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.internal.operators.single.SingleJust
import io.reactivex.rxjava3.schedulers.Schedulers

import app.alert.AlertManager
import alert.AlertPermissionException
import auth.TokenResetAction
import app.btv.state.BtvContextStateProvider
import app.btv.state.NuguBtvAgent
import call.CallVolumeController
import call.OutCallManager
import call.audioController
import call.restoreAudioSource
import cnxt.CnxtControllerImpl
import cnxt.TrackReleaseAction
import common.CommonLambdas
import errors.NotConnectedException
import event.EmitterEventListener
import logging.LogSettings
import media.SoundResource
import playback.PlaybackComplete
import retry.RefreshTokenRetryFunction
import session.SessionCleanupAction
import session.SessionClient
import signal.SignalKeyMapper
import sound.SoundLoadTask
import app.audio3.SoundPlayer
import app.controller.SyncServer
import app.screen.ResponseWithTime
import app.screen.UtterancesManagerImpl
import utterancemodel.UtteranceEntity
import timber.log.Timber

/**
 * Shared callback implementation; [kind] selects which callback an instance stands for
 * and [target] holds the object that callback works on.
 */
class ActionDispatcher(
    val target: Any?,
    val kind: Int
) : androidx.arch.core.util.Function<Any?, Any?>,
    x2.b_2.a_2<Any?>,
    CacheWriter.ProgressListener,
    k3.a_2<Any?, Any?>,
    ObservableOnSubscribe<Any?>,
    Function<Any?, Any?> {

    /**
     * Branches on kind; a kind with no branch of its own falls through to the volume branch at the
     * end.
     */
    override fun apply(value: Any?): Any? {
        return when (kind) {
            7 -> {
                // The counter lives in a Ref so its value persists across every error the Flowable
                // emits, rather than resetting per error.
                val retryRefreshTokenCount = target as Ref.IntRef
                val errors = value as Flowable<Any?>
                errors.flatMap(RefreshTokenRetryFunction(retryRefreshTokenCount, 2))
            }

            8 -> {
                val manager = target as UtterancesManagerImpl
                val pair = value as Pair<*, *>
                // Expects a pair of (utterance list, timestamp); the same list and time are echoed
                // back in the ResponseWithTime once the insert completes.
                val list = pair.component1() as List<UtteranceEntity>
                val time = (pair.component2() as Number).toLong()
                val dao = manager.utterancesDao
                // toSingle emits only after insertAll completes; if the insert fails, the Single
                // fails with that error instead.
                dao.insertAll(*list.toTypedArray())
                    .toSingle(ResponseWithTime(list, time))
                    .t(Schedulers.io())
            }

            9 -> {
                val server = target as SyncServer
                val error = value as Throwable
                // Stays null unless an HttpException carries a body that Gson can parse into a
                // NetworkError.
                var resultCode: Any? = null
                if (error is retrofit2.HttpException) {
                    Log.d("HabilisErrorChecker", "HttpException HttpException $error")
                    try {
                        val gson = com.google.gson.Gson()
                        // A missing response or body yields null here; whatever then throws is
                        // swallowed below.
                        val body = error.response()?.errorBody()?.string()
                        resultCode = gson.fromJson(body, NetworkError::class.java).findResultCode()
                    } catch (e: Throwable) {
                        // an unreadable error body leaves the result code unknown
                    }
                }
                // Only this result code triggers a token refresh; every other error, including
                // non-HTTP ones, goes straight to the else branch.
                if (resultCode == ResultCode.COMMON_DISCARD_AUTHENTICATION_TOKEN_ERROR) {
                    // The refresh must finish and the token reset action must run before the
                    // original error is re-emitted; if the refresh fails, its error is emitted
                    // instead and the original is never seen.
                    val refresh = server.tokenRepository.refreshToken()
                        .andThen(CompletableFromAction(TokenResetAction(server, 1)))
                    Objects.requireNonNull(error, "throwable is null")
                    // Both branches end in an error, so a downstream retry sees a failure either
                    // way; here it sees it only after the token was refreshed.
                    refresh.andThen(Single.error<Any?>(error))
                } else {
                    Objects.requireNonNull(error, "throwable is null")
                    Single.error<Any?>(error)
                }
            }

            10 -> {
                val provider = target as BtvContextStateProvider
                val bundle = value as Bundle
                // Reads the JSON string under "param", defaulting when the key is absent.
                val info = provider.gson.fromJson(bundle.getString("param", ""), ExternalBroadcastInfo::class.java)
                if (LogSettings.isLogEnabled) {
                    Log.d(
                        "BtvContextStateProvider",
                        "convertBlockChannelListResponse, externalBroadcastInfo = $info"
                    )
                }
                // A missing or non-string domain gives an empty list before extras are even looked
                // at.
                val domain = info.value?.get("domain") as? String
                if (domain == null) {
                    emptyList<Map<String, String>>()
                } else {
                    // extras must be a map; any other type or absence yields an empty list.
                    val extras = info.value!!["extras"] as? Map<*, *>
                    if (extras == null) {
                        // Only the block-channel domain yields entries; each element of
                        // "block_list" is renamed, e.g. {"channel_no":"11","service_id":"s1"}
                        // becomes {"number":"11","serviceId":"s1"}, and a missing key throws
                        // IllegalArgumentException from requireNotNull.
                        emptyList()
                    } else if (domain == RunDeepLinkDomain.REQ_BLOCK_CHANNEL.value) {
                        (extras["block_list"] as List<Map<String, String>>).map { channel ->
                            mapOf(
                                "number" to requireNotNull(channel["channel_no"]),
                                "serviceId" to requireNotNull(channel["service_id"])
                            )
                        }
                    } else {
                        emptyList()
                    }
                }
            }

            11 -> {
                // The agent itself is not used; the cast only confirms this kind's target type.
                target as NuguBtvAgent
                val info = value as ExternalBroadcastInfo
                if (LogSettings.isLogEnabled) {
                    Log.d("NuguBtvAgent", "peekWatchReservingResultCode, externalBroadcastInfo = $info")
                }
                val domain = info.value?.get("domain") as? String
                val extras = info.value?.get("extras") as? Map<*, *>
                // Missing fields are only logged; the branch still goes on to the domain check.
                if (domain == null || extras == null) {
                    Timber.w("Failed to get code from ExternalBroadcastInfo. domain: $domain, extras: $extras")
                }
                // Only the reserve domain returns the "result_code" extra; any other domain,
                // including a missing one, returns an empty string.
                if (domain == RunDeepLinkDomain.RESERVE.value) {
                    extras?.get("result_code") as String
                } else {
                    ""
                }
            }

            13 -> {
                val model = target as NuguServiceAlertModel
                // The input value is ignored; the result of reloadAlerts is returned as-is.
                model.getAlertScheduler().reloadAlerts()
            }

            14 -> {
                val model = target as NuguServiceSdkModel
                val pair = value as Pair<*, *>
                // Only this device type gets a one-second delay before the pair is re-emitted;
                // other devices emit it at once.
                if (DeviceType.isAiStb2(model.getDeviceModel())) {
                    // Mirrors the null check that Observable.just performs, so a null pair fails
                    // fast with NullPointerException.
                    Objects.requireNonNull(pair, "item is null")
                    ObservableJust(pair).delay(1L, TimeUnit.SECONDS)
                } else {
                    Objects.requireNonNull(pair, "item is null")
                    ObservableJust(pair)
                }
            }

            15 -> {
                val activity = target as DuxContainerActivity
                val intent = value as Intent
                // A missing extra gives null, and Gson returns null for a null JSON string, so the
                // result can be null.
                val param = intent.getStringExtra("param")
                if (LogSettings.isLogEnabled) {
                    Log.v("DuxContainerActivity", "NUGU_AI_BROADCAST_PARAM / param: $param")
                }
                activity.gson.fromJson(param, SystemBroadcastData::class.java)
            }

            16 -> {
                val contextChangedSignal = target as Single<Any?>
                val keys = value as Array<String>
                // Each signal value is mapped using the key array passed in; the second argument
                // is passed through as given.
                contextChangedSignal.map(SignalKeyMapper(keys, 7))
            }

            17 -> {
                val manager = target as AlertManager
                val payloads = value as List<AlertPayload>
                // Payloads of INTERNAL type are dropped, and the rest are converted in their
                // original order; an empty list gives an empty list.
                payloads.filter { it.alertType != Type.INTERNAL }
                    .map { manager.toAlert(it) }
            }

            18 -> {
                // The input value is ignored; the stored target is wrapped, and a null target
                // throws NullPointerException here.
                Objects.requireNonNull(target, "item is null")
                SingleJust<Any?>(target)
            }

            // Pairs the incoming list with a captured time, e.g. target 1500L and value [a, b]
            // give ([a, b], 1500).
            19 -> {
                val time = target as Long
                (value as List<*>) to time
            }

            20 -> {
                val snooze = target as SnoozeEntity
                // The snooze's scheduled time goes first and the incoming flag second.
                Pair(snooze.scheduledTime, value as Boolean)
            }

            21 -> {
                val isPermissionError = target as Ref.BooleanRef
                val error = value as Throwable
                // Only a permission error sets the shared flag, so the caller can tell that case
                // apart after the stream ends; other errors leave it unchanged.
                if (error is AlertPermissionException) {
                    isPermissionError.element = true
                    val msg = "[sync] occur $error. but next alert needed insert db, run next process"
                    LoggerProxy.delegate?.debug("NuguAlertSyncManager", msg, null)
                }
                // Returns true for every error, so all failures map to the same value and only the
                // flag marks the permission case.
                true
            }

            22 -> {
                val player = target as SoundPlayer
                // Expects ((resource, SoundPool, sound map), completion callback) and unpacks both
                // levels.
                val pair = value as Pair<*, *>
                val triple = pair.component1() as Triple<*, *, *>
                val complete = pair.component2() as PlaybackComplete
                val resource = triple.first as SoundResource
                val soundPool = triple.second as SoundPool
                val sounds = triple.third as Map<*, *>
                val loadSingle: Single<Any?> =
                    SingleFromCallable<Any?>(SoundLoadTask(sounds, resource, soundPool, player)).t(player.workerScheduler)
                val completeSingle: Single<Any?> = Single.just(complete)
                // zips both results into a Pair
                val sources = arrayOf<SingleSource<*>>(loadSingle, completeSingle)
                // zipArray waits for both sources; if loading fails, the zipped Single fails and
                // the completion value is dropped.
                Single.zipArray(Functions.toFunction(CommonLambdas.pairOf), *sources)
            }

            23 -> {
                val callManager = target as OutCallManager
                val error = value as Throwable
                Timber.w("[makeOutCall] make call failed. restore audio source")
                // The audio source is restored before the failure is propagated, and the original
                // error follows only if the restore succeeds.
                val restore = callManager.audioController.restoreAudioSource()
                Objects.requireNonNull(error, "throwable is null")
                restore.andThen(CompletableError(error))
            }

            else -> {
                val controller = target as CallVolumeController
                val volume = value as Float
                // The stored volume is clamped to 0..1, e.g. 1.4 becomes 1.0 and -0.2 becomes 0.0.
                controller.volume = volume.coerceIn(0.0f, 1.0f)
                val audioPlayer = controller.audioPlayer
                // With no audio player attached, only the stored field changes.
                if (audioPlayer != null) {
                    audioPlayer.player.setVolume(volume)
                }
                Unit
            }
        }
    }

    /**
     * Kind 6 plays a track until disposal; every other kind is treated as a session event source.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        when (kind) {
            6 -> {
                val controller = target as CnxtControllerImpl
                val track = controller.trackFactory.createTrack()
                val buffer = controller.trackFactory.buffer()
                // The release action is registered before playback starts, so disposing at any
                // point releases the track.
                emitter.setDisposable(Disposable.fromAction(TrackReleaseAction(controller, track, 0)))
                val failure = runCatching {
                    track.play()
                    if (LogSettings.isLogEnabled) {
                        Log.d("CnxtControllerImpl", "start play")
                    }
                    controller.isPlaying = true
                    // This loop blocks the subscribing thread and exits only when the emitter is
                    // disposed; it never calls onComplete or onNext.
                    while (!emitter.isDisposed) {
                        // A write returning zero or less is only logged, and the loop keeps
                        // writing the same buffer.
                        if (track.write(buffer, 0, buffer.size) <= 0) {
                            Timber.w("failed to write")
                        }
                    }
                }.exceptionOrNull()
                // runCatching catches any Throwable, including one thrown by play(), and the
                // playing flag is reset only on such a failure.
                if (failure != null) {
                    Timber.e(failure, "Failed to open audio track")
                    controller.isPlaying = false
                }
            }

            else -> {
                val client = target as SessionClient
                if (!client.isConnected) {
                    // A disconnected client fails the subscriber at once and installs no listener.
                    emitter.onError(NotConnectedException(null, 1))
                } else {
                    // Events reach the subscriber through this listener; the dispatcher gets the
                    // same listener only when one exists.
                    client.eventListener = EmitterEventListener(emitter)
                    val dispatcher = client.getManager().core.dispatcher
                    if (dispatcher != null) {
                        dispatcher.listener = client.eventListener
                    }
                    // Cleanup is tied to disposal of this emitter.
                    emitter.setDisposable(Disposable.fromAction(SessionCleanupAction(client, 1)))
                }
            }
        }
    }

    /**
     * Returns true only when k() reports true; in that case the file from b() is deleted, and the
     * result stays true even if the delete fails.
     */
    override fun c(task: k3.g_2<Any?>): Any? {
        val enqueued: Boolean
        if (task.k()) {
            val report = task.h() as w4.b0_2
            val logger = CrashlyticsHelper.logger
            logger.e("Crashlytics report successfully enqueued to DataTransport: ${report.c()}")
            val file = report.b()
            if (file.delete()) {
                logger.e("Deleted report file: ${file.path}")
            } else {
                logger.x("Crashlytics could not delete report file: ${file.path}")
            }
            enqueued = true
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.g())
            enqueued = false
        }
        return enqueued
    }

    override fun execute(): Any? {
        return when (kind) {
            // Kind 1 returns the call's result; every other kind loops and returns null.
            1 -> (target as w2.c).M()
            else -> {
                val initializer = target as v2.p_2
                for (transportContext in initializer.b.J()) {
                    initializer.c.a(transportContext, 1)
                }
                null
            }
        }
    }

    /**
     * Forwards every argument unchanged to the target downloader.
     */
    override fun onProgress(
        requestLength: Long,
        bytesCached: Long,
        newBytesCached: Long
    ) {
        // ProgressiveDownloader forwards progress to its listener only from a private member.
        ProgressiveDownloader::class.java.getDeclaredMethod("onProgress", Long::class.java, Long::class.java, Long::class.java).apply { isAccessible = true }.invoke(target as ProgressiveDownloader, requestLength, bytesCached, newBytesCached)
    }

    /**
     * Delegates the conversion from microseconds to a sample number to the FLAC stream metadata
     * held as target.
     */
    fun timeUsToTargetTime(
        timeUs: Long
    ): Long {
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }
}

/** The sync server's token source: its auth manager. */
private val SyncServer.tokenRepository
    get() = authManager

/** The keep-alive player's track source, under the name the play task reads. */
private val app.beep.PlaybackController.trackFactory: app.beep.AudioOutput.AudioOutputHandle
    get() = audioTrackFactory

/**
 * Gives the kind 6 branch the createTrack name for the handle's audio track factory.
 */
private fun app.beep.AudioOutput.AudioOutputHandle.createTrack(): android.media.AudioTrack = createAudioTrack()

/**
 * Supplies the byte buffer that the kind 6 loop writes repeatedly.
 */
private fun app.beep.AudioOutput.AudioOutputHandle.buffer(): ByteArray = createBuffer()

/**
 * Maps onto the controller's playing field; kind 6 sets it true after play starts and false on
 * failure.
 */
private var app.beep.PlaybackController.isPlaying: Boolean
    get() = playing
    set(value) {
        playing = value
    }

/**
 * Exposes the device type for the kind 14 delay check.
 */
private fun NuguServiceSdkModel.getDeviceModel() = deviceType
