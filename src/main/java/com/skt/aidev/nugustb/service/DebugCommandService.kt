/*
 * Receives debug commands as started-service intents and runs them. A command's data URI has host
 * "command", and its first path segment picks the action. onStartCommand URL-decodes the URI and
 * posts executeCommand to the handler of mainHandlerExecutor, which dispatches to one of these:
 * speech listening, text or directive injection, PCM and memory recording, log control,
 * target-server switching, relay text sessions and audio source swaps. Start and stop pairs share
 * a nullable field: SRC/TRC use audioRecorder, SMI/EMI use memoryInfoRecorder, SRT/ERT use
 * relayTextSession and STT/ETT use sttSession. onDestroy disposes the subscriptions held in
 * disposables and sttSession.
 */
package com.skt.aidev.nugustb.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.IBinder
import android.os.StatFs
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import audio.AudioProvider
import app.audio4.AudioSourceManagerImpl
import app.audio4.ChannelFactory
import dagger.android.DaggerService
import app.clientmanager.NuguClient
import com.google.gson.Gson
import com.skt.aidev.nugustb.business.device.model.WakeUpType
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.nugu.devicecommon.config.NuguReleaseManager
import app.util2.CrashlyticsHelper
import app.debug.DebugRelayContext
import app.debug.DirectivesPayload
import app.debug.MemoryInfoRecorder
import app.debug.PcmFileRecorder
import app.debug.RelayTextCommand
import app.debug.RelayTextErrorLogger
import app.util.MainThreadExecutor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.kotlin.toObservable
import logbuffer.LogBufferTree
import app.logging3.DebugFlags
import logging.LogcatLogger
import org.json.JSONObject
import app.prefs.PreferenceManager
import config.RcuAudioSourceManager
import app.device.session.EventPredicate
import audio2.ListeningAudioSource
import audio2.RecordAudioSource
import timber.log.Timber
import readiness.ServiceHandle
import app.audio2.UriAudioSourceFactory
import java.io.File
import java.io.FileOutputStream
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumSet
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.concurrent.withLock
import kotlin.random.Random
import dagger.Lazy

class DebugCommandService : DaggerService() {
    @Inject
    lateinit var deviceType: DeviceType
    @Inject
    lateinit var clientManager: NuguClient
    @Inject
    lateinit var preferenceManager: PreferenceManager
    @Inject
    lateinit var mainHandlerExecutor: MainThreadExecutor
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var audioSourceManager: AudioProvider
    @Inject
    lateinit var audioSourceFactory: ChannelFactory

    @Inject
    lateinit var uriAudioSourceFactory: Lazy<UriAudioSourceFactory>

    @Inject
    lateinit var tvFrameworkHelper: Lazy<ServiceHandle>

    /**
     * Runs at construction, before injection, so it may use only Timber and no injected field.
     */
    init {
        Timber.i("DebugCommandService start")
    }

    /**
     * Recorder installed by SRC as the listener of both RecordAudioSource and
     * ListeningAudioSource; TRC closes its output and clears this field.
     */
    private var audioRecorder: PcmFileRecorder? = null
    /**
     * Set by SMI; EMI stops it but keeps the reference, and the next SMI stops it again before
     * replacing it.
     */
    private var memoryInfoRecorder: MemoryInfoRecorder? = null
    /**
     * Context of the running SRT loop; SRT and ERT dispose its disposables, and SRT then replaces
     * it.
     */
    private var relayTextSession: DebugRelayContext? = null
    /**
     * Recreated by STT when null or disposed, because a disposed SerialDisposable would
     * immediately dispose any subscription set into it.
     */
    private var sttSession: SerialDisposable? = null

    /**
     * Holds the TSC restart timer, so disposing it in onDestroy cancels a pending restart.
     */
    private val disposables = CompositeDisposable()

    /**
     * Replaces every planted Timber tree. It plants DebugTree when enabled and LogcatLogger
     * otherwise, and LogBufferTree(4) in both cases, then persists the flag and mirrors it into
     * DebugFlags and CrashlyticsHelper.
     */
    fun setLogEnabled(initiallyEnabled: Boolean) {
        if (!initiallyEnabled) {
            // Logged before uprootAll, so this line still goes to the previously planted trees.
            Timber.d("======= Release log enable =======")
        }

        Timber.uprootAll()
        if (initiallyEnabled) {
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(LogcatLogger())
        }
        Timber.plant(LogBufferTree(4))
        if (initiallyEnabled) {
            // Logged after planting, so it reaches the new DebugTree and the log buffer.
            Timber.d("======= Debug log enable =======")
        }

        preferenceManager.isLogForceEnable = initiallyEnabled
        // Reads the value back from preferenceManager, so the stored flag is what gets propagated;
        // also sets DebugFlags.debugLogEnabled before CrashlyticsHelper.enabled is assigned.
        CrashlyticsHelper.enabled = preferenceManager.isLogForceEnable.also { isEnabled ->
            DebugFlags.debugLogEnabled = isEnabled
        }
    }

    /**
     * Binding is not supported; commands arrive only through startService.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            Timber.e("[onStartCommand] Input intent is null")
            // START_NOT_STICKY on every path, so the system does not recreate the service with a
            // null intent after killing it.
            return Service.START_NOT_STICKY
        }

        intent.data?.let { uri ->
            val decodedUri: Uri
            try {
                decodedUri = Uri.parse(URLDecoder.decode(uri.toString(), "UTF-8"))
                // Posting defers the command until after onStartCommand returns; the intent is
                // captured for extras such as MESSAGE and notify_to_btv.
                mainHandlerExecutor.handler.post {
                    executeCommand(decodedUri, intent)
                }
            } catch (t: Throwable) {
                Timber.e("[onReceive] Failed to decode uri")
            }

        } ?: Timber.e("[onReceive] Input data is null")

        return Service.START_NOT_STICKY
    }

    override fun onDestroy() {
        // Cancels a pending TSC restart and the STT toast subscription.
        disposables.dispose()
        sttSession?.dispose()
        super.onDestroy()
    }

    /** Runs one debug command, as the posted command task (app.debug.TaskRunnable kind 0) does. */
    internal fun runCommand(command: Uri?, intent: Intent) = executeCommand(command, intent)

    /**
     * Ignores URIs whose host is not "command", compared ignoring case. The segment match below is
     * case-sensitive, and an unknown segment does nothing.
     */
    private fun executeCommand(command: Uri?, intent: Intent) {
        Timber.d("[executeCommand] commandUri: $command")
        if(command == null) {
            Timber.e("[executeCommand], Uri is null")
            return
        }

        if(!command.host!!.equals("command", ignoreCase = true)) {
            return
        }

        when(command.pathSegments[0]) {
            "GATT" -> {
                // In every branch the wake-up type is set to RCU_KIDS just before listening
                // starts. On AiStb2 devices that are already listening, it waits for the first
                // speech state passing EventPredicate.STOP_COMMAND and then starts listening
                // again.
                if(DeviceType.isAiStb2(deviceType)) {
                    if(!clientManager.isListening) {
                        preferenceManager.wakeUpType = WakeUpType.RCU_KIDS.type
                        clientManager.requestStartListening()
                    } else {
                            clientManager.observeSpeechState
                                .doOnSubscribe { !clientManager.isListening }
                                .filter(EventPredicate.STOP_COMMAND)
                            .take(1)
                            .ignoreElements()
                            .subscribeBy(
                                onComplete = {
                                    preferenceManager.wakeUpType = WakeUpType.RCU_KIDS.type
                                    clientManager.requestStartListening()
                                },
                                onError = { Timber.e(it) }
                            )
                    }
                } else {
                    preferenceManager.wakeUpType = WakeUpType.RCU_KIDS.type
                    clientManager.requestStartListening()
                }
            }
            "CNV" -> {
                // Builds the expected id from the name of DeviceType.from("bfx_ua300") with
                // underscores turned into hyphens, so a type named A_B gives "A-B".
                val checkNameVersion = DeviceType.from("bfx_ua300")

                val checkNugu = DeviceType.from("bfx_ua300").name.replace("_", "-")
                val deviceNugu = tvFrameworkHelper.get()?.getId()

                // For BHX_UHX00 the lowercased device id must be one of the three listed ids; any
                // other type needs a case-insensitive match with the expected id. A null device id
                // never matches.
                val isMatched = when (checkNameVersion) {
                    DeviceType.BHX_UHX00 -> {
                        val validNameVersions = listOf("bhx-uh200", "bhx-uh400", "bhx-uh600")
                        validNameVersions.contains(deviceNugu?.lowercase(Locale.getDefault()))
                    }
                    else -> checkNugu.equals(deviceNugu, ignoreCase = true)
                }
                val resultMessage = if (isMatched)  "성공: 디바이스에 설치된 NUGU 앱이 정상: $deviceNugu"
                else "실패: 디바이스에 설치된 NUGU 앱이 비정상\nNUGU: $checkNugu, Device:$deviceNugu"

                // Shows the match result and both ids as a long toast.
                Toast.makeText(applicationContext, resultMessage, Toast.LENGTH_LONG).show()
            }
            "ETT" -> {
                // Stops the TTS toasts; the next STT builds a fresh SerialDisposable.
                sttSession?.dispose()
            }
            "HTT" -> {
                // Re-enters executeCommand synchronously with an STT URI and an empty intent, so
                // it behaves exactly like STT.
                executeCommand(Uri.parse("nugu://command/STT"), Intent())
            }
            "STT" -> {
                if(sttSession == null || sttSession!!.isDisposed) {
                    sttSession = SerialDisposable()
                }

                // Captured by the subscription below; ttsText always holds the latest TTS text,
                // and toast holds the one currently shown.
                var ttsText = ""
                var toast: Toast? = null
                // Shows every TTS text as a toast at the top of the screen
                sttSession?.let {
                    // set disposes any previous subscription, so repeating STT does not stack
                    // toast streams. switchMap to a zero-delay timer drops a pending emission when
                    // newer text arrives, and the toast reads the latest ttsText on the main
                    // thread. The new toast is shown before the previous one is cancelled.
                    it.set(
                        clientManager.observeTtsText.map { tts -> tts.toString() }
                            .doOnNext { text ->
                                ttsText = text
                            }
                            .switchMap { Observable.timer(0, TimeUnit.SECONDS) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(
                                onError = { Timber.w(it) },
                                onNext = {
                                    val previousToast = toast
                                    val newToast = Toast.makeText(applicationContext, ttsText, Toast.LENGTH_LONG)
                                    newToast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 100)
                                    toast = newToast
                                    newToast.show()
                                    previousToast?.cancel()
                                }
                            )
                    )
                }
            }
            "RTC" -> {
                try {
                    // The second path segment is the text, already percent-decoded by Uri; a
                    // missing segment throws IndexOutOfBoundsException, which is caught and
                    // logged.
                    var text = command.pathSegments[1].toString()
                    Timber.i("[executeCommand] requestTextCommand : $text")
                    clientManager.client.requestText(text)
                } catch (t: Throwable) {
                    Timber.e(t.toString())
                }
            }
            "RSR" -> {
                try {
                    // The segment is a file name resolved under externalCacheDir/speech_files by
                    // requestSpeechRecognizer.
                    var path = command.pathSegments[1].toString()
                    Timber.i("[executeCommand] requestSpeechRecognizer path : $path")
                    requestSpeechRecognizer(path)
                } catch (t: Throwable) {
                    Timber.e(t.toString())
                }
            }
            "RSL" -> {
                try {
                    Timber.i("[executeCommand] requestStartListening")
                    clientManager.requestStartListening()
                } catch (t: Throwable) {
                    Timber.e(t.toString())
                }
            }
            "SRC" -> {
                try {
                    Timber.i("[executeCommand] start audio record")
                    // Closes any earlier recorder first, so only one PCM dump is written at a
                    // time, under pcm_dump in the first external files directory.
                    audioRecorder?.closeOutput()

                    val cacheDir = applicationContext.getExternalFilesDirs(null)[0]?.absolutePath
                    val recordDir = "$cacheDir${File.separator}pcm_dump"
                    val recorder = PcmFileRecorder(recordDir)

                    RecordAudioSource.listener = recorder
                    ListeningAudioSource.listener = recorder

                    audioRecorder = recorder
                } catch (t: Throwable) {
                    Timber.e(t.toString())
                }
            }
            "TRC" -> {
                try {
                    Timber.i("[executeCommand] end audio record")
                    // Exceptions here are swallowed without logging.
                    audioRecorder?.closeOutput()
                    audioRecorder = null
                } catch (t: Throwable) {
                }
            }
            "SMS" -> {
                try {
                    // MESSAGE must hold JSON matching DirectivesPayload. A missing extra or
                    // malformed JSON ends in the catch, and no directives are handled.
                    var message = intent.getStringExtra("MESSAGE")
                    Timber.d("[executeCommand] message: $message")

                    val payload = gson.fromJson(message, DirectivesPayload::class.java)
                    clientManager.client.handleDirectives(payload.directives)
                } catch (t: Throwable) {
                    Timber.e(t.toString())
                }
            }
            "DMP" -> {
                // Falls back to an empty path when there is no external files directory;
                // dumpLogcat then fails inside StatFs and logs the failure.
                val cacheDir = applicationContext.getExternalFilesDirs(null)[0]?.absolutePath ?: ""
                dumpLogcat(cacheDir)
            }
            "LFE" -> {
                setLogEnabled(true)
            }
            "LFD" -> {
                setLogEnabled(false)
            }
            "TSC" -> {
                try {
                    // The second segment must be an integer equal to some ReleaseMode value. A
                    // missing or non-numeric segment lands in the catch, which logs the valid
                    // modes.
                    val server = command.pathSegments[1].toInt()
                    val isExistServerMode = EnumSet.allOf(NuguReleaseManager.ReleaseMode::class.java).any { it.value == server }

                    if (isExistServerMode) {
                        preferenceManager.targetServer = server

                        // Selecting the STG server also turns on debug logging and persists that
                        // choice.
                        if (server.toInt() == NuguReleaseManager.ReleaseMode.STG.value) setLogEnabled(true)

                        // The broadcast is sent unless the intent explicitly passes
                        // notify_to_btv=false.
                        if (intent.getBooleanExtra("notify_to_btv", true)) {
                            // Maps the server value to the broadcast's server type: 1→1, 3→2, 4→3,
                            // anything else 0. A 0 makes sendServerChangeBroadcast return without
                            // sending. For example, TSC/3 broadcasts server_type "2".
                            val serverMode = when (server.toInt()) {
                                1 -> {
                                    1
                                }
                                3 -> {
                                    2
                                }
                                4 -> {
                                    3
                                }
                                else -> {
                                    0
                                }
                            }
                            sendServerChangeBroadcast(applicationContext, serverMode)
                        }

                        // Forwards the same server value to the updater service through an
                        // explicit-package intent.
                        val updaterIntent = Intent().apply {
                            data = Uri.parse("nuguupdaterservice://command/TSC/$server/false")
                            `package` = "com.skt.aidev.nuguupdater"
                        }
                        startService(updaterIntent)
                        Timber.i("[executeCommand] TARGET_SERVER_CHANGE success / target server : ${NuguReleaseManager.ReleaseMode.fromValue(server.toInt())?.name}!")
                        // The restart waits one second on RxJava's computation scheduler. It is
                        // held in disposables, so onDestroy before then cancels it.
                        Completable.timer(1, TimeUnit.SECONDS)
                            .subscribeBy(
                                onError = { Timber.d(it) },
                                onComplete = ::triggerRebirth
                            ).addTo(disposables)
                    } else {
                        Timber.e("[executeCommand] TARGET_SERVER_CHANGE not invalid param : $server. Must be")
                        Timber.e("[executeCommand] ${NuguReleaseManager.ReleaseMode.allInfo}")
                    }
                } catch (e: Exception) {
                    Timber.e("[executeCommand] TARGET_SERVER_CHANGE not invalid param. Must be")
                    Timber.e("[executeCommand] ${NuguReleaseManager.ReleaseMode.allInfo}")
                }
            }
            "SMI" -> {
                Timber.i("[executeCommand] start memory info record")
                memoryInfoRecorder?.stopRecording()
                val cacheDir = applicationContext.getExternalFilesDirs(null)[0]?.absolutePath
                val recordDir = "$cacheDir${File.separator}memdump"
                val recorder = MemoryInfoRecorder(recordDir)

                // Interval comes from the optional second segment. SMI/30 gives 30, while SMI or
                // SMI/abc gives 60.
                val interval = command.pathSegments.getOrNull(1)?.toLongOrNull() ?: 60L
                recorder.startRecording(interval)

                memoryInfoRecorder = recorder
            }
            "EMI" -> {
                Timber.i("[executeCommand] end memory info record")
                memoryInfoRecorder?.stopRecording()
            }
            "SRT" -> {
                // Ends any running relay loop before a new one replaces relayTextSession.
                relayTextSession?.let {
                    if (!it.disposables.isDisposed) {
                        it.disposables.dispose()
                    }
                }
                // The text query is split on "/", so text=a/b gives ["a","b"]. Without text,
                // commands is null and nothing is subscribed, though relayTextSession is still
                // replaced below. autostop is true unless given as a value other than "true",
                // ignoring case.
                val commands = command.getQueryParameter("text")?.split("/")
                val autoStop = command.getQueryParameter("autostop")?.toBoolean() ?: true
                val interval = command.getQueryParameter("interval")?.toLong() ?: 15 // 15 second
                Timber.i("[executeCommand] start relay text command: $commands, autoStop: $autoStop, interval: $interval second")
                val relaySession =
                    DebugRelayContext(
                        clientManager
                    )
                relayTextSession = relaySession
                // RelayTextCommand handles each text in order, and repeat() restarts from the
                // first text after the last, indefinitely, until the session's disposables are
                // disposed. All of this runs on the session's commandScheduler.
                commands?.toObservable()
                    ?.doOnNext(
                        RelayTextCommand(
                            relaySession, interval, autoStop
                        )
                    )
                    ?.repeat()
                    ?.subscribeOn(relaySession.commandScheduler)
                    ?.observeOn(relaySession.commandScheduler)
                    ?.subscribeBy(onError = RelayTextErrorLogger)
                    ?.addTo(relaySession.disposables)
            }
            "ERT" -> {
                Timber.i("[executeCommand] end relay text command")
                // Stops the loop but keeps relayTextSession; a later SRT disposes it again
                // harmlessly.
                relayTextSession?.let {
                    if (!it.disposables.isDisposed) {
                        it.disposables.dispose()
                    }
                }
            }
            "CAS" -> {
                try {
                    Timber.i("[executeCommand] changeAudioSource")
                    // Switches audio input to the URI-based factory that RSR feeds; RAS restores
                    // the injected ChannelFactory.
                    changeAudioSource(audioSourceManager, uriAudioSourceFactory.get())
                } catch (t: Throwable) {
                    Timber.e(t.toString())
                }
            }
            "RAS" -> {
                try {
                    Timber.i("[executeCommand] rollbackAudioSource")
                    changeAudioSource(audioSourceManager, audioSourceFactory)
                } catch (t: Throwable) {
                    Timber.e(t.toString())
                }
            }
        }
    }

    /**
     * Starts the launch activity in a fresh task through makeRestartActivityTask, then ends the
     * process with status 0. Without a launch intent, it only exits.
     */
    private fun triggerRebirth() {
        val reserved = 0
        val packageManager = this.packageManager

        val intent = packageManager.getLaunchIntentForPackage(packageName)

        intent?.let {
            val mainIntent = Intent.makeRestartActivityTask(it.component)
            startActivity(mainIntent)
        }

        Runtime.getRuntime().exit(0)
    }

    fun requestSpeechRecognizer(path: String) {
        try {
            var uri =
                Uri.parse("file://${externalCacheDir?.absolutePath}/speech_files/$path")
            Timber.d("uri $uri")
            uriAudioSourceFactory.get().apply {
                if (DebugFlags.debugLogEnabled) {
                    Log.d("UriAudioSourceFactory", "[request]")
                }
                requestQueue.push(uri)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            Timber.d("onFailure requestSpeechRecognizer $t")
        }
    }

    /**
     * Requires more than 50 MiB free, that is 52,428,800 bytes. It writes logcat -d, which dumps
     * the current buffer and exits, to logcat_yyyy-MM-dd-HHmmss.log in logDir. Failures are
     * logged, never thrown.
     */
    fun dumpLogcat(logDir: String) {
        try {
            val freeBytes = StatFs(logDir).freeBytes

            Timber.d("freeBytes = $freeBytes")
            if(freeBytes <= 50* 1024 * 1024) {
                throw RuntimeException("Ensure sufficient storage capacity! freeSpace is $freeBytes bytes")
            }

            val header = SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.getDefault()).format(
                Date()
            )
            val logFile = File(logDir + File.separator + "logcat_" + "$header.log")
            logFile.createNewFile()

            Runtime.getRuntime().exec("logcat -d").inputStream?.use { input ->
                FileOutputStream(logFile).use { output ->
                    input.copyTo(output)
                }
            }

            Timber.i("logcat dump success, $logFile")
        } catch(t: Throwable) {
            Timber.i("logcat dump failed, $t")
        }
    }

    /**
     * Broadcasts the server change as a JSON setting command. For serverType 2 the value is
     * {"domain":"change_server","extras":{"server_type":"2"}}, and session_id is a random number
     * in [0, Int.MAX_VALUE). Every error is swallowed.
     */
    fun sendServerChangeBroadcast(context: Context, serverType: Int) {
        if (serverType == 0) {
            Timber.d("server type is null")
            return
        }

        try {
            val messageObj = JSONObject()
                .put("from", context.packageName)
                .put("command", "setting")
                .put("session_id", Random.nextInt(Int.MAX_VALUE).toString())
                .put("value", JSONObject(mapOf(
                    "domain" to "change_server",
                    "extras" to JSONObject(mapOf("server_type" to serverType.toString()))
                )))
            Timber.d("send broadcast NUGU server change: $messageObj")

            val ntntent = Intent("FUNC_BROADCAST_TO_BTV")
            ntntent.putExtra("param", messageObj.toString())

            val btvPackageName = "com.skb.google.tv"
            val btvGooglePackageName = "com.skb.tv"

            // Targets the first package if getPackageInfo finds it installed, otherwise the
            // second.
            try {
                this.packageManager.getPackageInfo(btvPackageName,
                    PackageManager.GET_META_DATA)
                ntntent.`package` = btvPackageName // google
            } catch (e: Throwable) {
                ntntent.`package` = btvGooglePackageName
            }
            // Lets receivers in packages that are in the stopped state still get the broadcast.
            ntntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            sendBroadcast(ntntent)
        } catch (t: Throwable) {
        }
    }

    /**
     * Handles only AudioSourceManagerImpl and RcuAudioSourceManager; any other provider is left
     * unchanged. When the factory differs, it clears the cache and resets under the manager's
     * lock, then assigns the new factory outside the lock. Passing the current factory does
     * nothing.
     */
    private fun changeAudioSource(
        audioSourceManager: AudioProvider,
        audioSourceFactory: ChannelFactory
    ) {
        when (audioSourceManager) {
            is AudioSourceManagerImpl -> {
                Timber.d("changeAudioSource AudioSourceManager current audioSourceFactory: ${audioSourceManager.factory}, new audioSourceFactory: $audioSourceFactory")
                if (audioSourceManager.factory != audioSourceFactory) {
                    audioSourceManager.lock.withLock {
                        audioSourceManager.cache.clear()
                        audioSourceManager.reset()
                    }
                    audioSourceManager.factory = audioSourceFactory
                }
            }
            is RcuAudioSourceManager -> {
                Timber.d("changeAudioSource RcuAudioSourceManager current audioSourceFactory: ${audioSourceManager.factory}, new audioSourceFactory: $audioSourceFactory")
                if (audioSourceManager.factory != audioSourceFactory) {
                    audioSourceManager.lock.withLock {
                        audioSourceManager.cache.clear()
                        audioSourceManager.reset()
                    }
                    audioSourceManager.factory = audioSourceFactory
                }
            }
        }
    }

    companion object {
        const val reserved = 0
    }
}
