package display;

/**
 * The RecognitionStateSubject binding under the name the app component uses; the factory itself is
 * {@link app.events2.ExactAlarmTaskFactory}.
 */
public final class RecognitionStateSubjectFactory {
  private RecognitionStateSubjectFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.ExactAlarmTaskFactory INSTANCE = app.events2.ExactAlarmTaskFactory.SingletonHolder.instance;
  }
}
