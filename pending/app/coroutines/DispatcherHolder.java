package app.coroutines;

import java.util.Objects;

import zh.p1_2;
import zh.r_2;
import zh.x_2;
import zh.z_2;

public final class DispatcherHolder {

    /**
     * Always null; any read of it still runs the static block below.
     */
    public static final DispatcherHolder INSTANCE = null;
    public static final z_2 DEFAULT = x_2.a ? di.b_2.l : r_2.g;

    static {
        p1_2 ignored = p1_2.g;
        Objects.requireNonNull(di.b_2.l);
    }
}
