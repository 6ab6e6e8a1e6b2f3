package display;

/**
 * The AsrResultSubject binding under the name the app component uses; the factory itself is
 * {@link app.events2.AlarmTaskFactory}.
 */
public final class AsrResultSubjectFactory {
  private AsrResultSubjectFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.AlarmTaskFactory INSTANCE = app.events2.AlarmTaskFactory.SingletonHolder.instance;
  }
}
