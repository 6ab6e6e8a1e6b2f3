package app.coroutines;

import zh.p0_2;

public final class ThreadBoundEventLoop extends p0_2 {
    public final Thread thread;

    /**
     * Returns the thread given at construction; the field is final, so it never changes.
     */
    @Override
    public Thread Z0() {
        return this.thread;
    }

    public ThreadBoundEventLoop(Thread thread) {
        this.thread = thread;
    }
}
