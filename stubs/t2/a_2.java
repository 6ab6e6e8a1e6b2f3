package t2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the crash-reporting SDK's event transport metrics: the client's health report (a_2
 * in the shrunk build, ClientMetrics), which no registry serves: the time window, the dropped-event
 * counts per log source, the store's size and the app's namespace.
 */
public final class a_2 {

    /** Collects the parts of a report; the store fills the fields directly. */
    public static final class a_3 {
        public f a;
        public List<d_2> b = new ArrayList<>();
        public b_2 c;
        public String d = "";
    }

    public final f window;
    public final List<d_2> logSourceMetrics;
    public final b_2 globalMetrics;
    public final String appNamespace;

    public a_2(f window, List<d_2> logSourceMetrics, b_2 globalMetrics, String appNamespace) {
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}
