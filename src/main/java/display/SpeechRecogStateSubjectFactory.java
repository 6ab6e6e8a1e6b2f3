package display;

/**
 * The SpeechRecogStateSubject binding under the name the app component uses; the factory itself is
 * {@link app.events2.TimeZoneTaskFactory}.
 */
public final class SpeechRecogStateSubjectFactory {
  private SpeechRecogStateSubjectFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.TimeZoneTaskFactory INSTANCE = app.events2.TimeZoneTaskFactory.SingletonHolder.instance;
  }
}
