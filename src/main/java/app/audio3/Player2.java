/*
 * Player contract where playback starts from a status code or a stream id and reports through a
 * PlaybackListener. getStreamFlow exposes a stream as a Completable, and stop and isPlaying
 * control and query playback. The nested Defaults classes hold static helpers that take the
 * receiver as their first argument, plus an int mask and an Object argument.
 */
package app.audio3;

import io.reactivex.rxjava3.core.Completable;

public interface Player2 {
    boolean play(StatusCode statusCode, PlaybackListener listener);
    Completable getStreamFlow(int streamId);
    void stop();
    boolean playStream(int streamId, PlaybackListener listener);
    boolean isPlaying();

    final class PlayerDefaults {
        public static boolean playWithDefaults(
            Player2 receiver,
            StatusCode statusCode,
            PlaybackListener listener,
            int mask,
            Object object) {
            return receiver.play(statusCode, null);
        }
    }
    
    /**
     * Playback phases: start, then stop, completion or error.
     */
    enum PlaybackState {
        START,
        STOP,
        COMPLETE,
        ERROR;
    }

    interface PlaybackListener {
        void setShuffle(boolean shuffle);
        void onError(PlayerError error);
        void setRepeat(boolean repeat);
        void setLoop(boolean loop);
        
        final class PlaybackListenerDefaults {
            public static void setLoopDefault(
                PlaybackListener receiver,
                boolean loop,
                int mask,
                Object object) {
                // Bit 0 of the mask replaces the passed flag with false. For example, mask 1 turns
                // setLoop(true) into setLoop(false), while mask 0 or 2 passes true through. The
                // Object argument is never read, and the two helpers below follow the same rule.
                if ((mask & 1) != 0) {
                    loop = false;
                }
                receiver.setLoop(loop);
            }
            
            public static void setRepeatDefault(
                PlaybackListener receiver,
                boolean repeat,
                int mask,
                Object object) {
                if ((mask & 1) != 0) {
                    repeat = false;
                }
                receiver.setRepeat(repeat);
            }
            
            public static void setShuffleDefault(
                PlaybackListener receiver,
                boolean shuffle,
                int mask,
                Object object) {
                if ((mask & 1) != 0) {
                    shuffle = false;
                }
                receiver.setShuffle(shuffle);
            }
        }
    }
}
