package display;

/**
 * The SendMessageSubject binding under the name the app component uses; the factory itself is
 * {@link app.events2.ZoneTaskFactory}.
 */
public final class SendMessageSubjectFactory {
  private SendMessageSubjectFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.ZoneTaskFactory INSTANCE = app.events2.ZoneTaskFactory.SingletonHolder.instance;
  }
}
