/*
 * Thread factory shared through INSTANCE; every thread it makes is named renderExecutor.
 */
package app.player2;

import java.util.concurrent.ThreadFactory;

public final class RenderThreadFactory implements ThreadFactory {
    
    public static final RenderThreadFactory INSTANCE;
    
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "renderExecutor");
    }
    
    static {
        INSTANCE = new RenderThreadFactory();
    }
}
