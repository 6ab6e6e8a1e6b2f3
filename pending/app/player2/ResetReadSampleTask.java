package app.player2;

import app.logging.AppLog;

/**
 * Stateless, so one shared instance serves everywhere; it only logs that the read-sample thread
 * finished.
 */
public final class ResetReadSampleTask implements Runnable {
    
    public static final ResetReadSampleTask INSTANCE;
    
    public void run() {
        AppLog.INSTANCE.log(
            "TVoiceLibPlayer",
            "[resetInternal] Read sample thread finished");
    }
    
    static {
        INSTANCE = new ResetReadSampleTask();
    }
}
