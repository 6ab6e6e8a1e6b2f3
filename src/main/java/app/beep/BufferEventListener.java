/*
 * Relays stream events into the shared ExoPlayerAdapter's listeners. onStreamChanged reports the
 * id as acquired. onVolumeChanged reports it as released and, for an id newer than any seen, reads
 * the stream's duration from the adapter's player and passes it to the position listener. The
 * adapter's sessionId field is the shared state recording the highest id handled.
 */
package app.beep;

import timber.log.Timber;

import app.audio3.AnyToLong;
import app.audio3.AudioPlayer;
import app.audio3.StreamListener;
import app.net.ChannelManager;
import app.net.SourceId;
import com.skt.nrtc.pjsip.util.ThreadCheckUtil;

import java.util.Objects;

public final class BufferEventListener implements StreamListener {

    public final ExoPlayerAdapter state;

    public BufferEventListener(ExoPlayerAdapter exoPlayerAdapter) {
        this.state = exoPlayerAdapter;
    }

    @Override
    public void onVolumeChanged(int id) {
        Timber.i("[onBufferRefilled] id: " + id, new Object[0]);
        SourceId sourceId = new SourceId(id);
        ChannelManager.ChannelObserver observer = this.state.stateListener;
        if (observer != null) {
            observer.onReleased(sourceId);
        }
        ExoPlayerAdapter adapter = this.state;
        // Only a strictly greater id goes further, so a repeated or older id is released but gets
        // no duration report. With sessionId 4, id 5 proceeds and a second 5 stops here.
        if (adapter.sessionId < id) {
            adapter.sessionId = id;
            ChannelManager.PositionListener positionListener = adapter.sourceListener;
            if (positionListener != null) {
                AudioPlayer player = adapter.mediaPlayer;
                int value = sourceId.value;
                Objects.requireNonNull(player);
                long duration = -1;
                // On the main thread the duration is read directly; elsewhere it goes through
                // sendRequest, where a null reply or -9223372036854775807 leaves the result at -1.
                if (ThreadCheckUtil.isMainThread()) {
                    duration = player.getDurationNow(value);
                } else {
                    Long l = player.sendRequest(10, value, null, AnyToLong.INSTANCE);
                    if (l != null) {
                        long longValue = l.longValue();
                        if (longValue != -9223372036854775807L) {
                            duration = longValue;
                        }
                    }
                }

                StringBuilder logTagBuilder = new StringBuilder("[ExoMediaPlayer(");
                logTagBuilder.append(player.getPlayerId());
                logTagBuilder.append('/');
                logTagBuilder.append(AudioPlayer.getInstanceCount()).append(")::getDuration] id: ").append(value).append(", duration: ");
                logTagBuilder.append(duration);
                String logTag = logTagBuilder.toString();

                Timber.i(logTag);
                Timber.i("[getDuration] id: " + sourceId + ", duration: " + duration);
                positionListener.onPosition(sourceId, duration);
            }
        }
    }

    @Override
    public void onStreamChanged(int id) {
        Timber.i("[onBufferUnderRun] id: " + id, new Object[0]);
        ChannelManager.ChannelObserver observer = this.state.stateListener;
        if (observer != null) {
            observer.onAcquired(new SourceId(id));
        }
    }
}
