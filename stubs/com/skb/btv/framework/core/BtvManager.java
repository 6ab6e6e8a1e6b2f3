package com.skb.btv.framework.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the stand-in for the set-top box's BTV framework, which no registry serves: what the
 * framework's managers share. A manager is connected from its creation until {@link #disconnect()};
 * its ready listener hears of that on the main thread, as the box's framework calls it.
 */
public abstract class BtvManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnManagerReadyListener listener;
    private volatile boolean connected = true;

    /** The settings the manager's values are read from. */
    protected final BtvSettings settings;

    protected BtvManager(BtvSettings settings) {
        this.settings = settings;
    }

    /** Sets who is told whether the manager is ready (at once, if it is connected); null removes it. */
    public void setManagerReadyListener(OnManagerReadyListener listener) {
        this.listener = listener;
        if (listener != null) {
            notifyReady(listener, connected);
        }
    }

    /** Ends the connection to the box service; the listener is told the manager is no longer ready. */
    public void disconnect() {
        if (!connected) {
            return;
        }
        connected = false;
        OnManagerReadyListener current = listener;
        if (current != null) {
            notifyReady(current, false);
        }
    }

    /** Whether the manager is connected. */
    protected boolean isConnected() {
        return connected;
    }

    private void notifyReady(OnManagerReadyListener target, boolean ready) {
        mainHandler.post(() -> {
            // A listener replaced or removed in the meantime is not called any more.
            if (listener == target) {
                target.onManagerReady(ready);
            }
        });
    }
}
