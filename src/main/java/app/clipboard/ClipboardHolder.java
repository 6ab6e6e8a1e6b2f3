/*
 * Keeps one process-wide string in an AtomicReference, so threads can read, set or swap it without
 * locks.
 */
package app.clipboard;

import java.util.concurrent.atomic.AtomicReference;

public final class ClipboardHolder {

    public static final ClipboardHolder INSTANCE = null;

    public static AtomicReference<String> value = new AtomicReference<>("");
}
