/*
 * Event loop that reports the fixed thread given at construction as its own.
 */
package app.coroutines;

import kotlinx.coroutines.EventLoopImplBase;

public final class ThreadBoundEventLoop extends EventLoopImplBase {
    public final Thread thread;

    @Override
    public Thread getThread() {
        return this.thread;
    }

    public ThreadBoundEventLoop(Thread thread) {
        this.thread = thread;
    }
}
