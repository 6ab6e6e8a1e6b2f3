package v2;

/**
 * Stands in for the crash-reporting SDK's event transport: the uploader (m_2 in the shrunk build,
 * Uploader), which no registry serves. The app's lambdas reach only the event store it uploads from.
 */
public class m_2 {
    /** The store the uploader takes its events from. */
    public final w2.c c;

    public m_2(w2.c eventStore) {
        this.c = eventStore;
    }
}
