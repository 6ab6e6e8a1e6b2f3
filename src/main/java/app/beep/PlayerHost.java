/*
 * Extends Player2 with a StatusCode getter and a Completable-returning getTrack for a position.
 */
package app.beep;

import app.audio3.Player2;
import app.audio3.StatusCode;
import io.reactivex.rxjava3.core.Completable;

public interface PlayerHost extends Player2 {
    StatusCode getPlayer();

    Completable getTrack(int position);
}
