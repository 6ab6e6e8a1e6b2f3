package app.audio3;

/**
 * setLoop, onError and setShuffle behave the same: they call a() on the session unless f() returns
 * true. setRepeat does nothing.
 */
public final class PlaybackListenerAdapter implements Player2.PlaybackListener {
    
    public final wg.b_2 sessionRef;
    
    public PlaybackListenerAdapter(wg.b_2 sessionRef) {
        super();
        this.sessionRef = sessionRef;
    }
    
    public void setLoop(boolean value) {
        if (!((eh.c.a_2) this.sessionRef).f()) {
            ((eh.c.a_2) this.sessionRef).a();
        }
    }
    
    public void onError(PlayerError error) {
        if (!((eh.c.a_2) this.sessionRef).f()) {
            ((eh.c.a_2) this.sessionRef).a();
        }
    }
    
    public void setShuffle(boolean value) {
        if (!((eh.c.a_2) this.sessionRef).f()) {
            ((eh.c.a_2) this.sessionRef).a();
        }
    }
    
    public void setRepeat(boolean value) {}
}
