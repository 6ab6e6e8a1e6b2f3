package display;

/**
 * The DirectiveListPublisher binding under the name the app component uses; the factory itself is
 * {@link app.events2.SessionTaskFactory}.
 */
public final class DirectiveListPublisherFactory {
  private DirectiveListPublisherFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.SessionTaskFactory INSTANCE = app.events2.SessionTaskFactory.SingletonHolder.instance;
  }
}
