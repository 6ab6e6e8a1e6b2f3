/*
 * Handle returned by TimeoutScheduler.schedule and implemented by NoOpHandle.
 */
package app.coroutines;

public interface DisposeHandle {
    void dispose();
}
