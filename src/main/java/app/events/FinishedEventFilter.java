/*
 * Accepts names starting with event but not ending in an underscore, so event files written with
 * flushNow set are left out.
 */
package app.events;

import java.io.File;
import java.io.FilenameFilter;

public final class FinishedEventFilter implements FilenameFilter {
    public static final FinishedEventFilter INSTANCE = new FinishedEventFilter();

    @Override
    public final boolean accept(File dir, String filename) {
        return filename.startsWith("event") && !filename.endsWith("_");
    }
}
