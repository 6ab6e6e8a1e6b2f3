package u4;

import android.os.Bundle;

/**
 * Stands in for the crash-reporting SDK's analytics event logger interface (u4.a_2 in the shrunk
 * build), which no registry serves: something that logs a named analytics event with its
 * parameters.
 */
public interface a_2 {
    /** Logs the event called name with its parameters. */
    void b(String name, Bundle params);
}
