/*
 * Base for main-thread dispatchers whose toString names them after the matching Dispatchers.Main
 * entry, or falls back to class name and address.
 */
package app.coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class MainDispatcherBase extends CoroutineDispatcher {
    public abstract MainDispatcherBase getImmediate();

    public final String mainDispatcherName() {
        // Read only to force DispatcherHolder's static initialisation before Dispatchers.getMain
        // is consulted.
        DispatcherHolder unused = DispatcherHolder.INSTANCE;
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // Identity check: this matches only the installed main dispatcher itself or, below, its
        // immediate variant.
        if ((Object) this == mainDispatcher) {
            return "Dispatchers.Main";
        }
        MainCoroutineDispatcher immediateDispatcher = null;
        try {
            immediateDispatcher = mainDispatcher.getImmediate();
        } catch (UnsupportedOperationException e) {
            // the main dispatcher has no immediate variant
        }
        // If getImmediate threw, immediateDispatcher stays null and this test is false.
        if ((Object) this == immediateDispatcher) {
            return "Dispatchers.Main.immediate";
        }
        // Null makes toString use the class name plus the hex address of this.
        return null;
    }

    public String toString() {
        String name = mainDispatcherName();
        return name != null ? name : getClass().getSimpleName() + '@' + DebugStringsKt.getHexAddress(this);
    }
}
