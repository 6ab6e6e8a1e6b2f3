package p2;

import android.util.Base64;

/**
 * Stands in for the crash-reporting SDK's event transport: the destination of events (p_2 in the
 * shrunk build, TransportContext), which no registry serves: a backend, a priority and optional
 * extras.
 */
public abstract class p_2 {

    /** A builder of transport contexts; the value is {@link i_2.b_2}. */
    public abstract static class a_3 {
        /** Sets the backend's name. */
        public abstract a_3 b(String backendName);

        /** Sets the priority. */
        public abstract a_3 c(m2.Priority priority);

        /** Builds the context. */
        public abstract p_2 a();
    }

    /** A new builder, with the default priority. */
    public static a_3 a() {
        i_2.b_2 builder = new i_2.b_2();
        builder.c(m2.Priority.DEFAULT);
        return builder;
    }

    /** The backend's name. */
    public abstract String b();

    /** The extras, or null. */
    public abstract byte[] c();

    /** The priority. */
    public abstract m2.Priority d();

    @Override
    public final String toString() {
        String extras = c() == null ? "" : Base64.encodeToString(c(), Base64.NO_WRAP);
        return "TransportContext(" + b() + ", " + d() + ", " + extras + ")";
    }
}
