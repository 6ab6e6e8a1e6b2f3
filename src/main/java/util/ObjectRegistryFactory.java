package util;

import app.util.ObjectRegistry;
import dagger.internal.Factory;

/**
 * Builds a new {@link ObjectRegistry} on each call; the app component wraps it in a double check
 * so that the call screens share one registry.
 */
public final class ObjectRegistryFactory implements Factory<ObjectRegistry> {
  @Override
  public ObjectRegistry get() {
    return new ObjectRegistry();
  }

  public static final class InstanceHolder {
    public static final ObjectRegistryFactory INSTANCE = new ObjectRegistryFactory();
  }
}
