package v2;

/**
 * Stands in for the crash-reporting SDK's event transport: what schedules an upload for a transport
 * context (WorkScheduler), which no registry serves.
 */
public interface WorkScheduler {
    /** Schedules an upload for the context; attempt counts the tries made so far, from 1. */
    void a(p2.p_2 transportContext, int attempt);
}
