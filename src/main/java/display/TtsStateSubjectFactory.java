package display;

/**
 * The TtsStateSubject binding under the name the app component uses; the factory itself is
 * {@link app.events2.BootTaskFactory}.
 */
public final class TtsStateSubjectFactory {
  private TtsStateSubjectFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.BootTaskFactory INSTANCE = app.events2.BootTaskFactory.SingletonHolder.instance;
  }
}
