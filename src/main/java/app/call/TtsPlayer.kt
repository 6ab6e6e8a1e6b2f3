/*
 * Plays a ringtone through an AudioPlayer and, alongside it, streams TTS chunks into a PCM sink.
 * Subjects carry player events, sink status, mute state and the first TTS chunk between the
 * reactive chains. play() builds those chains and keeps them in playDisposable. stop() disposes
 * them, fades both volumes down, then hands off to a final task. release() frees both players, and
 * play() calls it before building new ones.
 */
package app.call

import wg.i
import app.functional.switchMap
import app.functional.switchMapCompletable
import android.content.Context
import app.alarm.DispatchingCallback as AlarmDispatchingCallback
import app.alarm.SwitchMapper
import app.alarm.SwitchOperator
import app.obtaro.AlarmTaskFunction
import app.obtaro.DispatchingCallback as ObtaRoDispatchingCallback
import app.alert.sync3.MultiTaskRunnable
import app.audio3.AudioEventListener
import app.audio3.AudioPlayer
import app.audio3.StreamListener
import app.beep.FocusEmitterOn
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import app.fade.DuckFadeAction
import app.globalkey.ActionConsumer
import app.player2.PcmPlayer
import app.player2.PlayerCallback
import app.player2.PlayerStatus
import app.transition.PlayerVolumeSetter
import java.net.URI
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import timber.log.Timber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

class TtsPlayer(context: Context) : RingtonePlayer {
    val context: Context

    var player: AudioPlayer? = null

	/**
	 * Sink for TTS audio, fed by AudioFeedTask and faded through pendingVolume.
	 */
	val audioSink = PcmPlayer(1);
    
    val playEventSubject = PublishSubject.create<PlayEvent>()
	/**
	 * Carries the sink's status changes. A sink error ends this subject with onError, so later
	 * status updates are not delivered.
	 */
	val ttsEventSubject = PublishSubject.create<PlayerStatus>()
    /**
     * A BehaviorSubject seeded with false, so a new subscriber gets the current mute state
     * straight away.
     */
    val muteStateSubject = BehaviorSubject.createDefault<Boolean>(false)
    /** The mute state under the name the stop path's consumer (ActionConsumer kind 6) reads. */
    val subscriptionSubject get() = muteStateSubject
    /** The player's events (prepared, finished), which the tone loop waits on. */
    val callEvents get() = playEventSubject
    /**
     * Gets every chunk passed to write(). play() waits only for the first one.
     */
    val speakReadySubject = PublishSubject.create<ByteArray>()
    val playDisposable = SerialDisposable()
    var stopDisposables = SerialDisposable()
    
    /**
     * Starting point for fadeMainVolume. setVolume does not change it.
     */
    var volume = 0f
    /**
     * Starting point for fadeDuckVolume, kept in 0..1 by setVolume.
     */
    var pendingVolume = 1f

	init {
		audioSink.addStatusListener(object : PlayerCallback {
			override fun onStateChanged(state: PlayerStatus) {
				ttsEventSubject.onNext(state);
			}

			override fun onError(msg: String) {
				ttsEventSubject.onError(RuntimeException(msg));
			}
		});
	}

	override fun write(chunk: ByteArray) {
        Timber.d("[startTts]")
        speakReadySubject.onNext(chunk)
	}

	override fun lowerVolume() {
		muteStateSubject.onNext(true)
	}

	override fun restoreVolume() {
		muteStateSubject.onNext(false)
	}

	override fun play(source: URI, streamType: Int) {
        this.release()
        Timber.d("[start]")

        val disposables = CompositeDisposable()
        
        // Each play() makes a new AudioPlayer. The earlier one was already freed by release().
        val audioPlayer = AudioPlayer(this.context, streamType);
        player = audioPlayer
        
		audioPlayer.setPrepareListener(object : StreamListener {
            override fun onVolumeChanged(i: Int) {
                // PREPARED is emitted from this prepare-listener callback. The playback chain
                // waits for it after each setSource.
                playEventSubject.onNext(PlayEvent.PREPARED)
            }

			override fun onStreamChanged(i: Int) {
			}
        })
        audioPlayer.setPlaybackListener(object : AudioEventListener {
            override fun onStarted(i: Int) {
            }

            override fun onStopped(i: Int) {
            }

            override fun onCompleted(i: Int) {
                Timber.d("[onPlaybackFinished]")
                playEventSubject.onNext(PlayEvent.FINISHED)
            }

            override fun onPaused(i: Int) {
            }

			override fun onResumed(i: Int) {

			}

            override fun onError(i: Int, errorCd: Int, errorMsg: String) {

            }
        })

        val setSource = ObservableFromCallable<Int>(Callable { audioPlayer.setSource(source) });
		val prepared = playEventSubject.hide().filter { it == PlayEvent.PREPARED }

        // This emits only once setSource has returned and a PREPARED event has arrived.
        val sourcePrepared = Observable.combineLatest(setSource, prepared, BiFunction<Any, Any, Pair<Any, Any>> { t1, t2 ->
            t1 to t2
		});

        // The first take(1) stops the pass after one prepared source. repeat() then subscribes
        // again, which calls setSource once more and waits for the next PREPARED event, so the
        // source loops until the chain is disposed.
        val playback = sourcePrepared
                .take(1L)
                .i(AlarmTaskFunction(this, audioPlayer, 7))
                .i(SwitchOperator(this, 14))
                .take(1L)
                .repeat()
                .subscribeOn(AndroidSchedulers.mainThread());

        disposables.add(playback.subscribeBy(onError = { e: Throwable ->
            Timber.e(e);
		}));

        this.setVolume(1.0f)

        // Starts TTS once the initial delay has passed and the first chunk has arrived
        val initDelay = Single.timer(3200L, TimeUnit.MILLISECONDS);
        // If speakReadySubject completes with no chunk, this fails with NoSuchElementException,
        // which reaches the error log.
        val firstChunk = speakReadySubject.take(1L).singleOrError();

        val zipped = Single.zip(
			initDelay, firstChunk,
			BiFunction<Any, Any, Pair<Any, Any>> { t, u -> Pair(t, u) })
            
        val ttsStart = zipped.map { it.second as ByteArray }.flatMapCompletable(FocusEmitterOn(this, streamType) as Function<ByteArray, CompletableSource>);
        disposables.add(ttsStart.subscribeBy(onError = {
           Timber.e(it)
		}))

		val ttsCompleted = Observable.combineLatest(
			Observable.just(PlayerStatus.IDLE).mergeWith(ttsEventSubject),
			muteStateSubject,
            BiFunction<Any, Any, Pair<Any, Any>> { t1, t2 ->
                t1 to t2
            }).switchMap(SwitchMapper.muteStateMapper).switchMapCompletable(AlarmDispatchingCallback(this, 12))
		disposables.add(ttsCompleted.subscribeBy(onError = {
			Timber.e(it);
		}));

        val muteChanged = muteStateSubject.switchMapCompletable(ObtaRoDispatchingCallback(this, 19))
        disposables.add(muteChanged.subscribeBy(onError = {
            Timber.e(it);
        }));

        // SerialDisposable.set disposes any earlier play()'s chains that are still set.
        playDisposable.set(disposables);
    }

	fun fadeMainVolume(to: Float): Completable {
		val volumeUpdates = animateVolume(
			volume, to, 100L, 250L)
				.map(PlayerVolumeSetter(this, 24));
		return volumeUpdates.ignoreElements();
	}

	fun fadeDuckVolume(to: Float): Completable {
		val volumeUpdates = animateVolume(
			pendingVolume, to, 100L, 250L)
				.map(DuckFadeAction(this, 15));
		return volumeUpdates.ignoreElements();
	}

	/**
	 * Ticks come every duration/step ms, using integer division. With the call sites' 100 and 250
	 * that is 2 ms, for 100 ticks, about 200 ms in all.
	 */
	fun animateVolume(
		from: Float,
		to: Float,
		step: Long,
		duration: Long
	): Observable<Float> {
		// Ticks run 0..step-1, so the end value is never reached. For a fade from 1.0 to 0.1 the
		// last value is 1.0 - 0.9/100*99 = 0.109.
		val ramp = Observable.interval(duration / step, TimeUnit.MILLISECONDS).take(step)
            .observeOn(AndroidSchedulers.mainThread())
            .map(VolumeRampMapper(to, from, step));
		return ramp;
	}

    /**
     * Exposed to Java as applyVolume.
     */
    @JvmName("applyVolume")
    fun setVolume(volume: Float) {
		// pendingVolume and the sink both take the argument. Both values are clamped
		// to 0..1, so an argument of 1.5 sets the sink to 1.0.
		pendingVolume = volume.coerceIn(0.0f, 1.0f);
        audioSink.setVolume(volume.coerceIn(0.0f, 1.0f));
    }

    fun release() {
        player?.let {
            // The listener is removed before release so the freed player sends no callbacks into
            // this object.
            it.player.removeListener(it.listener);
            it.player.release();
        }
        player = null;
		audioSink.reset();
        // Clears any mute left from the last session, so mute-driven chains see false.
        muteStateSubject.onNext(false)
    }

	override fun stop() {
        Timber.d("[stop]")

        // This disposes the current play chains but leaves them in the holder. The next play()
        // then replaces them.
        playDisposable.get()?.dispose();

		// Both fades run together. Only after both finish does the MultiTaskRunnable step run.
		// Setting this holder disposes any earlier stop sequence that is still running.
		stopDisposables.set(
			Completable.mergeArray(
				fadeMainVolume(0.1f),
				fadeDuckVolume(0.1f))
				.doOnSubscribe (
					ActionConsumer(this, 6))
				.andThen(
					CompletableFromAction(
						MultiTaskRunnable(this, 7)))
				.subscribe());
    }

    enum class PlayEvent {
        PREPARED, FINISHED
    }

    init {
        this.context = context
    }
}
