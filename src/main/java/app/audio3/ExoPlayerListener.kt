package app.audio3

import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker
import timber.log.Timber

class ExoPlayerListener(val manager: AudioPlayer) : Player.Listener {             // Exoplayer 이벤트 리스너

	override fun onPlayerError(playbackError: PlaybackException) {
		// ExoPlayer reports its errors as ExoPlaybackException.
		val error = playbackError as ExoPlaybackException                           // Exoplayer 에러 시 다시 준비하거나 재생 중지
		Timber.i(error, "[ExoMediaPlayer(${manager.playerId}/${AudioPlayer.instanceCount})::onPlayerError]")
		// Only a live source that fell behind the live window or had its HLS playlist reset is
		// recovered by preparing it again; every other error stops playback.
		val silentFail = manager.isLive && error.type == ExoPlaybackException.TYPE_SOURCE && ((error.sourceException is BehindLiveWindowException) || (error.sourceException is HlsPlaylistTracker.PlaylistResetException))
		if (silentFail) {
			Timber.i("[ExoMediaPlayer(${manager.playerId}/${AudioPlayer.instanceCount})::onPlayerError] prepare silently ${error.sourceException}")
			// With a null mediaUri there is nothing to prepare again, so the error falls through
			// to the stop path below.
			manager.mediaUri?.let {
				manager.player.prepare(manager.createMediaSource(Uri.parse(it.toString())))
				return
			}
		}
		// playWhenReady is cleared first so playback cannot resume; stop and clearMediaItems then
		// also reset the player.
		manager.player.playWhenReady = false
		manager.player.stop()
		manager.player.clearMediaItems()
		manager.handler.sendMessage(manager.handler.obtainMessage(11, manager.id))

		(manager.registry.handler as Handler).post(
				ErrorDispatchRunnable(manager.registry, manager.id, error.type, error.message ?: ""))
	}

	override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
		Timber.i("[ExoMediaPlayer(${manager.playerId}/${AudioPlayer.instanceCount})::onPlayerStateChanged] playWhenReady: $playWhenReady, playbackState: ${when (playbackState) {
				Player.STATE_IDLE -> "STATE_IDLE"
				Player.STATE_BUFFERING -> "STATE_BUFFERING"
				Player.STATE_READY -> "STATE_READY"
				Player.STATE_ENDED -> "STATE_ENDED"
				else -> "$playbackState"
			}}")

		// STATE_IDLE has no branch, so it posts no task.
		when (playbackState) {
			Player.STATE_READY -> {                                                         //The player is able to immediately play from its current position.
				(manager.registry.handler as Handler).post(ListenerDispatchRunnable(manager.registry, manager.id))
				manager.handler.sendMessage(manager.handler.obtainMessage(3, manager.id))

			}
			Player.STATE_BUFFERING -> {                                                     //The player is not able to immediately play from its current position. This state typically occurs when more data needs to be loaded.
				(manager.registry.handler as Handler).post(LyricsRunnable(manager.registry, manager.id, 0))
			}
			Player.STATE_ENDED -> {                                                         //The player has finished playing the media.
				(manager.registry.handler as Handler).post(Runnable {
					for (listener in manager.registry.audioListeners) {
						listener.onCompleted(manager.id)
					}
				})
			}
		}
	}
}
