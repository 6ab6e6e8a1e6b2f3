/*
 * A stateless supplier whose get returns Boolean.TRUE; the single INSTANCE can serve every caller.
 */
package app.alert;

import app.functional.ThrowingSupplier;

public final class TrueSupplier implements ThrowingSupplier {
    public static final TrueSupplier INSTANCE = new TrueSupplier();

    @Override
    public final Object get() {
        return Boolean.TRUE;
    }
}
