package app.beep;

import app.audio2.FocusState;
import app.audio3.Player2;
import app.audio3.PlayerError;

/**
 * Bridges player callbacks to focus handling and a waiter; focus is handed back or taken only when
 * built with shouldRelease.
 */
public final class PlaybackListener implements Player2.PlaybackListener {
    public final boolean shouldRelease;
    public final LocalTtsFocusController owner;
    public final wg.b_2 callback;

    public PlaybackListener(boolean shouldRelease, LocalTtsFocusController localTtsFocusController, wg.b_2 waitStateHolder) {
        this.shouldRelease = shouldRelease;
        this.owner = localTtsFocusController;
        this.callback = waitStateHolder;
    }

    @Override
    public void setLoop(boolean value) {
        // Three callbacks share this shape: release focus if owned, then signal the waiter.
        if (this.shouldRelease) {
            LocalTtsFocusController.notifyBtvFocus(this.owner);
        }

        eh.c.a_2 stateWaiter = (eh.c.a_2) this.callback;
        // The waiter's a is called only while f returns false.
        if (!stateWaiter.f()) {
            stateWaiter.a();
        }
    }

    @Override
    public void setRepeat(boolean value) {
        if (this.shouldRelease) {
            LocalTtsFocusController controller = this.owner;
            // A null current FocusState leaves focus untouched instead of failing.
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

        eh.c.a_2 stateWaiter = (eh.c.a_2) this.callback;
        if (!stateWaiter.f()) {
            stateWaiter.a();
        }
    }

    @Override
    public void setShuffle(boolean value) {
        if (this.shouldRelease) {
            LocalTtsFocusController.notifyBtvFocus(this.owner);
        }

        eh.c.a_2 stateWaiter = (eh.c.a_2) this.callback;
        if (!stateWaiter.f()) {
            stateWaiter.a();
        }
    }
}
