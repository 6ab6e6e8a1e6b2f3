/*
 * Holds one object that can act as several callback types: the integer kind chooses which
 * behaviour apply runs, and target is cast to whatever type that branch needs. The value passed to
 * apply is cast per branch as well. Most branches only wrap target in an RxJava stream, while kind
 * 1 makes a blocking HTTP POST and kind 3 fills a map that the caller owns. subscribe,
 * createAdaptiveTrackSelection and execute do not look at kind and cast target directly. A kind
 * paired with the wrong target or value type fails with ClassCastException at the first cast.
 */
package app.obtaro

import android.content.Intent
import android.util.Log
import android.database.Cursor

import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.skt.aidev.nugu.connect.ActionConsumer3
import com.skt.aidev.nugustb.business.external.model.ExternalBroadcastCommand
import com.skt.aidev.nugustb.business.external.model.ExternalBroadcastInfo
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import com.skt.aidev.nugustb.service.model.NuguServiceInitModel
import com.skt.nugu.agent.alert.agent.AlertPlayerCallback
import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.agent.alert.sync.AlertBackupPayload

import app.alert.AlertState
import app.alert.NuguAlertPlayer
import app.lanledex.callbacks.ServiceTask
import app.alert.sync2.AlarmListHolder
import app.auth.MigrationFailException
import app.bluetooth2.BluetoothAgentListener
import app.call.CallController
import app.call.CallStateInfo
import app.call.TtsPlayer
import app.call2.CallMessageType
import app.call2.CallStateModel
import app.call2.NuguCallManager
import app.cct.CctTransportBackend
import com.google.gson.internal.Primitives
import app.controller.SyncServer
import app.encoders.PayloadEncodingException
import app.encoders.json.JsonPayloadEncoder
import app.alarm.CallbackRouter
import app.alarm.ExecutableTask
import app.external.AppForegroundPackageListener
import app.external.CallStateInfoType
import app.external.FragmentAction
import app.globalkey.OtherAppRequestType
import app.functional.ThrowingFunction
import com.google.gson.JsonParser
import timber.log.Timber
import app.logging.Logger
import app.logrequest.CounterValue
import app.logrequest.ParsedCounter
import app.migration.TokenMigration
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import app.serviceconfig.KeyListener
import app.dialog3.ServiceConfigDialog
import app.screen.CallableTask

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared callback implementation; [kind] selects which of the callbacks is run on [target].
 */
class DispatchingCallback(@JvmField val target: Any?, @JvmField val kind: Int) :
    ThrowingFunction<Any?, Any?>,
    x2.b_2.a_2<Any?>,
    w2.s_2.b_2<Any?, Any?>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    ObservableOnSubscribe<Any> {
    /**
     * The unchecked cast is needed for the generic map in kind 3. Any kind without its own branch,
     * such as 2, 4, 11, a negative number or a number above 19, falls through to the else branch,
     * which expects a NuguCallManager.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Any? {
        return when (kind) {
            // Kind 0 ignores value and hands back target, which makes this a constant function.
            0 -> target
            1 -> {
                // Kind 1 POSTs a transport request and turns the outcome into
                // TransportResponse(status, redirect URL or null, waitMillis). Network and
                // encoding failures are reported as 500 or 400 responses instead of being thrown.
                val backend = target as CctTransportBackend
                val transportRequest = value as CctTransportBackend.TransportRequest
                Log.d("CctTransportBackend", String.format("Making request to: %s", transportRequest.url))
                val url = transportRequest.url.openConnection()
                val httpURLConnection = url as HttpURLConnection
                // The connect timeout is fixed at 30000 ms (30 s), while the read timeout comes
                // from the backend.
                httpURLConnection.connectTimeout = 30000
                httpURLConnection.readTimeout = backend.readTimeout
                httpURLConnection.doOutput = true
                // Redirects are not followed automatically, so a 301, 302 or 307 reaches the
                // Location branch below and goes back to the caller.
                httpURLConnection.instanceFollowRedirects = false
                httpURLConnection.requestMethod = "POST"
                httpURLConnection.setRequestProperty(
                    "User-Agent",
                    String.format(
                        "datatransport/%s android/",
                        "3.1.0"
                    )
                )
                // The body below is gzip-compressed, so Content-Encoding has to say so.
                // Accept-Encoding lets the server gzip its reply, which is handled where the
                // response is read.
                httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
                httpURLConnection.setRequestProperty("Content-Type", "application/json")
                httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = transportRequest.apiKey
                // The key header is sent only when the request carries a key.
                if (apiKey != null) {
                    httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // The nested try blocks close the gzip stream first and the raw stream second,
                // even when encoding throws. A failure while closing is attached to the original
                // exception as suppressed.
                try {
                    val output = httpURLConnection.outputStream
                    try {
                        // Closing this GZIPOutputStream writes the gzip trailer, so it is closed
                        // before the raw output stream is closed and before the response is read.
                        val output1 = GZIPOutputStream(output)
                        try {
                            val encoder = backend.dataEncoder
                            val encodedPayload = transportRequest.requestBody
                            (encoder as JsonPayloadEncoder).encode(
                                encodedPayload,
                                BufferedWriter(OutputStreamWriter(output1))
                            )
                        } catch (t: Throwable) {
                            try {
                                output1.close()
                            } catch (t1: Throwable) {
                                t.addSuppressed(t1)
                            }
                            throw t
                        }
                        output1.close()
                    } catch (t: Throwable) {
                        try {
                            output?.close()
                        } catch (t1: Throwable) {
                            t.addSuppressed(t1)
                        }
                        throw t
                    }
                    output?.close()
                } catch (e: ConnectException) {
                    Logger.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return CctTransportBackend.TransportResponse(500, null, 0)
                } catch (e: UnknownHostException) {
                    Logger.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return CctTransportBackend.TransportResponse(500, null, 0)
                } catch (e: PayloadEncodingException) {
                    Logger.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return CctTransportBackend.TransportResponse(400, null, 0)
                } catch (e: IOException) {
                    Logger.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return CctTransportBackend.TransportResponse(400, null, 0)
                }
                // Reading the status is outside the try above, so an IOException raised here goes
                // to the caller as an exception rather than as a response.
                val responseCode = httpURLConnection.responseCode
                Logger.logDebug("CctTransportBackend", "Status Code: $responseCode")
                Logger.logDebug("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"))
                Logger.logDebug(
                    "CctTransportBackend",
                    "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding")
                )
                // Redirects are handed back to the caller with the new location
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val headerField = httpURLConnection.getHeaderField("Location")
                    return CctTransportBackend.TransportResponse(
                        responseCode,
                        URL(headerField),
                        0
                    )
                }
                // Any other status, for example 404 or 503, is returned with no URL and a wait of
                // 0, and the body is not read.
                if (responseCode != 200) {
                    return CctTransportBackend.TransportResponse(responseCode, null, 0)
                }
                val inputStream = httpURLConnection.inputStream
                val transportResponse: CctTransportBackend.TransportResponse
                try {
                    // The body is decompressed only when the server reports exactly "gzip" as its
                    // encoding. Any other value is read as plain bytes.
                    val input = if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }
                    try {
                        // The response body is parsed as a counter, and its waitMillis goes into
                        // the response. A parse failure propagates after both streams are closed.
                        val waitMillis =
                            (ParsedCounter.parse(
                                BufferedReader(
                                    InputStreamReader(
                                        input
                                    )
                                )
                            ) as CounterValue).waitMillis
                        // transportResponse is assigned inside the try and read after it. This
                        // compiles because every failure path rethrows.
                        transportResponse =
                            CctTransportBackend.TransportResponse(
                                responseCode,
                                null,
                                waitMillis
                            )
                    } catch (t: Throwable) {
                        try {
                            input?.close()
                        } catch (t1: Throwable) {
                            t.addSuppressed(t1)
                        }
                        throw t
                    }
                    input?.close()
                } catch (t: Throwable) {
                    try {
                        inputStream?.close()
                    } catch (t1: Throwable) {
                        t.addSuppressed(t1)
                    }
                    throw t
                }
                inputStream?.close()
                return transportResponse
            }

            // Kind 3 groups cursor rows by the id in column 0, adding an element built from
            // columns 1 and 2 to that id's set and creating the set on first sight. For example,
            // rows (7,a,b), (7,c,d) and (9,e,f) give entry 7 two elements and entry 9 one. Sets
            // already in the map are added to rather than replaced. The cursor is not closed here.
            3 -> {
                val map = target as MutableMap<Long, MutableSet<Any>>
                val cursor = value as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var set = map[id]
                    if (set == null) {
                        set = HashSet<Any>()
                        map[id] = set
                    }
                    set.add(
                        w2.s_2.c(
                            cursor.getString(1),
                            cursor.getString(2),
                            null
                        )
                    )
                }
                return null
            }

            // Kind 5 reads the JSON in the "param" extra. It returns null when the extra is
            // missing and "" for a domain request or any non-whitelist command. A JSON object with
            // neither "domain" nor "command" throws IllegalArgumentException, and "domain" wins
            // when both keys are present.
            5 -> {
                val listener = target as AppForegroundPackageListener
                val intent = value as Intent
                val commandType = OtherAppRequestType.COMMAND
                val stringExtra = intent.getStringExtra("param")
                if (stringExtra == null) return null
                val jsonObject = JsonParser.parseString(stringExtra).asJsonObject
                val requestType = if (jsonObject.has("domain")) {
                    OtherAppRequestType.DOMAIN
                } else {
                    if (!jsonObject.has("command")) {
                        throw IllegalArgumentException("OtherAppRequestType has invalid type!")
                    }
                    commandType
                }
                if (requestType != commandType) return ""
                // The same string is parsed a second time, this time into ExternalBroadcastInfo.
                // Primitives.wrap leaves a non-primitive class unchanged, so cast only checks the
                // type.
                val parsed: Any? = listener.gson.fromJson(
                    stringExtra,
                    ExternalBroadcastInfo::class.java
                )
                val info = Primitives.wrap(
                    ExternalBroadcastInfo::class.java
                ).cast(parsed)
                // Only whitelist commands carry a foreground package
                val whitelistInfo = if (info != null &&
                    ExternalBroadcastCommand.Companion.from(info.command) ==
                    ExternalBroadcastCommand.WHITELIST
                ) {
                    info
                } else {
                    null
                }
                if (whitelistInfo == null) return ""
                // Both the value map and its "foreground" entry may be absent, and a non-string
                // entry counts as absent. Each of these cases returns "" rather than null.
                val map = whitelistInfo.value
                val foreground = map?.get("foreground")
                val str = if (foreground is String) foreground else null
                return if (str == null) "" else str
            }

            6 -> {
                // Kind 6 returns an Observable that signals this CancellationException as soon as
                // it is subscribed.
                val cause = target as CancellationException
                return Observable.error<Any>(cause)
            }

            7 -> {
                // Kind 7 waits 10 seconds after each subscription before the server step runs.
                // Every subscriber gets its own timer.
                val server = target as SyncServer
                return Observable.timer(10L, TimeUnit.SECONDS)
                    .flatMap(ActionConsumer3(server, 1))
            }

            8 -> {
                val agent = target as BluetoothAgentListener
                // The recognizer state is read once, when apply runs, so later changes are not
                // emitted.
                return Observable.just(agent.speechRecognizerStateSubject.current)
            }

            9 -> {
                // Kind 9 logs the needSyncAlert flag and saves the whole alarm list. ServiceTask
                // runs only after saveAll completes, so a save error skips it.
                val service = target as NuguServiceAlertModel
                val alarms = value as List<*>
                val sb = StringBuilder()
                sb.append("[observeEvents] sync start (")
                sb.append(service.preferenceManager.needSyncAlert)
                sb.append(")")
                val message = sb.toString()
                val args = arrayOfNulls<Any>(0)
                Timber.i(message, *args)
                return service.alertStore().saveAll(alarms)
                    .andThen(Completable.fromAction(ServiceTask(service, 0)))
            }

            10 -> {
                // Kind 10 recovers from login errors. A MigrationException leads to an anonymous
                // login followed by an alarm sync, one after the other. A MigrationFailException
                // clears both stored pre-SDK tokens and then logs in anonymously. Any other error
                // is passed on unchanged.
                val model = target as NuguServiceInitModel
                val error = value as Throwable
                return if (error is TokenMigration.MigrationException) {
                    model.loginManager().loginAnonymously().concatWith(
                        model.alertSyncManager.get().syncAlarms().asCompletable()
                    )
                } else if (error is MigrationFailException) {
                    val args = arrayOfNulls<Any>(0)
                    Timber.i("MigrationFailException. clear before sdk token, and login anonymous user", *args)
                    // The tokens are cleared while apply runs, before anyone subscribes to the
                    // returned Completable.
                    model.preferenceManager.beforeSdkRefreshToken = ""
                    model.preferenceManager.beforeSdkAccessToken = ""
                    model.loginManager().loginAnonymously()
                } else {
                    Objects.requireNonNull(error, "throwable is null")
                    Completable.error(error)
                }
            }

            12 -> {
                // With Single.takeUntil, an emission from stateSource before the second elapses
                // makes the timer fail with CancellationException instead of succeeding.
                val stateSource = target as Observable<*>
                val state = value as AlertState
                // Waits 1 s before the focus is released, unless the player starts again first; the
                // incoming state value is not used.
                return Single.timer(1L, TimeUnit.SECONDS)
                    .takeUntil(stateSource.firstOrError())
            }

            13 -> {
                // Kind 13 maps each Unit emission to the fixed target.
                val result = target
                val unit = value as Unit
                return result
            }

            14 -> {
                // Kind 14 looks up the delivery's asset details on each call and emits them as a
                // single item.
                val delivery = target as AlertDeliveryPayload
                val ttsId = value as Int
                return Observable.just(delivery.getAssetDetails())
            }

            15 -> {
                // defer postpones building the AlertPlayerCallback source until subscription, and
                // each subscriber gets a fresh one.
                val player = target as NuguAlertPlayer
                val env = value as Pair<*, *>
                return Observable.defer(
                    AlertPlayerCallback(player, env, 1)
                )
            }

            16 -> {
                // Kind 16 returns the number of backed-up alarms on success and 0 on failure. For
                // example, a failed backup of 3 alarms logs 3 as a warning but returns 0.
                val backup = target as AlertBackupPayload
                val success = value as Boolean
                return if (success) {
                    val alarmSize = backup.alarmList.size
                    val sb = StringBuilder()
                    sb.append("[observeBackup] backup success (")
                    sb.append(alarmSize)
                    sb.append(")")
                    Logger.delegate.i("NuguAlertSyncManager", sb.toString(), null)
                    backup.alarmList.size
                } else {
                    val alarmSize = backup.alarmList.size
                    val sb = StringBuilder()
                    sb.append("[observeBackup] failed to backup (")
                    sb.append(alarmSize)
                    sb.append(")")
                    val message = sb.toString()
                    Logger.delegate.w("NuguAlertSyncManager", message, null)
                    0
                }
            }

            17 -> {
                // Kind 17 builds a Single whose CallableTask runs with the holder and the alarm
                // list only when subscribed.
                val holder = target as AlarmListHolder
                val alarms = value as List<*>
                val task = CallableTask(holder, alarms, 5)
                return Single.fromCallable(task)
            }

            18 -> {
                // Kind 18 builds the display state from the raw call model. The fourth argument is
                // fixed to true, and the fifth is true only when messageType is MSG_NONE.
                val formatter = target as CallController
                val rawState = value as CallStateModel
                return CallStateInfo(
                    formatter.formatName(rawState.name),
                    rawState.number,
                    formatter.messageOf(rawState.messageType),
                    true,
                    rawState.messageType == CallMessageType.MSG_NONE,
                    rawState.callId,
                    rawState.extra
                )
            }

            19 -> {
                val player = target as TtsPlayer
                val mute = value as Boolean
                // Muting fades the main volume to 0.2 rather than to silence, and unmuting
                // restores 1.0.
                val volume = if (mute) 0.2f else 1.0f
                return player.fadeMainVolume(volume)
            }

            else -> {
                // Other kinds filter the manager's lock stream with MAPPER and map each remaining
                // item through a CallbackRouter that holds inCall. requireNonNull throws
                // NullPointerException if the stream is null.
                val manager = target as NuguCallManager
                val inCall = value as Boolean
                val stream = manager.lock
                val mapper = CallStateInfoType.MAPPER
                Objects.requireNonNull(stream)
                val callState = stream.filter(mapper)
                val router = CallbackRouter(inCall, 14)
                return callState.map(router)
            }
        }
    }

    /**
     * subscribe forwards key events from the dialog to the emitter through KeyListener. If the
     * dialog has not been created yet, no key events arrive, but disposal still runs the fragment
     * action.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val fragment = target as ServiceConfigDialog
        val dialog = fragment.mDialog
        if (dialog != null) {
            dialog.setOnKeyListener(KeyListener(emitter))
        }
        // The action is built now but runs only when the subscription is disposed.
        val action = FragmentAction(fragment, 4)
        val disposable = Disposable.fromAction(action)
        // Runs the action once the emitter is disposed
        emitter.setDisposable(disposable)
    }

    /**
     * Each call builds a new RandomTrackSelection from the definition's group, tracks and type. A
     * target that is not a RandomTrackSelection.Factory fails at the cast.
     */
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
        // The factory's own seeded Random is private; a fresh one picks the tracks.
        (target as RandomTrackSelection.Factory).let { RandomTrackSelection(definition.group, definition.tracks, definition.type, java.util.Random()) }

    /**
     * execute runs the task's performTask and returns its result unchanged.
     */
    override fun execute(): Any? =
        (target as ExecutableTask).performTask()
}
