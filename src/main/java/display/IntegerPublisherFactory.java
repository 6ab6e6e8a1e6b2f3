package display;

/**
 * The IntegerPublisher binding under the name the app component uses; the factory itself is
 * {@link app.events2.NetworkTaskFactory}.
 */
public final class IntegerPublisherFactory {
  private IntegerPublisherFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.NetworkTaskFactory INSTANCE = app.events2.NetworkTaskFactory.SingletonHolder.instance;
  }
}
