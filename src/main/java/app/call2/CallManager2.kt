/*
 * Wraps a SIP call client behind the call-session interface and builds each call operation as an
 * RxJava Completable. Registration states from observeCallState go to registrationState and call
 * states go to signalState, and observeEvents maps signalState to CallStateModel through
 * toCallInfo. Outgoing and incoming flows wait for the right signal, register, reset the SDK call
 * state and then hand off to an action object. A flow still waiting is cut short when endSession
 * publishes into finishCallSignal. Work is moved onto workerScheduler, a single-thread executor,
 * so SDK calls issued through it run one after another; only SDK initialization is started on the
 * Android main thread.
 */
package app.call2

import wg.i
import android.net.Uri
import android.os.SystemClock
import app.audio3.AudioController
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Passes itself to the action and task objects it builds (OutgoingCallAction, CallStartAction,
 * SpeakerRegistrationTask, ErrorRecoveryFunction) along with per-call arguments.
 */
class CallManager2(
    private val authInfoProvider: CallInfoProvider,
    internal val sipCoreInterface: NuguCallClient,
    internal val audioManager: AudioController
) :
    NuguCallSession {

    /**
     * One thread backs this scheduler, so every chain that subscribes or observes on it runs its
     * steps in order and never concurrently with another such chain.
     */
    internal val workerScheduler = Schedulers.from(Executors.newSingleThreadExecutor(RxThreadFactory("NuguCallManagerThread")))

    /**
     * Token and headers are read from the provider on each SDK request, not captured when the
     * manager is built.
     */
    private val sipCallbacks = object : CallRequest {
        override fun getToken() = authInfoProvider.getSessionId()
        override fun getHeader() = authInfoProvider.getHeaders()
    }

    /**
     * A PublishSubject replays nothing, so an end is seen only by flows already subscribed, such
     * as a dial chain still waiting in takeUntil.
     */
    internal val finishCallSignal: PublishSubject<Pair<CallEndReason, String>> = PublishSubject.create()

    /**
     * Starts at UNREGISTERED, so register's switchMap receives a value as soon as it subscribes.
     */
    internal val registrationState: BehaviorSubject<RegistrationState> = BehaviorSubject.createDefault(RegistrationState.UNREGISTERED)
    /**
     * Starts as a disconnected signal with no peer and reason NONE; observeEvents drops this start
     * value while it is still disconnected, and the disconnect watcher in init skips it.
     */
    internal val signalState =
        BehaviorSubject.createDefault(SipSignalInfo(state = RegistrationState.CALL_DISCONNECTED, peerName = null, disconnectReason = CallFailureReason.NONE))

    /** [signalState] under the name that the call-signal step (globalkey ActionConsumer) feeds. */
    internal val signalStateSubject: BehaviorSubject<SipSignalInfo>
        get() = signalState

    /** [sipCoreInterface] under the name that the release step (lanledex ServiceTask) uses. */
    internal val callClient: NuguCallClient
        get() = sipCoreInterface

    private val dateFormat = SimpleDateFormat("yyMMdd-HHmmss", Locale.US)

    /**
     * Seeded in init from the audio controller's getMaxVolume2 value.
     */
    internal var audioStatus = 0

    init {
        val disposables = CompositeDisposable()
        Timber.d("NuguCallManager created")

        audioStatus = audioManager.getMaxVolume2()

        // registration states go to registrationState
        sipCoreInterface.observeCallState()
            .subscribeOn(workerScheduler)
            .observeOn(workerScheduler)
            .map { it.state }
            .filter {
                // Only these five registration states pass, and each signal is reduced to its
                // state, so peer data never reaches registrationState.
                when (it) {
                    RegistrationState.REGISTERED,
                    RegistrationState.REGISTERFAIL,
                    RegistrationState.REGISTERING,
                    RegistrationState.UNREGISTERED,
                    RegistrationState.UNREGISTERING -> true
                    else -> false
                }
            }
            .subscribe { registrationState.onNext(it) }
            .addTo(disposables)

        // call states go to signalState
        sipCoreInterface.observeCallState()
            .flatMap { Observable.just(it) }
            .filter {
                // Registration states are excluded here because toCallInfo throws for them.
                // So is CALL_DISCONNECTING, which the SDK reports on each hang-up just before
                // CALL_DISCONNECTED and which names no call state of its own.
                when (it.state) {
                    RegistrationState.CALL_DISCONNECTING,
                    RegistrationState.REGISTERED,
                    RegistrationState.REGISTERFAIL,
                    RegistrationState.REGISTERING,
                    RegistrationState.UNREGISTERED,
                    RegistrationState.UNREGISTERING -> false
                    else -> true
                }
            }
            .subscribeOn(workerScheduler)
            .observeOn(workerScheduler)
            .subscribe { signalState.onNext(it) }
            .addTo(disposables)

        // On each end, reads the current signal once and then ends the SDK call with NORMAL_CLOSE;
        // the signal value itself is unused, and switchMapCompletable drops a reset still pending
        // if another end arrives first.
        finishCallSignal
            .hide()
            .switchMap { signalState.take(1) }
            .switchMapCompletable { reset() }
            .subscribeOn(workerScheduler)
            .observeOn(workerScheduler)
            .subscribe()
            .addTo(disposables)

        // skip(1) drops the replayed value, so a manager created while disconnected does not reset
        // at start; afterwards each CALL_DISCONNECTED, including the one rejectCall pushes,
        // triggers resetCallState, and flatMapCompletable lets those resets overlap rather than
        // cancel.
        signalState
            .skip(1)
            .map { it.state }
            .filter { it == RegistrationState.CALL_DISCONNECTED }
            .flatMapCompletable { resetCallState() }
            .subscribeOn(workerScheduler)
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Runs SDK initialization with the provider's device id and number, passing the peer number as
     * appVersion, and completes after the first result, discarding it.
     */
    override fun connect(): Completable {
        return initializeSdk(
            deviceId = authInfoProvider.getDeviceId(),
            mdn = authInfoProvider.getMdn(),
            callRequest = sipCallbacks,
            appVersion = authInfoProvider.getPeerNumber()
        )
            .take(1)
            .ignoreElements()
    }

    /**
     * The given key is handed to the SDK as its peer name, on the caller's thread.
     */
    override fun setSessionId(key: String) = run { sipCoreInterface.setPeerName(key) }

    /**
     * signalState replays its latest value, so an incoming call that is already current when this
     * is subscribed is answered without waiting for a new signal; a null or empty registrationId
     * makes buildAsrRequest generate a trace id instead.
     */
    override fun requestRegistration(registrationId: String?): Completable {
        fun waitUntilCallReset() = signalState
            .filter { it.state == RegistrationState.CALL_INCOMING }
            .take(1)
            .ignoreElements()

        // Since finishCallSignal does not replay, only an end published after subscription stops
        // the answer.
        fun waitFinishCall() = finishCallSignal
            .hide()
            .take(1)
            .ignoreElements()

        // The answer goes out once the incoming call is there, and is dropped if endSession fires
        // first.
        return waitUntilCallReset()
            .andThen(resetCallState())
            .andThen(Completable.fromAction { sipCoreInterface.setPeerNumber(buildAsrRequest(registrationId)) })
            .takeUntil(waitFinishCall())
            .subscribeOn(workerScheduler)
    }

    /**
     * Both toggles call the SDK at once on the caller's thread, not on the worker.
     */
    override fun setSpeaker(value: Boolean) = run { sipCoreInterface.setSpeakerEnabled(value) }
    override fun setMuted(value: Boolean) = run { sipCoreInterface.setMicMute(value) }

    /**
     * Reads the current signal synchronously; the IDLE fallback applies only when the subject
     * holds no value.
     */
    override fun getRegistration(): CallState = signalState.value?.toCallInfo()?.callState ?: CallState.IDLE

    /**
     * Takes the current signal once only to defer the SDK call until subscription; its value is
     * unused. Errors go to ErrorRecoveryFunction with 1 as its third argument.
     */
    override fun sendImage(callerUri: Uri, dialogId: String?): Completable {
        Timber.i("[receiveCall] $callerUri $dialogId")
        val receiveTask = signalState
            .take(1)
            .switchMapCompletable {
                Completable.fromAction { sipCoreInterface.setCallerImage(callerUri, buildAsrRequest(dialogId)) }
            }
        return receiveTask.onErrorResumeNext { ErrorRecoveryFunction(this, dialogId, 1).apply(it) as Completable }
            .subscribeOn(workerScheduler)
    }

    /**
     * Waits up to 90 s for idle, registers under callerUri within 10 s, resets the SDK call state
     * and runs OutgoingCallAction; an endSession completes that part early, and the chain then
     * still waits up to 90 s for an idle signal. A waitUntilIdle timeout is not recovered and
     * fails the whole chain.
     */
    override fun dialCall(
        callerUri: Uri,
        callerMdnUri: Uri,
        calleeMdn: String,
        message: String?,
        callType: NumberType,
        transactionId: String,
        sessionId: String?
    ): Completable {
        return waitUntilIdle()
            .andThen(register(callerUri, transactionId))
            .andThen(resetCallState())
            .andThen(Completable.fromAction(
                OutgoingCallAction(callerUri, callerMdnUri, calleeMdn, this, message, callType, transactionId, sessionId)
            ))
            .takeUntil(finishCallSignal.hide().take(1).ignoreElements())
            .andThen(waitUntilDisconnected().onErrorResumeNext { ErrorRecoveryFunction(this, transactionId, 0).apply(it) as Completable })
            .subscribeOn(workerScheduler)
    }

    /**
     * Same sequence as dialCall, with CallStartAction in place of OutgoingCallAction and a
     * CallRoute as the call type.
     */
    override fun startSession(
        callerUri: Uri,
        calleeUri: Uri,
        calleeMdn: String?,
        callType: CallRoute,
        transactionId: String,
        message: String?
    ): Completable {
        return waitUntilIdle()
            .andThen(register(callerUri, transactionId))
            .andThen(resetCallState())
            .andThen(Completable.fromAction(
                CallStartAction(callerUri, calleeUri, calleeMdn, this, callType, message, transactionId)
            ))
            .takeUntil(finishCallSignal.hide().take(1).ignoreElements())
            .andThen(waitUntilDisconnected().onErrorResumeNext { ErrorRecoveryFunction(this, transactionId, 0).apply(it) as Completable })
            .subscribeOn(workerScheduler)
    }

    /**
     * Emits the current signal only if it is not disconnected, then every later one; repeats equal
     * in callState and networkRingBackTone are dropped. Example: CALL_DIALING followed by
     * TRY_DIALING both map to DIALING, so only the first is delivered, even if the peer name
     * changed.
     */
    override fun observeEvents(): Observable<CallStateModel> =
        signalState.take(1)
            .filter { it.state != RegistrationState.CALL_DISCONNECTED }
            .mergeWith(signalState.skip(1))
            .map { it.toCallInfo() }
            .subscribeOn(workerScheduler)
            .distinctUntilChanged { previous, current ->
                previous.callState == current.callState &&
                    previous.networkRingBackTone == current.networkRingBackTone
            }

    /**
     * Reflects SDK registration, not whether a call is in progress.
     */
    override fun isActive(): Boolean = sipCoreInterface.isRegistered()
    /**
     * A null callId becomes an empty string; the end is published on the worker when subscribed.
     */
    override fun endSession(type: CallEndReason, callId: String?): Completable =
        Completable.fromAction { finishCallSignal.onNext(Pair(type, callId.orEmpty())) }
            .subscribeOn(workerScheduler)

    /**
     * Only ends published after subscription are delivered.
     */
    override fun observeEndReasons(): Observable<CallEndReason> = finishCallSignal.map(Pair<CallEndReason, String>::first)

    /**
     * SpeakerRegistrationTask runs on the Android main thread; its result is then observed on the
     * worker.
     */
    private fun initializeSdk(deviceId: String, mdn: String, callRequest: CallRequest, appVersion: String): Observable<Unit> {
        return Observable.fromCallable(SpeakerRegistrationTask(this, callRequest, deviceId, mdn, appVersion))
            .subscribeOn(AndroidSchedulers.mainThread())
            .take(1)
            .observeOn(workerScheduler)
            .doOnSubscribe { Timber.d("[initializeSdkInterface]") }
    }

    /**
     * Rejects with INTERNAL, runs unregister, then forces the disconnected default into
     * signalState, which the init watcher turns into resetCallState. With no subscribeOn on the
     * whole chain, the reject runs on the subscriber's thread.
     */
    fun rejectCall(callId: String?): Completable = Completable.fromCallable { sipCoreInterface.rejectCall(CallEndReason.INTERNAL, callId) }
        .andThen(unregister())
        .andThen(Completable.fromAction {
            signalState.onNext(SipSignalInfo(state = RegistrationState.CALL_DISCONNECTED, peerName = null, disconnectReason = CallFailureReason.NONE))
        })

    /**
     * Throws for any state without a branch, such as the registration states, which is why init
     * keeps those out of signalState. Each branch reads network type and call id from the SDK at
     * mapping time, not from the signal.
     */
    internal fun SipSignalInfo.toCallInfo(): CallStateModel {
        return when (state) {
            RegistrationState.CALL_CONNECTING, RegistrationState.CALL_CONNECTED -> CallStateModel(
                callState = CallState.CONNECTED,
                peerName = peerName.orEmpty(),
                sessionType = sipCoreInterface.getNetworkType(),
                sessionId = sipCoreInterface.getCallId()
            )

            RegistrationState.CALL_DIALING, RegistrationState.TRY_DIALING -> CallStateModel(
                callState = CallState.DIALING,
                peerName = peerName.orEmpty(),
                sessionType = sipCoreInterface.getNetworkType(),
                sessionId = sipCoreInterface.getCallId()
            )

            RegistrationState.CALL_INCOMING -> CallStateModel(
                callState = CallState.INCOMING,
                peerName = peerName.orEmpty(),
                sessionType = sipCoreInterface.getNetworkType(),
                sessionId = sipCoreInterface.getCallId()
            )

            // Only the ringing branch carries networkRingBackTone, so observeEvents can emit again
            // when it changes while the state stays RINGING.
            RegistrationState.CALL_RINGING, RegistrationState.CALL_PROGRESS -> CallStateModel(
                callState = CallState.RINGING,
                peerName = peerName.orEmpty(),
                sessionType = sipCoreInterface.getNetworkType(),
                networkRingBackTone = networkRingBackTone,
                sessionId = sipCoreInterface.getCallId()
            )

            // Only this branch carries enableRetry and a message, translated one to one from the
            // failure reason.
            RegistrationState.CALL_DISCONNECTED -> CallStateModel(
                callState = CallState.IDLE,
                peerName = peerName.orEmpty(),
                sessionType = sipCoreInterface.getNetworkType(),
                enableRetry = enableRetry,
                message = when (disconnectReason) {
                    CallFailureReason.AMBIGUOUS -> CallMessageType.AMBIGUOUS
                    CallFailureReason.CONF_USERS_UNAVAILABLE -> CallMessageType.CONF_USERS_UNAVAILABLE
                    CallFailureReason.MEDIA_FAULT -> CallMessageType.MEDIA_FAULT
                    CallFailureReason.MISSED_CALL -> CallMessageType.MSG_MISSED_CALL
                    CallFailureReason.MISSED_CALL_BUSY -> CallMessageType.MISSED_CALL_BUSY
                    CallFailureReason.MISSED_CALL_FORBIDDEN -> CallMessageType.MISSED_CALL_FORBIDDEN
                    CallFailureReason.MOM_3G -> CallMessageType.MOM_3G
                    CallFailureReason.MOM_BUSY -> CallMessageType.MOM_BUSY
                    CallFailureReason.MOM_CANCEL -> CallMessageType.MOM_CANCEL
                    CallFailureReason.MOM_HANGUP -> CallMessageType.MOM_HANGUP
                    CallFailureReason.MOM_INACT -> CallMessageType.MOM_INACT
                    CallFailureReason.MOM_ROAMING -> CallMessageType.MOM_ROAMING
                    CallFailureReason.MO_BUSY -> CallMessageType.MSG_MO_BUSY
                    CallFailureReason.MT_BUSY -> CallMessageType.MSG_MT_BUSY
                    CallFailureReason.NETWORK_DROP -> CallMessageType.MSG_NETWORK_DROP
                    CallFailureReason.NO_FEEDBACK -> CallMessageType.NO_FEEDBACK
                    CallFailureReason.NONE -> CallMessageType.MSG_NONE
                    CallFailureReason.OEM_CALL -> CallMessageType.OEM_CALL
                    CallFailureReason.OUT_OF_SERVICE -> CallMessageType.MSG_OUT_OF_SERVICE
                    CallFailureReason.OUT_OF_SERVICE_DND -> CallMessageType.OUT_OF_SERVICE_DND
                    CallFailureReason.TEMP_UNABLE_APPDELETED -> CallMessageType.TEMP_UNABLE_APPDELETED
                    CallFailureReason.TEMP_UNABLE_INACT -> CallMessageType.TEMP_UNABLE_INACT
                    CallFailureReason.TEMP_UNABLE_LOGOUT -> CallMessageType.TEMP_UNABLE_LOGOUT
                    CallFailureReason.TEMP_UNABLE_POWEROFF -> CallMessageType.TEMP_UNABLE_POWEROFF
                    CallFailureReason.UNALLOCATED_NUM -> CallMessageType.UNALLOCATED_NUM
                    CallFailureReason.UNSUPPORTED_NUM -> CallMessageType.UNSUPPORTED_NUM
                    CallFailureReason.VT_REJECTED -> CallMessageType.VT_REJECTED
                },
                sessionId = sipCoreInterface.getCallId()
            )

            else -> throw RuntimeException("Invalid state ($state)")
        }
    }


    /**
     * A null or empty id is replaced by a trace id joining device id, the pui marker, the
     * formatted current time and elapsedRealtime with semicolons; the result fills
     * dialog_request_id with interface_type asr.
     */
    internal fun buildAsrRequest(requestId: String?): String {
        return if (requestId.isNullOrEmpty()) {
            val traceId = "${authInfoProvider.getDeviceId()};pui;;${dateFormat.format(Date())};${SystemClock.elapsedRealtime()}"
            String.format(
                "{\"dialog_request_id\": \"%s\",\"interface_type\": \"asr\"}", traceId, "pui"
            )
        } else {
            String.format(
                "{\"dialog_request_id\": \"%s\",\"interface_type\": \"asr\"}",
                requestId, "asr"
            )
        }
    }

    /**
     * Samples isRegistered for each registration state, up to three, unregisters first when
     * registered, sends setCallerImage with the request JSON and waits for REGISTERED. It races
     * alreadyRegistered, which completes at once when REGISTERED is already current. Both are
     * bounded by 10 s, and errors go to ErrorRecoveryFunction.
     */
    internal fun register(uri: Uri, transactionId: String): Completable {
        // Assigned when register is called, even if the returned Completable is never subscribed;
        // a URI without a host gives an empty domain.
        sipDomain = uri.host.orEmpty()
        // concatMap keeps unregister, setCallerImage and the REGISTERED wait in order for each
        // attempt, and the final take(1) stops after the first REGISTERED.
        val registerTask = registrationState
            .switchMap { Observable.just(sipCoreInterface.isRegistered()) }
            .take(3)
            .concatMap { registered -> if (registered) unregister().andThen(Observable.just(Unit)) else Observable.just(Unit) }
            .concatMap { Observable.fromCallable { sipCoreInterface.setCallerImage(uri, buildAsrRequest(transactionId)) } }
            .concatMap { registrationState.filter { it == RegistrationState.REGISTERED }.take(1) }
            .take(1)
            .ignoreElements()

        val alreadyRegistered = registrationState
            .filter { it == RegistrationState.REGISTERED }
            .take(1)
            .ignoreElements()

        return registerTask.ambWith(alreadyRegistered).timeout(10, TimeUnit.SECONDS).onErrorResumeNext {
            ErrorRecoveryFunction(this, transactionId, 0).apply(it) as Completable
        }
            .subscribeOn(workerScheduler)
            .doOnSubscribe { Timber.d("[registerCompletable]") }
    }

    /** The SIP account this device registers under: its device id, its number and the call API token. */
    internal class SipConfig(val deviceId: String, val userId: String, val password: String)

    /** The current account, read from the call info provider each time. */
    internal val sipConfig: SipConfig
        get() = SipConfig(authInfoProvider.getDeviceId(), authInfoProvider.getMdn(), authInfoProvider.getSessionId())

    /** The SIP domain of the last registration (the host of its contact URI); empty before the first. */
    @Volatile
    internal var sipDomain: String = ""

    /**
     * Registers again with the given account: the SDK account is set up for [deviceId] and [userId]
     * with [password] as the call API token, then registered at [domain] as in [register].
     */
    internal fun register(deviceId: String, userId: String, domain: String, password: String): Completable {
        // The token is the given password instead of the session id; headers still come from the
        // provider.
        val credentials = object : CallRequest {
            override fun getToken() = password
            override fun getHeader() = authInfoProvider.getHeaders()
        }
        return Completable.fromAction {
            // Output is fixed to SPEAKER and the peer number is the last argument; the follow-up
            // register gets an empty transaction id, so buildAsrRequest generates a trace id.
            sipCoreInterface.register(credentials, AudioOutput.SPEAKER, deviceId, userId, authInfoProvider.getPeerNumber())
        }
            .subscribeOn(workerScheduler)
            .andThen(register(Uri.parse("sip://$deviceId@$domain"), ""))
    }

    /** An incoming call: the SDK's own ringing stops (the app rings it). */
    internal fun stop(): Completable =
        Completable.fromAction { sipCoreInterface.stopRinging() }
            .subscribeOn(workerScheduler)

    /**
     * Ends the current SDK call with NORMAL_CLOSE and no call id; the endSession watcher in init
     * runs it.
     */
    internal fun reset(): Completable {
        return Completable.fromAction { sipCoreInterface.endCall(CallEndReason.NORMAL_CLOSE, null) }
            .subscribeOn(workerScheduler)
    }

    /**
     * Completes once the SDK reset returns; its return value is discarded.
     */
    internal fun unregister(): Completable {
        return Observable.fromCallable { sipCoreInterface.reset() }
            .take(1)
            .ignoreElements()
            .subscribeOn(workerScheduler)
    }

    /** The scheduler the SIP signal handlers observe on, under the name the reset step reads. */
    internal val sipEventScheduler: Scheduler
        get() = workerScheduler

    /** Resets the SDK's call state once a call is disconnected, under the name the signal handler calls. */
    internal fun endCall(): Completable = resetCallState()

    /**
     * Runs before each dial, start and answer, and after each CALL_DISCONNECTED signal.
     */
    private fun resetCallState(): Completable =
        Completable.fromAction { sipCoreInterface.resetCallState() }
            .subscribeOn(workerScheduler)

    /**
     * Completes at once if the replayed signal already maps to IDLE, else on the next disconnect;
     * fails with a TimeoutException after 90 s.
     */
    private fun waitUntilIdle(): Completable = signalState
        .filter { idle -> idle.toCallInfo().callState == CallState.IDLE }
        .take(1)
        .ignoreElements()
        .timeout(90, TimeUnit.SECONDS)
        .subscribeOn(workerScheduler)

    /**
     * Completes once the call is connected (at once when it already is), or fails after 90
     * seconds. The finish step ends an established call only after this.
     */
    internal fun waitUntilOngoing(): Completable = signalState
        .filter { ongoing -> ongoing.toCallInfo().callState == CallState.CONNECTED }
        .take(1)
        .ignoreElements()
        .timeout(90, TimeUnit.SECONDS)
        .subscribeOn(workerScheduler)

    /**
     * Same IDLE test as waitUntilIdle; in dialCall and startSession it completes at once if the
     * signal is still idle when it subscribes.
     */
    internal fun waitUntilDisconnected(): Completable = signalState
        .filter { ongoing -> ongoing.toCallInfo().callState == CallState.IDLE }
        .take(1)
        .ignoreElements()
        .timeout(90, TimeUnit.SECONDS)
        .subscribeOn(workerScheduler)
}
