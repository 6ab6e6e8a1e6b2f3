package app.beep;

import app.audio3.Player2;
import app.audio3.StatusCode;
import wg.a_2;

public interface PlayerHost extends Player2 {
    StatusCode getPlayer();

    /**
     * Returns the track entry at the given position.
     */
    a_2 getTrack(int position);
}
