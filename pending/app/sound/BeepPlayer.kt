package app.sound

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import app.alarm.SwitchOperator
import app.audio3.AudioController
import app.audio3.SoundEffect
import app.audio3.SoundPlayer
import app.dispatch2.TaskCallback
import app.storage.Optional
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Plays short beeps through one SoundPool; play and recognition requests are queued and handled on
 * a single thread in order.
 */
class BeepPlayer(
    val context: Context,
    val audioManager: AudioManager,
    nuguAudioManager: AudioController
) : SoundPlayer,
    lc.j_2,
    RecognitionController,
    BeepPlayer2 {

    var soundPool: SoundPool? = null
    private val streamPolicy = nuguAudioManager
    /**
     * Each request carries the beep, the stream type and an optional callback.
     */
    private val playRequests = vh.c<Triple<SoundEffect, Int, Optional<() -> Unit>>>()
    private val recognitionRequests = vh.c<Boolean>()

    private val recognitionEnabled = vh.a_2.c0(false)

    val playbackState = vh.a_2<Boolean>(false)

    // All beep work runs on this single named thread; the tasks check the thread name
    private val scheduler = uh.a_2.a(Executors.newSingleThreadExecutor(lh.i_2("CallBeepPlayerThread")))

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
    /**
     * Used by d; playAndNotify ignores it and takes the default stream.
     */
    private var playStream = streamPolicy.getDefaultStream()

    init {
        val disposable = xg.b_2()
        val playObservable = playRequests.G(scheduler)
        val playHandler = SwitchOperator(this, 12)
        bh.b_2.a(2, "capacityHint")
        val playFlowable = hh.c(playObservable, playHandler, 1, 2)
            .D()
            .h(Long.MAX_VALUE, bh.a_2.f)
        s.d_2.l(ph.b_2.g(eh.k_2(playFlowable), { error: Throwable -> jj.a_2.b(error) }, null, 2), disposable)

        val recognitionFlowable = recognitionRequests.m().G(scheduler)
            .T(TaskCallback(this, 18))
            .D()
            .h(Long.MAX_VALUE, bh.a_2.f)
        s.d_2.l(ph.b_2.g(eh.k_2(recognitionFlowable), { error: Throwable -> jj.a_2.b(error) }, null, 2), disposable)
    }

    override fun play(beep: SoundEffect, stream: Int, postCompletion: (() -> Unit)?) {
        playRequests.e(Triple(beep, stream, Optional.a(postCompletion)))
    }

    override fun playAndNotify(beep: SoundEffect, postCompletion: (() -> Unit)?) {
        playRequests.e(Triple(beep, streamPolicy.getDefaultStream(), Optional.a(postCompletion)))
    }

    override fun setPlayStream(stream: Int) {
        jj.a_2.d.a("[changeSoundProviderStream] $stream")
        playStream = stream
    }

    override fun k(uri: URI, key: lc.c?): lc.h_2 {
        val beep = beepsByUri[uri]
        return if (beep != null) {
            jj.a_2.d.a("[setSource] $beep")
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
            lc.h_2(id)

        } else {
            jj.a_2.d.q("[setSource] Failed find beep by $uri")
            // Id 0 marks an unknown uri; d plays it only if an entry was stored under 0.
            lc.h_2(0)
        }
    }

    override fun setRecognitionEnabled(status: Boolean) {
        jj.a_2.d.a("[enableRecognitionParameter] requested ($status)")
        // Applied later on the beep thread, in request order.
        recognitionRequests.e(status)
    }

    companion object {
        /**
         * Shared by all players, so ids do not repeat across instances until wraparound.
         */
        private val idCounter = AtomicInteger(0)
    }

    override fun i(listener: lc.e_2.a_2) {
    }

    override fun a(
        id: lc.h_2,
        position: Long
    ): Boolean {
        return false
    }

    override fun b(id: lc.h_2): Boolean {
        return false
    }

    override fun l(listener: lc.e_2.b_2) {
    }

    override fun m(listener: lc.e_2.c) {
    }

    override fun setVolume(volume: Float) {
    }

    override fun f(id: lc.h_2): Long {
        return 0L
    }

    override fun g(id: lc.h_2): Boolean {
        return false
    }

    // Plays the beep registered for this id once and forgets the id
    override fun d(id: lc.h_2): Boolean = activeBeeps.remove(id.a)?.also {
        jj.a_2.d.a("[play] $it")
        play(it, playStream, null)
    } != null
    override fun j(id: lc.h_2): Boolean = false
}
