package app.coroutines;

import zh.m_2;

public final class NoOpHandle implements DisposeHandle, m_2 {
    public static final NoOpHandle INSTANCE = new NoOpHandle();

    public void dispose() {
    }

    /**
     * Never handles the cause, and dispose does nothing; one shared instance serves all callers.
     */
    public boolean c(Throwable cause) {
        return false;
    }

    public String toString() {
        return "NonDisposableHandle";
    }
}
