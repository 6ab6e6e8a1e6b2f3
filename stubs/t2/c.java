package t2;

/**
 * Stands in for the crash-reporting SDK's event transport metrics: a count of events dropped for
 * one reason (c in the shrunk build, LogEventDropped), which no registry serves.
 */
public final class c implements metrics.DroppedEvent {

    /** Why events were dropped, with the number each reason is stored under. */
    public enum a_2 {
        REASON_UNKNOWN(0),
        MESSAGE_TOO_OLD(1),
        CACHE_FULL(2),
        PAYLOAD_TOO_BIG(3),
        MAX_RETRIES_REACHED(4),
        INVALID_PAYLOD(5),
        SERVER_ERROR(6);

        /** The number the reason is stored under. */
        public final int number;

        a_2(int number) {
            this.number = number;
        }
    }

    public final long eventsDroppedCount;
    public final a_2 reason;

    public c(long eventsDroppedCount, a_2 reason) {
        this.eventsDroppedCount = eventsDroppedCount;
        this.reason = reason;
    }
}
