package c5;

/**
 * Stands in for the crash-reporting SDK's report sender (a_2 in the shrunk build), which no
 * registry serves. The app reaches only the JSON transform the sender writes reports with.
 */
public final class a_2 {
    /** Writes reports as JSON for the transport. */
    public static final z4.a_2 b = new z4.a_2();

    private a_2() {
    }
}
