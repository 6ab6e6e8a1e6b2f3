package v2;

/**
 * Stands in for the crash-reporting SDK's event transport: the start-up work that schedules an
 * upload for every context with waiting events (p_2 in the shrunk build, WorkInitializer), which
 * no registry serves. The app's lambda does that work through these two fields.
 */
public class p_2 {
    /** The store whose waiting contexts are scheduled. */
    public final w2.c b;
    /** What schedules the uploads. */
    public final WorkScheduler c;

    public p_2(w2.c eventStore, WorkScheduler scheduler) {
        this.b = eventStore;
        this.c = scheduler;
    }
}
