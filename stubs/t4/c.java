package t4;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stands in for the crash-reporting SDK's deferred proxy of the native crash component (c in the
 * shrunk build), which no registry serves: holds the component once it becomes available.
 */
public class c {
    /** The native component, or null until it is available. */
    public final AtomicReference<a_2> b = new AtomicReference<>(null);
}
