package u5;

/**
 * Stands in for the crash-reporting SDK's platform: the library-version component (g_2 in the
 * shrunk build, LibraryVersionComponent), which no registry serves. The app reaches only its
 * version extractor.
 */
public final class g_2 {
    private g_2() {
    }

    /** Tells a library's version (or a platform trait) from the app's context. */
    public interface a_2<T> {
        String c(T context);
    }
}
