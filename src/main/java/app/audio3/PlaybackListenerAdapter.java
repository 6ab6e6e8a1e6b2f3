package app.audio3;

import io.reactivex.rxjava3.core.CompletableEmitter;

/**
 * setLoop, onError and setShuffle behave the same: they call onComplete() on the session unless
 * isDisposed() returns true. setRepeat does nothing.
 */
public final class PlaybackListenerAdapter implements Player2.PlaybackListener {
    
    public final CompletableEmitter sessionRef;
    
    public PlaybackListenerAdapter(CompletableEmitter sessionRef) {
        super();
        this.sessionRef = sessionRef;
    }
    
    public void setLoop(boolean value) {
        if (!this.sessionRef.isDisposed()) {
            this.sessionRef.onComplete();
        }
    }
    
    public void onError(PlayerError error) {
        if (!this.sessionRef.isDisposed()) {
            this.sessionRef.onComplete();
        }
    }
    
    public void setShuffle(boolean value) {
        if (!this.sessionRef.isDisposed()) {
            this.sessionRef.onComplete();
        }
    }
    
    public void setRepeat(boolean value) {}
}
