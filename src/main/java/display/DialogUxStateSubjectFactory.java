package display;

/**
 * The DialogUxStateSubject binding under the name the app component uses; the factory itself is
 * {@link app.events2.DozeTaskFactory}.
 */
public final class DialogUxStateSubjectFactory {
  private DialogUxStateSubjectFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.DozeTaskFactory INSTANCE = app.events2.DozeTaskFactory.SingletonHolder.instance;
  }
}
