/*
 * Bridges player callbacks to a waiting Completable and to the owning LocalTtsFocusController.
 * setLoop, onError and setShuffle each end the wait by completing the emitter, first handing focus
 * back through notifyBtvFocus when shouldRelease is set. setRepeat, under the same flag, acquires
 * focus on the controller's current focus state instead. When shouldRelease is false, only the
 * emitter is touched.
 */
package app.beep;

import app.audio2.FocusState;
import app.audio3.Player2;
import app.audio3.PlayerError;
import io.reactivex.rxjava3.core.CompletableEmitter;

public final class PlaybackListener implements Player2.PlaybackListener {
    public final boolean shouldRelease;
    public final LocalTtsFocusController owner;
    public final CompletableEmitter callback;

    public PlaybackListener(boolean shouldRelease, LocalTtsFocusController localTtsFocusController, CompletableEmitter waitStateHolder) {
        this.shouldRelease = shouldRelease;
        this.owner = localTtsFocusController;
        this.callback = waitStateHolder;
    }

    @Override
    public void setLoop(boolean value) {
        if (this.shouldRelease) {
            LocalTtsFocusController.notifyBtvFocus(this.owner);
        }

        CompletableEmitter stateWaiter = this.callback;
        // The waiter's onComplete is called only while isDisposed returns false.
        if (!stateWaiter.isDisposed()) {
            stateWaiter.onComplete();
        }
    }

    @Override
    public void setRepeat(boolean value) {
        if (this.shouldRelease) {
            LocalTtsFocusController controller = this.owner;
            // The focus state is looked up fresh on each call; if the provider has no current
            // state, focus is not acquired.
            FocusState state = controller.focusStateProvider.get().getCurrent();
            if (state != null) {
                state.acquire(controller.tag, controller);
            }
        }
    }

    @Override
    public void onError(PlayerError playerError) {
        if (this.shouldRelease) {
            LocalTtsFocusController.notifyBtvFocus(this.owner);
        }

        CompletableEmitter stateWaiter = this.callback;
        // The check stops a second ending callback from completing an emitter already disposed by
        // its subscriber or by an earlier completion.
        if (!stateWaiter.isDisposed()) {
            stateWaiter.onComplete();
        }
    }

    @Override
    public void setShuffle(boolean value) {
        if (this.shouldRelease) {
            LocalTtsFocusController.notifyBtvFocus(this.owner);
        }

        CompletableEmitter stateWaiter = this.callback;
        if (!stateWaiter.isDisposed()) {
            stateWaiter.onComplete();
        }
    }
}
