// Stand-in for the crash-reporting SDK's transport metrics under the name the app's callbacks use
// (metrics.DroppedEvent; t2.c is the count of dropped events); that SDK is not served by any registry.
package metrics

/** Events dropped for one [Reason]. */
interface DroppedEvent {
    /** Why events were dropped, with the number each reason is stored under (as t2.c.a_2). */
    enum class Reason(val number: Int) {
        REASON_UNKNOWN(0),
        MESSAGE_TOO_OLD(1),
        CACHE_FULL(2),
        PAYLOAD_TOO_BIG(3),
        MAX_RETRIES_REACHED(4),
        INVALID_PAYLOD(5),
        SERVER_ERROR(6),
    }
}
