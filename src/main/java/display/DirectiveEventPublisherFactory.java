package display;

/**
 * The DirectiveEventPublisher binding under the name the app component uses; the factory itself is
 * {@link app.events2.AlarmPermissionTaskFactory}.
 */
public final class DirectiveEventPublisherFactory {
  private DirectiveEventPublisherFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.AlarmPermissionTaskFactory INSTANCE = app.events2.AlarmPermissionTaskFactory.SingletonHolder.instance;
  }
}
