/*
 * Each get call returns a new ClientComponent; InstanceHolder holds one shared provider instance.
 */
package app.clientmanager;

import javax.inject.Provider;

public final class NuguClientProvider implements Provider {

    public Object get() {
        return new ClientComponent();
    }

    public static final class InstanceHolder {
        public static final NuguClientProvider INSTANCE = new NuguClientProvider();
    }
}
