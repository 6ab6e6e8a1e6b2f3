package w2;

/**
 * Stands in for the crash-reporting SDK's event transport: the stored-event value class (b_2 in the
 * shrunk build), which no registry serves.
 */
public final class b_2 extends j_2 {
    private final long id;
    private final p2.p_2 transportContext;
    private final p2.l_2 event;

    public b_2(long id, p2.p_2 transportContext, p2.l_2 event) {
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        if (event == null) {
            throw new NullPointerException("Null event");
        }
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public p2.l_2 a() {
        return event;
    }

    @Override
    public long b() {
        return id;
    }

    @Override
    public p2.p_2 c() {
        return transportContext;
    }

    @Override
    public String toString() {
        return "PersistedEvent{id=" + id + ", transportContext=" + transportContext + ", event=" + event + "}";
    }
}
