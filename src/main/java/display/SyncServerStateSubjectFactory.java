package display;

/**
 * The SyncServerStateSubject binding under the name the app component uses; the factory itself is
 * {@link app.events2.LocaleTaskFactory}.
 */
public final class SyncServerStateSubjectFactory {
  private SyncServerStateSubjectFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.LocaleTaskFactory INSTANCE = app.events2.LocaleTaskFactory.SingletonHolder.instance;
  }
}
