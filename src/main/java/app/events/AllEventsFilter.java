/*
 * Accepts every name starting with event, including names that end in an underscore; one shared
 * instance serves all callers.
 */
package app.events;

import java.io.File;
import java.io.FilenameFilter;

public final class AllEventsFilter implements FilenameFilter {
    public static final AllEventsFilter INSTANCE = new AllEventsFilter();

    @Override
    public final boolean accept(File dir, String filename) {
        return filename.startsWith("event");
    }
}
