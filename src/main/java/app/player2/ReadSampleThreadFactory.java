/*
 * Thread factory that names every thread readSampleExecutor; daemon status and priority come from
 * the calling thread.
 */
package app.player2;

import java.util.concurrent.ThreadFactory;

public final class ReadSampleThreadFactory implements ThreadFactory {
    
    public static final ReadSampleThreadFactory INSTANCE;
    
    public Thread newThread(Runnable runnable) {
        return new Thread(
            runnable,
            "readSampleExecutor");
    }
    
    static {
        INSTANCE = new ReadSampleThreadFactory();
    }
}
