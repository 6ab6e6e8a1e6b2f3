package display;

/**
 * The ActivityStateSubject binding under the name the app component uses; the factory itself is
 * {@link app.events2.UpdateTaskFactory}.
 */
public final class ActivityStateSubjectFactory {
  private ActivityStateSubjectFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.UpdateTaskFactory INSTANCE = app.events2.UpdateTaskFactory.SingletonHolder.instance;
  }
}
