/*
 * Declares stop, a playing-state stream of boolean pairs, and buffering and prepared checks.
 */
package app.beep;

import kotlin.Pair;
import io.reactivex.rxjava3.core.Observable;

public interface PlaybackStateSource {
    void stop();

    Observable<Pair<Boolean, Boolean>> getPlayingState();

    boolean isBuffering();

    boolean isPrepared();
}
