package app.coroutines;

import zh.z_2;

public abstract class MainDispatcherBase extends z_2 {
    public abstract MainDispatcherBase getImmediate();

    public final String mainDispatcherName() {
        // Reading this static forces DispatcherHolder's static initialiser to run before the main
        // dispatcher is read.
        DispatcherHolder unused = DispatcherHolder.INSTANCE;
        MainDispatcherBase mainDispatcher = ci.j_2.a;
        if (this == mainDispatcher) {
            return "Dispatchers.Main";
        }
        MainDispatcherBase immediateDispatcher = null;
        // Some main dispatchers throw here because they have no immediate variant; that case falls
        // through.
        try {
            immediateDispatcher = mainDispatcher.getImmediate();
        } catch (UnsupportedOperationException e) {
            // the main dispatcher has no immediate variant
        }
        if (this == immediateDispatcher) {
            return "Dispatchers.Main.immediate";
        }
        // Null makes toString use the class name plus e4.e_2.k(this).
        return null;
    }

    public String toString() {
        String name = mainDispatcherName();
        return name != null ? name : getClass().getSimpleName() + '@' + e4.e_2.k(this);
    }
}
