package display;

/**
 * The DialogRequestPublisher binding under the name the app component uses; the factory itself is
 * {@link app.events2.PowerTaskFactory}.
 */
public final class DialogRequestPublisherFactory {
  private DialogRequestPublisherFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.PowerTaskFactory INSTANCE = app.events2.PowerTaskFactory.SingletonHolder.instance;
  }
}
