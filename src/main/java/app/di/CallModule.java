package app.di;

/**
 * The Dagger module behind the call and media bindings (call manager, call environment, call
 * sound, beep player, speaker controller). It holds no state: the factories that take it only
 * check that it is there and build their objects from the providers they are given.
 */
public final class CallModule extends compat.CompatUtils {
}
