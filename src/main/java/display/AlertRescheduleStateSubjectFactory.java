package display;

/**
 * The AlertRescheduleStateSubject binding under the name the app component uses; the factory itself is
 * {@link app.events2.TimeTaskFactory}.
 */
public final class AlertRescheduleStateSubjectFactory {
  private AlertRescheduleStateSubjectFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.TimeTaskFactory INSTANCE = app.events2.TimeTaskFactory.SingletonHolder.instance;
  }
}
