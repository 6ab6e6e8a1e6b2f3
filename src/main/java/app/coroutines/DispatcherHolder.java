/*
 * Holds the default coroutine dispatcher, and when loaded touches Unconfined and DefaultScheduler
 * so both initialise along with it.
 */
package app.coroutines;

import java.util.Objects;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Unconfined;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class DispatcherHolder {

    /**
     * Always null; reading this field only forces this class's static initialisation.
     */
    public static final DispatcherHolder INSTANCE = null;
    public static final CoroutineDispatcher DEFAULT = Dispatchers.getDefault();

    static {
        Unconfined ignored = Unconfined.INSTANCE;
        Objects.requireNonNull(DefaultScheduler.INSTANCE);
    }
}
