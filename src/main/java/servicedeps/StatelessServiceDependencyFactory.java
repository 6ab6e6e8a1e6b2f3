package servicedeps;

import com.skt.aidev.nugustb.device.StbKeyEventHandler;

/**
 * Builds the service's key-event handler for the set-top box's device-control callbacks; it needs
 * no dependencies, so one shared factory serves every service instance.
 */
public final class StatelessServiceDependencyFactory implements xh.a_2<StbKeyEventHandler> {
  @Override
  public StbKeyEventHandler get() {
    return new StbKeyEventHandler();
  }

  public static final class InstanceHolder {
    public static final StatelessServiceDependencyFactory INSTANCE = new StatelessServiceDependencyFactory();
  }
}
