package stb;

/**
 * The Dagger module behind the set-top-box bindings (settings store, release manager, log client,
 * event logger) and, as a second instance, behind the GATT, RF remote and Bluetooth audio source
 * chain. It holds no state: the factories that take it only check that it is there.
 */
public final class StbModule {
}
