package clientmanager;

import app.clientmanager.WakeupCallbackManager;
import dagger.internal.Factory;

/**
 * Builds a new {@link WakeupCallbackManager} on each call; the app component wraps it in a double
 * check so that the client manager and its listeners share one.
 */
public final class WakeupCallbackManagerFactory implements Factory<WakeupCallbackManager> {
  @Override
  public WakeupCallbackManager get() {
    return new WakeupCallbackManager();
  }

  public static final class InstanceHolder {
    public static final WakeupCallbackManagerFactory INSTANCE = new WakeupCallbackManagerFactory();
  }
}
