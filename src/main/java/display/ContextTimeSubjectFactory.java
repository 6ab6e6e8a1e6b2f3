package display;

/**
 * The ContextTimeSubject binding under the name the app component uses; the factory itself is
 * {@link app.events2.RebootTaskFactory}.
 */
public final class ContextTimeSubjectFactory {
  private ContextTimeSubjectFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.RebootTaskFactory INSTANCE = app.events2.RebootTaskFactory.SingletonHolder.instance;
  }
}
