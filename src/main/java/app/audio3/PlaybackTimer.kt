package app.audio3

import com.google.android.exoplayer2.util.Clock

class PlaybackTimer(private val clock: Clock) : AudioEventListener, StreamListener {
	@Volatile
	private var playerId: Int = 0
	/** 누적된 재생(play) 밀리초 */
	@Volatile
	var playedMs: Long = 0
		private set
	/** 재생이 시작된 시각(-1이면 재생 중 아님) */
	@Volatile
	private var startMs = -1L

	/**
	 * A start resets the total to zero and starts timing at once for this id.
	 */
	override fun onStarted(id: Int) {
		this.playerId = id
		playedMs = 0
		startMs = clock.elapsedRealtime()
	}

	override fun onStreamChanged(id: Int) {
	}

	override fun onStopped(id: Int) {
		pauseTimerIfNeeded()
	}

	override fun onCompleted(id: Int) {
		pauseTimerIfNeeded()
	}

	override fun onResumed(id: Int) {
		// startMs is overwritten without adding the open interval, so a second resume drops the
		// time since the first.
		startMs = clock.elapsedRealtime()
	}

	override fun onPaused(id: Int) {
		pauseTimerIfNeeded()
	}

	override fun onError(id: Int, type: Int, error: String) {
		pauseTimerIfNeeded()
	}

	override fun onVolumeChanged(id: Int) {
	}

	/** 재생 중이라면 일시정지 처리(누적) */
	private fun pauseTimerIfNeeded() {
		// Example: startMs 1000, now 4000 and playedMs 2000 give 5000. Resetting startMs to -1
		// makes repeat calls do nothing.
		if (this.startMs >= 0) {
			val temp = this.playedMs
			this.playedMs = clock.elapsedRealtime() - startMs + temp
			this.startMs = -1
		}
	}
}
