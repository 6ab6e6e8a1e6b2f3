/*
 * Shared task that logs the end of the read-sample thread under the tag TVoiceLibPlayer.
 */
package app.player2;

import app.util4.LoggerProxy;

public final class ResetReadSampleTask implements Runnable {
    
    public static final ResetReadSampleTask INSTANCE;
    
    public void run() {
        // Does nothing when LoggerProxy.delegate is null.
        if (LoggerProxy.delegate != null) LoggerProxy.delegate.debug(
            "TVoiceLibPlayer",
            "[resetInternal] Read sample thread finished", null);
    }
    
    static {
        INSTANCE = new ResetReadSampleTask();
    }
}
