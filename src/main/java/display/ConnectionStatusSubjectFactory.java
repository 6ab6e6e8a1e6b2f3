package display;

/**
 * The ConnectionStatusSubject binding under the name the app component uses; the factory itself is
 * {@link app.events2.PackageReplaceTaskFactory}.
 */
public final class ConnectionStatusSubjectFactory {
  private ConnectionStatusSubjectFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.PackageReplaceTaskFactory INSTANCE = app.events2.PackageReplaceTaskFactory.SingletonHolder.instance;
  }
}
