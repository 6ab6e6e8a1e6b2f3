package app.sound

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import app.alarm.SwitchOperator
import app.audio3.AudioController
import app.audio3.SoundEffect
import app.audio3.SoundPlayer
import app.dispatch2.TaskCallback
import app.alert.payload.Optional
import app.net.CacheKey
import app.net.ChannelManager
import app.net.SourceId
import app.net.UriChannelController
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Plays short beeps through one SoundPool; play and recognition requests are queued and handled on
 * a single thread in order.
 */
class BeepPlayer(
    val context: Context,
    val audioManager: AudioManager,
    nuguAudioManager: AudioController
) : SoundPlayer,
    UriChannelController,
    RecognitionController,
    BeepPlayer2 {

    var soundPool: SoundPool? = null
    private val streamPolicy = nuguAudioManager
    /**
     * Each request carries the beep, the stream type and an optional callback.
     */
    private val playRequests = PublishSubject.create<Triple<SoundEffect, Int, Optional<() -> Unit>>>()
    private val recognitionRequests = PublishSubject.create<Boolean>()

    private val recognitionEnabled = BehaviorSubject.createDefault(false)

    val playbackState = BehaviorSubject.createDefault<Boolean>(false)

    /** Whether a beep plays now, under the name the end-of-beep step clears it by. */
    val enabled: BehaviorSubject<Boolean> get() = playbackState

    /** Whether recognition during a call is on, as the recognition switch last applied it. */
    val stateHolder: BehaviorSubject<Boolean> get() = recognitionEnabled

    /** The same state, under the name the play step sets it by: true as the beep starts. */
    val activeState: BehaviorSubject<Boolean> get() = playbackState

    // All beep work runs on this single named thread; the tasks check the thread name
    private val scheduler = Schedulers.from(Executors.newSingleThreadExecutor(RxThreadFactory("CallBeepPlayerThread")))

    /** The beep thread, where the pool is prepared and samples are loaded. */
    val workerScheduler: io.reactivex.rxjava3.core.Scheduler get() = scheduler

    /**
     * -1 stands for no pool yet, so the first request builds one.
     */
    var poolStreamType = -1
    var loadedBeeps =
        mutableMapOf<SoundEffect, Int>()

    /**
     * Ids handed out by k, each consumed once by d.
     */
    private val activeBeeps = ConcurrentHashMap<Int, SoundEffect>()

    val beepsByUri = mutableMapOf<URI, SoundEffect>()

    /** [beepsByUri] under the name the player's provider fills it by. */
    val beepMap: MutableMap<URI, SoundEffect> get() = beepsByUri
    /**
     * Used by d; playAndNotify ignores it and takes the default stream.
     */
    private var playStream = streamPolicy.getDefaultStream()

    init {
        val disposable = CompositeDisposable()
        val playObservable = playRequests.observeOn(scheduler)
        val playHandler = SwitchOperator(this, 12)
        ObjectHelper.verifyPositive(2, "capacityHint")
        val playFlowable = playObservable.concatMapCompletable(playHandler as io.reactivex.rxjava3.functions.Function<Triple<SoundEffect, Int, Optional<() -> Unit>>, io.reactivex.rxjava3.core.CompletableSource>, 2)
            .toFlowable<Any>()
            .retry()
        disposable.add(Completable.fromPublisher(playFlowable).subscribeBy(onError = { error: Throwable -> Timber.e(error) }))

        val recognitionFlowable = recognitionRequests.distinctUntilChanged().observeOn(scheduler)
            .switchMapCompletable(TaskCallback(this, 18) as io.reactivex.rxjava3.functions.Function<Boolean, io.reactivex.rxjava3.core.CompletableSource>)
            .toFlowable<Any>()
            .retry()
        disposable.add(Completable.fromPublisher(recognitionFlowable).subscribeBy(onError = { error: Throwable -> Timber.e(error) }))
    }

    override fun play(beep: SoundEffect, stream: Int, postCompletion: (() -> Unit)?) {
        playRequests.onNext(Triple(beep, stream, Optional.ofNullable(postCompletion)))
    }

    override fun playAndNotify(beep: SoundEffect, postCompletion: (() -> Unit)?) {
        playRequests.onNext(Triple(beep, streamPolicy.getDefaultStream(), Optional.ofNullable(postCompletion)))
    }

    override fun setPlayStream(stream: Int) {
        Timber.d("[changeSoundProviderStream] $stream")
        playStream = stream
    }

    override fun createSourceFromUri(uri: URI, key: CacheKey?): SourceId {
        val beep = beepsByUri[uri]
        return if (beep != null) {
            Timber.d("[setSource] $beep")
            var id: Int
            // Ids wrap around to 0 before reaching Int.MAX_VALUE
            do {
                val get = idCounter.get()
                id = get + 1
                // After 2147483646 the next id is 0, so Int.MAX_VALUE is never issued.
                if (id == 0x7fffffff) {
                    id = 0
                }
            } while (!idCounter.compareAndSet(get, id))

            activeBeeps[id] = beep
            SourceId(id)

        } else {
            Timber.w("[setSource] Failed find beep by $uri")
            // Id 0 marks an unknown uri; isPaused (play) plays it only if an entry was stored under 0.
            SourceId(0)
        }
    }

    override fun setRecognitionEnabled(status: Boolean) {
        Timber.d("[enableRecognitionParameter] requested ($status)")
        // Applied later on the beep thread, in request order.
        recognitionRequests.onNext(status)
    }

    companion object {
        /**
         * Shared by all players, so ids do not repeat across instances until wraparound.
         */
        private val idCounter = AtomicInteger(0)
    }

    override fun setStateListener(listener: ChannelManager.StateListener) {
    }

    override fun acquireChannel(
        id: SourceId,
        position: Long
    ): Boolean {
        return false
    }

    override fun releaseChannel(id: SourceId): Boolean {
        return false
    }

    override fun setPositionListener(listener: ChannelManager.PositionListener) {
    }

    override fun addObserver(listener: ChannelManager.ChannelObserver) {
    }

    override fun setVolume(volume: Float) {
    }

    override fun getPosition(id: SourceId): Long {
        return 0L
    }

    override fun isPlaying(id: SourceId): Boolean {
        return false
    }

    // Plays the beep registered for this id once and forgets the id (the play of the player interface)
    override fun isPaused(id: SourceId): Boolean = activeBeeps.remove(id.value)?.also {
        Timber.d("[play] $it")
        play(it, playStream, null)
    } != null
    override fun isMuted(id: SourceId): Boolean = false
}
