package display;

/**
 * The MessageEventPublisher binding under the name the app component uses; the factory itself is
 * {@link app.events2.StorageTaskFactory}.
 */
public final class MessageEventPublisherFactory {
  private MessageEventPublisherFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.StorageTaskFactory INSTANCE = app.events2.StorageTaskFactory.SingletonHolder.instance;
  }
}
