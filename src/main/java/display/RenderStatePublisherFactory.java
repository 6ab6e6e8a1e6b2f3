package display;

/**
 * The RenderStatePublisher binding under the name the app component uses; the factory itself is
 * {@link app.events2.ProfileTaskFactory}.
 */
public final class RenderStatePublisherFactory {
  private RenderStatePublisherFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.ProfileTaskFactory INSTANCE = app.events2.ProfileTaskFactory.SingletonHolder.instance;
  }
}
