package app.beep;

import kotlin.Pair;
import wg.l_2;

public interface PlaybackStateSource {
    void stop();

    /**
     * Playing state comes as a pair of booleans, not a single flag.
     */
    l_2<Pair<Boolean, Boolean>> getPlayingState();

    boolean isBuffering();

    boolean isPrepared();
}
