package display;

/**
 * The SystemEventSubject binding under the name the app component uses; the factory itself is
 * {@link app.events2.ShutdownTaskFactory}.
 */
public final class SystemEventSubjectFactory {
  private SystemEventSubjectFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.ShutdownTaskFactory INSTANCE = app.events2.ShutdownTaskFactory.SingletonHolder.instance;
  }
}
