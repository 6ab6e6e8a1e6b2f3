package w4;

/**
 * Stands in for the crash-reporting SDK's core (CrashlyticsCore), which no registry serves. The
 * app reaches only its data-collection switch.
 */
public class CrashlyticsCore {
    /** Whether collected reports may be sent. */
    public final DataCollectionArbiter b;

    public CrashlyticsCore(FirebaseAppHandle app) {
        this.b = new DataCollectionArbiter(app);
    }
}
